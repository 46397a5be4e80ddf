/*
 * Hooks the merchant screen so that, when MenuTypeRegistry maps its menu to an id that
 * ContainerRegistry holds, the JSON container definition replaces vanilla's setup, labels,
 * rendering and mouse handling. Every hook opens with the same gate, and a null or unregistered id
 * returns early so vanilla runs unchanged. Mouse hooks offer the event to the definition's
 * preElements, elements and postElements lists in that order and stop at the first element that
 * reports it handled. The accessor methods let those elements read and write the shadowed
 * selection, scroll and drag fields directly, and dcqinv$merchantSelectTrade applies a chosen
 * index to the menu.
 */
package dcq.inv.mixin;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.interfaces.IMerchantButtonOwner;
import dcq.inv.objects.interfaces.IMerchantScrollOwner;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;
import dcq.inv.widgets.MerchantListObject;
import dcq.inv.widgets.MerchantTradeButtonObject;

import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1728;
import net.minecraft.class_2561;
import net.minecraft.class_2863;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_492;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Takes over the merchant screen when a JSON container is registered for its
 * menu type: vanilla init and labels are skipped, contents are rendered by the
 * parent screen followed by the tooltip, and mouse input is forwarded to
 * {@link MerchantListObject} and {@link MerchantTradeButtonObject} elements.
 *
 * <p>Also exposes the screen's trade-list scroll state and trade selection to
 * those elements via {@link IMerchantScrollOwner} and
 * {@link IMerchantButtonOwner}.</p>
 */
