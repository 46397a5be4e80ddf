/*
 * Exposes the mount entity and mount column count held by the mount inventory screen through
 * IMountGetter, reading the screen's own fields through shadows.
 */
package dcq.inv.mixin;

import dcq.inv.objects.interfaces.IMountGetter;

import net.minecraft.class_12348;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_12348.class)
public abstract class AbstractMountInventoryScreenMixin implements IMountGetter {

    @Shadow protected class_1309 field_64547;   // mount
    @Shadow protected int field_64544;           // mount columns

    @Override
    public class_1309 getMount() {
        return field_64547;
    }

    @Override
    public int dcqinv$getMountColumns() {
        return field_64544;
    }
}
