package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_10799;
import net.minecraft.class_1292;
import net.minecraft.class_1293;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5481;
import net.minecraft.class_7842;

/**
 * Status effect list rendered to the right of the inventory image.
 * Nothing is drawn when the space to the right of the image is under 32 px;
 * with less than 120 px the rows shrink to the 32 px icon background without
 * text. Hovering a row shows the effect's name and duration as a tooltip.
 *
 * Optional arguments:
 * <ul>
 *   <li>{@code "x"} – x offset relative to the inventory image (default: image width + 2).</li>
 *   <li>{@code "y"} – y offset relative to the inventory image (default: 0).</li>
 *   <li>{@code "axis"} – anchor axis. Default TOP_LEFT.</li>
 * </ul>
 */
public final class EffectsInInventoryObject extends DcqObjectRenderer {
    private static final class_2960 BG_NORMAL = class_2960.method_60656("container/inventory/effect_background");
    private static final class_2960 BG_AMBIENT = class_2960.method_60656("container/inventory/effect_background_ambient");

    private static final int ICON_SIZE = 18;
    private static final int TEXT_X_OFFSET = 32;
    private static final int ROW_HEIGHT = 32;
    /** Vertical stride between effects; reduced when more than five effects are shown. */
    private static final int ROW_STRIDE = 33;
    private static final int TIGHT_STRIDE_NUMERATOR = 132;

    /** Color of the duration text. */
    private static final int DURATION_COLOR = 0xFF808080;
    /** Color of the effect name. */
    private static final int NAME_COLOR = 0xFFFFFFFF;

    public EffectsInInventoryObject() {
        super("effects_inventory");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new EffectsInInventoryObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        class_310 mc = ctx.minecraft();
        // Without a player or world, nothing is drawn.
        if (mc.field_1724 == null || mc.field_1687 == null) return;
        Collection<class_1293> effects = mc.field_1724.method_6026();
        if (effects.isEmpty()) return;

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int imgW = ctx.imgWidth();
        // The default x leaves a 2 px gap after the image's right edge.
        int baseX = axis.applyX(ObjectArgs.intArg(args, "x", imgW + 2), 0, imgW);
        int baseY = axis.applyY(ObjectArgs.intArg(args, "y", 0), 0, ctx.imgHeight());

        // Space remaining on the screen to the right of the image.
        int separation = ctx.screenWidth() - (ctx.left() + imgW + 2);
        if (separation < 32) return; // not even room for the icon background: draw nothing

        // Full rows need at least 120 px; otherwise only the 32 px icon background.
        int maxRowWidth = separation >= 120 ? separation - 7 : 32;

        int rowStride = ROW_STRIDE;
        if (effects.size() > 5) {
            // This keeps the spread (n - 1) * stride at or under 132, the same as five effects at
            // 33. Example: 7 effects give 132 / 6 = 22 px.
            rowStride = TIGHT_STRIDE_NUMERATOR / (effects.size() - 1);
        }

        class_327 font = ctx.font();
        float tickrate = mc.field_1687.method_54719().method_54748();

        // Drawn in the effects' natural order, top to bottom.
        List<class_1293> sorted = new ArrayList<>(effects);
        // Sorting a copy leaves the player's own effect collection in its original order.
        sorted.sort(Comparator.naturalOrder());

        int rowY = baseY;
        int top = ctx.top();
        int left = ctx.left();
        for (class_1293 eff : sorted) {
            boolean ambient = eff.method_5591();
            class_2561 name = effectName(eff);
            class_2561 dur = class_1292.method_5577(eff, 1.0f, tickrate);

            int bgW = drawBackground(g, font, name, dur, baseX, rowY, ambient, maxRowWidth);
            drawText(g, name, dur, font, baseX, rowY, bgW);

            // Effect icon.
            g.method_52706(class_10799.field_56883, class_329.method_71644(eff.method_5579()),
                    baseX + 7, rowY + 7, ICON_SIZE, ICON_SIZE);

            // Tooltip on hover.
            int absX = left + baseX;
            // Hover uses screen coordinates (origin added), while drawing uses image-relative
            // baseX/rowY. Both bounds are inclusive.
            int absY = top + rowY;
            if (mouseX >= absX && mouseX <= absX + bgW
                    && mouseY >= absY && mouseY <= absY + ROW_HEIGHT) {
                g.method_64038(font, List.of(name, dur), Optional.empty(), mouseX, mouseY);
            }

            rowY += rowStride;
        }
    }

    /**
     * Draws the background and returns the actual width used (the widest
     * between name and duration, capped at {@code maxW}).
     */
    private static int drawBackground(class_332 g, class_327 font, class_2561 name, class_2561 dur,
                                      int x, int y, boolean ambient, int maxW) {
        // Example: a name 50 px wide needs 32 + 50 + 7 = 89 px.
        int nameW = TEXT_X_OFFSET + font.method_27525(name) + 7;
        int durW = TEXT_X_OFFSET + font.method_27525(dur) + 7;
        int w = Math.min(maxW, Math.max(nameW, durW));
        g.method_52706(class_10799.field_56883, ambient ? BG_AMBIENT : BG_NORMAL, x, y, w, ROW_HEIGHT);
        return w;
    }

    /**
     * Draws name + duration: text at x+32, name at y+7, duration at y+16.
     * The available width subtracts the right margin (7) so it doesn't touch
     * the background border. If the name does not fit, it is clipped with an
     * ellipsis.
     */
    private static void drawText(class_332 g, class_2561 name, class_2561 dur, class_327 font,
                                 int x, int y, int bgW) {
        int textX = x + TEXT_X_OFFSET;
        int nameY = y + 7;
        int durY = y + 16;
        // Example: bgW 89 leaves 89 - 32 - 7 = 50 px for text. Only the name is clipped; the
        // duration is drawn in full.
        int availText = bgW - TEXT_X_OFFSET - 7;
        if (availText <= 0) return; // no room for text
        boolean tooWide = font.method_27525(name) > availText;
        class_5481 line = tooWide
                ? class_7842.method_52728(name, font, availText)
                : name.method_30937();
        g.method_35720(font, line, textX, nameY, NAME_COLOR);
        g.method_27535(font, dur, textX, durY, DURATION_COLOR);
    }

    /** Effect name plus a level suffix for amplifiers 1 to 9. */
    private static class_2561 effectName(class_1293 eff) {
        class_5250 name = eff.method_5579().comp_349().method_5560().method_27661();
        // Amplifier 0 adds no suffix; amplifier 1 appends "enchantment.level.2". Negative values
        // or values of 10 and above leave the bare name.
        int amp = eff.method_5578();
        if (amp >= 1 && amp <= 9) {
            name.method_10852(class_5244.field_41874)
                    .method_10852(class_2561.method_43471("enchantment.level." + (amp + 1)));
        }
        return name;
    }
}
