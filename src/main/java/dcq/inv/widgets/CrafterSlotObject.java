/*
 * Draws the menu slot that the element's slotIndex names. For a class_8882 slot in a class_8881
 * menu, it either paints only the disabled texture or paints the enabled background and then the
 * vanilla slot; both branches may request a cursor while the mouse is near the slot. Any other
 * slot goes straight to the vanilla renderer. The texture position comes from the element's
 * arguments and falls back to the element's own axis and coordinates.
 */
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
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_8881;
import net.minecraft.class_8882;

/**
 * Renders one slot of the crafter. Paints a background texture under the slot,
 * then hands off to the vanilla slot renderer. Disabled crafter slots only get
 * their disabled texture.
 *
 * Function arguments:
 *   axis   anchor (defaults to the element's axis)
 *   x      x offset
 *   y      y offset
 *
 * Textures:
 *   enabled   background of an enabled crafter slot
 *   disabled  drawn for a disabled crafter slot
 */
public final class CrafterSlotObject extends DcqObjectRenderer {

    public CrafterSlotObject() {
        super("crafter_slot");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new CrafterSlotObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement el, class_332 g,
                       int mouseX, int mouseY, float delta) {
        int idx = el.slotIndex();
        // A negative or too-large index draws nothing instead of failing on the list lookup.
        if (idx < 0 || idx >= ctx.menu().field_7761.size()) return;
        class_1735 slot = ctx.menu().field_7761.get(idx);
        DcqAxis axis = ObjectArgs.axisArg(el.objectArguments(), "axis", el.axis());
        int slotX = axis.applyX(
            ObjectArgs.intArg(el.objectArguments(), "x", el.x()),
            0, ctx.imgWidth());
        int slotY = axis.applyY(
            ObjectArgs.intArg(el.objectArguments(), "y", el.y()),
            0, ctx.imgHeight());

        if (slot instanceof class_8882 crafterSlot && ctx.menu() instanceof class_8881 menu) {
            // When method_54461 is true for this slot's field_7874, only the disabled texture is
            // drawn. The vanilla slot, and with it the item, is skipped.
            if (menu.method_54461(slot.field_7874)) {
                DcqTextureRef disabled = el.getTexture("disabled", 0, 0);
                if (disabled != null) {
                    int w = disabled.width() > 0 ? disabled.width() : 18;
                    int h = disabled.height() > 0 ? disabled.height() : 18;
                    // The one-pixel offset places the default 18 by 18 box across slotX-1 to
                    // slotX+16, which frames the slot position with a one-pixel border. The
                    // enabled background uses the same placement.
                    g.method_52706(class_10799.field_56883, disabled.texture(),
                        slotX - 1, slotY - 1, w, h);
                }
                requestCursorIfHover(g, crafterSlot, ctx, mouseX, mouseY);
                return;
            }

            DcqTextureRef enabledBg = el.getTexture("enabled", 0, 0);
            if (enabledBg != null) {
                int w = enabledBg.width() > 0 ? enabledBg.width() : 18;
                int h = enabledBg.height() > 0 ? enabledBg.height() : 18;
                g.method_52706(class_10799.field_56883, enabledBg.texture(),
                    slotX - 1, slotY - 1, w, h);
            }
            // The background is drawn before the vanilla slot, so the slot contents appear over
            // it.
            ctx.renderVanillaSlot(g, slot, mouseX, mouseY, 0, 0);
            requestCursorIfHover(g, crafterSlot, ctx, mouseX, mouseY);
            return;
        }

        ctx.renderVanillaSlot(g, slot, mouseX, mouseY, 0, 0);
    }

    /**
     * The hit box uses the slot's own field_7873/field_7872 plus the screen origin, not the
     * element's arguments. With left 100 and field_7873 30, x0 is 128, and the strict comparisons
     * accept mouse x from 129 to 146.
     */
    private static void requestCursorIfHover(class_332 g, class_8882 slot, DcqScreenContext ctx,
                                             int mouseX, int mouseY) {
        int x0 = ctx.left() + slot.field_7873 - 2;
        int y0 = ctx.top() + slot.field_7872 - 2;
        if (mouseX > x0 && mouseY > y0 && mouseX < x0 + 19 && mouseY < y0 + 19) {
            g.method_74037(class_11876.field_62455);
        }
    }
}
