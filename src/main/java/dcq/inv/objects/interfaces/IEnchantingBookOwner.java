/*
 * Exposes an enchanting screen's book model and its current and previous flip and open values.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_557;

public interface IEnchantingBookOwner {
    class_557 dcqinv$bookModel();
    float dcqinv$bookFlip();
    float dcqinv$bookOldFlip();
    float dcqinv$bookOpen();
    float dcqinv$bookOldOpen();
}
