package dcq.inv.mixin;

import net.minecraft.class_12343;
import net.minecraft.class_1263;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read-only accessor for the mount inventory container field {@code field_64485}.
 */
@Mixin(class_12343.class)
public interface AbstractMountInventoryMenuMixin {

    /**
     * The getter body is generated, and the string must name the target field exactly.
     */
    @Accessor("field_64485")
    class_1263 dcqinv$getMountContainer();
}
