/*
 * Draws a TEXTURE element's single image at its axis-resolved position plus offsets. It looks up
 * the named texture, falling back to "identifier", and draws nothing if neither exists.
 */
package dcq.inv.render;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;

import net.minecraft.class_10799;
import net.minecraft.class_332;

/** Draws TEXTURE elements (single image at x,y). */
public final class TextureRenderer {
    private TextureRenderer() {}

    public static void render(DcqScreenContext ctx, DcqElement el, class_332 g) {
        String name = el.slotTextureName() == null ? "identifier" : el.slotTextureName();
        DcqTextureRef tex = el.getTexture(name, 0, 0);
        if (tex == null) tex = el.getTexture("identifier", 0, 0);
        if (tex == null) return;
        int x = el.axis().applyX(el.x(), 0, ctx.imgWidth()) + el.offsetX();
        int y = el.axis().applyY(el.y(), 0, ctx.imgHeight()) + el.offsetY();
        // Both sizes must be positive to use the texture's own size; a 32x0 texture is drawn
        // 16x16.
        if (tex.width() > 0 && tex.height() > 0) {
            g.method_52706(class_10799.field_56883, tex.texture(), x, y, tex.width(), tex.height());
        } else {
            g.method_52706(class_10799.field_56883, tex.texture(), x, y, 16, 16);
        }
    }
}
