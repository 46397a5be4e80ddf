/*
 * Exposes five shadowed fields of the class_486 screen through IEnchantingBookOwner: the class_557
 * model and four floats. Each getter returns the live field value, so callers see the screen's
 * state at the moment of the call.
 */
package dcq.inv.mixin;

import dcq.inv.objects.interfaces.IEnchantingBookOwner;

import net.minecraft.class_486;
import net.minecraft.class_557;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_486.class)
public abstract class EnchantmentScreenMixin implements IEnchantingBookOwner {
    @Shadow
    private class_557 field_2908;
    @Shadow
    public float field_2912;
    @Shadow
    public float field_2914;
    @Shadow
    public float field_2905;
    @Shadow
    public float field_2904;

    @Override
    public class_557 dcqinv$bookModel() { return field_2908; }
    @Override
    public float dcqinv$bookFlip() { return field_2912; }
    @Override
    public float dcqinv$bookOldFlip() { return field_2914; }
    @Override
    public float dcqinv$bookOpen() { return field_2905; }
    @Override
    public float dcqinv$bookOldOpen() { return field_2904; }
}
