/*
 * Receives an armor stand instance through a single void callback.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_9998;

public interface IArmorStandGetter {
    void armor_stand_render(class_9998 stand);
}
