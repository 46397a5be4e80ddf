package dcq.inv.api;

import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * View of the screen an element is being drawn / evaluated under.
 * Handed to {@link DcqObjectRenderer#render} and
 * {@link DcqCondition.ConditionSpec#test}.
 */
public interface DcqScreenContext {

    /**
     * Left pixel origin of the image.
     */
    int left();

    /**
     * Top pixel origin of the image.
     */
    int top();

    /**
     * Image width.
     */
    int imgWidth();

    /**
     * Image height.
     */
    int imgHeight();

    /**
     * Full-screen width.
     */
    int screenWidth();

    /**
     * Full-screen height.
     */
    int screenHeight();

    /**
     * Sets the container image size.
     */
    void setContainerSize(int width, int height);

    /**
     * Sets the container image size together with the inventory height
     * without the container part.
     */
    void setContainerSize(int width, int height, int inventoryHeightSansContainer);

    /**
     * Sets the recipe-book horizontal offset.
     */
    void setRecipeBookOffset(int offsetX);

    /**
     * Sets the left position.
     */
    void setLeftPos(int left);

    /**
     * Exposes the backing menu.
     */
    class_1703 menu();

    /**
     * Exposes the player-inventory menu.
     */
    class_1723 playerInventoryMenu();

    /**
     * Hit-test of an image-local box against the mouse.
     *
     * @param x          image-local x
     * @param y          image-local y
     * @param w          width
     * @param h          height
     * @param mouseX     mouse x position (absolute)
     * @param mouseY     mouse y position (absolute)
     * @return true if the mouse lies inside the box.
     */
    boolean isHovering(int x, int y, int w, int h, int mouseX, int mouseY);

    /**
     * The client font.
     */
    class_327 font();

    /**
     * The {@link class_310} instance.
     */
    class_310 minecraft();

    /**
     * Draws a slot the vanilla way at the given draw coordinates.
     */
    void renderVanillaSlot(class_332 g,
                           class_1735 slot,
                           int mouseX, int mouseY,
                           int drawX, int drawY);
}
