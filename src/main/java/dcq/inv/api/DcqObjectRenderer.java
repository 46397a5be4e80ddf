package dcq.inv.api;

import java.util.Map;

import net.minecraft.class_332;

/**
 * Type for an object element.
 *
 * <p>Each type implements:</p>
 * <ol>
 *   <li>{@link #instantiate} &mdash; build a fresh instance from the
 *       element's arguments and textures, so a single registered type can
 *       be reused with different arguments.</li>
 *   <li>{@link #render} &mdash; draw the element's current state.</li>
 *   <li>{@link #onMouseClicked}, {@link #onMouseDragged},
 *        {@link #onMouseReleased}, {@link #onMouseScrolled}
 *       &mdash; optional event hooks that return {@code true} to consume
 *       the event. Default: all return {@code false}.</li>
 * </ol>
 */
public abstract class DcqObjectRenderer {

    /**
     * The id this renderer was created with, or {@code null} when built with
     * the no-arg constructor.
     */
    protected String id;

    /**
     * Leaves id null, so id() returns null for such renderers.
     */
    protected DcqObjectRenderer() {
    }

    protected DcqObjectRenderer(String id) {
        this.id = id;
    }

    /**
     * Id of this renderer, or {@code null} if unset.
     *
     * @return the id
     */
    public String id() {
        // May be null. The field is protected, so a subclass can assign it after construction.
        return id;
    }

    // --- instantiation

    /**
     * Builds a fresh per-element instance with the given arguments.
     *
     * @param arguments raw {@code "arguments"} values from the element JSON.
     * @param textures  texture map for this element.
     * @return the new instance.
     */
    public abstract DcqObjectRenderer instantiate(Map<String, Object> arguments,
                                                     Map<String, DcqTextureRef> textures);

    // --- per-frame draw ----------------------------------------------------

    /**
     * Draw the element's current state. Use {@link DcqScreenContext#left()}
     * etc. to convert image-local coords to absolute pixels.
     *
     * @param ctx         screen context (geometry + helpers)
     * @param self        the element being drawn
     * @param guiGraphics the graphics instance to draw onto
     * @param mouseX      current mouse x
     * @param mouseY      current mouse y
     * @param partialTick sub-tick partial tick
     */
    public abstract void render(DcqScreenContext ctx, DcqElement self,
                                class_332 guiGraphics, int mouseX, int mouseY, float partialTick);

    // --- optional event hooks (default returns false) ----------------------

    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement self,
                                  double mouseX, double mouseY, int button) {
        // Returning false leaves the click unconsumed, so a renderer only overrides the hooks it
        // needs.
        return false;
    }

    public boolean onMouseDragged(DcqScreenContext ctx, DcqElement self,
                                  double mouseX, double mouseY) {
        // Drag, release and scroll likewise default to not consuming the event.
        return false;
    }

    public boolean onMouseReleased(DcqScreenContext ctx, DcqElement self,
                                   double mouseX, double mouseY) {
        return false;
    }

    public boolean onMouseScrolled(DcqScreenContext ctx, DcqElement self,
                                   double mouseX, double mouseY, double verticalAmount) {
        return false;
    }
}
