/*
 * Mixes into the creative screen class_481 so it implements ICreativeOwner. Getters and setters
 * expose and change its shadowed tab, search box text, scroll offset and drag flag. Injected
 * handlers take over drawing, search box layout, slot placement on tab change and mouse input, but
 * only when MenuTypeRegistry gives the menu a key that ContainerRegistry has a definition for.
 * Unregistered screens keep their own behavior. Mouse events go to the definition's object
 * elements in pre, main, post order, and the first renderer that reports the event handled ends it
 * with a true result.
 */
package dcq.inv.mixin;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqSlotAccess;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.interfaces.ICreativeOwner;
import dcq.inv.parse.ConditionEvaluator;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.itemgroup.v1.FabricCreativeInventoryScreen;
import net.minecraft.class_11909;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_746;
import net.minecraft.class_7699;
import net.minecraft.class_7706;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_481.class)
public abstract class CreativeScreenMixin extends class_465<class_481.class_483> implements ICreativeOwner {
    /**
     * Static, so one value is shared by every screen instance. The getters read it as the current
     * tab and null-check it before use.
     */
    @Shadow
    private static class_1761 field_2896;
    @Shadow
    private float field_2890;
    @Shadow
    private boolean field_2892;
    @Shadow
    private class_342 field_2894;

    @Shadow
    private void method_2466(class_1761 newTab) {}
    @Shadow
    private void method_2464() {}
    @Shadow
    protected void method_2383(@Nullable class_1735 slot, int slotId, int mouseButton, class_1713 type) {}

    /**
     * Exists only so the class compiles against the class_465 superclass constructor.
     */
    public CreativeScreenMixin(class_746 player, class_7699 enabledFeatures, boolean displayOperatorCreativeTab) {
        super(new class_481.class_483(player), player.method_31548(), class_2561.method_43473());
    }

    @Override
    public class_1761 dcqinv$creativeCurrentTab() {
        return field_2896;
    }

    @Override
    public int dcqinv$creativeCurrentTabIndex() {
        // Yields -1 when field_2896 is null or not in the list from class_7706.method_47335.
        return class_7706.method_47335().indexOf(field_2896);
    }

    @Override
    public String dcqinv$creativeSearchQuery() {
        // Gives an empty string rather than null before the search box exists.
        return field_2894 == null ? "" : field_2894.method_1882();
    }

    @Override
    public float dcqinv$creativeScrollOff() {
        return field_2890;
    }

    @Override
    public List<class_1799> dcqinv$creativeVisibleItems() {
        class_2371<class_1799> items = field_2797.field_2897;
        // Falls back to class_2371.method_10211() when the menu's list is null, so callers never
        // receive null.
        return items == null ? class_2371.method_10211() : items;
    }

    @Override
    public boolean dcqinv$creativeCanScroll() {
        // A null tab short-circuits before method_7756 is called on it. All three checks must
        // pass.
        return field_2896 != null
            && field_2896.method_7756()
            && field_2797.method_2474();
    }

    @Override
    public int dcqinv$creativeRowCount() {
        // The accessor invokes the menu's own method, so the row count and row lookups below
        // follow the menu's logic rather than a copy of it.
        return ((CreativeItemPickerMenuAccessor) field_2797).dcqinv$invokeCalculateRowCount();
    }

    @Override
    public int dcqinv$creativeRowAt(float scrollOff) {
        return ((CreativeItemPickerMenuAccessor) field_2797).dcqinv$invokeGetRowIndexForScroll(scrollOff);
    }

    @Override
    public float dcqinv$creativeAdvanceScroll(float scrollOff, double vertical) {
        float next = ((CreativeItemPickerMenuAccessor) field_2797).dcqinv$invokeSubtractInputFromScroll(scrollOff, vertical);
        // Bounds the result to 0.0–1.0, the same range dcqinv$creativeSetScrollOff stores. For
        // example, a computed 1.2 becomes 1.0 and -0.1 becomes 0.0.
        return class_3532.method_15363(next, 0.0F, 1.0F);
    }

