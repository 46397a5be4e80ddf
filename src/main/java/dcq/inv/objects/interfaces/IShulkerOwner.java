/*
 * Exposes a shulker screen's color, which may be an empty Optional.
 */
package dcq.inv.objects.interfaces;

import java.util.Optional;

import net.minecraft.class_1767;

public interface IShulkerOwner {
    Optional<class_1767> dcqinv$shulkerColor();
}
