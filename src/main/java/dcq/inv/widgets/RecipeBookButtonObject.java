/*
 * Draws a clickable button sprite for an element and, on a left click inside it, acts on the
 * screen's recipe-book component. Both render and onMouseClicked compute bounds through the same
 * four resolution helpers, so the clickable area matches the drawn area. They share no mutable
 * state and re-read the element's arguments and textures on every call.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.IRecipeBookOwner;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_507;

/**
 * Object-only renderer for the recipe-book toggle button.
 *
 * <ul>
 *   <li><b>Position and size:</b> resolved from the element's {@code x}, {@code y}, {@code w},
 *       {@code h} and {@code axis} arguments, with {@code axis} defaulting to {@code TOP_LEFT}.
 *   <li><b>Textures:</b> the element's {@code button} and {@code button_highlighted} textures,
 *       falling back to the vanilla recipe-book button sprites.
 *   <li><b>Toggling:</b> a left click on the button toggles the owner's recipe-book component,
 *       then updates the context's {@code leftPos} so later objects align with the new layout.
 * </ul>
 */
public final class RecipeBookButtonObject extends DcqObjectRenderer {

    /**
     * Fallback sprite ids, used when the element defines no button texture.
     */
    private static final class_2960 VANILLA_BUTTON = class_2960.method_60656("recipe_book/button");
    private static final class_2960 VANILLA_BUTTON_HIGHLIGHTED = class_2960.method_60656("recipe_book/button_highlighted");
    /**
     * Fallback size in pixels, used when neither the arguments nor the button texture give a
     * positive width or height.
     */
    private static final int VANILLA_W = 20;
    private static final int VANILLA_H = 18;

    /**
     * GLFW numbers the left mouse button 0; onMouseClicked ignores every other button.
     */
    private static final int GLFW_LEFT = 0;

    private static final String TEX_BUTTON = "button";
    private static final String TEX_BUTTON_HIGHLIGHTED = "button_highlighted";

    public RecipeBookButtonObject() {
        super("recipe_book_button");
    }

    /**
     * The arguments and textures maps are ignored here; each call returns a new instance with no
     * state, and the element's settings are read again on each render and click.
     */
    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new RecipeBookButtonObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        Map<String, Object> args = element.objectArguments();
        DcqTextureRef btnTex = element.getTexture(TEX_BUTTON, 0, 0);
        DcqTextureRef hovTex = element.getTexture(TEX_BUTTON_HIGHLIGHTED, 0, 0);

        int x = resolvedX(args, element, ctx);
        int y = resolvedY(args, element, ctx);
        int w = resolvedW(args, btnTex);
        int h = resolvedH(args, btnTex);

        // When only the plain button texture is given, it is also used for the hover state, so the
        // vanilla highlighted sprite appears only when the element has neither texture; for
        // example, with button set and button_highlighted missing, hovering shows the same sprite.
        class_2960 normalId = btnTex != null ? btnTex.texture() : VANILLA_BUTTON;
        class_2960 hoveredId = hovTex != null ? hovTex.texture()
            : (btnTex != null ? btnTex.texture() : VANILLA_BUTTON_HIGHLIGHTED);

        boolean hovered = ctx.isHovering(x, y, w, h, mouseX, mouseY);
        g.method_52706(class_10799.field_56883, hovered ? hoveredId : normalId,
            x, y, w, h);
    }

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        if (button != GLFW_LEFT) return false;

        // Bounds are recomputed exactly as in render; only the plain button texture is fetched
        // because the size depends on it alone.
        Map<String, Object> args = element.objectArguments();
        DcqTextureRef btnTex = element.getTexture(TEX_BUTTON, 0, 0);
        int x = resolvedX(args, element, ctx);
        int y = resolvedY(args, element, ctx);
        int w = resolvedW(args, btnTex);
        int h = resolvedH(args, btnTex);

        // Mouse coordinates are truncated to ints for the hit test, and this check runs before the
        // owner lookup, so clicks outside the button are declined on any screen.
        if (!ctx.isHovering(x, y, w, h, (int) mouseX, (int) mouseY)) return false;
        // Returns false when the context is not an IRecipeBookOwner or has no book component,
        // leaving the click unhandled.
        if (!(ctx instanceof IRecipeBookOwner owner)) return false;

        class_507<?> book = owner.dcqinv$getBookComponent();
        if (book == null) return false;

        // leftPos is read only after this call on the book, so setLeftPos receives the position
        // for the resulting layout; the owner's click callback runs last, after the context has
        // been updated.
        book.method_2591();
        int newLeftPos = owner.dcqinv$recipeBookLeftPos();
        ctx.setLeftPos(newLeftPos);
        owner.dcqinv$onRecipeBookButtonClick();
        return true;
    }

    // -- Resolution helpers ----------------------------------------------------------

    private static int resolvedX(Map<String, Object> args, DcqElement element, DcqScreenContext ctx) {
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        return axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
    }

    private static int resolvedY(Map<String, Object> args, DcqElement element, DcqScreenContext ctx) {
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        return axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
    }

    /**
     * Width comes from the w argument, else a positive texture width, else 20; a zero or negative
     * argument also falls back to 20. Example: w = -4 gives 20, while no w and a texture width of
     * 24 gives 24.
     */
    private static int resolvedW(Map<String, Object> args, DcqTextureRef btnTex) {
        int w = ObjectArgs.intArg(args, "w", btnTex != null && btnTex.width() > 0 ? btnTex.width() : VANILLA_W);
        return w <= 0 ? VANILLA_W : w;
    }

    private static int resolvedH(Map<String, Object> args, DcqTextureRef btnTex) {
        int h = ObjectArgs.intArg(args, "h", btnTex != null && btnTex.height() > 0 ? btnTex.height() : VANILLA_H);
        return h <= 0 ? VANILLA_H : h;
    }
}
