package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;

import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1706;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Draws the anvil repair-cost label.
 *
 * <p>Arguments:</p>
 * <ul>
 *   <li>{@code x}: right inset from the container width, default {@value #DEFAULT_RIGHT_INSET}.</li>
 *   <li>{@code y}: top of the label box, default {@value #DEFAULT_Y}.</li>
 *   <li>{@code height}: row height, default {@value #DEFAULT_HEIGHT}.</li>
 * </ul>
 */
public final class AnvilCostObject extends DcqObjectRenderer {
    /** Right edge of the cost box is the container width minus this. */
    private static final int DEFAULT_RIGHT_INSET = 8;
    /** Default top of the label box. */
    private static final int DEFAULT_Y = 67;
    private static final int DEFAULT_HEIGHT = 12;
    /** Gap between the label text and the right edge of the box. */
    private static final int TEXT_RIGHT_PADDING = 2;

    private static final int ARGB_BG = 0x4f000000;
    private static final int COLOR_GREEN = 0xff80ff20;
    private static final int COLOR_RED = 0xffff6060;

    private static final int TOO_EXPENSIVE_THRESHOLD = 40;

    /** Shown outside creative mode once the cost reaches {@value #TOO_EXPENSIVE_THRESHOLD}. */
    private static final class_2561 TOO_EXPENSIVE_TEXT = class_2561.method_43471("container.repair.expensive");

    public AnvilCostObject() {
        super("anvil_cost");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new AnvilCostObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        if (!(ctx.menu() instanceof class_1706 menu)) return;
        class_1657 player = ctx.minecraft().field_1724;
        if (player == null) return;

        int cost = menu.method_17369();
        // A zero or negative cost shows no label.
        if (cost <= 0) return;

        class_2561 component;
        int color = COLOR_GREEN;
        // The threshold is inclusive, so a cost of exactly 40 qualifies. This branch wins over the
        // result-slot checks below.
        if (cost >= TOO_EXPENSIVE_THRESHOLD && !player.method_56992()) {
            component = TOO_EXPENSIVE_TEXT;
            color = COLOR_RED;
        } else if (!menu.method_7611(2).method_7681()) {
            component = null;
        } else {
            component = class_2561.method_43469("container.repair.cost", cost);
            // The cost turns red when the player cannot take the result.
            if (!menu.method_7611(2).method_7674(player)) {
                color = COLOR_RED;
            }
        }
        if (component == null) return;

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int rightInset = ObjectArgs.intArg(args, "x", DEFAULT_RIGHT_INSET);
        int y = ObjectArgs.intArg(args, "y", DEFAULT_Y);
        int h = ObjectArgs.intArg(args, "height", DEFAULT_HEIGHT);

        // With a 176-wide container, inset 8 and a 50-pixel label: right edge 168, text starts at
        // 116, box starts at 114.
        int rightEdge = ctx.imgWidth() - rightInset;
        int textWidth = ctx.font().method_27525(component);
        int textLeft = rightEdge - textWidth - TEXT_RIGHT_PADDING;
        int leftEdge = textLeft - 2;
        int bottomEdge = y + h;

        g.method_25294(leftEdge, y, rightEdge, bottomEdge, ARGB_BG);
        // The text sits 2 below the box top. Its height is not tied to the row height.
        g.method_27535(ctx.font(), component, textLeft, y + 2, color);
    }
}
