/*
 * Read-only view of a merchant screen's selected offer, scroll offset and drag flag.
 */
package dcq.inv.objects.interfaces;

public interface IMerchantScrollOwner {
    int dcqinv$merchantShopItem();
    int dcqinv$merchantScrollOff();
    boolean dcqinv$merchantIsDragging();
}
