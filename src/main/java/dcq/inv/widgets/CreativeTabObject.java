package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.ICreativeOwner;

import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7706;

/**
 * One creative inventory tab: a selected/unselected background plus the
 * tab's icon, and a tooltip on hover. Clicking it selects the tab.
 *
 * <p>Uses vanilla's own creative-tab background sprites
 * ({@code tab_top_*}/{@code tab_bottom_*}) by default.
 *
 * Arguments ({@code "args"}): {@code "index"} — which creative tab this widget
 * represents, by its position in the list of all creative tabs.
 * <ul>
 *   <li>{@code "x"}, {@code "y"} (optional), {@code "axis"}, {@code "w"}, {@code "h"} (optional).
 *       Without explicit coordinates the tab is placed by its column:
 *       {@code column * 27} pixels from the image's left edge, or for
 *       right-aligned tabs {@code 27 * (7 - column) - 1} pixels from the right
 *       edge; top-row tabs sit at y = -28, bottom-row tabs at y = imgHeight - 4.
 *       Providing {@code x}/{@code y} yourself uses the given offsets through
 *       {@code axis} instead.</li>
 * </ul>
 * Textures: {@code "selected"} and/or {@code "unselected"} override the default
 * vanilla tab background sprites (whichever the tab's selection state needs).
 */
public final class CreativeTabObject extends DcqObjectRenderer {
    /**
     * Default backgrounds for both rows. A "selected" or "unselected" texture override replaces
     * the sprite for that state on top-row and bottom-row tabs alike.
     */
    private static final class_2960 VANILLA_TOP_SELECTED =
            class_2960.method_60656("container/creative_inventory/tab_top_selected");
    private static final class_2960 VANILLA_TOP_UNSELECTED =
            class_2960.method_60656("container/creative_inventory/tab_top_unselected");
    private static final class_2960 VANILLA_BOTTOM_SELECTED =
            class_2960.method_60656("container/creative_inventory/tab_bottom_selected");
    private static final class_2960 VANILLA_BOTTOM_UNSELECTED =
            class_2960.method_60656("container/creative_inventory/tab_bottom_unselected");

    /** Default tab dimensions — the fallback when no texture overrides say otherwise. */
    private static final int VANILLA_W = 26;
    private static final int VANILLA_H = 32;

    /**
     * Only button 0, the left button in GLFW numbering, selects a tab. Any other button returns
     * false so the click is not consumed.
     */
    private static final int GLFW_LEFT = 0;
    private static final String ARG_INDEX = "index";

    private Map<String, Object> args;
    private Map<String, DcqTextureRef> textures;
    private int index;

    /**
     * Resolved per-frame (see {@link #refreshState}). {@code null} when index is
     * out of range, the tab isn't displayed, or it doesn't belong to the
     * creative menu's current page.
     */
    private class_1761 tab;
    private boolean visible = true;
    private boolean selected = false;

    public CreativeTabObject() {
        super("creative_tab");
    }

