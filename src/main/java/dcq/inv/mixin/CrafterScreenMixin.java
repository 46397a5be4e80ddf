/*
 * For menus whose type key is registered in ContainerRegistry, method_54592 is cancelled at its
 * head, so it draws nothing for those screens; all other crafter screens run it unchanged.
 */
package dcq.inv.mixin;

import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_8898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses vanilla CrafterScreen's per-slot redstone drawing
 * ({@code method_54592}) for custom containers, so the JSON can declare any
 * slot-disabled visual itself.
 */
@Mixin(class_8898.class)
public abstract class CrafterScreenMixin extends class_465<class_1703> {

    public CrafterScreenMixin(class_1703 abstractContainerMenu, class_1661 inventory, class_2561 component) {
        super(abstractContainerMenu, inventory, component);
    }

    @Shadow
    private void method_54592(class_332 guiGraphics) {}

    /**
     * The registry lookup runs on every call, so an unregistered menu key falls straight through
     * to the original drawing.
     */
    @Inject(method = "method_54592", at = @At("HEAD"), cancellable = true)
    private void dcqinv$cancelVanillaRedstone(class_332 gfx, CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        if (key == null || !ContainerRegistry.has(key)) return;
        info.cancel();
    }
}
