package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1708;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * "brew" object — the brewing stand's fuel bar, bubbling column, and progress sweep.
 *
 * <h3>Textures</h3>
 * <ul>
 *   <li>{@code "fuel"}       — the fuel-bar fill (left-anchored width-clip).</li>
 *   <li>{@code "progress"}   — the brew-progress sweep (top-anchored height-clip).</li>
 *   <li>{@code "bubbles"}    — the bubbling column (bottom-anchored height-clip).</li>
 * </ul>
 *
 * <h3>Per-field arguments (these position the clipped blit)</h3>
 * <ul>
 *   <li>{@code fuel_x / fuel_y} — top-left of the fuel bar.</li>
 *   <li>{@code progress_x / progress_y} — top-left of the progress sweep box.</li>
 *   <li>{@code bubbles_x / bubbles_y} — top-left of the bubble column box.</li>
 * </ul>
 */
public final class BrewObject extends DcqObjectRenderer {

    /** The 7 discrete bubble heights, indexed by (brewTicks / 2) % 7. */
    private static final int[] BUBBLE_LENGTHS = {29, 24, 20, 16, 11, 6, 0};

    private static final String TEX_FUEL     = "fuel";
    private static final String TEX_PROGRESS = "progress";
    private static final String TEX_BUBBLES  = "bubbles";

    public BrewObject() { super("brew"); }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments,
                                         Map<String, DcqTextureRef> textures) {
        return new BrewObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element,
                       class_332 g, int mouseX, int mouseY, float delta) {
        // On any other menu type this object draws nothing.
        if (!(ctx.menu() instanceof class_1708 menu)) return;

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int imgW = ctx.imgWidth();
        int imgH = ctx.imgHeight();

        // A missing texture skips only its own part. The other parts still draw.
        DcqTextureRef fuelTex = element.getTexture(TEX_FUEL, 0, 0);
        DcqTextureRef progTex = element.getTexture(TEX_PROGRESS, 0, 0);
        DcqTextureRef bubTex  = element.getTexture(TEX_BUBBLES, 0, 0);

        // ---------------------------------------------------------------------------
        // Fuel bar — left-anchored width-clip.
        // Sprite logical 18×4; clip width = ceil(18 * fuelUses / 20), clamped to 0..18.
        // ---------------------------------------------------------------------------
        if (fuelTex != null) {
            int fuelUses = menu.method_17377();
            // (18·n + 19) / 20 is a ceiling division. Example: n = 1 gives 1, n = 10 gives 9, n =
            // 20 gives 18. Values above 20 clamp to 18, and 0 or negative values give 0.
            int scaled = class_3532.method_15340((18 * fuelUses + 20 - 1) / 20, 0, 18);
            // With no fuel the bar is not drawn at all, rather than drawn zero pixels wide.
            if (scaled > 0) {
                class_2960 tex = fuelTex.texture();
                int texW = fuelTex.width()  > 0 ? fuelTex.width()  : 18;
                int texH = fuelTex.height() > 0 ? fuelTex.height() : 4;
                int fx = axis.applyX(ObjectArgs.intArg(args, "fuel_x", element.x()), 0, imgW);
                int fy = axis.applyY(ObjectArgs.intArg(args, "fuel_y", element.y()), 0, imgH);
                // (pipeline, tex, texW, texH, u, v, x, y, clipW, clipH)
                g.method_70846(class_10799.field_56883, tex,
                        texW, texH, /* u= */ 0, /* v= */ 0,
                        fx, fy, /* viewW= */ scaled, /* viewH= */ texH);
            }
        }

        // ---------------------------------------------------------------------------
        // Progress + bubble column — only when brewing time is active.
        // ---------------------------------------------------------------------------
        int brewTicks = menu.method_17378();
        if (brewTicks > 0) {
            // Progress — top-anchored height-clip.
            if (progTex != null) {
                // Example: brewTicks 400 gives 0 rows, 200 gives 14, and 1 gives 27 (truncated
                // from 27.93). Values above 400 make progY negative, so nothing is drawn.
                int progY = (int) (28.0F * (1.0F - brewTicks / 400.0F));
                if (progY > 0) {
                    class_2960 tex = progTex.texture();
                    int texW = progTex.width()  > 0 ? progTex.width()  : 9;
                    int texH = progTex.height() > 0 ? progTex.height() : 28;
                    int px = axis.applyX(ObjectArgs.intArg(args, "progress_x", element.x()), 0, imgW);
                    int py = axis.applyY(ObjectArgs.intArg(args, "progress_y", element.y()), 0, imgH);
                    // Draws the first progY rows of the texture starting at (px, py).
                    g.method_70846(class_10799.field_56883, tex,
                            texW, texH, /* u= */ 0, /* v= */ 0,
                            px, py, /* viewW= */ texW, /* viewH= */ progY);
                }
            }

            // Bubbles — bottom-anchored height-clip.
            if (bubTex != null) {
                // The index advances every 2 ticks and wraps after 7 steps. Example: brewTicks 2
                // gives index 1 and height 24. brewTicks 13 gives index 6 and height 0, which the
                // next check skips.
                int bubLen = BUBBLE_LENGTHS[(brewTicks / 2) % 7];
                if (bubLen > 0) {
                    class_2960 tex = bubTex.texture();
                    int texW = bubTex.width()  > 0 ? bubTex.width()  : 12;
                    int texH = bubTex.height() > 0 ? bubTex.height() : 29;
                    int bx = axis.applyX(ObjectArgs.intArg(args, "bubbles_x", element.x()), 0, imgW);
                    int by = axis.applyY(ObjectArgs.intArg(args, "bubbles_y", element.y()), 0, imgH);
                    // Draw the bottom bubLen rows, skipping the rest from the top.
                    int clipTop = texH - bubLen; // rows to skip from top of the texture
                    g.method_70846(class_10799.field_56883, tex,
                            texW, texH, /* u= */ 0, /* v= */ clipTop,
                            bx, by + clipTop, /* viewW= */ texW, /* viewH= */ bubLen);
                }
            }
        }
    }
}