@Mixin(class_492.class)
public abstract class MerchantScreenMixin extends class_465<class_1728>
        implements IMerchantScrollOwner, IMerchantButtonOwner {

    /**
     * Selection index read by dcqinv$merchantShopItem and written by dcqinv$merchantSetShopItem;
     * writes go straight into the screen's own field.
     */
    @Shadow private int field_19161;
    /**
     * Scroll offset behind the ScrollOff accessor pair; it is stored as given, with no clamping
     * against the offer count.
     */
    @Shadow int field_19163;
    /**
     * Drag flag behind the IsDragging accessor pair; list elements set and clear it across press,
     * drag and release.
     */
    @Shadow private boolean field_19164;

    /**
     * Present only so the class compiles against its superclass; Mixin does not merge this
     * constructor into the target.
     */
    public MerchantScreenMixin(class_1728 merchantMenu, class_1661 inventory, class_2561 component) {
        super(merchantMenu, inventory, component);
    }

    @Inject(method = "method_25426", at = @At("HEAD"), cancellable = true)
    private void dcqinv$init(CallbackInfo ci) {
        // keyFor can return null for a menu type with no key, so both checks must pass before the
        // registry is consulted.
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        // Calling super reaches the parent's implementation directly, so this hook is not
        // re-entered, and the merchant screen's own version is then cancelled.
        super.method_25426();
        ci.cancel();
    }

    @Inject(method = "method_71085", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderContents(class_332 graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        // Because the merchant's implementation is cancelled, the tooltip is drawn here
        // explicitly, after the parent contents so it sits above them.
        super.method_71085(graphics, mouseX, mouseY, partialTicks);
        this.method_2380(graphics, mouseX, mouseY);
        ci.cancel();
    }

    @Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderLabels(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        // Cancels without calling super, so a registered container gets no labels drawn here at
        // all.
        ci.cancel();
    }

    // Mouse input is offered to preElements(), elements() and postElements()
    // in turn; the first element that handles it ends the dispatch and
    // cancels vanilla's handling.
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        // The double cast compiles because Object can be cast to any interface; it only succeeds
        // if the screen implements DcqScreenContext at runtime.
        DcqScreenContext self = (DcqScreenContext) (Object) this;
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        DcqContainerDef def = ContainerRegistry.get(id);
        // has() passing does not guarantee get() returns a value, so the definition is
        // null-checked separately.
        if (def == null) return;
        double mx = click.comp_4798(), my = click.comp_4799();
        int btn = click.method_74245();
        // dispatchClick sets the return value itself, so a true result here only needs to stop the
        // later lists from being tried.
        if (dcqinv$dispatchClick(def.preElements(), self, mx, my, btn, cir)) return;
        if (dcqinv$dispatchClick(def.elements(), self, mx, my, btn, cir)) return;
        // Nothing follows the last list, so its result is not needed; if no element handles the
        // click, vanilla's handler runs.
        dcqinv$dispatchClick(def.postElements(), self, mx, my, btn, cir);
    }

    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseDragged(class_11909 click, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
        DcqScreenContext self = (DcqScreenContext) (Object) this;
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        DcqContainerDef def = ContainerRegistry.get(id);
        if (def == null) return;
        // The drag helper only reports handled, so the caller sets TRUE; dx and dy are not
        // forwarded, and elements see only the current position.
        if (dcqinv$dispatchDrag(def.preElements(), self, click.comp_4798(), click.comp_4799())) { cir.setReturnValue(Boolean.TRUE); return; }
        if (dcqinv$dispatchDrag(def.elements(), self, click.comp_4798(), click.comp_4799())) { cir.setReturnValue(Boolean.TRUE); return; }
        if (dcqinv$dispatchDrag(def.postElements(), self, click.comp_4798(), click.comp_4799())) { cir.setReturnValue(Boolean.TRUE); return; }
    }

    @Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseReleased(class_11909 click, CallbackInfoReturnable<Boolean> cir) {
        DcqScreenContext self = (DcqScreenContext) (Object) this;
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        DcqContainerDef def = ContainerRegistry.get(id);
        if (def == null) return;
        // Same shape as the drag hook: the first list whose MerchantListObject accepts the release
        // sets TRUE and stops the chain.
        if (dcqinv$dispatchRelease(def.preElements(), self, click.comp_4798(), click.comp_4799())) { cir.setReturnValue(Boolean.TRUE); return; }
        if (dcqinv$dispatchRelease(def.elements(), self, click.comp_4798(), click.comp_4799())) { cir.setReturnValue(Boolean.TRUE); return; }
        if (dcqinv$dispatchRelease(def.postElements(), self, click.comp_4798(), click.comp_4799())) { cir.setReturnValue(Boolean.TRUE); return; }
    }

    @Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        DcqScreenContext self = (DcqScreenContext) (Object) this;
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        DcqContainerDef def = ContainerRegistry.get(id);
        if (def == null) return;
        // Only scrollY reaches the elements; horizontal scroll is dropped.
        if (dcqinv$dispatchScroll(def.preElements(), self, mouseX, mouseY, scrollY)) { cir.setReturnValue(Boolean.TRUE); return; }
        if (dcqinv$dispatchScroll(def.elements(), self, mouseX, mouseY, scrollY)) { cir.setReturnValue(Boolean.TRUE); return; }
        if (dcqinv$dispatchScroll(def.postElements(), self, mouseX, mouseY, scrollY)) { cir.setReturnValue(Boolean.TRUE); return; }
    }

    /**
     * Tries each OBJECT element in list order and returns true at the first that accepts, having
     * set the callback result to TRUE. For example, a list object that declines followed by a
     * trade button that accepts yields true on the trade button. Non-OBJECT elements and other
     * renderers are skipped.
     */
    private boolean dcqinv$dispatchClick(List<DcqElement> list, DcqScreenContext self, double mx, double my, int btn, CallbackInfoReturnable<Boolean> cir) {
        if (list.isEmpty()) return false;
        for (DcqElement el : list) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            DcqObjectRenderer r = el.objectRenderer();
            // A trade button that declines is not also tried as a list, since the else-if only
            // runs for renderers that are not trade buttons.
            if (r instanceof MerchantTradeButtonObject trade) {
                if (trade.onMouseClicked(self, el, mx, my, btn)) { cir.setReturnValue(Boolean.TRUE); return true; }
            } else if (r instanceof MerchantListObject listObject
                    && listObject.onMouseClicked(self, el, mx, my, btn)) {
                cir.setReturnValue(Boolean.TRUE);
                return true;
            }
        }
        return false;
    }

    /**
     * Only MerchantListObject elements receive drags; trade buttons ignore them.
     */
    private boolean dcqinv$dispatchDrag(List<DcqElement> list, DcqScreenContext self, double mx, double my) {
        if (list.isEmpty()) return false;
        for (DcqElement el : list) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            DcqObjectRenderer r = el.objectRenderer();
            if (r instanceof MerchantListObject listObject && listObject.onMouseDragged(self, el, mx, my)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Release goes only to MerchantListObject elements, matching the drag dispatch.
     */
    private boolean dcqinv$dispatchRelease(List<DcqElement> list, DcqScreenContext self, double mx, double my) {
        if (list.isEmpty()) return false;
        for (DcqElement el : list) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            DcqObjectRenderer r = el.objectRenderer();
            if (r instanceof MerchantListObject listObject && listObject.onMouseReleased(self, el, mx, my)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scroll likewise reaches only MerchantListObject elements, which receive the vertical amount.
     */
    private boolean dcqinv$dispatchScroll(List<DcqElement> list, DcqScreenContext self, double mx, double my, double scrollY) {
        if (list.isEmpty()) return false;
        for (DcqElement el : list) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            DcqObjectRenderer r = el.objectRenderer();
            if (r instanceof MerchantListObject listObject && listObject.onMouseScrolled(self, el, mx, my, scrollY)) {
                return true;
            }
        }
        return false;
    }

    @Override public int dcqinv$merchantShopItem() { return field_19161; }
    @Override public int dcqinv$merchantScrollOff() { return field_19163; }
    @Override public boolean dcqinv$merchantIsDragging() { return field_19164; }
    /**
     * Recomputed from the menu's offer list on every call rather than cached.
     */
    @Override public int dcqinv$merchantOfferCount() { return this.field_2797.method_17438().size(); }
    @Override public void dcqinv$merchantSetShopItem(int v) { field_19161 = v; }
    @Override public void dcqinv$merchantSetScrollOff(int v) { field_19163 = v; }
    @Override public void dcqinv$merchantSetIsDragging(boolean v) { field_19164 = v; }

    @Override
    public void dcqinv$merchantSelectTrade(int index) {
        this.field_2797.method_7650(index);
        this.field_2797.method_20215(index);
        class_310 minecraft = this.field_22787;
        // When method_1562 returns null, only the local menu state changes and nothing is sent.
        if (minecraft.method_1562() != null)
            minecraft.method_1562().method_52787(new class_2863(index));
    }
}
