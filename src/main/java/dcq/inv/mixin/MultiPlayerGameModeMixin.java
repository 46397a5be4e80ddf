package dcq.inv.mixin;

import dcq.inv.conditions.ShulkerColorCapture;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2480;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records each shulker-box interaction's dye colour before vanilla opens the
 * shulker GUI. Capturing it here, on the client, covers both singleplayer and
 * multiplayer. Two entry points: direct block interaction (placed shulker)
 * and item use (shulker item in hand).
 */
@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {

    /** Placed shulker box: the dye colour comes from the block. */
    @Inject(method = "method_2896", at = @At("HEAD"))
    private void dcqinv$captureShulkerBlock(class_746 player, class_1268 hand, class_3965 hit, CallbackInfoReturnable<class_1269> cir) {
        // Runs at HEAD and never cancels, so vanilla's interaction always follows. Any block that
        // is not a class_2480 leaves ShulkerColorCapture unchanged.
        class_1937 level = player.method_73183();
        class_2338 pos = hit.method_17777();
        class_2248 block = level.method_8320(pos).method_26204();
        if (block instanceof class_2480 shulker) {
            ShulkerColorCapture.set(shulker.method_10528());
        }
    }

    /** Shulker item in hand: the colour comes from the item's block. */
    @Inject(method = "method_2919", at = @At("HEAD"))
    private void dcqinv$captureShulkerItem(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        // The held stack's item is mapped to a block. Items whose block is not a class_2480 leave
        // the capture unchanged, and vanilla item use proceeds either way.
        class_1799 stack = player.method_5998(hand);
        class_2248 block = class_2248.method_9503(stack.method_7909());
        if (block instanceof class_2480 shulker) {
            ShulkerColorCapture.set(shulker.method_10528());
        }
    }
}
