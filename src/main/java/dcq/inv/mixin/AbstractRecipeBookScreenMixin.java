package dcq.inv.mixin;

import dcq.inv.objects.interfaces.IRecipeBookOwner;
import dcq.inv.registry.ContainerRegistry;
import dcq.inv.registry.MenuTypeRegistry;

import net.minecraft.class_10260;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_465;
import net.minecraft.class_507;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds {@link IRecipeBookOwner} to {@code AbstractRecipeBookScreen},
 * exposing the recipe book's panel offset and toggle button so the custom container
 * screen can host the button and position the panel.
 */
@Mixin(class_10260.class)
public abstract class AbstractRecipeBookScreenMixin extends class_465 implements IRecipeBookOwner {

    @Shadow @Final private class_507<?> field_54474;
    @Shadow private boolean field_54475;

    /**
     * Shadowed so dcqinv$onRecipeBookButtonClick runs the target's own method_64510; this empty
     * body is replaced at runtime and never runs.
     */
    @Shadow
    protected void method_64510() {}

    public AbstractRecipeBookScreenMixin(class_1703 abstractContainerMenu, class_1661 inventory, class_2561 component) {
        super(abstractContainerMenu, inventory, component);
    }

    @Override
    public boolean dcqinv$isRecipeBookOpen() {
        // Returns false, not an exception, when field_54474 is null.
        return field_54474 != null && field_54474.method_2605();
    }

    @Override
    public class_507<?> dcqinv$getBookComponent() {
        return field_54474;
    }

    @Override
    public void dcqinv$onRecipeBookButtonClick() {
        method_64510();
    }

    /**
     * Reproduces the vanilla recipe-book panel X when the book is open,
     * {@code (width - field_2792) / 2} otherwise.
     */
    @Override
    public int dcqinv$recipeBookLeftPos() {
        // Example with field_22789 = 400 and field_2792 = 176: open gives (400 - 147) / 2 - 86 +
        // 147 + 2 = 126 - 86 + 149 = 189, closed gives (400 - 176) / 2 = 112.
        int xOffset = field_54475 ? 0 : 86;
        int panelRight = (field_22789 - 147) / 2 - xOffset + 147;
        int openLeftPos = panelRight + 2;
        int centeredLeft = (field_22789 - field_2792) / 2;
        // Uses the same null guard as dcqinv$isRecipeBookOpen, and also requires field_54475 to be
        // false.
        boolean open = field_54474 != null && field_54474.method_2605() && !field_54475;
        return open ? openLeftPos : centeredLeft;
    }

    /**
     * Re-centers {@code field_2776} after {@code method_25426} for custom containers.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void dcqinv$fixRecipeBookLeftPos(CallbackInfo ci) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        // Menus not in ContainerRegistry keep the field_2776 that vanilla computed.
        if (key == null || !ContainerRegistry.has(key)) return;
        // Runs at TAIL so this value replaces whatever method_25426 assigned.
        this.field_2776 = dcqinv$recipeBookLeftPos();
    }

    /**
     * Skip the vanilla recipe-book toggle-button wiring for custom containers.
     */
    @Inject(method = "method_64512", at = @At("HEAD"), cancellable = true)
    private void dcqinv$initButton(CallbackInfo info) {
        class_2960 key = MenuTypeRegistry.keyFor(this.field_2797);
        // Vanilla menus still get the toggle-button wiring.
        if (key == null || !ContainerRegistry.has(key)) return;
        info.cancel(); // skip entire method
    }

}
