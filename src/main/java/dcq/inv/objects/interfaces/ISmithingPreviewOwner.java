/*
 * Exposes a smithing screen's armor stand preview and its currently hovered slot.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_1735;
import net.minecraft.class_9998;

public interface ISmithingPreviewOwner {
    class_9998 dcqinv$smithingArmorStandPreview();
    class_1735 dcqinv$smithingHoveredSlot();
}
