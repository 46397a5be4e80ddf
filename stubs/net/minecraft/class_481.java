// Stand-in for Minecraft's CreativeModeInventoryScreen (class_481): tabs (14 on the first page, 10 on each later one), item grid, search and scrolling.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.fabricmc.fabric.api.client.itemgroup.v1.FabricCreativeInventoryScreen;
import org.jetbrains.annotations.Nullable;

public class class_481 extends class_465<class_481.class_483> implements FabricCreativeInventoryScreen {
    static final class_1277 field_2895 = new class_1277(45);
    private static class_1761 field_2896;
    private float field_2890;
    private boolean field_2892;
    private class_342 field_2894;
    private final class_1735 destroySlot = new class_1735(field_2895, 0, 173, 112);
    /** The page of tabs shown (Fabric's paging); selecting a tab shows its page. */
    public int page;

    public class_481(class_746 player, class_7699 enabledFeatures, boolean displayOperatorTab) {
        super(new class_483(player), player.method_31548(), class_2561.method_43473());
        field_2792 = 195;
        field_2779 = 136;
        background = container("creative_inventory/tab_items");
    }

    @Override public int getPage(class_1761 tab) {
        int i = class_7706.method_47335().indexOf(tab);
        return i < 14 ? 0 : 1 + (i - 14) / 10;
    }

    @Override public int getCurrentPage() { return page; }

    private boolean searching() { return field_2896 != null && field_2896.method_47312() == class_1761.class_7916.field_41055; }

    @Override protected void method_25426() {
        super.method_25426();
        field_2894 = new class_342(field_22793, field_2776 + 82, field_2800 + 6, 80, 9, class_2561.method_43471("itemGroup.search"));
        field_2894.method_1880(50);
        field_2894.method_1858(false);
        method_25429(field_2894);
        method_2466(field_2896 != null ? field_2896 : class_7706.method_47335().get(0));
    }

    /** Shows the tab's items (search: filtered by the search text); the inventory tab shows the player's inventory slots instead. */
    private void method_2466(class_1761 tab) {
        field_2896 = tab;
        page = getPage(tab);
        List<class_1735> slots = field_2797.field_7761;
        slots.clear();
        if (tab.method_47312() == class_1761.class_7916.field_41053) {
            for (class_1735 s : field_22787.field_1724.field_7498.field_7761) field_2797.method_7621(new Wrapped(s));
            field_2797.method_7621(destroySlot);
        } else slots.addAll(field_2797.pickerSlots);
        if (searching()) method_2464();
        else {
            field_2797.field_2897.clear();
            field_2797.field_2897.addAll(tab.items);
            field_2890 = 0;
            field_2797.method_2473(0);
        }
    }

    private void method_2464() {
        String query = field_2894.method_1882().toLowerCase(Locale.ROOT);
        field_2797.field_2897.clear();
        // Only item names are matched here, while vanilla searches its search trees, covering
        // tooltips and tags after '#'.
        for (class_1799 stack : field_2896.items)
            if (stack.method_7964().getString().toLowerCase(Locale.ROOT).contains(query)) field_2797.field_2897.add(stack);
        field_2890 = 0;
        field_2797.method_2473(0);
    }

    private int tabX(class_1761 tab) { return field_2776 + 27 * tab.method_7743(); }

    private int tabY(class_1761 tab) { return tab.method_47309() == class_1761.class_7915.field_41049 ? field_2800 - 28 : field_2800 + field_2779 - 4; }

    private boolean shown(class_1761 tab) { return tab.method_47311() && getPage(tab) == getCurrentPage(); }

    @Override protected void method_2389(class_332 g, float delta, int mouseX, int mouseY) {
        for (class_1761 tab : class_7706.method_47335()) if (tab != field_2896 && shown(tab)) method_2468(g, mouseX, mouseY, tab);
        // This stub always draws the items background, while vanilla draws the selected tab's own
        // texture and a scroll bar.
        super.method_2389(g, delta, mouseX, mouseY);
        if (searching()) field_2894.method_25394(g, mouseX, mouseY, delta);
        method_2468(g, mouseX, mouseY, field_2896);
    }

    @Override protected void method_2388(class_332 g, int mouseX, int mouseY) {
        if (field_2896.method_7754()) g.method_51439(field_22793, field_2896.method_7737(), 8, 6, 0xFF404040, false);
    }

