package dcq.inv.objects;

import dcq.inv.DcqInv;
import dcq.inv.api.DcqDraw;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.registry.TextureRegistry;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1720;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * {@code dcqinv:smelt_animation}. Args:
 *
 * <ul>
 *   <li>{@code "lit_x"}/{@code "lit_y"} — lit-flame anchor.</li>
 *   <li>{@code "x"}/{@code "y"} — unlit-flame anchor.</li>
 *   <li>{@code "progress_x"}/{@code "progress_y"} — progress-arrow anchor.</li>
 *   <li>{@code "lit"}, {@code "unlit"}, {@code "progress"} — names of registered textures.</li>
 * </ul>
 */
public final class SmeltsObject extends DcqObjectRenderer {

    public SmeltsObject() {
        super("smelt_animation");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> args, Map<String, DcqTextureRef> textures) {
        return new SmeltsObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement el, class_332 g, int mouseX, int mouseY, float dt) {
        // Draws nothing outside a class_1720 menu, since every progress value comes from that
        // menu.
        if (!(ctx.menu() instanceof class_1720 furnaceMenu)) return;
        Map<String, Object> args = el.objectArguments();
        DcqTextureRef lit = resolvePrefab(args, "lit");
        DcqTextureRef unlit = resolvePrefab(args, "unlit");
        if (unlit != null) {
            // A texture that reports no size falls back to 13x13 here, 14x14 for the lit flame and
            // 24x16 for the arrow.
            int w = unlit.width() > 0 ? unlit.width() : 13;
            int h = unlit.height() > 0 ? unlit.height() : 13;
            int x = DcqDraw.resolveAxisX(ctx, el, "x");
            int y = DcqDraw.resolveAxisY(ctx, el, "y");
            g.method_70846(class_10799.field_56883, unlit.texture(), w, h, 0, 0, x, y, w, h);
        }
        // Lit overlay: revealed bottom-up by the menu's lit progress.
        if (furnaceMenu.method_17365() && lit != null) {
            int w = lit.width() > 0 ? lit.width() : 14;
            int h = lit.height() > 0 ? lit.height() : 14;
            // Example: h 14 and value 0.5 give ceil(6.5) + 1 = 8 rows, drawn 6 px below y. The +1
            // keeps at least one row visible even at zero.
            int fuelHeight = class_3532.method_15386(furnaceMenu.method_17364() * (h - 1)) + 1;
            // This clamp keeps the drawn height from exceeding h.
            int clipH = Math.min(fuelHeight, h);
            int x = DcqDraw.resolveAxisX(ctx, el, "lit_x");
            int y = DcqDraw.resolveAxisY(ctx, el, "lit_y");
            // Source UV reveals the bottom clipH pixels (last clipH rows).
            g.method_70846(class_10799.field_56883, lit.texture(),
                w, h,
                /* u */ 0, /* v */ h - fuelHeight,
                /* x */ x, /* y */ y + (h - clipH),
                /* w */ w, /* h */ clipH);
        }
        // Progress arrow: reveal the leftmost columns in proportion to the
        // menu's cook progress.
        DcqTextureRef progress = resolvePrefab(args, "progress");
        if (progress != null) {
            int w = progress.width() > 0 ? progress.width() : 24;
            int h = progress.height() > 0 ? progress.height() : 16;
            // Example: value 0.5 with w 24 gives 12 columns, drawn at full height from the
            // texture's left edge.
            int clipW = class_3532.method_15386(furnaceMenu.method_17363() * w);
            // When progress is zero, no arrow is drawn.
            if (clipW > 0) {
                int x = DcqDraw.resolveAxisX(ctx, el, "progress_x");
                int y = DcqDraw.resolveAxisY(ctx, el, "progress_y");
                g.method_70846(class_10799.field_56883, progress.texture(),
                    w, h,
                    /* u */ 0, /* v */ 0,
                    /* x */ x, /* y */ y,
                    /* w */ clipW, /* h */ h);
            }
        }
    }

    private static DcqTextureRef resolvePrefab(Map<String, Object> args, String key) {
        // An empty name, an unresolved key or a missing registry entry returns null, and that
        // piece is skipped. Otherwise the entry's primary texture is used.
        String name = ObjectArgs.strArg(args, key, "");
        if (name.isEmpty()) return null;
        class_2960 id = DcqInv.registryKey(name);
        TextureRegistry.Entry entry = id == null ? null : TextureRegistry.get(id);
        return entry == null ? null : entry.primary();
    }
}
