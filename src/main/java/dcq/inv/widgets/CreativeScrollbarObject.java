/*
 * Draws and drives the creative catalogue scrollbar. render places the thumb along the track from
 * the owner's scroll offset, and falls back to built-in sprites when no thumb texture is supplied.
 * A left click inside the track sets the dragging flag, tells the owner a drag has started and
 * jumps the offset to the mouse. Drag events keep updating the offset until the release clears the
 * flag and tells the owner the drag stopped. Wheel events are turned into a new offset by the
 * owner and written back through the same setter.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.ICreativeOwner;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1761;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * The scroll track + thumb for the creative item catalogue. This object owns:
 *   - drawing (track background + thumb sprite, switches to disabled sprite when
 *     the active tab can't scroll);
 *   - mouse input (drag thumb, click on track, scroll wheel). Scroll changes go
 *     through helpers on {@link ICreativeOwner}.
 *
 * Function arguments:
 *   axis            anchor (default top_left).
 *   x, y            top-left of the track (default 175, 18).
 *   w, h            track size (default 12, 112).
 *   thumb_h         thumb height (default 15).
 *
 * Textures:
 *   track           Optional decorative frame around the track.
 *   thumb           Normal thumb sprite (vanilla scroller).
 *   thumb_disabled  Disabled thumb sprite (vanilla scroller_disabled).
 *
 * The dragging flag is per-instance and resets on mouse-up.
 */
public final class CreativeScrollbarObject extends DcqObjectRenderer {

    private static final int DEF_X = 175;
    private static final int DEF_Y = 18;
    private static final int DEF_W = 12;
    private static final int DEF_H = 112;
    private static final int DEF_THUMB_H = 15;

    /**
     * These sprites are used when the element supplies no thumb or thumb_disabled texture; see
     * textureOr.
     */
    private static final class_2960 VANILLA_THUMB = class_2960.method_60656("container/creative_inventory/scroller");
    private static final class_2960 VANILLA_THUMB_DISABLED = class_2960.method_60656("container/creative_inventory/scroller_disabled");

    private static final String TEX_TRACK = "track";
    private static final String TEX_THUMB = "thumb";
    private static final String TEX_THUMB_DISABLED = "thumb_disabled";

    private Map<String, Object> args;
    private Map<String, DcqTextureRef> textures;

    /** Drag-state. Per object instance. Set on mouse-down inside the track. */
    private boolean dragging = false;

    public CreativeScrollbarObject() {
        super("creative_scrollbar");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> txs) {
        CreativeScrollbarObject copy = new CreativeScrollbarObject();
        copy.args = arguments;
        copy.textures = txs;
        copy.dragging = false;
        return copy;
    }

