package dcq.inv.api;

/**
 * Narrow mutation surface for repositioning a slot.
 */
public interface DcqSlotAccess {

    /**
     * Sets the X coordinate.
     *
     * @param x the new x coordinate.
     */
    void setX(int x);

    /**
     * Sets the Y coordinate.
     *
     * @param y the new y coordinate.
     */
    void setY(int y);

    /**
     * Sets both X &amp; Y.
     *
     * @param x the new x coordinate.
     * @param y the new y coordinate.
     */
    void setCoords(int x, int y);
}
