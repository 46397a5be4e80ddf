/*
 * Adds ILoomScrollOwner to the loom screen class_494. Getters and setters give outside code the
 * shadowed pattern flags, scroll offset, start row, scrolling flag and preview data. When the
 * menu's key has a registered definition, background drawing is cancelled. Each mouse handler
 * looks for the first OBJECT element whose renderer is a LoomListObject and lets it handle the
 * event. A true result ends the event with true; otherwise the screen's own handler runs.
 */
package dcq.inv.mixin;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.interfaces.ILoomScrollOwner;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;
import dcq.inv.widgets.LoomListObject;

import net.minecraft.class_10377;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_494;
import net.minecraft.class_9307;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_494.class)
public abstract class LoomScreenMixin extends class_465 implements ILoomScrollOwner {

    @Shadow
    private boolean field_2965;
    @Shadow
    private boolean field_2961;
    @Shadow
    private float field_2968;
    @Shadow
    private boolean field_2958;
    @Shadow
    private int field_39190;
    @Shadow
    private @Nullable class_10377 field_21694;
    @Shadow
    private @Nullable class_9307 field_21841;

    public LoomScreenMixin(class_1703 abstractContainerMenu, class_1661 inventory, class_2561 component) {
        super(abstractContainerMenu, inventory, component);
    }

    @Override
    public boolean dcqinv$loomDisplayPatterns() { return field_2965; }
    @Override
    public boolean dcqinv$loomHasMaxPatterns() { return field_2961; }
    @Override
    public float dcqinv$loomScrollOffs() { return field_2968; }
    @Override
    public boolean dcqinv$loomScrolling() { return field_2958; }
    @Override
    public int dcqinv$loomStartRow() { return field_39190; }
    @Override
    public @Nullable class_10377 dcqinv$loomFlagModel() { return field_21694; }
    @Override
    public @Nullable class_9307 dcqinv$loomResultBannerPatterns() { return field_21841; }

    /**
     * The setters store values as given, with no range check, so a caller sets offset and start
     * row separately.
     */
    @Override
    public void dcqinv$loomSetScrollOffs(float v) { field_2968 = v; }
    @Override
    public void dcqinv$loomSetStartRow(int v) { field_39190 = v; }
    @Override
    public void dcqinv$loomSetScrolling(boolean v) { field_2958 = v; }

    /**
     * Cancels method_2389 at its start only for registered menus. Unregistered looms draw their
     * normal background.
     */
    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderBg(class_332 g, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        class_2960 key = MenuTypeRegistry.keyFor(field_2797);
        if (key != null && ContainerRegistry.has(key)) {
            ci.cancel();
        }
    }

    /**
     * Only setReturnValue is called. On this cancellable injection that also cancels, so the
     * screen's own click handling is skipped only when the list object consumed the click.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseClicked(class_11909 ev, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        DcqElement el = dcqinv$findListElement();
        if (el == null || !(el.objectRenderer() instanceof LoomListObject listObject)) return;
        if (listObject.onMouseClicked(
            (DcqScreenContext) this, el, ev.comp_4798(), ev.comp_4799(), ev.method_74245()
        )) {
            cir.setReturnValue(Boolean.TRUE);
        }
    }

    /**
     * Drag deltas are not forwarded; the list object gets only the pointer position.
     */
    @Inject(method = "method_25403", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseDragged(
        class_11909 ev,
        double dragX,
        double dragY,
        CallbackInfoReturnable<Boolean> cir
    ) {
        DcqElement el = dcqinv$findListElement();
        if (el == null || !(el.objectRenderer() instanceof LoomListObject listObject)) return;
        if (listObject.onMouseDragged((DcqScreenContext) this, el, ev.comp_4798(), ev.comp_4799())) {
            cir.setReturnValue(Boolean.TRUE);
        }
    }

    /**
     * Release follows the same rule: a true result stops the screen's own handler.
     */
    @Inject(method = "method_25406", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseReleased(class_11909 ev, CallbackInfoReturnable<Boolean> cir) {
        DcqElement el = dcqinv$findListElement();
        if (el == null || !(el.objectRenderer() instanceof LoomListObject listObject)) return;
        if (listObject.onMouseReleased((DcqScreenContext) this, el, ev.comp_4798(), ev.comp_4799())) {
            cir.setReturnValue(Boolean.TRUE);
        }
    }

    /**
     * Only the vertical scroll amount reaches the list object.
     */
    @Inject(method = "method_25401", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseScrolled(
        double mouseX,
        double mouseY,
        double horizontal,
        double vertical,
        CallbackInfoReturnable<Boolean> cir
    ) {
        DcqElement el = dcqinv$findListElement();
        if (el == null || !(el.objectRenderer() instanceof LoomListObject listObject)) return;
        if (listObject.onMouseScrolled((DcqScreenContext) this, el, mouseX, mouseY, vertical)) {
            cir.setReturnValue(Boolean.TRUE);
        }
    }

    /**
     * Returns the first OBJECT element in allElements order whose renderer is a LoomListObject,
     * without checking element conditions. Returns null when the menu is unregistered or no such
     * element exists. The registry lookup repeats on every mouse event.
     */
    private DcqElement dcqinv$findListElement() {
        class_2960 key = MenuTypeRegistry.keyFor(field_2797);
        if (key == null || !ContainerRegistry.has(key)) return null;
        DcqContainerDef def = ContainerRegistry.get(key);
        if (def == null) return null;
        for (DcqElement el : def.allElements()) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            if (!(el.objectRenderer() instanceof LoomListObject)) continue;
            return el;
        }
        return null;
    }
}