    private int x0(DcqScreenContext ctx) {
        return ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT)
            .applyX(ObjectArgs.intArg(args, "x", DEF_X), 0, ctx.imgWidth());
    }

    private int y0(DcqScreenContext ctx) {
        return ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT)
            .applyY(ObjectArgs.intArg(args, "y", DEF_Y), 0, ctx.imgHeight());
    }

    private int w() { return Math.max(1, ObjectArgs.intArg(args, "w", DEF_W)); }
    private int h() { return Math.max(1, ObjectArgs.intArg(args, "h", DEF_H)); }
    private int thumbH() { return Math.max(1, ObjectArgs.intArg(args, "thumb_h", DEF_THUMB_H)); }

    /** Translate mouse y to a 0..1 offset along the track, accounting for thumb centering. */
    private float offFromMouse(double mouseY, DcqScreenContext ctx) {
        double my = mouseY - ctx.top();
        int y = y0(ctx);
        int hh = h();
        int th = thumbH();
        // The mouse is treated as the thumb's centre, so the usable range is h minus thumb_h, and
        // Math.max keeps the divisor at least 1. With the defaults y 18, h 112 and thumb_h 15,
        // local y 74 gives (74 - 18 - 7.5) / 97 = 0.5. Local y 25.5 or less clamps to 0, and 122.5
        // or more clamps to 1.
        float f = (float) (my - y - th / 2.0) / Math.max(1.0F, hh - th);
        return class_3532.method_15363(f, 0.0F, 1.0F);
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        if (!(ctx instanceof ICreativeOwner owner)) return;
        // Nothing is drawn on the field_41053 tab type or when the current tab's method_7756 is
        // false.
        if (owner.dcqinv$creativeCurrentTab().method_47312() == class_1761.class_7916.field_41053) return;
        if (!owner.dcqinv$creativeCurrentTab().method_7756()) return;

        int x = x0(ctx);
        int y = y0(ctx);
        int ww = w();
        int hh = h();
        int th = thumbH();

        // Track background.
        DcqTextureRef track = textures.get(TEX_TRACK);
        if (track != null) {
            class_2960 tex = track.texture();
            int trackW = track.width() > 0 ? track.width() : ww;
            int trackH = track.height() > 0 ? track.height() : hh;
            g.method_52706(class_10799.field_56883, tex, x, y, trackW, trackH);
        }

        // Thumb sprite.
        boolean canScroll = owner.dcqinv$creativeCanScroll();
        // dcqinv$creativeCanScroll only picks the sprite; the thumb is drawn either way.
        class_2960 thumbSprite = canScroll
            ? textureOr(TEX_THUMB, VANILLA_THUMB)
            : textureOr(TEX_THUMB_DISABLED, VANILLA_THUMB_DISABLED);
        float scroll = owner.dcqinv$creativeScrollOff();
        // The travel is h - thumb_h - 2, which is 95 pixels with the defaults, so offset 0.5 puts
        // the thumb at y 18 + 47 = 65.
        int thumbTravel = Math.max(0, hh - th - 2);
        int thumbY = y + (int) (scroll * thumbTravel);
        g.method_52706(class_10799.field_56883, thumbSprite, x, thumbY, ww, th);
    }

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        // Only button 0 starts a drag. Clicks while the owner can't scroll, or outside the w by h
        // track, are left unhandled.
        if (button != 0) return false;
        if (!(ctx instanceof ICreativeOwner owner)) return false;
        if (!owner.dcqinv$creativeCanScroll()) return false;
        int x = x0(ctx);
        int y = y0(ctx);
        int ww = w();
        int hh = h();
        double lx = mouseX - ctx.left();
        double ly = mouseY - ctx.top();
        if (lx < x || ly < y || lx >= x + ww || ly >= y + hh) return false;
        dragging = true;
        // Besides starting the drag, the click itself moves the offset to the mouse position.
        owner.dcqinv$creativeStartScrollDrag();
        owner.dcqinv$creativeSetScrollOff(offFromMouse(mouseY, ctx));
        return true;
    }

    @Override
    public boolean onMouseDragged(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY) {
        // Drag events are ignored unless this instance started a drag. The mouse is not
        // bounds-checked, so the offset keeps following outside the track.
        if (!dragging) return false;
        if (!(ctx instanceof ICreativeOwner owner)) return false;
        owner.dcqinv$creativeSetScrollOff(offFromMouse(mouseY, ctx));
        return true;
    }

    @Override
    public boolean onMouseReleased(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY) {
        // Only a release that ends this object's drag is consumed. The flag is cleared even when
        // the context is not an ICreativeOwner.
        if (!dragging) return false;
        dragging = false;
        if (ctx instanceof ICreativeOwner owner) {
            owner.dcqinv$creativeStopScrollDrag();
        }
        return true;
    }

    /**
     * Wheel input is not limited to the track: any scroll delivered here is consumed whenever the
     * owner can scroll, and the owner computes the next offset from the current one and the wheel
     * delta.
     */
    @Override
    public boolean onMouseScrolled(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, double vertical) {
        if (!(ctx instanceof ICreativeOwner owner)) return false;
        if (!owner.dcqinv$creativeCanScroll()) return false;
        float current = owner.dcqinv$creativeScrollOff();
        float next = owner.dcqinv$creativeAdvanceScroll(current, vertical);
        owner.dcqinv$creativeSetScrollOff(next);
        return true;
    }

    /**
     * Returns the element texture's resource for the alias, or the fallback when that alias has no
     * texture.
     */
    private class_2960 textureOr(String alias, class_2960 fallback) {
        DcqTextureRef r = textures.get(alias);
        return r != null ? r.texture() : fallback;
    }
}
