/*
 * Draws one SLOT element against the menu slot at the element's index. It bounds-checks the index,
 * resolves the position, writes it into slots that accept coordinates, and stops if the slot's
 * check at method_7682 fails. Otherwise it draws the frame texture, then either the empty icon or
 * the cross-faded cyclic icons, and finally hands the slot to the context's vanilla slot
 * rendering.
 */
package dcq.inv.render;

import dcq.inv.api.DcqCyclicSpec;
import dcq.inv.api.DcqCyclicState;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqSlotAccess;
import dcq.inv.api.DcqTextureRef;

import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9848;

/**
 * Draws SLOT elements.
 *
 * <ul>
 *   <li>Draws the {@code identifier} texture behind each slot.</li>
 *   <li>Renders the {@code empty} overlay only when the slot is empty and the element has no cyclic spec.</li>
 *   <li>Cyclic icons use {@link DcqCyclicState} when cycling is enabled.</li>
 *   <li>Calls {@link DcqScreenContext#renderVanillaSlot} for the slot itself.</li>
 * </ul>
 */
public final class SlotRenderer {
    private SlotRenderer() {}

    public static void render(DcqScreenContext ctx, DcqElement el, class_332 g, int mouseX, int mouseY, float delta) {
        int idx = el.slotIndex();
        // An out-of-range index, including an unassigned -1, skips everything, including the
        // coordinate update below.
        if (idx < 0 || idx >= ctx.menu().field_7761.size()) {
            return;
        }
        // Hidden elements draw nothing.
        if (el.isHidden()) {
            return;
        }

        class_1735 slot = ctx.menu().field_7761.get(idx);

        // The frame texture includes the element offsets, but the slot, empty icon and cyclic
        // icons use the bare axis position, so an offset shifts only the frame.
        int overlayX = el.axis().applyX(el.x(), 0, ctx.imgWidth()) + el.offsetX();
        int overlayY = el.axis().applyY(el.y(), 0, ctx.imgHeight()) + el.offsetY();
        int slotX = el.axis().applyX(el.x(), 0, ctx.imgWidth());
        int slotY = el.axis().applyY(el.y(), 0, ctx.imgHeight());

        // Coordinates are written before the check at 192, so a slot that fails that check still
        // follows the element's position.
        if (slot instanceof DcqSlotAccess ds) {
            ds.setCoords(slotX, slotY);
        }

        if (!slot.method_7682()) {
            return;
        }

        // If the named texture is missing, the "identifier" texture is used instead, and a
        // non-positive size becomes 16.
        String name = el.slotTextureName() == null ? "identifier" : el.slotTextureName();
        DcqTextureRef tex = el.getTexture(name, 0, 0);
        if (tex == null) {
            tex = el.getTexture("identifier", 0, 0);
        }
        if (tex != null) {
            int w = tex.width() <= 0 ? 16 : tex.width();
            int h = tex.height() <= 0 ? 16 : tex.height();
            g.method_52706(class_10799.field_56883, tex.texture(), overlayX, overlayY, w, h);
        }

        DcqTextureRef emptyTex = el.getTexture("empty", 0, 0);
        DcqCyclicSpec cyclicSpec = el.cyclicSpec();
        // Any cyclic spec suppresses the empty icon, even when cycling is disabled.
        if (cyclicSpec == null && emptyTex != null && slot.method_7677().method_7960()) {
            int ew = emptyTex.width() <= 0 ? 16 : emptyTex.width();
            int eh = emptyTex.height() <= 0 ? 16 : emptyTex.height();
            // The icon is centred in the 16-pixel cell with integer division: a 12-wide icon gives
            // slotX + 2 and a 13-wide one gives + 1. Icons wider than 16 clamp to 0 rather than
            // shifting left.
            int ex = slotX + Math.max(0, (16 - ew) / 2);
            int ey = slotY + Math.max(0, (16 - eh) / 2);
            g.method_52706(class_10799.field_56883, emptyTex.texture(), ex, ey, ew, eh);
        }

        if (cyclicSpec != null && el.cyclicEnabled() && slot.method_7677().method_7960()) {
            DcqCyclicState state = el.cyclicState();
            if (state != null) {
                List<class_2960> frames = state.lastResolvedList();
                if (!frames.isEmpty()) {
                    // During a transition, the previous frame is drawn at 1 - alpha beneath the
                    // current frame at alpha. floorMod keeps the previous index in range, e.g. -1
                    // with 4 frames becomes 3.
                    float alpha = state.transitioning(cyclicSpec) ? state.currentAlpha(delta, cyclicSpec) : 1.0F;
                    if (alpha < 1.0F) {
                        int prev = Math.floorMod(state.prevIconIndex(), frames.size());
                        g.method_52707(
                                class_10799.field_56883,
                                frames.get(prev),
                                slotX, slotY, 16, 16,
                                class_9848.method_61317(1.0F - alpha));
                    }
                    g.method_52707(
                            class_10799.field_56883,
                            frames.get(state.currentIconIndex()),
                            slotX, slotY, 16, 16,
                            class_9848.method_61317(alpha));
                }
            }
        }

        // Drawn last so the vanilla slot sits on top of all textures.
        ctx.renderVanillaSlot(g, slot, mouseX, mouseY, 0, 0);
    }
}
