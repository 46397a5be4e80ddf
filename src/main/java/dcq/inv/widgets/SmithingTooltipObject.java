package dcq.inv.widgets;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.ISmithingPreviewOwner;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4862;
import net.minecraft.class_8052;

/**
 * Hover tooltip overlay for the smithing table. Four modes selected by the {@code mode}
 * argument (default {@code error}):
 *
 * <ul>
 *   <li>{@code error} — active when the menu reports an invalid result and the mouse is over the
 *       region from the {@code hover} array ({@code [x, y, w, h]}, with a built-in default).</li>
 *   <li>{@code missing_template} — active when hovering slot 0 while the template slot is empty.
 *       Renders a static {@code missing_template_tooltip} translation.</li>
 *   <li>{@code base_description} — active when hovering an empty slot 1 while the template slot
 *       holds a smithing template. Renders the template's base-slot description.</li>
 *   <li>{@code addition_description} — same as base but for slot 2 and the template's
 *       addition-slot description.</li>
 * </ul>
 *
 * <p>Tooltips are wrapped to 115 pixels. The slot-based modes rely on the screen's hovered-slot
 * hook.
 */
public final class SmithingTooltipObject extends DcqObjectRenderer {

    /**
     * Wrap width in pixels, passed to the font's line splitter.
     */
    private static final int TOOLTIP_WIDTH = 115;

    // Default hover region for the error tooltip.
    private static final int ERROR_HOVER_X = 65;
    /**
     * Default error hover region [65, 46, 28, 21], used when the hover argument is missing or has
     * fewer than four entries.
     */
    private static final int ERROR_HOVER_Y = 46;
    private static final int ERROR_HOVER_W = 28;
    private static final int ERROR_HOVER_H = 21;

    private static final class_2561 MISSING_TEMPLATE_TOOLTIP = class_2561.method_43471("container.upgrade.missing_template_tooltip");
    private static final class_2561 ERROR_TOOLTIP = class_2561.method_43471("container.upgrade.error_tooltip");

    private static final String MODE_ERROR = "error";
    private static final String MODE_MISSING_TEMPLATE = "missing_template";
    private static final String MODE_BASE_DESCRIPTION = "base_description";
    private static final String MODE_ADDITION_DESCRIPTION = "addition_description";

    public SmithingTooltipObject() {
        super("smithing_tooltip");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new SmithingTooltipObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        String mode = ObjectArgs.strArg(element.objectArguments(), "mode", MODE_ERROR);
        // An unrecognised mode yields no tooltip rather than failing.
        Optional<class_2561> optional = switch (mode) {
            case MODE_ERROR -> resolveErrorMode(ctx, element, mouseX, mouseY);
            case MODE_MISSING_TEMPLATE -> resolveMissingTemplate(ctx, element);
            case MODE_BASE_DESCRIPTION, MODE_ADDITION_DESCRIPTION -> resolveSlotDescription(ctx, element, mode);
            default -> Optional.empty();
        };
        // The text is split at TOOLTIP_WIDTH and drawn at the mouse position, at most once per
        // render call.
        optional.ifPresent(c -> g.method_51447(ctx.font(),
            ctx.font().method_1728(c, TOOLTIP_WIDTH), mouseX, mouseY));
    }

    // -- Mode: error ---------------------------------------------------------
    private static Optional<class_2561> resolveErrorMode(
        DcqScreenContext ctx, DcqElement el, int mouseX, int mouseY) {
        // Both the menu type and its error state must hold before the hover region is read.
        if (!(ctx.menu() instanceof class_4862 menu)) return Optional.empty();
        if (!menu.method_65060()) return Optional.empty();
        int[] hover = readHoverArg(el, ERROR_HOVER_X, ERROR_HOVER_Y, ERROR_HOVER_W, ERROR_HOVER_H);
        if (!ctx.isHovering(hover[0], hover[1], hover[2], hover[3], mouseX, mouseY)) return Optional.empty();
        return Optional.of(ERROR_TOOLTIP);
    }

    // -- Mode: missing_template ----------------------------------------------
    private static Optional<class_2561> resolveMissingTemplate(DcqScreenContext ctx, DcqElement el) {
        class_1735 hoveredSlot = readHoveredSlot(ctx);
        // The hovered slot is checked first; on a screen that is not a smithing preview owner it
        // is null, and this mode shows nothing.
        if (hoveredSlot == null || hoveredSlot.field_7874 != 0) return Optional.empty();
        if (!(ctx.menu() instanceof class_4862 menu)) return Optional.empty();
        // Shown only while slot 0 is empty; any item there suppresses the tooltip.
        if (!menu.method_7611(0).method_7677().method_7960()) return Optional.empty();
        return Optional.of(MISSING_TEMPLATE_TOOLTIP);
    }

    // -- Modes: base_description / addition_description ----------------------
    private static Optional<class_2561> resolveSlotDescription(
        DcqScreenContext ctx, DcqElement el, String mode) {
        boolean isBase = MODE_BASE_DESCRIPTION.equals(mode);
        // Only the two description modes reach here, so any mode other than base is treated as
        // addition.
        int slotIndex = isBase ? 1 : 2;
        class_1735 hoveredSlot = readHoveredSlot(ctx);
        if (hoveredSlot == null || hoveredSlot.field_7874 != slotIndex) return Optional.empty();
        if (!(ctx.menu() instanceof class_4862 menu)) return Optional.empty();
        class_1799 templ = menu.method_7611(0).method_7677();
        // An empty slot 0 or a non-template item there yields no description.
        if (templ.method_7960()) return Optional.empty();
        class_1792 item = templ.method_7909();
        if (!(item instanceof class_8052 template)) return Optional.empty();
        // An occupied hovered slot suppresses the description.
        if (!hoveredSlot.method_7677().method_7960()) return Optional.empty();
        return Optional.of(isBase ? template.method_48421() : template.method_48422());
    }

    // -- Read helpers --------------------------------------------------------

    private static class_1735 readHoveredSlot(DcqScreenContext ctx) {
        if (ctx.minecraft().field_1755 instanceof ISmithingPreviewOwner owner) {
            return owner.dcqinv$smithingHoveredSlot();
        }
        return null;
    }

    /**
     * Entries beyond the fourth are ignored; a shorter list discards every entry in favour of the
     * defaults.
     */
    private static int[] readHoverArg(DcqElement el, int defX, int defY, int defW, int defH) {
        Map<String, Object> args = el.objectArguments();
        Object v = args.get("hover");
        if (v instanceof List<?> l && l.size() >= 4) {
            return new int[]{toInt(l.get(0)), toInt(l.get(1)), toInt(l.get(2)), toInt(l.get(3))};
        }
        return new int[]{defX, defY, defW, defH};
    }

    /**
     * Non-numeric entries become 0, e.g. [65, "a", 28, 21] gives y=0; decimals truncate, so 2.9
     * becomes 2.
     */
    private static int toInt(Object o) {
        return o instanceof Number n ? n.intValue() : 0;
    }
}
