package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.ILoomScrollOwner;

import java.util.List;
import java.util.Map;

import net.minecraft.class_10377;
import net.minecraft.class_1058;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11876;
import net.minecraft.class_1726;
import net.minecraft.class_1735;
import net.minecraft.class_1746;
import net.minecraft.class_1767;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2582;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4722;
import net.minecraft.class_6880;
import net.minecraft.class_9307;

/**
 * {@code loom_list} — the loom pattern grid, its scroll bar, the banner
 * preview over the output slot, and the matching mouse behaviour (pattern
 * click, drag-to-scroll, mouse-wheel).
 *
 * <p>The scroll offset, the dragging flag and "display patterns" are read
 * from the current screen through {@link ILoomScrollOwner}; the pattern list,
 * the selection and the slots come from the loom menu. When the screen or the
 * menu is not a loom, the object does nothing.
 *
 * <h2>{@code arguments}</h2>
 * <pre>
 * "axis"                      origin anchor, default top-left.
 * "x", "y"                    origin, defaults to the element position.
 * "cols", "rows"              grid size, default 4 x 4.
 * "cell_w", "cell_h"          cell size, default 14 x 14.
 * "step_x", "step_y"          cell pitch, defaults to the cell size.
 * "scroller_x"                knob x, relative to the origin, default 59.
 * "scroll_track_top"          top of the knob track, default 0.
 * "scroll_click_track_top"    top of the strip that starts a drag, default -4.
 * "scroller_w", "scroller_h"  knob size, default 12 x 15.
 * "scroller_full_h"           track length, default 56.
 * "thumb_w", "thumb_h"        pattern thumbnail size, default 5 x 10.
 * "preview_x", "preview_y"    banner preview position, default 81, -5.
 * "preview_size"              [w, h] of the banner preview, default [20, 40].
 * </pre>
 *
 * <h2>Textures</h2>
 *
 * <pre>
 * "scroller"            knob
 * "scroller_disabled"   knob while no patterns are shown
 * "pattern"             pattern button
 * "pattern_selected"    selected pattern button
 * "pattern_highlighted" hovered pattern button
 * </pre>
 */
public final class LoomListObject extends DcqObjectRenderer {

    private static final int VANILLA_CELL_W = 14;
    private static final int VANILLA_CELL_H = 14;

    /** Bounds of the scroll offset. */
    private static final float SCROLL_OFFS_MIN = 0f;
    private static final float SCROLL_OFFS_MAX = 1f;

    /** Left mouse button — the only button it claims. */
    private static final int GLFW_LEFT = 0;

    private static final String TEX_SCROLLER      = "scroller";
    private static final String TEX_SCROLLER_OFF  = "scroller_disabled";
    private static final String TEX_PATTERN       = "pattern";
    private static final String TEX_PATTERN_SELECTED = "pattern_selected";
    private static final String TEX_PATTERN_HOVER = "pattern_highlighted";

