package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_11876;
import net.minecraft.class_1718;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_487;
import net.minecraft.class_5348;
import net.minecraft.class_9848;

/**
 * Widget for one row of the enchanting table's offer panel. For row
 * {@code i}, it draws the background (3 states: disabled when the offer
 * can't be afforded or is empty, hover, normal), the level icon, the
 * generated enchantment name and the right-aligned level cost.
 *
 * Row geometry defaults to 108×19 px (icon 16×16), unless the textures
 * carry their own size.
 *
 * Arguments ({@code "args"}):
 * <ul>
 *   <li>{@code "row"} (REQUIRED) – row index, 0..2.</li>
 *   <li>{@code "x"}, {@code "y"}, {@code "axis"} – positioning.</li>
 * </ul>
 * Textures: {@code "slot"} , {@code "slot_highlighted"} , {@code "slot_disabled"} ,
 * {@code "level_icon_on"}, {@code "level_icon_off"}.
 */
public final class EnchantingLevelsObject extends DcqObjectRenderer {
    private static final int COLOR_DIM = 0xFF685E4A;
    private static final int COLOR_DARK_GREEN = 0xFF407F10;
    private static final int COLOR_GREEN = 0xFF80FF20;
    private static final int COLOR_HOVER = 0xFFFFFF80;

    public EnchantingLevelsObject() {
        super("enchanting_levels");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new EnchantingLevelsObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float partialTick) {
        // Only enchantment menus draw anything.
        if (!(ctx.menu() instanceof class_1718 menu)) return;

        Map<String, Object> args = element.objectArguments();
        // A missing "row" reads as -1 and draws nothing, as does any row past 2.
        int row = ObjectArgs.intArg(args, "row", -1);
        if (row < 0 || row > 2) return;

        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int x = axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
        int topY = axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
        int textX = x + 20;

        DcqTextureRef slot = element.getTexture("slot", 0, 0);
        DcqTextureRef slotHover = element.getTexture("slot_highlighted", 0, 0);
        DcqTextureRef slotOff = element.getTexture("slot_disabled", 0, 0);
        DcqTextureRef levelOn = element.getTexture("level_icon_on", 0, 0);
        DcqTextureRef levelOff = element.getTexture("level_icon_off", 0, 0);
        if (slot == null) return; // no texture, no widget

        // A cost of 0 is an empty offer.
        int cost = menu.field_7808[row];
        if (cost == 0) {
            // Empty slot: the background in its disabled (dark) state, no text.
            drawSprite(g, slotOff != null ? slotOff : slot, x, topY,
                    108, 19);
            return;
        }

        int lapisCount = menu.method_7638();
        // Needs row+1 lapis and enough levels, or infinite materials.
        boolean affordable = lapisCount >= row + 1
                && ctx.minecraft().field_1724.field_7520 >= cost
                || ctx.minecraft().field_1724.method_56992();

        // Hover test against the row's on-screen rectangle.
        int hitX0 = x + ctx.left();
        int hitY0 = topY + ctx.top();
        int relX = mouseX - hitX0;
        int relY = mouseY - hitY0;
        // Hover is always tested against a fixed 108×19 box, even when the slot texture has
        // another size.
        boolean hover = relX >= 0 && relY >= 0
                && relX < 108
                && relY < 19;

        // Reseeding every frame before generating keeps each row's name the same from frame to
        // frame. This must run before the loop below.
        class_487.method_2481().method_2480(menu.method_17413());
        class_327 font = ctx.font();
        String costString = Integer.toString(cost);
        // Example: a cost string 12 px wide leaves 74 px for the name.
        int maxNameWidth = 86 - font.method_1727(costString);

        // The name generator is seeded per menu; advance it once per row so
        // each row gets its own name.
        class_5348 name = class_487.method_2481().method_2479(font, maxNameWidth);
        // Row 2 generates three names and keeps the last, so each row shows a different name from
        // the same seed.
        for (int i = 1; i <= row; i++) {
            name = class_487.method_2481().method_2479(font, maxNameWidth);
        }

        int nameColor;
        int costColor;
        if (!affordable) {
            drawSprite(g, slotOff != null ? slotOff : slot, x, topY,
                    108, 19);
            if (levelOff != null) {
                drawSprite(g, levelOff, x + 1, topY + 1,
                        16, 16);
            }
            nameColor = class_9848.method_61334(0x342F25);
            // The unaffordable name is drawn here in its own color, so the affordable-only draw
            // below skips it.
            g.method_51440(font, name, textX, topY + 2, maxNameWidth, nameColor, false);
            costColor = COLOR_DARK_GREEN;
        } else if (hover) {
            drawSprite(g, slotHover != null ? slotHover : slot, x, topY,
                    108, 19);
            // The cursor changes only when hovering an affordable row.
            g.method_74037(class_11876.field_62455); // hover cursor over an affordable row
            if (levelOn != null) {
                drawSprite(g, levelOn, x + 1, topY + 1,
                        16, 16);
            }
            nameColor = COLOR_HOVER;
            costColor = COLOR_GREEN;
        } else {
            drawSprite(g, slot, x, topY,
                    108, 19);
            if (levelOn != null) {
                drawSprite(g, levelOn, x + 1, topY + 1,
                        16, 16);
            }
            nameColor = COLOR_DIM;
            costColor = COLOR_GREEN;
        }

        if (affordable) {
            g.method_51440(font, name, textX, topY + 2, maxNameWidth, nameColor, false);
        }
        // The cost is right-aligned to textX + 86, placed below the name line.
        g.method_25303(font, costString, textX + 86
                - font.method_1727(costString), topY + 9, costColor);
    }

    private static void drawSprite(class_332 g, DcqTextureRef tex, int x, int y, int defaultW, int defaultH) {
        // A null texture draws nothing. Non-positive texture sizes fall back to the given
        // defaults.
        if (tex == null) return;
        int w = tex.width() > 0 ? tex.width() : defaultW;
        int h = tex.height() > 0 ? tex.height() : defaultH;
        g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
    }
}
