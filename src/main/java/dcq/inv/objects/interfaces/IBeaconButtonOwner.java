/*
 * Exposes a beacon screen's level count, its two chosen effects and its payment state, and lets
 * callers set either effect, confirm or cancel.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_1291;
import net.minecraft.class_6880;

import org.jetbrains.annotations.Nullable;

public interface IBeaconButtonOwner {
    int dcqinv$beaconLevels();
    @Nullable class_6880<class_1291> dcqinv$primaryEffect();
    @Nullable class_6880<class_1291> dcqinv$secondaryEffect();
    boolean dcqinv$hasPayment();
    /**
     * The primary flag picks which effect slot is set, and a null effect is allowed.
     */
    void dcqinv$setEffect(boolean primary, @Nullable class_6880<class_1291> effect);
    void dcqinv$confirm();
    void dcqinv$cancel();
}
