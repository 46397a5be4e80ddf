/*
 * Exposes an anvil screen's name field to code outside it.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_342;

public interface IAnvilTextOwner {
    class_342 dcqinv$anvilNameField();
}
