/*
 * Draws the creative item catalogue as a grid of cols by rows cells and turns clicks on it into
 * picks. Everything comes from an ICreativeOwner context: the visible item list, the scroll offset
 * turned into a first row, tooltip lines and the pick action. render paints the cells and then a
 * tooltip, and the click and release handlers swallow events inside the grid rectangle. The
 * tooltip pass and the click handler share cellHitTest, and nothing is drawn or handled on the
 * field_41053 tab type.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.ICreativeOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_5481;

/**
 * The creative item grid. Paints the cells plus their item icons and tooltips
 * on every tab except the inventory tab (handled by {@link CreativeEntityObject}).
 *
 * Function arguments:
 *   x, y, axis      Origin of cell (0, 0).
 *   cols            9.
 *   rows            5.
 *   cell            18.
 *
 * Textures:
 *   slot            Background drawn for every cell.
 *   highlight       Drawn over the cell when the cursor is on it.
 *   empty           Optional, drawn for cells with an empty or missing stack.
 *
 * No own input state. Clicks inside the grid are consumed.
 */
public final class CreativeItemGridObject extends DcqObjectRenderer {

    private static final int DEF_COLS = 9;
    private static final int DEF_ROWS = 5;
    private static final int DEF_CELL = 18;

    private static final String TEX_SLOT = "slot";
    private static final String TEX_HIGHLIGHT = "highlight";
    private static final String TEX_EMPTY = "empty";

    /**
     * These are filled only by instantiate; an instance built with the public constructor keeps
     * them null.
     */
    private Map<String, Object> args;
    private Map<String, DcqTextureRef> textures;

    public CreativeItemGridObject() {
        super("creative_item_grid");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> txs) {
        CreativeItemGridObject copy = new CreativeItemGridObject();
        copy.args = arguments;
        copy.textures = txs;
        return copy;
    }

