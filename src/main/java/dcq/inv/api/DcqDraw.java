package dcq.inv.api;

import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Drawing helpers for {@link DcqObjectRenderer}s:
 *
 * <ol>
 *   <li><b>Axis-corrected positions</b> — given a coordinate from the
 *       element's arguments and the {@link DcqAxis} in its {@code "axis"}
 *       argument, compute the image-local position.</li>
 *   <li><b>Texture drawing</b> — pick a texture from the element by key
 *       and blit it with the texture's {@code width/height}.</li>
 *   <li><b>Tooltips</b> — text, item and multi-line tooltips.</li>
 * </ol>
 *
 * <pre>{@code
 *   int ax = DcqDraw.toScreenX(ctx, DcqDraw.resolveAxisX(ctx, el, "x"));
 *   int ay = DcqDraw.toScreenY(ctx, DcqDraw.resolveAxisY(ctx, el, "y"));
 *   DcqDraw.blit(ctx, g, el, "background", ax, ay, 16, 16);
 * }</pre>
 */
public final class DcqDraw {

    private DcqDraw() {}

    // --- Axis-corrected position helpers -------------------------------------------

    /**
     * Reads {@code argKey} from the element's arguments (falling back to the
     * element's x) and applies the {@code "axis"} argument against the image
     * width. The result is image-local; use {@link #toScreenX} for absolute
     * pixels.
     */
    public static int resolveAxisX(DcqScreenContext ctx, DcqElement el, String argKey) {
        // The element's stored x is used when the argument is missing or not a number.
        return resolveAxisX(ctx, el, argKey, el.x());
    }

    public static int resolveAxisX(DcqScreenContext ctx, DcqElement el, String argKey, int fallback) {
        Map<String, Object> args = el.objectArguments();
        // The axis comes from the "axis" entry of the arguments map, not from DcqElement.axis().
        // Without a numeric entry, TOP_LEFT is used.
        DcqAxis axis = readAxis(args, DcqAxis.TOP_LEFT);
        int v = readInt(args, argKey, fallback);
        // left is passed as 0 so the result stays image-local. TOP_RIGHT with x 10 and image width
        // 176 gives 166; toScreenX then adds left.
        return axis.applyX(v, 0, ctx.imgWidth());
    }

    /** Y-axis companion to {@link #resolveAxisX}. */
    public static int resolveAxisY(DcqScreenContext ctx, DcqElement el, String argKey) {
        return resolveAxisY(ctx, el, argKey, el.y());
    }

    public static int resolveAxisY(DcqScreenContext ctx, DcqElement el, String argKey, int fallback) {
        Map<String, Object> args = el.objectArguments();
        DcqAxis axis = readAxis(args, DcqAxis.TOP_LEFT);
        int v = readInt(args, argKey, fallback);
        // Same for height: BOTTOM_LEFT with y 8 and image height 166 gives 158.
        return axis.applyY(v, 0, ctx.imgHeight());
    }

    /**
     * Translate image-local x to absolute pixel.
     * Adds the screen origin ({@code left}). No axis correction is applied.
     */
    public static int toScreenX(DcqScreenContext ctx, int imgX) { return imgX + ctx.left(); }

    /** Same as {@link #toScreenX(DcqScreenContext, int)} but for y. */
    public static int toScreenY(DcqScreenContext ctx, int imgY) { return imgY + ctx.top(); }

    // --- Texture drawing helpers -----------------------------------------------------------

    /**
     * Blits a GUI sprite at {@code (x, y)}. No-op on a null texture.
     *
     * @param g  drawing context
     * @param tex texture resource.
     * @param x  destination x in absolute pixels
     * @param y  destination y in absolute pixels
     * @param defaultW  fallback width when the texture's {@link DcqTextureRef#width()} is 0
     * @param defaultH  fallback height when the texture's {@link DcqTextureRef#height()} is 0
     */
    public static void blit(class_332 g, DcqTextureRef tex, int x, int y, int defaultW, int defaultH) {
        if (tex == null) return;
        // Each side is decided separately. A width of 0, including a clamped negative, falls back
        // to the caller's default.
        int w = tex.width() > 0 ? tex.width() : defaultW;
        int h = tex.height() > 0 ? tex.height() : defaultH;
        g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
    }

    /**
     * Shorthand to pull {@code texKey} from the element and blit.
     *
     * @param ctx     current screen
     * @param g       drawing context
     * @param el      element holding the textures
     * @param texKey  texture key (or {@code identifier} fallback)
     * @param x       absolute destination x
     * @param y       absolute destination y
     * @param defaultW default width when texture width=0
     * @param defaultH default height when texture height=0
     */
    public static void blit(DcqScreenContext ctx, class_332 g, DcqElement el, String texKey,
                            int x, int y, int defaultW, int defaultH) {
        // Zero width and height make a raw-path key resolve to its atlas size, which blit then
        // uses instead of the defaults.
        DcqTextureRef tex = el.getTexture(texKey, 0, 0);
        if (tex == null) {
            // Fall back to the 'identifier' texture when the named one is missing.
            tex = el.getTexture("identifier", 0, 0);
        }
        // When both lookups miss, tex is null and nothing is drawn.
        blit(g, tex, x, y, defaultW, defaultH);
    }

    /**
     * Draws a text tooltip, wrapped to {@code splitWidth}. No-op on a null
     * component.
     */
    public static void paintTooltip(DcqScreenContext ctx, class_332 g,
                                    class_2561 component,
                                    int mouseX, int mouseY,
                                    int splitWidth) {
        if (component == null) return;
        g.method_51447(ctx.font(), ctx.font().method_1728(component, splitWidth), mouseX, mouseY);
    }

    /** Item tooltip via {@code method_51446}. No-ops on a null stack so a
     *      renderer can pass an empty slot without an explicit null check. */
    public static void paintTooltip(DcqScreenContext ctx, class_332 g,
                                    class_1799 stack,
                                    int mouseX, int mouseY) {
        if (stack == null) return;
        g.method_51446(ctx.font(), stack, mouseX, mouseY);
    }

    /** Multi-line tooltip, one line per component. No-op on a null or
     *      empty list. */
    public static void paintTooltip(DcqScreenContext ctx, class_332 g,
                                    List<class_2561> lines,
                                    int mouseX, int mouseY) {
        if (lines == null || lines.isEmpty()) return;
        // Each component is converted as one line; no width limit applies here, unlike the
        // single-component overload.
        g.method_51447(ctx.font(),
                lines.stream().map(class_2561::method_30937).toList(),
                mouseX, mouseY);
    }

    // --- internal ---

    private static DcqAxis readAxis(Map<String, Object> args, DcqAxis dflt) {
        Object v = args.get("axis");
        // Fractional numbers truncate through intValue, so 1.9 reads as code 1. A string such as
        // "1" is ignored and gives the default.
        if (v instanceof Number n) return DcqAxis.fromCode(n.intValue());
        return dflt;
    }

    private static int readInt(Map<String, Object> args, String key, int dflt) {
        Object v = args.get(key);
        // Same rule for coordinates: a string "5" is ignored and 5.7 becomes 5.
        if (v instanceof Number n) return n.intValue();
        return dflt;
    }
}
