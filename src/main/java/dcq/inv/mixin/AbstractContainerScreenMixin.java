package dcq.inv.mixin;

import dcq.inv.api.DcqCyclicSpec;
import dcq.inv.api.DcqCyclicState;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.objects.interfaces.ICyclicSourceOwner;
import dcq.inv.parse.ConditionEvaluator;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;
import dcq.inv.render.DcqContainerRenderer;

import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class AbstractContainerScreenMixin extends class_437 implements DcqScreenContext {

    @Shadow protected int field_2792;
    @Shadow protected int field_2779;
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;

    @Shadow protected class_1703 field_2797;

    /**
     * This offset is added only to the horizontal centering. The two-argument setContainerSize
     * keeps whatever offset was set before.
     */
    private int dcqinv$recipeBookOffset = 0;

    protected AbstractContainerScreenMixin(class_310 minecraft, class_327 font, class_2561 component) {
        super(minecraft, font, component);
    }

    @Shadow protected abstract void method_2389(class_332 g, float delta, int mouseX, int mouseY);
    @Shadow protected void method_2388(class_332 g, int mouseX, int mouseY) {}
    @Shadow protected void method_64508(class_332 g, int mouseX, int mouseY) {}
    @Shadow protected void method_2385(class_332 g, class_1735 slot, int mouseX, int mouseY) {}
    @Shadow protected boolean method_2378(int x, int y, int w, int h, double mouseX, double mouseY) { return false; }

    // ---------- DcqScreenContext ----------

    @Override public int left() { return field_2776; }
    @Override public int top() { return field_2800; }
    @Override public int imgWidth() { return field_2792; }
    @Override public int imgHeight() { return field_2779; }
    @Override public int screenWidth() { return this.field_22789; }
    @Override public int screenHeight() { return this.field_22790; }

    @Override
    public void setContainerSize(int newWidth, int newHeight) {
        // The previous recipe book offset is left untouched. Use the three-argument overload or
        // setRecipeBookOffset to change it.
        this.field_2792 = newWidth;
        this.field_2779 = newHeight;
        recenter();
    }

    @Override
    public void setContainerSize(int newWidth, int newHeight, int xOffset) {
        this.dcqinv$recipeBookOffset = xOffset;
        this.field_2792 = newWidth;
        this.field_2779 = newHeight;
        recenter();
    }

    /**
     * Sets leftPos directly without firing {@link #recenter()}. Callers that need the new size or
     * offset reflected in the centering must use {@link #setContainerSize} or
     * {@link #setRecipeBookOffset} instead.
     */
    @Override
    public void setLeftPos(int newLeftPos) { this.field_2776 = newLeftPos; }

    /**
     * Adjust only the X offset applied during re-centering. Keeps the current image width/height.
     * Pass 0 to remove the offset.
     */
    @Override
    public void setRecipeBookOffset(int xOffset) {
        this.dcqinv$recipeBookOffset = xOffset;
        recenter();
    }

    /**
     * Centers the container using the current screen width / height and image width / height,
     * plus the recipe book X offset. Does not re-run the screen's init.
     */
    private void recenter() {
        // Integer division truncates toward zero. A width of 400 and image width 176 give 112, and
        // an offset of 77 makes it 189. An image wider than the screen gives a negative position,
        // e.g. (300 - 320) / 2 = -10.
        this.field_2776 = (this.field_22789 - this.field_2792) / 2 + dcqinv$recipeBookOffset;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override public class_1703 menu() { return field_2797; }
    @Override public class_1723 playerInventoryMenu() { return field_22787.field_1724.field_7498; }
    @Override public boolean isHovering(int x, int y, int w, int h, int mouseX, int mouseY) { return method_2378(x, y, w, h, mouseX, mouseY); }
    @Override public class_327 font() { return field_22793; }
    @Override public class_310 minecraft() { return field_22787; }

    @Override
    public void renderVanillaSlot(class_332 g, class_1735 slot, int mouseX, int mouseY, int drawX, int drawY) {
        // Push and pop must pair so the translation does not leak into later draws on the same
        // context.
        g.method_51448().pushMatrix();
        g.method_51448().translate(drawX, drawY);     // translate origin to the element position
        method_2385(g, slot, mouseX, mouseY);
        g.method_51448().popMatrix();
    }

    // ---------- Mixin injections ----------

    /**
     * Before vanilla init runs, apply the DCQ definition's width/height so vanilla computes its
     * layout against the resized, re-centered container.
     */
    @Inject(method = "method_25426", at = @At("HEAD"))
    private void dcqinv$prebindContainerSize(CallbackInfo info) {
        // A null key or an unregistered key leaves vanilla behavior untouched. Every injection
        // below starts with the same guard.
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        DcqContainerDef def = ContainerRegistry.get(key);
        if (def == null) return;
        // The resize only happens when the size differs, so repeated init calls with a matching
        // size do not re-run recenter.
        if (this.field_2792 != def.width() || this.field_2779 != def.height()) {
            setContainerSize(def.width(), def.height());
        }
    }

    /**
     * Skip vanilla's rendering of an empty, active slot when DCQ provides an empty texture for
     * that specific slot.
     */
    @Inject(method = "method_2385", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderSlotEmpty(class_332 g, class_1735 slot, int mouseX, int mouseY, CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        // Any slot that does not meet both conditions falls through to vanilla drawing.
        if (!slot.method_7677().method_7960() || !slot.method_7682()) return;
        // indexOf is a linear scan on each slot draw. It returns -1 for a slot not in this menu's
        // list, which leaves vanilla drawing in place.
        int slotIndex = this.field_2797.field_7761.indexOf(slot);
        if (slotIndex < 0) return;
        if (DcqContainerRenderer.emptyTextureRefForSlot(key, slotIndex) != null) {
            info.cancel();
        }
    }

    /**
     * Replace vanilla's slot rendering with DCQ's container renderer.
     */
    @Inject(method = "method_64508", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderSlots(class_332 g, int mouseX, int mouseY, CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        // The renderer always receives 0f as its frame delta from this path.
        DcqContainerRenderer.render(this, key, g, mouseX, mouseY, 0f);
        info.cancel();
    }

    /**
     * Suppress vanilla's container title label and "Inventory" label when DCQ has a definition
     * for this menu.
     */
    @Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
    private void dcqinv$renderLabels(class_332 g, int mouseX, int mouseY, CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        // Nothing is drawn in place of the labels, so any label must come from the DCQ definition.
        info.cancel();
    }

    /**
     * Cancel vanilla's background drawing when DCQ has a definition for this menu and draw DCQ's
     * screen overlay instead.
     */
    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void dcqinv$cancelVanillaRenderBackground(class_332 g, int mouseX, int mouseY, float delta, CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        // The overlay is drawn before cancelling, so it replaces the vanilla background rather
        // than layering over it.
        DcqContainerRenderer.drawScreenOverlay(this, key, g);
        info.cancel();
    }

    /**
     * Dispatch clicks on DCQ object overlays before vanilla processes them. When an OBJECT
     * element's {@link DcqObjectRenderer} returns true from {@code onMouseClicked}, the click is
     * consumed via {@link CallbackInfoReturnable} without letting vanilla handle it.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void dcqinv$mouseClicked(class_11909 ev, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        DcqContainerDef def = ContainerRegistry.get(key);
        if (def == null) return;

        double mx = ev.comp_4798();
        double my = ev.comp_4799();
        int button = ev.method_74245();
        // Elements are asked in allElements order. The first renderer that returns true consumes
        // the click, and later elements are not asked.
        for (DcqElement el : def.allElements()) {
            if (el.type() != DcqRenderType.OBJECT) continue;
            // An element hidden by its conditions is not drawn, so it takes no click either.
            if (!ConditionEvaluator.allows(this, el)) continue;
            DcqObjectRenderer renderer = el.objectRenderer();
            if (renderer == null) continue;
            if (renderer.onMouseClicked(this, el, mx, my, button)) {
                // Setting the return value on a cancellable callback also cancels, so the vanilla
                // body does not run.
                cir.setReturnValue(Boolean.TRUE);
                return;
            }
        }
    }

    /**
     * Steps the cyclic textures of DCQ slot elements on every container tick, passing whether the
     * slot is currently empty to {@link DcqCyclicState#tick}.
     */
    @Inject(method = "method_37432", at = @At("TAIL"))
    private void dcqinv$cyclicContainerTick(CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        DcqContainerDef def = ContainerRegistry.get(key);
        if (def == null) return;
        // This is null when the screen does not implement ICyclicSourceOwner. state.tick then
        // receives null textures.
        ICyclicSourceOwner source = this instanceof ICyclicSourceOwner s ? s : null;
        int slotCount = this.field_2797.field_7761.size();
        // The lists tick in the order pre, main, post, once each per container tick.
        tickCyclicElements(def.preElements(), source, slotCount);
        tickCyclicElements(def.elements(), source, slotCount);
        tickCyclicElements(def.postElements(), source, slotCount);
    }

    private void tickCyclicElements(List<DcqElement> list,
                                    @Nullable ICyclicSourceOwner source, int slotCount) {
        if (list.isEmpty()) return;
        for (DcqElement el : list) {
            if (el.type() != DcqRenderType.SLOT) continue;
            DcqCyclicSpec spec = el.cyclicSpec();
            if (spec == null) continue;

            if (!el.cyclicEnabled()) continue;
            int idx = el.slotIndex();
            // This guards method_7611 against indices outside the menu. For example, index 40 on a
            // 36-slot menu is skipped.
            if (idx < 0 || idx >= slotCount) continue;
            DcqCyclicState state = el.cyclicState();
            if (state == null) continue;
            boolean empty = this.field_2797.method_7611(idx).method_7677().method_7960();
            List<class_2960> dynamicOverride = source != null
                ? source.dcqinv$cyclicTextures(this, idx, spec.textures()) : null;
            state.tick(spec, dynamicOverride, empty);
        }
    }
}
