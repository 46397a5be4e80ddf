package dcq.inv.objects;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_7923;

/**
 * {@code dcqinv:raw_texture}. Args:
 *
 * <ul>
 *   <li>{@code "texture"} — texture path (contains {@code /}) resolved via
 *       {@link DcqElement#getTexture(String, int, int)}, otherwise an item id
 *       looked up in {@link class_7923#field_41178}.</li>
 *   <li>{@code "size"} — list of two ints.</li>
 *   <li>{@code "x"}, {@code "y"} — coordinates; default to the element's own.</li>
 * </ul>
 */
public final class RawTextureObject extends DcqObjectRenderer {

    public RawTextureObject() {
        super("raw_texture");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> args, Map<String, DcqTextureRef> textures) {
        return new RawTextureObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement el, class_332 g, int mouseX, int mouseY, float dt) {
        Map<String, Object> args = el.objectArguments();
        String texName = ObjectArgs.strArg(args, "texture", "");
        // Draws nothing when the texture is missing or empty, or when its id cannot be parsed.
        if (texName.isEmpty()) return;
        class_2960 id = class_2960.method_12829(texName);
        if (id == null) return;

        // Coordinates that are not given fall back to the element's own position.
        int x = ObjectArgs.intArg(args, "x", el.x());
        int y = ObjectArgs.intArg(args, "y", el.y());

        // Only the path part is checked for a slash, so a namespaced item id still takes the item
        // branch.
        if (id.method_12832().contains("/")) {
            // Looks like a texture path; the explicit {@code size} arg is
            // passed along as the texture's default dimensions.
            int[] sizeArg = ObjectArgs.sizeArg(args, "size", 0, 0);
            DcqTextureRef tex = el.getTexture(texName, sizeArg[0], sizeArg[1]);
            if (tex == null) return;
            // The texture is drawn at its reported size, which may differ from the size argument.
            int w = tex.width();
            int h = tex.height();
            g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
            return;
        }
        // Fallback: render the registry entry as an item icon.
        class_1792 item = class_7923.field_41178.method_63535(id);
        // Draws nothing when there is no entry or the entry is class_1802.field_8162.
        if (item == null || item == class_1802.field_8162) return;
        class_1799 stack = new class_1799(item);
        if (stack.method_7960()) return;
        int[] size = ObjectArgs.sizeArg(args, "size", 16, 16);
        // An exact 16x16 size draws without any matrix push.
        if (size[0] == 16 && size[1] == 16) {
            g.method_51427(stack, x, y);
        } else {
            // Scale via the matrix stack so a non-16x16 size is honoured
            // for item icons too.
            float sx = size[0] / 16.0f;
            float sy = size[1] / 16.0f;
            g.method_51448().pushMatrix();
            g.method_51448().scale(sx, sy);
            // The position is divided by the scale so it lands at x, y after scaling. Example:
            // size 32 gives scale 2, so x 10 becomes 5 and is drawn at 10. Truncation can shift
            // odd positions by a pixel.
            g.method_51427(stack, (int) (x / sx), (int) (y / sy));
            g.method_51448().popMatrix();
        }
    }
}
