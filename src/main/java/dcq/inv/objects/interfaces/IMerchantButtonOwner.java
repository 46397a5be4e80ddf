/*
 * Exposes a merchant screen's selected offer, scroll offset, drag flag and offer count, with
 * setters and a trade selection taking an offer index.
 */
package dcq.inv.objects.interfaces;

public interface IMerchantButtonOwner {
    int dcqinv$merchantShopItem();
    int dcqinv$merchantScrollOff();
    boolean dcqinv$merchantIsDragging();
    int dcqinv$merchantOfferCount();

    void dcqinv$merchantSetShopItem(int index);
    void dcqinv$merchantSetScrollOff(int offset);
    void dcqinv$merchantSetIsDragging(boolean dragging);
    void dcqinv$merchantSelectTrade(int index);
}
