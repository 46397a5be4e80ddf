/*
 * Wraps the call to class_485.method_75368 made inside class_490's method_25394, skipping it when
 * the screen's menu has a registered container definition.
 */
package dcq.inv.mixin;

import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_485;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {

    public InventoryScreenMixin(class_1723 menu, class_1661 inventory, class_2561 component) {
        super(menu, inventory, component);
    }

    /**
     * The redirect replaces that single call site. Returning early drops the call for this frame.
     * The fallthrough forwards the same arguments, so unregistered screens render as before.
     */
    @Redirect(method = "method_25394", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_485;method_75368(Lnet/minecraft/class_332;II)V"))
    private void dcqinv$cancelNativeEffects(class_485 instance, class_332 g, int mouseX, int mouseY){
        class_2960 key = MenuTypeRegistry.keyFor(field_2797);
        if (key != null && ContainerRegistry.has(key)){
            return;
        }
        instance.method_75368(g, mouseX, mouseY);
    }
}
