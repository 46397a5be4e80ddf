// Stand-in for Minecraft's AbstractContainerScreen (class_465): background, labels, slots and tooltip of a menu; slot clicks go to MultiPlayerGameMode.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.jetbrains.annotations.Nullable;

public class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176, field_2779 = 166, field_2776, field_2800;
    protected final T field_2797;
    @Nullable protected class_1735 field_2787;
    /** The background texture renderBg draws (none when null). */
    public class_2960 background;

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(class_310.method_1551(), class_310.method_1551().font, title);
        field_2797 = menu;
    }

    /** The menu shown (the client stand-in reads it). */
    public T getMenu() { return field_2797; }

    /** Vanilla's menu listener: a slot's content changed. */
    public void slotChanged(int slot, class_1799 stack) {}

    /** Image position and size, as the client stand-in prints them. */
    @Override public String toString() { return field_2776 + " " + field_2800 + " " + field_2792 + " " + field_2779; }

    static class_2960 container(String name) { return class_2960.method_60656("textures/gui/container/" + name + ".png"); }

    @Override protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /**
     * Vanilla also draws slot highlights and the carried item, which this stub leaves out.
     */
    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        method_25420(g, mouseX, mouseY, delta);
        method_71085(g, mouseX, mouseY, delta);
        method_2380(g, mouseX, mouseY);
    }

    @Override public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25420(g, mouseX, mouseY, delta);
        method_2389(g, delta, mouseX, mouseY);
    }

    protected void method_2389(class_332 g, float delta, int mouseX, int mouseY) {
        // In vanilla, renderBg is abstract and each screen draws its own texture.
        if (background != null) g.method_52706(class_10799.field_56883, background, field_2776, field_2800, field_2792, field_2779);
    }

    public void method_71085(class_332 g, int mouseX, int mouseY, float delta) {
        field_2787 = slotAt(mouseX, mouseY);
        g.method_51448().pushMatrix();
        g.method_51448().translate(field_2776, field_2800);
        method_2388(g, mouseX, mouseY);
        method_64508(g, mouseX, mouseY);
        g.method_51448().popMatrix();
    }

    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        g.method_51439(field_22793, method_25440(), 8, 6, 0xFF404040, false);
        g.method_51439(field_22793, class_2561.method_43471("container.inventory"), 8, field_2779 - 94, 0xFF404040, false);
    }

    protected void method_64508(class_332 g, int mouseX, int mouseY) {
        for (class_1735 slot : field_2797.field_7761) if (slot.method_7682()) method_2385(g, slot, mouseX, mouseY);
    }

    protected void method_2385(class_332 g, class_1735 slot, int mouseX, int mouseY) {
        g.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        g.method_51431(field_22793, slot.method_7677(), slot.field_7873, slot.field_7872);
    }

    protected boolean method_2378(int x, int y, int w, int h, double mouseX, double mouseY) {
        mouseX -= field_2776;
        mouseY -= field_2800;
        return mouseX >= x - 1 && mouseX < x + w + 1 && mouseY >= y - 1 && mouseY < y + h + 1;
    }

    protected void method_2380(class_332 g, int mouseX, int mouseY) {
        // Vanilla shows this tooltip only while nothing is carried.
        if (field_2787 != null && field_2787.method_7681())
            g.method_64038(field_22793, method_51454(field_2787.method_7677()), Optional.empty(), mouseX, mouseY);
    }

    /**
     * This stub gives only the item name, while vanilla builds the full item tooltip.
     */
    protected List<class_2561> method_51454(class_1799 stack) { return new ArrayList<>(List.of(stack.method_7964())); }

    protected void method_2383(@Nullable class_1735 slot, int slotId, int button, class_1713 type) {
        if (slot != null) slotId = slot.field_7874;
        field_22787.field_1761.handleInventoryMouseClick(field_2797.field_7763, slotId, button, type, field_22787.field_1724);
    }

    protected void method_37432() {}

    @Override public void tick() { method_37432(); }

    @Nullable private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761)
            if (slot.method_7682() && method_2378(slot.field_7873, slot.field_7872, 16, 16, mouseX, mouseY)) return slot;
        return null;
    }

    /** Widgets first; then the slot under the mouse (or -999 outside the image) is clicked. */
    @Override public boolean method_25402(class_11909 e, boolean doubleClick) {
        if (super.method_25402(e, doubleClick)) return true;
        double x = e.comp_4798() - field_2776, y = e.comp_4799() - field_2800;
        class_1735 slot = slotAt(e.comp_4798(), e.comp_4799());
        boolean outside = x < 0 || y < 0 || x >= field_2792 || y >= field_2779;
        if (slot == null && !outside) return false;
        // Middle click always clones here, while vanilla clones only when the game mode has
        // infinite items and also handles drags and double-click collecting.
        class_1713 type = e.method_74245() == 2 ? class_1713.field_7796 : e.hasShiftDown() ? class_1713.field_7794 : class_1713.field_7790;
        method_2383(slot, -999, e.method_74245(), type);
        return true;
    }
}