    /** Resolved layout for one frame. */
    private record Geometry(
            int baseX, int baseY, int gridX, int gridY, int cols, int rows,
            int cellW, int cellH, int stepX, int stepY,
            int scrollerX, int scrollerTop, int scrollClickTrackTop,
            int scrollerW, int scrollerH, int scrollerFull,
            int thumbW, int thumbH,
            int previewX, int previewY, int previewW, int previewH
    ) {
        /**
         * The layout is resolved again on every call, so the object keeps no layout state between
         * frames.
         */
        static Geometry resolve(DcqScreenContext ctx, DcqElement el) {
            Map<String, Object> a = el.objectArguments();
            DcqAxis axis = ObjectArgs.axisArg(a, "axis", DcqAxis.TOP_LEFT);
            // Origin, placed by the axis within the panel.
            int baseX = axis.applyX(ObjectArgs.intArg(a, "x", el.x()), 0, ctx.imgWidth());
            int baseY = axis.applyY(ObjectArgs.intArg(a, "y", el.y()), 0, ctx.imgHeight());
            // The preview size comes from a two-element list, not from two separate keys.
            int[] previewSize = readSizePair(a.get("preview_size"), 20, 40);
            return new Geometry(
                    baseX, baseY,
                    baseX, baseY,
                    ObjectArgs.intArg(a, "cols", 4), ObjectArgs.intArg(a, "rows", 4),
                    ObjectArgs.intArg(a, "cell_w", VANILLA_CELL_W),
                    ObjectArgs.intArg(a, "cell_h", VANILLA_CELL_H),
                    ObjectArgs.intArg(a, "step_x", ObjectArgs.intArg(a, "cell_w", VANILLA_CELL_W)),
                    ObjectArgs.intArg(a, "step_y", ObjectArgs.intArg(a, "cell_h", VANILLA_CELL_H)),
                    baseX + ObjectArgs.intArg(a, "scroller_x", 59),
                    baseY + ObjectArgs.intArg(a, "scroll_track_top", 0),
                    // The click strip is offset from y on its own, independent of the knob track.
                    baseY + ObjectArgs.intArg(a, "scroll_click_track_top", -4),
                    ObjectArgs.intArg(a, "scroller_w", 12),
                    ObjectArgs.intArg(a, "scroller_h", 15),
                    ObjectArgs.intArg(a, "scroller_full_h", 56),
                    ObjectArgs.intArg(a, "thumb_w", 5), ObjectArgs.intArg(a, "thumb_h", 10),
                    baseX + ObjectArgs.intArg(a, "preview_x", 81),
                    baseY + ObjectArgs.intArg(a, "preview_y", -5),
                    previewSize[0], previewSize[1]
            );
        }
    }

    public LoomListObject() {
        super("loom_list");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        // Arguments and textures are ignored here. Both are read from the element on each call.
        return new LoomListObject();
    }

