package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;

import java.util.Map;

import net.minecraft.class_10090;
import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1806;
import net.minecraft.class_22;
import net.minecraft.class_332;
import net.minecraft.class_3910;
import net.minecraft.class_9209;
import net.minecraft.class_9334;

/**
 * "cartography_map" object — the map-preview area of the cartography table.
 * Renders one of four sprite/map-draw variants based on the slot items and the
 * map's scale/lock state:
 * <ul>
 *   <li>{@code scaled_map}      — paper in slot 1 and no error → zoom-out preview.</li>
 *   <li>{@code duplicated_map}  — empty map in slot 1 → two-copy preview.</li>
 *   <li>{@code locked}          — glass pane in slot 1 → locked preview + lock icon.</li>
 *   <li>{@code map}             — anything else.</li>
 * </ul>
 * The map contents are drawn from the client's map data cache when available.
 *
 * <h3>Textures (one per variant + the lock icon)</h3>
 * {@code scaled_map}, {@code duplicated_map}, {@code map}, {@code locked}.
 *
 * <h3>Arguments</h3>
 * {@code x}, {@code y} follow {@link dcq.inv.api.DcqAxis}. {@code variant} overrides auto-selection.
 */
public final class CartographyMapObject extends DcqObjectRenderer {

    private static final String TEX_SCALED_MAP     = "scaled_map";
    private static final String TEX_DUPLICATED_MAP = "duplicated_map";
    private static final String TEX_MAP            = "map";
    private static final String TEX_LOCKED         = "locked";

    // Map render state — allocated once per object instance (reused every frame).
    private final class_10090 mapRenderState = new class_10090();

    // Default background blit size. Fallback only — a texture's own .width()/.height() takes precedence.
    private static final int DEFAULT_MAP_W = 66;
    private static final int DEFAULT_MAP_H = 66;

    public CartographyMapObject() { super("cartography_map"); }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments,
                                         Map<String, DcqTextureRef> textures) {
        return new CartographyMapObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element,
                       class_332 g, int mouseX, int mouseY, float delta) {
        if (!(ctx.menu() instanceof class_3910 menu)) return;
        if (ctx.minecraft().field_1687 == null) return;

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int bx = axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
        int by = axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());

        // ---- Slot state ----
        class_1799 slot1 = menu.method_7611(1).method_7677();
        class_1799 slot0 = menu.method_7611(0).method_7677();

        // ---- Resolve map from slot 0 ----
        class_9209 mapId = slot0.method_58694(class_9334.field_49646);
        // Null when slot 0 holds no map or its data is not cached. In that case only frames and
        // icons are drawn, because renderMap returns early.
        class_22 mapData = mapId != null
                ? class_1806.method_7997(mapId, ctx.minecraft().field_1687)
                : null;

        // ---- Variant selection ----
        boolean hasPaper = slot1.method_31574(class_1802.field_8407);
        boolean hasMapItem = slot1.method_31574(class_1802.field_8895);
        boolean hasPane = slot1.method_31574(class_1802.field_8141);

        // Error condition: a locked map with paper/pane, or paper on a map at max zoom.
        // An error suppresses the scaled-map preview.
        boolean showError = false;
        // This mirrors CartographyErrorObject's condition. With no cached map data there is never
        // an error, so paper alone selects the scaled preview.
        if (mapData != null) {
            if (mapData.field_17403 && (hasPaper || hasPane)) showError = true;
            if (hasPaper && mapData.field_119 >= 4) showError = true;
        }

        String variant;
        // An explicit "variant" skips auto-selection, including the error check. Unknown values
        // fall to the default branch and draw the plain map.
        Object argVariant = args.get("variant");
        if (argVariant != null) {
            variant = argVariant.toString();
        } else {
            variant = pickVariant(hasPaper, hasMapItem, hasPane, showError);
        }
        if (variant == null) return;

        // ---- Draw layers ----
        switch (variant) {
            case TEX_SCALED_MAP -> {
                blitSprite(ctx, g, element, TEX_SCALED_MAP, bx, by, DEFAULT_MAP_W, DEFAULT_MAP_H);
                renderMap(ctx, g, mapId, mapData, bx + 18, by + 18, 0.226F);
            }
            case TEX_DUPLICATED_MAP -> {
                // Front copy: frame offset right, map at (19,3), 0.34×.
                blitSprite(ctx, g, element, TEX_DUPLICATED_MAP, bx + 16, by, 50, 66);
                renderMap(ctx, g, mapId, mapData, bx + 19, by + 3, 0.34F);
                g.method_71048();  // start a new layer for the second copy
                // Second copy: frame offset down, map at (3,19), 0.34×.
                blitSprite(ctx, g, element, TEX_DUPLICATED_MAP, bx, by + 16, 50, 66);
                renderMap(ctx, g, mapId, mapData, bx + 3, by + 19, 0.34F);
            }
            case TEX_LOCKED -> {
                // The locked variant reuses the "map" frame. The lock icon is drawn last so it
                // sits over the map contents.
                blitSprite(ctx, g, element, TEX_MAP, bx, by, DEFAULT_MAP_W, DEFAULT_MAP_H);
                renderMap(ctx, g, mapId, mapData, bx + 4, by + 4, 0.45F);
                // Lock icon at (51, 47), 10×14.
                blitSprite(ctx, g, element, TEX_LOCKED, bx + 51, by + 47, 10, 14);
            }
            default -> /* TEX_MAP */ {
                blitSprite(ctx, g, element, TEX_MAP, bx, by, DEFAULT_MAP_W, DEFAULT_MAP_H);
                renderMap(ctx, g, mapId, mapData, bx + 4, by + 4, 0.45F);
            }
        }
    }

    private String pickVariant(boolean hasPaper, boolean hasMapItem, boolean hasPane, boolean showError) {
        // Priority is paper, then empty map, then pane. Paper with an error matches neither of the
        // later checks, so it ends at the plain map variant.
        if (hasPaper && !showError) return TEX_SCALED_MAP;
        if (hasMapItem) return TEX_DUPLICATED_MAP;
        if (hasPane) return TEX_LOCKED;
        return TEX_MAP;
    }

    private static void blitSprite(DcqScreenContext ctx, class_332 g, DcqElement el,
                                   String texKey, int x, int y, int defaultW, int defaultH) {
        DcqTextureRef tex = el.getTexture(texKey, 0, 0);
        // A missing texture skips only this sprite. The map contents are still drawn.
        if (tex == null) return;
        // A texture's own size overrides the caller's default. For example, the 50×66 given for a
        // duplicated frame applies only when the texture reports no size.
        int w = tex.width()  > 0 ? tex.width()  : defaultW;
        int h = tex.height() > 0 ? tex.height() : defaultH;
        g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
    }

    private void renderMap(DcqScreenContext ctx, class_332 g, class_9209 mapId,
                           class_22 mapData, int x, int y, float scale) {
        if (mapId == null || mapData == null) return;
        // Push and pop bracket the translate and scale so later draws are unaffected. The null
        // check above returns before the push, keeping the stack balanced.
        g.method_51448().pushMatrix();
        g.method_51448().translate(x, y);
        g.method_51448().scale(scale, scale);

        // The shared render state is refilled for this map before each draw. The two copies in the
        // duplicated preview can therefore reuse it.
        ctx.minecraft().method_61965().method_62230(mapId, mapData, mapRenderState);
        g.method_70857(mapRenderState);

        g.method_51448().popMatrix();
    }
}
