package dcq.inv.mixin;

import dcq.inv.api.DcqSlotAccess;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Adds setters for the slot's public final x/y fields so the layout engine can
 * reposition data-driven slots. The underlying fields are {@code public final}
 * -- only this mixin makes them mutable for our use.
 */
@Mixin(class_1735.class)
public abstract class SlotMixin implements DcqSlotAccess {

    @Shadow @Final @Mutable public int field_7873;
    @Shadow @Final @Mutable public int field_7872;

    @Override public void setX(int x) { this.field_7873 = x; }
    @Override public void setY(int y) { this.field_7872 = y; }
    /**
     * Writes both fields with no bounds check; any int is stored as given.
     */
    @Override public void setCoords(int x, int y) { this.field_7873 = x; this.field_7872 = y; }
}
