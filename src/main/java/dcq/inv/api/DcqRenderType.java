package dcq.inv.api;

/**
 * Type of element.
 */
public enum DcqRenderType {
    /**
     * Draws a texture.
     */
    TEXTURE,
    /**
     * Draws a menu slot.
     */
    SLOT,
    /**
     * Delegates to the element's
     * {@link DcqObjectRenderer}.
     */
    OBJECT
}
