package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.IStonecutterScrollOwner;

import java.util.Map;

import net.minecraft.class_10291;
import net.minecraft.class_10302;
import net.minecraft.class_10352;
import net.minecraft.class_10363;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11876;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3971;
import net.minecraft.class_3975;

/**
 * Renders the stonecutter recipe list: a grid of recipe result icons with a scroller. The hovered cell shows the
 * recipe-result tooltip. Clicking a cell selects the recipe via {@code clickMenuButton}; dragging the scroller knob
 * scrolls the list (read live by {@code render()} through the scroll accessors) and the mouse wheel scrolls it.
 * Textured by the scroller / scroller_disabled / slot_bg / slot_bg_selected / slot_bg_hover keys.
 */
public final class StonecutterListObject extends DcqObjectRenderer {

    // Default cell size.
    private static final int VANILLA_CELL_W = 16;
    /**
     * Defaults apply only when cell_w, cell_h, step_x or step_y are absent; the steps default to
     * the cell size, so cells sit edge to edge.
     */
    private static final int VANILLA_CELL_H = 18;
    /**
     * Bounds of the scroll offset, a fraction of the knob's travel: 0 puts it at the top, 1 at the
     * bottom.
     */
    private static final float SCROLL_OFFS_MIN = 0.0f;
    private static final float SCROLL_OFFS_MAX = 1.0f;
    /**
     * The button number checked in onMouseClicked; any other button returns false so the click
     * passes on.
     */
    private static final int GLFW_LEFT = 0;

    // Texture keys.
    private static final String TEX_SCROLLER = "scroller";
    private static final String TEX_SCROLLER_OFF = "scroller_disabled";
    private static final String TEX_SLOT_BG = "slot_bg";
    private static final String TEX_SLOT_BG_SELECTED = "slot_bg_selected";
    private static final String TEX_SLOT_BG_HOVER = "slot_bg_hover";

    public StonecutterListObject() { super("stonecutter_list"); }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new StonecutterListObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        IStonecutterScrollOwner owner = asStonecutterOwner(ctx);
        if (owner == null) return;
        class_3971 menu = asStonecutterMenu(ctx);
        if (menu == null) return;
        // The context map below is built from this field, so nothing is drawn while it is null.
        if (ctx.minecraft().field_1687 == null) return;

        Geometry gm = Geometry.resolve(ctx, element);

        DcqTextureRef texScroller = element.getTexture(TEX_SCROLLER, 0, 0);
        DcqTextureRef texScrollerOff = element.getTexture(TEX_SCROLLER_OFF, 0, 0);
        DcqTextureRef texSlotBg = element.getTexture(TEX_SLOT_BG, 0, 0);
        DcqTextureRef texSlotBgSel = element.getTexture(TEX_SLOT_BG_SELECTED, 0, 0);
        DcqTextureRef texSlotBgHover = element.getTexture(TEX_SLOT_BG_HOVER, 0, 0);

        // Only these two textures are required; the disabled, selected and hover sprites fall back
        // to them.
        if (texScroller == null || texSlotBg == null) return;

        // The active scroller sprite is used while dragging or whenever the list has more recipes than visible cells.
        boolean scrollBarActive = owner.dcqinv$stonecutterScrolling() || menu.method_17864() > gm.cols * gm.rows;

        // Scroller.
        int knobTravel = gm.scrollerFull - gm.scrollerH;
        // With the defaults the knob travels 54 - 15 = 39 pixels; an offset of 0.5 puts it at
        // scrollerTop + 19, since the cast truncates.
        int scrollerScrollY = gm.scrollerTop + (int) (knobTravel * owner.dcqinv$stonecutterScrollOffs());
        DcqTextureRef scrollerTex = scrollBarActive
                ? texScroller
                : (texScrollerOff != null ? texScrollerOff : texScroller);
        drawSprite(g, scrollerTex, gm.scrollerX, scrollerScrollY, gm.scrollerW, gm.scrollerH);
        // Hovering the knob requests a cursor shape, a different one while dragging.
        int scrX0 = gm.scrollerX + ctx.left(), scrY0 = scrollerScrollY + ctx.top();
        if (mouseX >= scrX0 && mouseX < scrX0 + gm.scrollerW
                && mouseY >= scrY0 && mouseY < scrY0 + gm.scrollerH) {
            g.method_74037(owner.dcqinv$stonecutterScrolling() ? class_11876.field_62456 : class_11876.field_62455);
        }