    void method_2468(class_332 g, int mouseX, int mouseY, class_1761 tab) {
        String row = tab.method_47309() == class_1761.class_7915.field_41049 ? "top" : "bottom";
        String sprite = "container/creative_inventory/tab_" + row + (tab == field_2896 ? "_selected_" : "_unselected_") + (tab.method_7743() + 1);
        g.method_52706(class_10799.field_56883, class_2960.method_60656(sprite), tabX(tab), tabY(tab), 26, 32);
        if (tab.method_7747() != null) g.method_51427(tab.method_7747(), tabX(tab) + 5, tabY(tab) + 8);
    }

    @Override public List<class_2561> method_51454(class_1799 stack) { return super.method_51454(stack); }

    /**
     * This is a plain container click, while vanilla's creative screen handles picker and destroy
     * slots itself, giving or clearing items.
     */
    @Override protected void method_2383(@Nullable class_1735 slot, int slotId, int button, class_1713 type) { super.method_2383(slot, slotId, button, type); }

    /** A click on a shown tab selects it; anything else is a container click. */
    @Override public boolean method_25402(class_11909 e, boolean doubleClick) {
        // Vanilla selects a tab on mouse release, not on press.
        for (class_1761 tab : class_7706.method_47335()) {
            double x = e.comp_4798() - tabX(tab), y = e.comp_4799() - tabY(tab);
            if (shown(tab) && x >= 0 && x < 26 && y >= 0 && y < 32) {
                method_2466(tab);
                return true;
            }
        }
        return super.method_25402(e, doubleClick);
    }

    /**
     * Vanilla drags its scroll bar here.
     */
    @Override public boolean method_25403(class_11909 e, double dx, double dy) { return super.method_25403(e, dx, dy); }

    @Override public boolean method_25406(class_11909 e) { return super.method_25406(e); }

    @Override public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        if (!field_2896.method_7756() || !field_2797.method_2474()) return super.method_25401(x, y, scrollX, scrollY);
        field_2890 = field_2797.method_47426(field_2890, scrollY);
        field_2797.method_2473(field_2890);
        return true;
    }

    /** On the search tab, typing edits the search text. */
    @Override public boolean charTyped(char c) {
        if (!searching() || !field_2894.charTyped(c)) return super.charTyped(c);
        method_2464();
        return true;
    }

    @Override public boolean keyPressed(int key) {
        if (!searching() || !field_2894.keyPressed(key)) return super.keyPressed(key);
        method_2464();
        return true;
    }

    /** A player inventory slot shown on the inventory tab; moving it leaves the original in place. */
    private static class Wrapped extends class_1735 {
        private final class_1735 target;

        Wrapped(class_1735 target) {
            super(target.field_7871, 0, target.field_7873, target.field_7872);
            this.target = target;
        }

        @Override public class_1799 method_7677() { return target.method_7677(); }

        @Override public void set(class_1799 stack) { target.set(stack); }
    }

    /** The menu behind the creative screen: 5 rows of 9 showing the item list from a scroll position, and the hotbar. */
    public static class class_483 extends class_1703 {
        public final class_2371<class_1799> field_2897 = class_2371.method_10211();
        final List<class_1735> pickerSlots;

        public class_483(class_1657 player) {
            super(0);
            addGrid(field_2895, 0, 5, 9, 9, 18);
            addGrid(player.method_31548(), 0, 1, 9, 9, 112);
            pickerSlots = new ArrayList<>(field_7761);
            method_2473(0);
        }

        public boolean method_2474() { return field_2897.size() > 45; }

        /** Fills the grid from the row at that scroll position. */
        public void method_2473(float scroll) {
            int first = method_47425(scroll) * 9;
            for (int i = 0; i < 45; i++)
                field_2895.setItem(i, first + i < field_2897.size() ? field_2897.get(first + i) : class_1799.field_8037);
        }

        /** Rows beyond the 5 shown. */
        protected int method_47428() { return (field_2897.size() + 8) / 9 - 5; }

        protected int method_47425(float scroll) { return Math.max((int) (scroll * method_47428() + 0.5F), 0); }

        protected float method_47426(float scroll, double rows) { return Math.max(0, Math.min(1, (float) (scroll - rows / method_47428()))); }
    }
}
