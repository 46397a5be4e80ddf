package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;

import java.util.Map;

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
 * "cartography_error" object — the error sprite shown when a map in the cartography table
 * cannot be processed with the item in the second slot. Drawn only when:
 * <ul>
 *   <li>Slot 0 holds a map ({@code MapId} present) whose data is cached on the client.</li>
 *   <li>Either:
 *     <ul>
 *       <li>the map is locked and slot 1 holds paper or a glass pane, OR</li>
 *       <li>slot 1 holds paper and the map is at max zoom ({@code scale >= 4}).</li>
 *     </ul>
 *   </li>
 * </ul>
 * If the {@link class_22} cannot be found, the error is not drawn.
 *
 * <h3>Required texture</h3>
 * {@code "error"} — the error sprite.
 *
 * <h3>Arguments</h3>
 * {@code x}, {@code y}, {@code axis} follow {@link dcq.inv.api.DcqAxis}; position defaults to the element's.
 */
public final class CartographyErrorObject extends DcqObjectRenderer {

    private static final String TEX_ERROR = "error";

    // Fallback size when the texture has none.
    private static final int ERROR_DEFAULT_W = 28;
    private static final int ERROR_DEFAULT_H = 21;

    public CartographyErrorObject() { super("cartography_error"); }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments,
                                         Map<String, DcqTextureRef> textures) {
        return new CartographyErrorObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element,
                       class_332 g, int mouseX, int mouseY, float delta) {
        if (!(ctx.menu() instanceof class_3910 menu)) return;
        // Map data is looked up in the client level. Without a level, nothing is drawn.
        if (ctx.minecraft().field_1687 == null) return;

        class_1799 slot0 = menu.method_7611(0).method_7677();  // map slot
        class_1799 slot1 = menu.method_7611(1).method_7677();  // additional item slot

        // Only draw when slot 0 holds a map with cached map data.
        class_9209 mapId = slot0.method_58694(class_9334.field_49646);
        if (mapId == null) return;

        // Returns null while the map's data is not cached on the client. No error is drawn then,
        // even if slot 1 would trigger one.
        class_22 mapData = class_1806.method_7997(mapId, ctx.minecraft().field_1687);
        if (mapData == null) return;

        boolean paper = slot1.method_31574(class_1802.field_8407);
        boolean pane  = slot1.method_31574(class_1802.field_8141);

        // This must stay the same test as showError in CartographyMapObject. Paper suppresses the
        // scaled preview exactly when this error sprite appears.
        boolean shouldShowError =
                   (mapData.field_17403 && (paper || pane))   // locked map
                || (paper && mapData.field_119 >= 4);  // already at max zoom

        if (!shouldShowError) return;

        DcqTextureRef tex = element.getTexture(TEX_ERROR, 0, 0);
        // Without an "error" texture the object draws nothing, even when the error condition
        // holds.
        if (tex == null) return;

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);

        int absX = axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
        int absY = axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());

        // The texture's own size wins. Zero or negative sizes fall back to 28×21.
        int texW = tex.width()  > 0 ? tex.width()  : ERROR_DEFAULT_W;
        int texH = tex.height() > 0 ? tex.height() : ERROR_DEFAULT_H;
        g.method_52706(class_10799.field_56883, tex.texture(),
                absX, absY, texW, texH);
    }
}
