/*
 * Lets a StonecutterListObject from the registered container definition take mouse input on the
 * stonecutter screen, and exposes four shadowed scroll and recipe-display fields to it. Each mouse
 * hook looks the element up afresh through dcqinv$findListElement, which returns null unless the
 * menu's id is registered and the definition holds an OBJECT element with that renderer; with
 * none, vanilla handling runs. A handled event sets the return value TRUE, which cancels vanilla's
 * handler, while an unhandled one falls through to vanilla. The tooltip hook is gated on
 * registration alone and replaces the stonecutter's tooltip for every registered container.
 */
package dcq.inv.mixin;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.interfaces.IStonecutterScrollOwner;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;
import dcq.inv.widgets.StonecutterListObject;

import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3979;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forwards mouse/scroll events to {@link StonecutterListObject} elements,
 * exposes private scroll state, and wraps tooltip rendering to prevent a
 * ghost tooltip from vanilla's recipe widgets when a JSON container is active.
 */
@Mixin(class_3979.class)
public abstract class StonecutterScreenMixin extends class_465 implements IStonecutterScrollOwner {

    /**
     * field_17672 is only read here: it has a getter but no setter, while the other three fields
     * have both.
     */
    @Shadow private float field_17674; @Shadow private boolean field_17670; @Shadow private int field_17671; @Shadow private boolean field_17672;

    /**
     * Exists only so the class compiles against its superclass; Mixin does not merge this
     * constructor into the target.
     */
    public StonecutterScreenMixin(class_1703 abstractContainerMenu, class_1661 inventory, class_2561 component) {
        super(abstractContainerMenu, inventory, component);
    }

    @Override public float dcqinv$stonecutterScrollOffs() { return field_17674; }
    @Override public boolean dcqinv$stonecutterScrolling() { return field_17670; }
    @Override public int dcqinv$stonecutterStartIndex() { return field_17671; }
    @Override public boolean dcqinv$stonecutterDisplayRecipes() { return field_17672; }
    /**
     * Setters store values as given, with no clamping, and the scroll offset and start index are
     * written independently, so callers must keep them consistent.
     */
    @Override public void dcqinv$stonecutterSetScrollOffs(float v) { field_17674 = v; }
    @Override public void dcqinv$stonecutterSetStartIndex(int v) { field_17671 = v; }
    @Override public void dcqinv$stonecutterSetScrolling(boolean v) { field_17670 = v; }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        DcqElement el = dcqinv$findListElement();
        // The instanceof repeats the lookup's check but also binds the renderer as a
        // StonecutterListObject for the call below.
        if (el == null || !(el.objectRenderer() instanceof StonecutterListObject list)) return;
        boolean handled = list.onMouseClicked((DcqScreenContext) (Object) this, el, click.comp_4798(), click.comp_4799(), click.method_74245());
        // When the list declines, the callback is left untouched, so vanilla's click handling
        // still runs.
        if (handled) cir.setReturnValue(Boolean.TRUE);
    }

    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseDragged(class_11909 click, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
        DcqElement el = dcqinv$findListElement();
        if (el == null || !(el.objectRenderer() instanceof StonecutterListObject list)) return;
        boolean handled = list.onMouseDragged((DcqScreenContext) (Object) this, el, click.comp_4798(), click.comp_4799());
        if (handled) cir.setReturnValue(Boolean.TRUE);
    }

    @Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseReleased(class_11909 click, CallbackInfoReturnable<Boolean> cir) {
        DcqElement el = dcqinv$findListElement();
        if (el == null || !(el.objectRenderer() instanceof StonecutterListObject list)) return;
        boolean handled = list.onMouseReleased((DcqScreenContext) (Object) this, el, click.comp_4798(), click.comp_4799());
        if (handled) cir.setReturnValue(Boolean.TRUE);
    }

    /**
     * Only the vertical scrollY is forwarded; scrollX is dropped.
     */
    @Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        DcqElement el = dcqinv$findListElement();
        if (el == null || !(el.objectRenderer() instanceof StonecutterListObject list)) return;
        boolean handled = list.onMouseScrolled((DcqScreenContext) (Object) this, el, mouseX, mouseY, scrollY);
        if (handled) cir.setReturnValue(Boolean.TRUE);
    }

    @Inject(method = "method_2380", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderTooltip(class_332 graphics, int mouseX, int mouseY, CallbackInfo ci) {
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return;
        // Calling super runs the parent's tooltip directly, skipping the stonecutter's own
        // override without re-entering this hook.
        super.method_2380(graphics, mouseX, mouseY);
        ci.cancel();
    }

    /**
     * Searches allElements rather than the separate pre/main/post lists and returns the first
     * match, so with two StonecutterListObjects only the first ever receives input.
     */
    private DcqElement dcqinv$findListElement() {
        class_2960 id = MenuTypeRegistry.keyFor(this.field_2797);
        if (id == null || !ContainerRegistry.has(id)) return null;
        DcqContainerDef def = ContainerRegistry.get(id);
        if (def == null) return null;
        for (DcqElement el : def.allElements()) {
            if (el.type() == DcqRenderType.OBJECT && el.objectRenderer() instanceof StonecutterListObject) return el;
        }
        return null;
    }
}