    @Override
    @Nullable
    public class_1735 dcqinv$creativeDestroySlot() {
        // Returns null unless the current tab's method_47312 type is
        // class_1761.class_7916.field_41053.
        if (field_2896 == null || field_2896.method_47312() != class_1761.class_7916.field_41053) return null;
        List<class_1735> slots = field_2797.field_7761;
        if (slots.isEmpty()) return null;
        // Only the menu's last slot is considered. It is returned only when it belongs to the
        // container from CreativeContainerAccessor, so a menu ending in any other slot yields
        // null.
        class_1735 last = slots.get(slots.size() - 1);
        return (last.field_7871 == ((CreativeContainerAccessor) this).dcqinv$getContainer()) ? last : null;
    }

    @Override
    public List<class_2561> dcqinv$creativeTooltipForItem(class_1799 stack) {
        // The cast through Object lets the mixin call a method of the target class it is merged
        // into.
        return ((class_481) (Object) this).method_51454(stack);
    }

    @Override
    public int dcqinv$creativePageOf(class_1761 tab) {
        return ((FabricCreativeInventoryScreen) this).getPage(tab);
    }

    @Override
    public int dcqinv$creativeCurrentPage() {
        return ((FabricCreativeInventoryScreen) this).getCurrentPage();
    }

    @Override
    public void dcqinv$creativeSetTab(@Nullable class_1761 tab) {
        // A null tab is ignored, leaving the current tab in place.
        if (tab == null) return;
        method_2466(tab);
    }

    @Override
    public void dcqinv$creativeSetSearchQuery(String q) {
        if (field_2894 == null) return;
        // Null becomes an empty string. method_2464 runs after the text is written, so it acts on
        // the new query.
        field_2894.method_1852(q == null ? "" : q);
        method_2464();
    }

    @Override
    public void dcqinv$creativeSetScrollOff(float f) {
        // Stores the bounded value first, then hands that same value to the menu through
        // method_2473, which keeps the field and the menu in agreement.
        field_2890 = class_3532.method_15363(f, 0.0F, 1.0F);
        field_2797.method_2473(field_2890);
    }

    @Override
    public void dcqinv$creativeStartScrollDrag() {
        // Turns dragging on only when the tab can scroll. On a tab that cannot scroll, a start
        // call leaves the flag false.
        field_2892 = dcqinv$creativeCanScroll();
    }

    @Override
    public void dcqinv$creativeStopScrollDrag() {
        field_2892 = false;
    }

    /**
     * Maps an index into the full item list onto a visible grid slot, assuming nine cells per row.
     * With index 50 and a scroll row of 4, the cell is 50 - 36 = 14, the fifteenth grid slot.
     * Indexes above or below the visible window return without clicking. Shift selects field_7794;
     * otherwise button 2 selects field_7796 and any other button selects field_7790. The click
     * then goes through method_2383 with the slot's field_7874 index.
     */
    @Override
    public void dcqinv$creativePick(int absoluteItemIndex, int button, boolean shift) {
        List<class_1735> grid = collectGridSlots();
        if (grid.isEmpty()) return;
        int row = dcqinv$creativeRowAt(field_2890);
        int cell = absoluteItemIndex - row * 9;
        if (cell < 0 || cell >= grid.size()) return;
        class_1735 slot = grid.get(cell);
        if (slot == null || !slot.method_7682()) return;
        class_1713 type = shift
            ? class_1713.field_7794
            : (button == 2 ? class_1713.field_7796 : class_1713.field_7790);
        method_2383(slot, slot.field_7874, button, type);
    }

    @Override
    public void dcqinv$renderSearchBox(class_332 g, int mouseX, int mouseY, float delta) {
        if (field_2894 == null) return;
        // Shifts drawing by minus field_2776 and field_2800 while the box renders. The pop
        // restores the caller's matrix afterward.
        g.method_51448().pushMatrix();
        g.method_51448().translate(-field_2776, -field_2800);
        field_2894.method_25394(g, mouseX, mouseY, delta);
        g.method_51448().popMatrix();
    }

    @Override
    public void dcqinv$renderEntityPreview(class_332 g, int mouseX, int mouseY) {
        g.method_51448().pushMatrix();
        g.method_51448().translate(-field_2776, -field_2800);
        // The preview box spans field_2776+73 to +105 across and field_2800+6 to +49 down, 32 by
        // 43. The translate above subtracts the same offsets from what is drawn.
        class_490.method_2486(
            g,
            field_2776 + 73,
            field_2800 + 6,
            field_2776 + 105,
            field_2800 + 49,
            20,
            0.0625F,
            mouseX,
            mouseY,
            field_22787.field_1724
        );
        g.method_51448().popMatrix();
    }