    /**
     * Each call returns a new instance with its own args, textures and tab state. A missing
     * "index" means the first tab (0).
     */
    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> txs) {
        CreativeTabObject copy = new CreativeTabObject();
        copy.args = arguments;
        copy.textures = txs;
        copy.index = ObjectArgs.intArg(arguments, ARG_INDEX, 0);

        // These are placeholders only: refreshState overwrites all three before any render or
        // click uses them.
        copy.visible = true;
        copy.selected = false;
        copy.tab = null;
        return copy;
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        if (!(ctx instanceof ICreativeOwner owner)) return;

        // This must run before layout, because resolvedX and resolvedY read this.tab for the
        // default column and row placement.
        refreshState(owner);
        if (this.tab == null || !this.visible) return;

        int x = resolvedX(this.args, element, ctx);
        int y = resolvedY(this.args, element, ctx);
        int w = resolvedW(this.args, this.textures);
        int h = resolvedH(this.args, this.textures);

        boolean top = this.tab.method_47309() == class_1761.class_7915.field_41049;

        class_2960 sprite;
        if (this.selected) {
            sprite = textureOr("selected", top ? VANILLA_TOP_SELECTED : VANILLA_BOTTOM_SELECTED);
        } else {
            sprite = textureOr("unselected", top ? VANILLA_TOP_UNSELECTED : VANILLA_BOTTOM_UNSELECTED);
        }
        g.method_52706(class_10799.field_56883, sprite, x, y, w, h);

        class_1799 icon = this.tab.method_7747();
        if (icon != null && !icon.method_7960()) {
            // The icon sits one pixel lower on top-row tabs and one pixel
            // higher on bottom-row tabs.
            int iconX = x + 5;
            // Example: a top-row tab at y = -28 puts its icon at y = -19; a bottom-row tab at y =
            // imgHeight - 4 puts it at imgHeight + 3.
            int iconY = y + 8 + (top ? 1 : -1);
            g.method_51427(icon, iconX, iconY);
            g.method_51431(ctx.font(), icon, iconX, iconY);
        }

        if (ctx.isHovering(x, y, w, h, mouseX, mouseY)) {
            g.method_51438(ctx.font(), this.tab.method_7737(), mouseX, mouseY);
        }
    }

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        if (button != GLFW_LEFT) return false;
        if (!(ctx instanceof ICreativeOwner owner)) return false;

        // State is re-resolved here too, so a click that arrives after a page change, before the
        // next render, still hits the live tab.
        refreshState(owner);
        if (this.tab == null || !this.visible) return false;

        int x = resolvedX(this.args, element, ctx);
        int y = resolvedY(this.args, element, ctx);
        int w = resolvedW(this.args, this.textures);
        int h = resolvedH(this.args, this.textures);
        // The casts truncate fractional mouse coordinates toward zero before the hit test.
        if (!ctx.isHovering(x, y, w, h, (int) mouseX, (int) mouseY)) return false;

        owner.dcqinv$creativeSetTab(this.tab);
        return true;
    }

    /**
     * Re-resolves {@link #tab}/{@link #visible}/{@link #selected} from the
     * current index and the live creative menu state (called fresh every
     * {@link #render} and {@link #onMouseClicked}).
     */
    private void refreshState(ICreativeOwner owner) {
        // Everything is cleared first, so every early return below leaves the widget with no tab,
        // invisible and unclickable.
        this.tab = null;
        this.visible = false;
        this.selected = false;

        List<class_1761> tabs = class_7706.method_47335();
        // A negative or too-large index draws nothing and ignores clicks, with no error.
        if (this.index < 0 || this.index >= tabs.size()) return;

        class_1761 t = tabs.get(this.index);
        if (t == null) return;
        // Skip tabs that shouldn't be displayed.
        if (!t.method_47311()) return;

        // Only tabs on the page currently shown by the creative menu.
        if (owner.dcqinv$creativePageOf(t) != owner.dcqinv$creativeCurrentPage()) return;

        this.tab = t;
        this.visible = true;
        // Selection is decided by identity against the owner's current tab.
        this.selected = (t == owner.dcqinv$creativeCurrentTab());
    }

    private int resolvedX(Map<String, Object> args, DcqElement element, DcqScreenContext ctx) {
        // An explicit "x" always wins over column placement, even when the tab is known. The axis
        // only applies in that case.
        if (args.containsKey("x")) {
            DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
            return axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
        }
        if (this.tab != null) {
            // Example with imgWidth 195: right-aligned column 6 gives 195 - 27 + 1 = 169.
            // Left-aligned column 2 gives 2 * 27 = 54.
            return this.tab.method_7752()
                    ? ctx.imgWidth() - 27 * (7 - this.tab.method_7743()) + 1
                    : this.tab.method_7743() * 27;
        }
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        return axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
    }

    private int resolvedY(Map<String, Object> args, DcqElement element, DcqScreenContext ctx) {
        if (args.containsKey("y")) {
            DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
            return axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
        }
        if (this.tab != null) {
            // -28 puts top-row tabs fully above the image. Bottom-row tabs overlap the image's
            // lower edge by 4 px.
            return this.tab.method_47309() == class_1761.class_7915.field_41049 ? -28 : ctx.imgHeight() - 4;
        }
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        return axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
    }

    private static int resolvedW(Map<String, Object> args, Map<String, DcqTextureRef> txs) {
        // Size follows the "unselected" texture even while the selected sprite is drawn;
        // "selected" is used only when "unselected" is absent.
        DcqTextureRef r = txs.get("unselected");
        if (r == null) r = txs.get("selected");
        // Size is the (possibly pack-overridden) sprite's dims unless "w"
        // explicitly overrides it; non-positive values fall back to the default.
        int w = ObjectArgs.intArg(args, "w", (r != null && r.width() > 0) ? r.width() : VANILLA_W);
        // Example: with no textures and no "w", the result is 26. A "w" of 0 or below also gives
        // 26.
        return w <= 0 ? VANILLA_W : w;
    }

    private static int resolvedH(Map<String, Object> args, Map<String, DcqTextureRef> txs) {
        DcqTextureRef r = txs.get("unselected");
        if (r == null) r = txs.get("selected");
        int h = ObjectArgs.intArg(args, "h", (r != null && r.height() > 0) ? r.height() : VANILLA_H);
        return h <= 0 ? VANILLA_H : h;
    }

    private class_2960 textureOr(String alias, class_2960 fallback) {
        DcqTextureRef r = this.textures.get(alias);
        return r != null ? r.texture() : fallback;
    }
}