    private int x0(DcqScreenContext ctx) {
        return ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT)
            .applyX(ObjectArgs.intArg(args, "x", 0), 0, ctx.imgWidth());
    }

    private int y0(DcqScreenContext ctx) {
        return ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT)
            .applyY(ObjectArgs.intArg(args, "y", 0), 0, ctx.imgHeight());
    }

    /**
     * Values below 1 are raised to 1, so a zero or negative cell size never reaches the division
     * in cellHitTest.
     */
    private int cols() { return Math.max(1, ObjectArgs.intArg(args, "cols", DEF_COLS)); }
    private int rows() { return Math.max(1, ObjectArgs.intArg(args, "rows", DEF_ROWS)); }
    private int cell() { return Math.max(1, ObjectArgs.intArg(args, "cell", DEF_CELL)); }

    /**
     * Turns the owner's scroll offset into a row and multiplies it by 9 to get the list index of
     * the top-left cell; for example, row 3 gives 27. A negative row counts as 0.
     */
    private int startIndex(ICreativeOwner owner) {
        int row = owner.dcqinv$creativeRowAt(owner.dcqinv$creativeScrollOff());
        return Math.max(0, row) * 9;
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        if (!(ctx instanceof ICreativeOwner owner)) return;
        if (owner.dcqinv$creativeCurrentTab().method_47312() == class_1761.class_7916.field_41053) return;

        List<class_1799> items = owner.dcqinv$creativeVisibleItems();
        // A null or empty list skips the whole grid, backgrounds included.
        if (items == null || items.isEmpty()) return;

        int cols = cols();
        int rows = rows();
        int cell = cell();
        int x = x0(ctx);
        int y = y0(ctx);
        int start = startIndex(owner);
        DcqTextureRef slot = textures.get(TEX_SLOT);
        DcqTextureRef hl = textures.get(TEX_HIGHLIGHT);
        DcqTextureRef em = textures.get(TEX_EMPTY);

        // Pass 1: backgrounds + icons + highlight wash.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int cx = x + c * cell;
                int cy = y + r * cell;
                // The slot, empty and highlight textures are drawn at this offset position, while
                // the hover test and the item calls use the un-offset cx and cy.
                int ox = cx + element.offsetX();
                int oy = cy + element.offsetY();

                if (slot != null) {
                    g.method_52706(class_10799.field_56883, slot.texture(), ox, oy, cell, cell);
                }

                // With start 27 and 9 columns, row 1 and column 2 map to index 38.
                int absoluteIndex = start + r * cols + c;
                // A cell past the end of the list gets its background and the empty texture, but
                // no highlight or item.
                if (absoluteIndex < 0 || absoluteIndex >= items.size()) {
                    if (em != null) {
                        g.method_52706(class_10799.field_56883, em.texture(), ox, oy, cell, cell);
                    }
                    continue;
                }
                class_1799 stack = items.get(absoluteIndex);
                // There is no continue here, so an empty stack still gets the hover highlight;
                // only the item calls below are skipped.
                if (stack == null || stack.method_7960()) {
                    if (em != null) {
                        g.method_52706(class_10799.field_56883, em.texture(), ox, oy, cell, cell);
                    }
                }
                if (hl != null && ctx.isHovering(cx, cy, cell, cell, mouseX, mouseY)) {
                    g.method_52706(class_10799.field_56883, hl.texture(), ox, oy, cell, cell);
                }
                if (stack != null && !stack.method_7960()) {
                    g.method_51427(stack, cx, cy);
                    g.method_51431(ctx.font(), stack, cx, cy);
                }
            }
        }

        // Pass 2: tooltip on hovered cell.
        int cellHit = cellHitTest(owner, ctx, items, start, mouseX, mouseY);
        if (cellHit >= 0) {
            class_1799 stack = items.get(cellHit);
            if (stack != null && !stack.method_7960()) {
                List<class_2561> tip = owner.dcqinv$creativeTooltipForItem(stack);
                if (tip != null && !tip.isEmpty()) {
                    List<class_5481> formatted = new ArrayList<>(tip.size());
                    // Each text component is converted with method_30937 because the tooltip call
                    // takes class_5481 lines.
                    for (class_2561 c : tip) formatted.add(c.method_30937());
                    g.method_51447(ctx.font(), formatted, mouseX, mouseY);
                }
            }
        }
    }

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        if (!(ctx instanceof ICreativeOwner owner)) return false;
        if (owner.dcqinv$creativeCurrentTab().method_47312() == class_1761.class_7916.field_41053) return false;
        int cols = cols();
        int rows = rows();
        int cell = cell();
        int x = x0(ctx);
        int y = y0(ctx);
        int gw = cols * cell;
        int gh = rows * cell;

        double lx = mouseX - ctx.left();
        double ly = mouseY - ctx.top();
        // A click outside the cols*cell by rows*cell rectangle returns false, so other objects can
        // take it.
        if (lx < x || ly < y || lx >= x + gw || ly >= y + gh) return false;

        // Consume the click. The host screen doesn't get to handle it.
        List<class_1799> items = owner.dcqinv$creativeVisibleItems();
        int cellHit = -1;
        if (items != null && !items.isEmpty()) {
            int start = startIndex(owner);
            cellHit = cellHitTest(owner, ctx, items, start, mouseX, mouseY);
            // Inside the rectangle the click is consumed even on a cell past the item list or with
            // an empty list. Only a valid index reaches dcqinv$creativePick, together with the
            // button and false.
            if (cellHit >= 0) {
                owner.dcqinv$creativePick(cellHit, button, false);
            }
        }
        return true;
    }

    @Override
    public boolean onMouseReleased(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY) {
        if (!(ctx instanceof ICreativeOwner owner)) return false;
        if (owner.dcqinv$creativeCurrentTab().method_47312() == class_1761.class_7916.field_41053) return false;
        // Consume a release inside the grid, without side effects.
        int cols = cols();
        int rows = rows();
        int cell = cell();
        int x = x0(ctx);
        int y = y0(ctx);
        int gw = cols * cell;
        int gh = rows * cell;
        double lx = mouseX - ctx.left();
        double ly = mouseY - ctx.top();
        // This uses the same rectangle as the click test, so a release is consumed there without
        // any call to the owner.
        if (lx < x || ly < y || lx >= x + gw || ly >= y + gh) return false;
        return true;
    }

    private int cellHitTest(ICreativeOwner owner, DcqScreenContext ctx, List<class_1799> items,
                            int start, double mouseX, double mouseY) {
        double mx = mouseX - ctx.left();
        double my = mouseY - ctx.top();
        int cols = cols();
        int rows = rows();
        int cell = cell();
        int x = x0(ctx);
        int y = y0(ctx);
        // This check comes before the cast because (int) truncates toward zero; without it, a
        // point half a pixel left of the grid would give gx 0 and hit column 0.
        if (mx < x || my < y) return -1;
        int gx = (int) (mx - x);
        int gy = (int) (my - y);
        // For example, with the grid origin at (8, 18) and a cell size of 18, local mouse (45, 40)
        // gives gx 37 and gy 22, so column 2 and row 1.
        int col = gx / cell;
        int row = gy / cell;
        if (col < 0 || col >= cols || row < 0 || row >= rows) return -1;
        int absoluteIndex = start + row * cols + col;
        // Columns and rows are bounded by the grid size and the index by the list size, so any
        // non-negative result is a valid list index.
        if (absoluteIndex < 0 || absoluteIndex >= items.size()) return -1;
        return absoluteIndex;
    }
}
