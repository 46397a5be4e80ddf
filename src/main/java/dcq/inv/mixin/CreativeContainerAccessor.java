/*
 * Generated accessor returning class_481's field_2895 container through dcqinv$getContainer.
 */
package dcq.inv.mixin;

import net.minecraft.class_1277;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_481.class)
public interface CreativeContainerAccessor {
    @Accessor("field_2895")
    class_1277 dcqinv$getContainer();
}