    /**
     * Gathers the menu's slots that belong to the container from CreativeContainerAccessor, in
     * menu order. That order is what dcqinv$creativePick indexes by cell. The 45 is only an
     * initial capacity.
     */
    private List<class_1735> collectGridSlots() {
        List<class_1735> grid = new ArrayList<>(45);
        for (class_1735 slot : field_2797.field_7761) {
            if (slot.field_7871 == ((CreativeContainerAccessor) this).dcqinv$getContainer()) {
                grid.add(slot);
            }
        }
        return grid;
    }

    /**
     * When a definition is registered, method_2389, method_2388 and method_2468 are cancelled at
     * their start, so the screen's own drawing for them is skipped.
     */
    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderBg(class_332 g, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        if (!dcqinv$active()) return;
        ci.cancel();
    }

    @Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderLabels(class_332 g, int mouseX, int mouseY, CallbackInfo ci) {
        if (!dcqinv$active()) return;
        ci.cancel();
    }

    @Inject(method = "method_2468", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderTabButton(class_332 g, int mouseX, int mouseY, class_1761 tab, CallbackInfo ci) {
        if (!dcqinv$active()) return;
        ci.cancel();
    }

    /**
     * Runs after method_25426 has created the search box. Elements reach the definition through
     * findObject, which skips any whose conditions fail. x and y are offsets from field_2776 and
     * field_2800, so x=10 with field_2776=100 places the box at 110. w and h apply only when
     * positive. A missing or non-number argument leaves that property as the screen set it.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void dcqinv$repositionSearchBox(CallbackInfo ci) {
        if (!dcqinv$active()) return;
        class_342 box = field_2894;
        if (box == null) return;
        DcqContainerDef def = defOrNull();
        if (def == null) return;
        DcqElement searchBoxElement = findObject(def, "creative_search_box");
        if (searchBoxElement == null) return;
        Map<String, Object> args = searchBoxElement.objectArguments();
        Integer ax = readInt(args, "x");
        Integer ay = readInt(args, "y");
        Integer aw = readInt(args, "w");
        Integer ah = readInt(args, "h");
        if (ax != null) box.method_46421(field_2776 + ax);
        if (ay != null) box.method_46419(field_2800 + ay);
        if (aw != null && aw > 0) box.method_25358(aw);
        if (ah != null && ah > 0) box.method_53533(ah);
    }

    /**
     * After each call to method_2466, shows or hides every SLOT element with a non-negative index.
     * Indexes 0–44 count as grid cells. These show only on a field_41053-type tab and when their
     * conditions allow; other indexes depend on conditions alone. Shown slots get the element's
     * coordinates through DcqSlotAccess. An index past the menu's slot list, or a slot without
     * that interface, is skipped.
     */
    @Inject(method = "method_2466", at = @At("TAIL"))
    private void dcqinv$reconcileSlots(class_1761 newTab, CallbackInfo ci) {
        if (!dcqinv$active()) return;
        DcqContainerDef def = defOrNull();
        if (def == null) return;
        for (DcqElement el : def.allElements()) {
            if (el.type() != DcqRenderType.SLOT) continue;
            int idx = el.slotIndex();
            if (idx < 0) continue;
            boolean inventoryTab = newTab != null && newTab.method_47312() == class_1761.class_7916.field_41053;
            boolean gridCell = idx >= 0 && idx <= 44;
            boolean show = dcqinv$conditionsAllow(el) && (!gridCell || inventoryTab);
            el.hidden(!show);
            if (!show) continue;
            class_1735 slot = idx < field_2797.field_7761.size()
                ? field_2797.field_7761.get(idx) : null;
            if (slot == null || !(slot instanceof DcqSlotAccess access)) continue;
            access.setCoords(el.x(), el.y());
        }
    }

    /**
     * Looks the key up again on every call, so a definition registered or removed while the screen
     * is open takes effect at the next event.
     */
    private boolean dcqinv$active() {
        class_2960 key = MenuTypeRegistry.keyFor(field_2797);
        return key != null && ContainerRegistry.has(key);
    }

    @Nullable
    private DcqContainerDef defOrNull() {
        class_2960 key = MenuTypeRegistry.keyFor(field_2797);
        if (key == null || !ContainerRegistry.has(key)) return null;
        return ContainerRegistry.get(key);
    }

    /**
     * Only OBJECT elements with a renderer are collected. This is why the mouse handlers can call
     * objectRenderer() without a null check.
     */
    private List<DcqElement> objectElements(DcqContainerDef def) {
        List<DcqElement> out = new ArrayList<>();
        addObjects(out, def.preElements());
        addObjects(out, def.elements());
        addObjects(out, def.postElements());
        return out;
    }

    private void addObjects(List<DcqElement> out, List<DcqElement> list) {
        // A null list is treated as empty.
        if (list == null) return;
        for (DcqElement el : list) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            if (el.objectRenderer() == null) continue;
            out.add(el);
        }
    }