    // --- Rendering ------------------------------------------------------

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float partialTick) {
        ILoomScrollOwner owner = asLoomOwner(ctx);
        if (owner == null) return;
        class_1726 menu = asLoomMenu(ctx);
        if (menu == null) return;
        class_310 mc = ctx.minecraft();
        // Nothing is drawn while mc.field_1687 is null.
        if (mc.field_1687 == null) return;

        Geometry gm = Geometry.resolve(ctx, element);

        DcqTextureRef texScroller = element.getTexture(TEX_SCROLLER, 0, 0);
        DcqTextureRef texScrollerOff = element.getTexture(TEX_SCROLLER_OFF, 0, 0);
        DcqTextureRef texPattern = element.getTexture(TEX_PATTERN, 0, 0);
        DcqTextureRef texPatternSel = element.getTexture(TEX_PATTERN_SELECTED, 0, 0);
        DcqTextureRef texPatternHov = element.getTexture(TEX_PATTERN_HOVER, 0, 0);

        // These two textures are required. The disabled, selected and highlighted ones fall back
        // to them.
        if (texScroller == null || texPattern == null) return;

        // The knob moves along the track minus its own height, by the scroll offset.
        int travel = gm.scrollerFull - gm.scrollerH;
        // Uses the defaults 56 - 15 = 41 px of travel, so offset 0.5 puts the knob 20 px down
        // (20.5 truncated).
        int scrollerY = gm.scrollerTop + (int) (travel * owner.dcqinv$loomScrollOffs());

        DcqTextureRef scroller = owner.dcqinv$loomDisplayPatterns()
                ? texScroller
                : (texScrollerOff != null ? texScrollerOff : texScroller);
        drawSprite(g, scroller, gm.scrollerX, scrollerY, gm.scrollerW, gm.scrollerH);

        // Cursor over the knob: grabbing while dragging, pointing otherwise.
        int stX = gm.scrollerX + ctx.left();
        // Mouse coordinates are screen-space, so the panel's left and top are added before hit
        // testing.
        int stY = scrollerY + ctx.top();
        if (mouseX >= stX && mouseX < stX + gm.scrollerW
                && mouseY >= stY && mouseY < stY + gm.scrollerH) {
            g.method_74037(owner.dcqinv$loomScrolling()
                    ? class_11876.field_62456 : class_11876.field_62455);
        }

        // Banner preview over the output slot, or the error marker once the
        // pattern cap is reached.
        var dyeSlot = menu.method_17429();
        var resultSlot = menu.method_17431();
        class_9307 resultBannerPatterns = owner.dcqinv$loomResultBannerPatterns();
        // The preview needs both result patterns and room for another pattern. At the cap, the
        // error marker is drawn at the result slot instead, at a fixed 26 x 26 regardless of the
        // preview arguments.
        if (resultBannerPatterns != null && !owner.dcqinv$loomHasMaxPatterns()) {
            class_10377 flag = owner.dcqinv$loomFlagModel();
            if (flag != null) {
                class_1799 resultStack = resultSlot.method_7677();
                if (resultStack.method_7909() instanceof class_1746 banner) {
                    class_1767 dyeColor = banner.method_7706();
                    int pvX0 = gm.previewX + ctx.left();
                    int pvY0 = gm.previewY + ctx.top();
                    int pvX1 = pvX0 + gm.previewW;
                    int pvY1 = pvY0 + gm.previewH;
                    g.method_70855(flag, dyeColor, resultBannerPatterns, pvX0, pvY0, pvX1, pvY1);
                }
            }
        } else if (owner.dcqinv$loomHasMaxPatterns()) {
            g.method_52706(class_10799.field_56883,
                    class_2960.method_60656("container/loom/error"),
                    resultSlot.field_7873 - 5, resultSlot.field_7872 - 5, 26, 26);
        }

        // The knob and the preview are already drawn. Only the grid depends on this flag.
        if (!owner.dcqinv$loomDisplayPatterns()) return;

        List<class_6880<class_2582>> patterns = menu.method_43706();
        int startRow = owner.dcqinv$loomStartRow();
        int selected = menu.method_7647();

        var dyeItem = dyeSlot.method_7677().method_7909();
        // This fallback colour is used when the dye slot holds anything other than a dye item. It
        // only affects the tooltip key.
        class_1767 dyeColor = dyeItem instanceof class_1769 d
                ? d.method_7802() : class_1767.field_7944;

        for (int r = 0; r < gm.rows; r++) {
            for (int c = 0; c < gm.cols; c++) {
                // Cells are numbered row-major from the first visible row, so with 4 columns and
                // startRow 2 the cell at row 0, column 1 is pattern 9. Once one index runs past
                // the list, every later cell does too, which is why rendering stops outright.
                int patternIndex = (r + startRow) * gm.cols + c;
                if (patternIndex >= patterns.size()) return; // no more patterns
                int cellX = gm.gridX + c * gm.stepX;
                int cellY = gm.gridY + r * gm.stepY;
                class_6880<class_2582> holder = patterns.get(patternIndex);

                int hx0 = cellX + ctx.left();
                int hy0 = cellY + ctx.top();
                boolean hover = mouseX >= hx0 && mouseX < hx0 + gm.cellW
                        && mouseY >= hy0 && mouseY < hy0 + gm.cellH;

                DcqTextureRef sprite;
                // Selection wins over hover, so a hovered selected cell gets no tooltip and no
                // cursor change.
                if (patternIndex == selected) {
                    sprite = texPatternSel != null ? texPatternSel : texPattern;
                } else if (hover) {
                    sprite = texPatternHov != null ? texPatternHov : texPattern;
                    // Tooltip key: "<pattern translation key>.<dye name>".
                    g.method_71276(
                            class_2561.method_43471(holder.comp_349().comp_2457()
                                    + "." + dyeColor.method_7792()),
                            mouseX, mouseY);
                    g.method_74037(class_11876.field_62455);
                } else {
                    sprite = texPattern;
                }
                drawSprite(g, sprite, cellX, cellY, gm.cellW, gm.cellH);

                class_1058 patternSprite = g.method_72741(class_4722.method_33081(holder));
                renderBannerOnButton(g, cellX, cellY, patternSprite, gm.thumbW, gm.thumbH);
            }
        }
    }

    // --- Input ----------------------------------------------------------

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element,
                                  double mouseX, double mouseY, int button) {
        // Other buttons are left for other handlers.
        if (button != GLFW_LEFT) return false;
        ILoomScrollOwner owner = asLoomOwner(ctx);
        if (owner == null) return false;
        class_1726 menu = asLoomMenu(ctx);
        if (menu == null) return false;
        if (!owner.dcqinv$loomDisplayPatterns()) return false;
        List<class_6880<class_2582>> patterns = menu.method_43706();
        // With no patterns, neither a pattern click nor a drag start is claimed.
        if (patterns.isEmpty()) return false;

        Geometry gm = Geometry.resolve(ctx, element);
        int startRow = owner.dcqinv$loomStartRow();
        for (int r = 0; r < gm.rows; r++) {
            for (int c = 0; c < gm.cols; c++) {
                int n = (r + startRow) * gm.cols + c;
                // This break leaves only the column loop. Each later row breaks on its first cell,
                // and control then falls through to the scroll strip test.
                if (n >= patterns.size()) break;
                int hitX0 = gm.gridX + c * gm.stepX + ctx.left();
                int hitY0 = gm.gridY + r * gm.stepY + ctx.top();
                if (mouseX >= hitX0 && mouseX < hitX0 + gm.cellW
                        && mouseY >= hitY0 && mouseY < hitY0 + gm.cellH) {
                    class_310 mc = ctx.minecraft();
                    // The sound and the server message go out only when the menu accepts index n.
                    // A rejected cell click falls through to the scroll strip test.
                    if (menu.method_7604(mc.field_1724, n)) {
                        mc.method_1483().method_4873(class_1109.method_4758(class_3417.field_14920, 1.0F));
                        if (mc.field_1761 != null) {
                            mc.field_1761.method_2900(menu.field_7763, n);
                        }
                        return true;
                    }
                }
            }
        }

        // A click on the scroll strip starts dragging.
        int trackX0 = gm.scrollerX + ctx.left();
        // With the defaults, the strip spans y -4 to 52 relative to the origin, which is wider
        // than the knob track.
        int trackY0 = gm.scrollClickTrackTop + ctx.top();
        if (mouseX >= trackX0 && mouseX < trackX0 + gm.scrollerW
                && mouseY >= trackY0 && mouseY < trackY0 + gm.scrollerFull) {
            // This only sets the flag. The offset first changes on the next drag event.
            owner.dcqinv$loomSetScrolling(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onMouseDragged(DcqScreenContext ctx, DcqElement element,
                                  double mouseX, double mouseY) {
        ILoomScrollOwner owner = asLoomOwner(ctx);
        if (owner == null) return false;
        class_1726 menu = asLoomMenu(ctx);
        if (menu == null) return false;
        // Drag events count only after a click on the strip has set the flag.
        if (!owner.dcqinv$loomScrolling() || !owner.dcqinv$loomDisplayPatterns()) return false;

        Geometry gm = Geometry.resolve(ctx, element);
        int offRows = getOffscreenRows(menu, gm);
        if (offRows <= 0) return false;

        double trackTravel = gm.scrollerFull - gm.scrollerH;
        // Guards the division when the track is no longer than the knob.
        if (trackTravel <= 0) return false;
        // Offset that puts the knob's centre under the cursor.
        float scrollOffs = (float) ((mouseY - (ctx.top() + gm.scrollerTop) - gm.scrollerH / 2.0) / trackTravel);
        scrollOffs = clamp01(scrollOffs);
        owner.dcqinv$loomSetScrollOffs(scrollOffs);
        owner.dcqinv$loomSetStartRow(rowForScroll(scrollOffs, offRows));
        return true;
    }

    @Override
    public boolean onMouseReleased(DcqScreenContext ctx, DcqElement element,
                                   double mouseX, double mouseY) {
        ILoomScrollOwner owner = asLoomOwner(ctx);
        if (owner == null) return false;
        // Only the release that ends a drag is claimed.
        if (!owner.dcqinv$loomScrolling()) return false;
        // Clearing the flag ends the drag, so later drag events are ignored until the next strip
        // click.
        owner.dcqinv$loomSetScrolling(false);
        return true;
    }

    @Override
    public boolean onMouseScrolled(DcqScreenContext ctx, DcqElement element,
                                   double mouseX, double mouseY, double vertical) {
        ILoomScrollOwner owner = asLoomOwner(ctx);
        if (owner == null) return false;
        class_1726 menu = asLoomMenu(ctx);
        if (menu == null) return false;
        if (!owner.dcqinv$loomDisplayPatterns()) return false;

        Geometry gm = Geometry.resolve(ctx, element);
        int offRows = getOffscreenRows(menu, gm);
        if (offRows <= 0) return false;

        float cur = owner.dcqinv$loomScrollOffs();
        // A wheel notch of 1.0 moves the offset by 1/offRows, exactly one row. Positive values
        // scroll up. With offRows 3, one notch changes the offset by about 0.333.
        float next = clamp01(cur - (float) (vertical / offRows));
        owner.dcqinv$loomSetScrollOffs(next);
        owner.dcqinv$loomSetStartRow(rowForScroll(next, offRows));
        return true;
    }

    // --- helpers --------------------------------------------------------

    private static ILoomScrollOwner asLoomOwner(DcqScreenContext ctx) {
        // The owner is the current screen, not the element, so a non-loom screen disables every
        // handler.
        return ctx.minecraft().field_1755 instanceof ILoomScrollOwner owner ? owner : null;
    }

    private static class_1726 asLoomMenu(DcqScreenContext ctx) {
        return ctx.menu() instanceof class_1726 m ? m : null;
    }

    private static int getOffscreenRows(class_1726 menu, Geometry gm) {
        int patternCount = menu.method_43706().size();
        int totalRows = class_3532.method_38788(patternCount, gm.cols);
        // Rows hidden below the grid. When this is zero, dragging and the wheel are not claimed.
        return Math.max(0, totalRows - gm.rows);
    }

    private static int rowForScroll(float scrollOffs, int offRows) {
        // Rounds to the nearest row. Offset 0.5 with 3 hidden rows gives (int) 2.0 = 2. For
        // offsets in [0, 1] the result stays within 0..offRows.
        return Math.max((int) (scrollOffs * offRows + 0.5f), 0);
    }

    private static float clamp01(float v) {
        return v < SCROLL_OFFS_MIN ? SCROLL_OFFS_MIN : (v > SCROLL_OFFS_MAX ? SCROLL_OFFS_MAX : v);
    }

    // [w, h] list -> {w, h}; anything else falls back to the defaults.
    private static int[] readSizePair(Object v, int dw, int dh) {
        // Lists with fewer than two entries use both defaults. A non-number entry falls back on
        // its own.
        if (v instanceof List<?> l && l.size() >= 2) {
            return new int[]{intNumber(l.get(0), dw), intNumber(l.get(1), dh)};
        }
        return new int[]{dw, dh};
    }

    private static int intNumber(Object o, int d) {
        return o instanceof Number n ? n.intValue() : d;
    }

    private static void drawSprite(class_332 g, DcqTextureRef tex, int x, int y, int defW, int defH) {
        if (tex == null) return;
        // A texture's own positive size overrides the layout size.
        int w = tex.width() > 0 ? tex.width() : defW;
        int h = tex.height() > 0 ? tex.height() : defH;
        g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
    }

    // Pattern thumbnail: a grey backing, then the banner front cut from the
    // pattern sprite (u 0..21/64, v 1/64..41/64).
    private static void renderBannerOnButton(class_332 g, int cellX, int cellY, class_1058 sprite,
                                             int thumbW, int thumbH) {
        // Push and pop keep the translation from carrying over to later cells.
        g.method_51448().pushMatrix();
        // This inset is fixed and does not scale with the cell size.
        g.method_51448().translate(cellX + 4, cellY + 2);
        float u0 = sprite.method_4594();
        // A sprite spanning u 0..1 gives u1 = 21/64, about 0.328.
        float u1 = u0 + (sprite.method_4577() - sprite.method_4594()) * 21f / 64f;
        float vSpan = sprite.method_4575() - sprite.method_4593();
        float vA = sprite.method_4593() + vSpan / 64f;
        // Starting one row below the top, the span runs to v0 + 41/64 of the sprite height.
        float vB = vA + vSpan * 40f / 64f;
        g.method_25294(0, 0, thumbW, thumbH, class_1767.field_7944.method_7787());
        g.method_70845(sprite.method_45852(), 0, 0, thumbW, thumbH, u0, u1, vA, vB);
        g.method_51448().popMatrix();
    }
}
