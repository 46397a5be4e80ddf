package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.ICreativeOwner;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1761;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * The creative inventory search field. Drawn only on the search tab.
 * Captures no input itself. This object renders the textured frame and
 * lets the screen draw the field through {@link ICreativeOwner}.
 *
 * Function arguments:
 *   x, y, w, h, axis    Defaults (82, 6, 80, 9, top_left).
 *
 * Textures:
 *   box                 Background frame.
 */
public final class CreativeSearchBoxObject extends DcqObjectRenderer {

    private static final int DEF_X = 82;
    private static final int DEF_Y = 6;
    private static final int DEF_W = 80;
    private static final int DEF_H = 9;

    private static final String TEX_BOX = "box";

    /**
     * Set only on copies made by instantiate.
     */
    private Map<String, Object> args;
    private Map<String, DcqTextureRef> textures;

    public CreativeSearchBoxObject() {
        super("creative_search_box");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> txs) {
        CreativeSearchBoxObject copy = new CreativeSearchBoxObject();
        copy.args = arguments;
        copy.textures = txs;
        return copy;
    }

    private int x0(DcqScreenContext ctx) {
        return ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT)
            .applyX(ObjectArgs.intArg(args, "x", DEF_X), 0, ctx.imgWidth());
    }

    private int y0(DcqScreenContext ctx) {
        return ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT)
            .applyY(ObjectArgs.intArg(args, "y", DEF_Y), 0, ctx.imgHeight());
    }

    private int w() { return Math.max(1, ObjectArgs.intArg(args, "w", DEF_W)); }
    private int h() { return Math.max(1, ObjectArgs.intArg(args, "h", DEF_H)); }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        if (!(ctx instanceof ICreativeOwner owner)) return;
        // Draws only while the tab type is field_41055; on every other tab neither the frame nor
        // the field appears.
        if (owner.dcqinv$creativeCurrentTab().method_47312() != class_1761.class_7916.field_41055) return;

        DcqTextureRef box = textures.get(TEX_BOX);
        // With no "box" texture the frame is skipped, but the field is still drawn below.
        if (box != null) {
            int x = x0(ctx);
            int y = y0(ctx);
            int w = w();
            int h = h();
            class_2960 tex = box.texture();
            // A texture with a positive size keeps it. Only otherwise are the "w" and "h"
            // arguments used, which default to 80x9.
            int tw = box.width() > 0 ? box.width() : w;
            int th = box.height() > 0 ? box.height() : h;
            g.method_52706(class_10799.field_56883, tex, x, y, tw, th);
        }

        // Draw the search field through the screen-side helper.
        owner.dcqinv$renderSearchBox(g, mouseX, mouseY, delta);
    }

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        // Clicks are left to the host screen.
        return false;
    }
}