    private boolean dcqinv$conditionsAllow(DcqElement el) {
        return ConditionEvaluator.allows((DcqScreenContext) this, el);
    }

    /**
     * Returns the first element that passes its conditions and whose renderer id equals want. Pre
     * elements win over main, and main over post.
     */
    @Nullable
    private DcqElement findObject(DcqContainerDef def, String want) {
        for (DcqElement el : objectElements(def)) {
            if (!dcqinv$conditionsAllow(el)) continue;
            DcqObjectRenderer r = el.objectRenderer();
            if (r == null) continue;
            if (want.equals(r.id())) return el;
        }
        return null;
    }

    /**
     * Any Number is truncated by intValue, so 12.7 becomes 12. A missing key or a non-number value
     * gives null.
     */
    @Nullable
    private static Integer readInt(Map<String, Object> args, String key) {
        Object v = args.get(key);
        if (v instanceof Number n) return n.intValue();
        return null;
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseClicked(
        class_11909 ev,
        boolean doubled,
        CallbackInfoReturnable<Boolean> cir
    ) {
        if (!dcqinv$active()) return;
        DcqContainerDef def = defOrNull();
        if (def == null) return;
        // comp_4798 and comp_4799 are read as the pointer position and method_74245 as the button,
        // then passed unchanged to each renderer.
        double mx = ev.comp_4798();
        double my = ev.comp_4799();
        int button = ev.method_74245();
        for (DcqElement el : objectElements(def)) {
            if (!dcqinv$conditionsAllow(el)) continue;
            if (el.objectRenderer().onMouseClicked((DcqScreenContext) this, el, mx, my, button)) {
                // Later elements never see an event an earlier one handled.
                cir.setReturnValue(true);
                cir.cancel();
                return;
            }
        }
    }

    /**
     * Same first-match dispatch as clicks, without a button. dragX and dragY are not forwarded.
     */
    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseDragged(
        class_11909 ev,
        double dragX,
        double dragY,
        CallbackInfoReturnable<Boolean> cir
    ) {
        if (!dcqinv$active()) return;
        DcqContainerDef def = defOrNull();
        if (def == null) return;
        double mx = ev.comp_4798();
        double my = ev.comp_4799();
        for (DcqElement el : objectElements(def)) {
            if (!dcqinv$conditionsAllow(el)) continue;
            if (el.objectRenderer().onMouseDragged((DcqScreenContext) this, el, mx, my)) {
                cir.setReturnValue(true);
                cir.cancel();
                return;
            }
        }
    }

    /**
     * Same first-match dispatch for releases.
     */
    @Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseReleased(class_11909 ev, CallbackInfoReturnable<Boolean> cir) {
        if (!dcqinv$active()) return;
        DcqContainerDef def = defOrNull();
        if (def == null) return;
        double mx = ev.comp_4798();
        double my = ev.comp_4799();
        for (DcqElement el : objectElements(def)) {
            if (!dcqinv$conditionsAllow(el)) continue;
            if (el.objectRenderer().onMouseReleased((DcqScreenContext) this, el, mx, my)) {
                cir.setReturnValue(true);
                cir.cancel();
                return;
            }
        }
    }

    /**
     * Only the vertical amount is forwarded, so horizontal scrolling never reaches renderers.
     */
    @Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseScrolled(
        double mouseX,
        double mouseY,
        double horizontal,
        double vertical,
        CallbackInfoReturnable<Boolean> cir
    ) {
        if (!dcqinv$active()) return;
        DcqContainerDef def = defOrNull();
        if (def == null) return;
        for (DcqElement el : objectElements(def)) {
            if (!dcqinv$conditionsAllow(el)) continue;
            if (el.objectRenderer().onMouseScrolled((DcqScreenContext) this, el, mouseX, mouseY, vertical)) {
                cir.setReturnValue(true);
                cir.cancel();
                return;
            }
        }
    }
}