        // Recipe-button grid (only when recipes are displayed).
        if (!owner.dcqinv$stonecutterDisplayRecipes()) return;
        class_10291.class_10293<class_3975> recipes = menu.method_17863();
        class_10352 contextMap = class_10363.method_65008(ctx.minecraft().field_1687);
        int startIndex = owner.dcqinv$stonecutterStartIndex();
        // At most cols * rows recipes are drawn, starting at the owner's start index; the loop
        // also stops at the list size.
        int endIndex = startIndex + gm.cols * gm.rows;
        int selected = menu.method_17862();

        for (int n = startIndex; n < endIndex && n < recipes.method_64717(); n++) {
            int cell = n - startIndex;
            int cellX = gm.gridX + (cell % gm.cols) * gm.stepX;
            // Icons sit 2 pixels below the row top, and backgrounds are drawn one pixel higher, at
            // cellY - 1.
            int cellY = gm.gridY + (cell / gm.cols) * gm.stepY + 2;

            DcqTextureRef sprite;
            // The selected recipe keeps its selected sprite even when hovered.
            if (n == selected) {
                sprite = texSlotBgSel != null ? texSlotBgSel : texSlotBg;
            } else {
                int hitX0 = cellX + ctx.left();
                int hitY0 = cellY + ctx.top();
                boolean hovered = mouseX >= hitX0 && mouseX < hitX0 + gm.cellW
                        && mouseY >= hitY0 && mouseY < hitY0 + gm.cellH;
                if (hovered) {
                    sprite = texSlotBgHover != null ? texSlotBgHover : texSlotBg;
                    // Hovered cells request the hover cursor.
                    g.method_74037(class_11876.field_62455);
                } else {
                    sprite = texSlotBg;
                }
            }
            drawSprite(g, sprite, cellX, cellY - 1, gm.cellW, gm.cellH);

            class_10302 display = recipes.comp_3255().get(n).comp_3254().comp_3251();
            class_1799 icon = display.method_64742(contextMap);
            // An empty result stack gets no icon, but the tooltip check below still runs for that
            // cell.
            if (!icon.method_7960()) {
                g.method_51427(icon, cellX, cellY);
            }

            // Hovered cell shows the recipe-result tooltip.
            int tipX0 = cellX + ctx.left();
            int tipY0 = cellY + ctx.top();
            if (mouseX >= tipX0 && mouseX < tipX0 + gm.cellW && mouseY >= tipY0 && mouseY < tipY0 + gm.cellH) {
                g.method_51446(ctx.font(), icon, mouseX, mouseY);
            }
        }
    }

    // ---- event handlers (clicking a recipe, dragging/wheeling the scroller) ----

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        // Only the left button is handled.
        if (button != GLFW_LEFT) return false;
        IStonecutterScrollOwner owner = asStonecutterOwner(ctx);
        if (owner == null) return false;
        class_3971 menu = asStonecutterMenu(ctx);
        if (menu == null) return false;
        if (!owner.dcqinv$stonecutterDisplayRecipes()) return false;
        int total = menu.method_17864();
        // With an empty list neither the cells nor the scroller handle the click, so it passes on.
        if (total <= 0) return false;

        Geometry gm = Geometry.resolve(ctx, element);

        // Recipe-button grid: a visible cell under the cursor selects recipe n locally and on the server,
        // and plays the UI click.
        int startIndex = owner.dcqinv$stonecutterStartIndex();
        // Cells are tested before the scroller, so a cell that overlaps the track takes the click.
        for (int n = startIndex; n < startIndex + gm.cols * gm.rows && n < total; n++) {
            int cell = n - startIndex;
            int hitX0 = gm.gridX + (cell % gm.cols) * gm.stepX + ctx.left();
            int hitY0 = (gm.gridY + (cell / gm.cols) * gm.stepY) + ctx.top();
            if (mouseX >= hitX0 && mouseX < hitX0 + gm.cellW && mouseY >= hitY0 && mouseY < hitY0 + gm.cellH) {
                class_310 mc = ctx.minecraft();
                menu.method_7604(mc.field_1724, n);
                mc.method_1483().method_4873(class_1109.method_4758(class_3417.field_17711, 1.0F));
                // The local selection and the click sound happen even when field_1761 is null;
                // only this call is skipped.
                if (mc.field_1761 != null) mc.field_1761.method_2900(menu.field_7763, n);
                return true;
            }
        }

        // Scroller track: start dragging; the offset follows the mouse in onMouseDragged.
        if (!isScrollBarActive(owner, menu, gm)) return false;
        int trackX0 = gm.scrollerX + ctx.left();
        // The track's hit area begins 6 pixels above scrollerTop and spans scrollerFull pixels.
        int trackY0 = (gm.scrollerTop - 6) + ctx.top();
        if (mouseX >= trackX0 && mouseX < trackX0 + gm.scrollerW
                && mouseY >= trackY0 && mouseY < trackY0 + gm.scrollerFull) {
            owner.dcqinv$stonecutterSetScrolling(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onMouseDragged(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY) {
        IStonecutterScrollOwner owner = asStonecutterOwner(ctx);
        if (owner == null) return false;
        class_3971 menu = asStonecutterMenu(ctx);
        if (menu == null) return false;
        if (!owner.dcqinv$stonecutterScrolling()) return false;
        Geometry gm = Geometry.resolve(ctx, element);
        if (!isScrollBarActive(owner, menu, gm)) return false;
        int offRows = getOffscreenRows(menu, gm);
        if (offRows <= 0) return false;

        // Map the mouse position (centred on the knob) onto the knob's travel range.
        int trackTop = gm.scrollerTop - 1;
        double trackTravel = (gm.scrollerFull - gm.scrollerH);
        // A knob as tall as the track leaves no travel to divide by, so the drag is ignored.
        if (trackTravel <= 0) return false;
        // With the default 15-pixel knob, a pointer 7.5 pixels below the track top maps to 0 and
        // one 39 pixels lower maps to 1; anything outside that range is clamped.
        float scrollOffs = (float) ((mouseY - (ctx.top() + trackTop) - (gm.scrollerH / 2.0)) / trackTravel);
        scrollOffs = clamp01(scrollOffs);
        owner.dcqinv$stonecutterSetScrollOffs(scrollOffs);
        // The start index is recomputed from the offset on every drag event, so the list jumps row
        // by row while the knob moves smoothly.
        owner.dcqinv$stonecutterSetStartIndex(indexForScroll(scrollOffs, offRows, gm.cols));
        return true;
    }

    @Override
    public boolean onMouseReleased(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY) {
        IStonecutterScrollOwner owner = asStonecutterOwner(ctx);
        if (owner == null) return false;
        // Releases outside a drag return false and are left to other handlers.
        if (!owner.dcqinv$stonecutterScrolling()) return false;
        // End the drag, keeping the current scroll position.
        owner.dcqinv$stonecutterSetScrolling(false);
        return true;
    }

    @Override
    public boolean onMouseScrolled(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, double vertical) {
        IStonecutterScrollOwner owner = asStonecutterOwner(ctx);
        if (owner == null) return false;
        class_3971 menu = asStonecutterMenu(ctx);
        if (menu == null) return false;
        Geometry gm = Geometry.resolve(ctx, element);
        if (!isScrollBarActive(owner, menu, gm)) return false;
        int offRows = getOffscreenRows(menu, gm);
        // This also keeps the division by offRows below from dividing by zero.
        if (offRows <= 0) return false;

        // One wheel step moves the offset by one off-screen row.
        float cur = owner.dcqinv$stonecutterScrollOffs();
        // Positive vertical scrolls up. With 2 off-screen rows, one step moves the offset by 0.5,
        // which is exactly one row.
        float next = clamp01(cur - (float) (vertical / offRows));
        owner.dcqinv$stonecutterSetScrollOffs(next);
        owner.dcqinv$stonecutterSetStartIndex(indexForScroll(next, offRows, gm.cols));
        return true;
    }

    /* ---- shared helpers ---- */

    /** The current screen if it owns stonecutter list state, or {@code null}. */
    private static IStonecutterScrollOwner asStonecutterOwner(DcqScreenContext ctx) {
        return ctx.minecraft().field_1755 instanceof IStonecutterScrollOwner owner ? owner : null;
    }

    /** The stonecutter menu, or {@code null}. */
    private static class_3971 asStonecutterMenu(DcqScreenContext ctx) {
        return ctx.menu() instanceof class_3971 m ? m : null;
    }

    /** Whether recipes are displayed and there are more of them than visible cells. */
    private static boolean isScrollBarActive(IStonecutterScrollOwner owner, class_3971 menu, Geometry gm) {
        return owner.dcqinv$stonecutterDisplayRecipes() && menu.method_17864() > gm.cols * gm.rows;
    }

    /** ceil(itemCount / cols) - rows, clamped ≥ 0. */
    private static int getOffscreenRows(class_3971 menu, Geometry gm) {
        int n = menu.method_17864();
        // Ceiling division: 13 recipes in 4 columns need 4 rows, and with 3 visible rows that
        // leaves 1. cols must be at least 1.
        int rows = (n + gm.cols - 1) / gm.cols;
        return Math.max(0, rows - gm.rows);
    }

    /** The first visible index for a given scroll offset. */
    private static int indexForScroll(float scrollOffs, int offRows, int cols) {
        // Rounds to the nearest row rather than flooring.
        return (int) (scrollOffs * offRows + 0.5f) * cols;
    }

    private static float clamp01(float v) {
        return v < SCROLL_OFFS_MIN ? SCROLL_OFFS_MIN : (v > SCROLL_OFFS_MAX ? SCROLL_OFFS_MAX : v);
    }

    /**
     * Resolved grid + scroller geometry for this element. The element's {@code axis} converts the {@code x}/{@code y}
     * origin into a position about the element's anchor; the grid starts at that origin and the scroller is offset
     * from it, so a move translates the whole list. Cell size, step, grid size and scroller values are overridable.
     */
    private record Geometry(int baseX, int baseY,       // origin of x/y after axis
                            int gridX, int gridY,       // top-left of the cell grid after axis
                            int cols, int rows, int cellW, int cellH, int stepX, int stepY,
                            int scrollerX, int scrollerTop, int scrollerW, int scrollerH, int scrollerFull) {
        static Geometry resolve(DcqScreenContext ctx, DcqElement element) {
            Map<String, Object> args = element.objectArguments();
            DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
            // axis transform on the widget's declared origin.
            int baseX = axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
            int baseY = axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
            // The grid shares the axis-resolved origin.
            int gridX = baseX;
            int gridY = baseY;
            // cols and rows default to a 4 by 3 grid; the column and row of a cell are derived by
            // dividing by cols.
            int cols = ObjectArgs.intArg(args, "cols", 4);
            int rows = ObjectArgs.intArg(args, "rows", 3);
            int cellW = ObjectArgs.intArg(args, "cell_w", VANILLA_CELL_W);
            int cellH = ObjectArgs.intArg(args, "cell_h", VANILLA_CELL_H);
            int stepX = ObjectArgs.intArg(args, "step_x", cellW);
            int stepY = ObjectArgs.intArg(args, "step_y", cellH);
            // Scroller position relative to the origin.
            int scrollerX = baseX + ObjectArgs.intArg(args, "scroller_x", 67);
            int scrollerTop = baseY + ObjectArgs.intArg(args, "scroll_track_top", 1);
            int scrollerW = ObjectArgs.intArg(args, "scroller_w", 12);
            int scrollerH = ObjectArgs.intArg(args, "scroller_h", 15);
            // scroller_full_h must exceed scroller_h for the knob to travel; at equal heights
            // dragging is ignored.
            int scrollerFull = ObjectArgs.intArg(args, "scroller_full_h", 54);
            return new Geometry(baseX, baseY, gridX, gridY, cols, rows, cellW, cellH, stepX, stepY,
                    scrollerX, scrollerTop, scrollerW, scrollerH, scrollerFull);
        }
    }

    private static void drawSprite(class_332 g, DcqTextureRef tex, int x, int y, int defW, int defH) {
        if (tex == null) return;
        // A texture with no positive size is drawn at the caller's default size.
        int w = tex.width() > 0 ? tex.width() : defW;
        int h = tex.height() > 0 ? tex.height() : defH;
        g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
    }
}
