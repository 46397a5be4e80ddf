package dcq.inv.objects;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;

import java.util.Map;

import net.minecraft.class_1728;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * {@code dcqinv:label}. Args used by container def files:
 *
 * <ul>
 *   <li>{@code "text"} — translation key, or {@code "default"} to draw the screen's
 *       title, or {@code "merchant_title"} for merchant screens.</li>
 *   <li>{@code "x"}, {@code "y"} relative coords per {@code "axis"}; default to the element's own.</li>
 *   <li>{@code "color"} ARGB; defaults to 0xFF404040.</li>
 *   <li>{@code "shadow"} boolean.</li>
 *   <li>{@code "centralized"} boolean; {@code "center_x"}/{@code "centerX"} centered X.</li>
 * </ul>
 */
public final class LabelObject extends DcqObjectRenderer {

    private int defaultColor = 0xFF404040;

    public LabelObject() { super("label"); }

    @Override public DcqObjectRenderer instantiate(Map<String, Object> args, Map<String, DcqTextureRef> texs) {
        LabelObject c = new LabelObject();
        // Only the default colour is carried over from the prefab; the other arguments are read at
        // render time.
        c.defaultColor = this.defaultColor;
        return c;
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement el, class_332 g, int mx, int my, float dt) {
        Map<String, Object> args = el.objectArguments();
        String text = ObjectArgs.strArg(args, "text", "default");
        class_2561 component;
        if ("default".equals(text)) {
            // Falls back to the "container.inventory" translation when there is no screen or it
            // has no title.
            component = ctx.minecraft().field_1755 != null && ctx.minecraft().field_1755.method_25440() != null
                ? ctx.minecraft().field_1755.method_25440()
                : class_2561.method_43471("container.inventory");
        } else if ("merchant_title".equals(text)) {
            component = merchantTitle(ctx);
        } else {
            component = class_2561.method_43471(text);
        }
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int x = ObjectArgs.intArg(args, "x", el.x());
        int y = ObjectArgs.intArg(args, "y", el.y());
        // Centered anchor: when present, x is replaced so the text is
        // horizontally centered around {@code center_x}.
        int centerX = ObjectArgs.intArg(args, "center_x", -1);
        // center_x takes precedence over centerX. Because -1 marks the value as absent, any
        // negative centre counts as unset.
        if (centerX < 0) centerX = ObjectArgs.intArg(args, "centerX", -1);
        if (centerX >= 0) {
            int textW = ctx.font().method_27525(component);
            // Example: centre 88 with text 40 wide gives x 68. Any explicit x is discarded.
            x = centerX - textW / 2;
        } else if (ObjectArgs.boolArg(args, "centralized", false)) {
            // "centralized" flag — centre the label horizontally within
            // the image width, keeping x as an offset.
            int textW = ctx.font().method_27525(component);
            // Example: image 176 wide, text 40 wide and x 0 give x 68; with x 5 the result is 73.
            x = x + (ctx.imgWidth() - textW) / 2;
        }
        // The axis is applied after centring, so centred positions are measured from the axis
        // anchor.
        int sx = axis.applyX(x, 0, ctx.imgWidth());
        int sy = axis.applyY(y, 0, ctx.imgHeight());
        int color = ObjectArgs.colorArg(args, "color", defaultColor);
        boolean shadow = ObjectArgs.boolArg(args, "shadow", false);
        g.method_51439(ctx.font(), component, sx, sy, color, shadow);
    }

    private static class_2561 merchantTitle(DcqScreenContext ctx) {
        class_2561 title = ctx.minecraft().field_1755 != null && ctx.minecraft().field_1755.method_25440() != null
            ? ctx.minecraft().field_1755.method_25440() : class_2561.method_43473();
        if (ctx.menu() instanceof class_1728 merchantMenu) {
            int level = merchantMenu.method_19258();
            // Only levels 1 to 5, and only when method_19259 is true, get the level suffix;
            // otherwise the plain title is used.
            if (level > 0 && level <= 5 && merchantMenu.method_19259()) {
                return class_2561.method_43469("merchant.title",
                    title, class_2561.method_43471("merchant.level." + level));
            }
        }
        return title;
    }
}
