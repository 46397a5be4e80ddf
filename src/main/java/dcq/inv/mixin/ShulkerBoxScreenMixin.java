package dcq.inv.mixin;

import dcq.inv.conditions.ShulkerColorCapture;
import dcq.inv.objects.interfaces.IShulkerOwner;

import java.util.Optional;

import net.minecraft.class_1661;
import net.minecraft.class_1733;
import net.minecraft.class_1767;
import net.minecraft.class_2561;
import net.minecraft.class_495;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Exposes the shulker's dye colour (if any) via {@link IShulkerOwner}. Captured
 * at construction time from {@link ShulkerColorCapture} -- see
 * {@link MultiPlayerGameModeMixin} for where that value is set client-side.
 */
@Mixin(class_495.class)
public abstract class ShulkerBoxScreenMixin implements IShulkerOwner {

    /**
     * Null when ShulkerColorCapture.take() returned null. The accessor then reports
     * Optional.empty().
     */
    @Nullable private class_1767 dcqinv$shulkerColor;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void dcqinv$captureColor(class_1733 menu, class_1661 inventory, class_2561 title, CallbackInfo ci) {
        // Set at RETURN, once per screen, so later captures never change an open screen's colour.
        this.dcqinv$shulkerColor = ShulkerColorCapture.take();
    }

    @Override
    public Optional<class_1767> dcqinv$shulkerColor() {
        return Optional.ofNullable(dcqinv$shulkerColor);
    }
}
