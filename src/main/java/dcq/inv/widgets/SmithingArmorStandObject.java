/*
 * Draws an armor-stand preview supplied by the current screen into a rectangle placed by the
 * element's arguments. render stops without drawing unless ctx.minecraft().field_1755 implements
 * ISmithingPreviewOwner and returns a non-null preview. Otherwise it resolves an image-relative
 * position and size, shifts them by the context's left and top offsets, and passes that rectangle
 * with the fixed scale, translation and rotation to a single draw call.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.ISmithingPreviewOwner;

import java.util.List;
import java.util.Map;

import net.minecraft.class_332;
import net.minecraft.class_9998;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws the smithing screen's armor-stand preview inside its panel.
 *
 * <p>The renderer is object-only: the preview state comes from the screen, while the element's
 * arguments only place and size the screen-space area it is drawn into.
 */
public final class SmithingArmorStandObject extends DcqObjectRenderer {

    // -- Fixed preview transform ------------------------------------------------
    private static final float ARMOR_STAND_SCALE = 25.0f;
    /**
     * Shared by every render call; the rotation is built once when the class loads.
     */
    private static final Vector3f ARMOR_STAND_TRANSLATION = new Vector3f(0.0f, 1.0f, 0.0f);
    private static final Quaternionf ARMOR_STAND_ANGLE =
        new Quaternionf().rotationXYZ(0.43633232f, 0.0f, (float) Math.PI);

    // -- Panel defaults if the JSON omits x/y/size ------------------------------
    private static final int DEFAULT_X = 121;
    private static final int DEFAULT_Y = 20;
    /**
     * The default width and height also replace any non-positive entry in the size argument.
     */
    private static final int DEFAULT_W = 40;
    private static final int DEFAULT_H = 60;

    public SmithingArmorStandObject() {
        super("smithing_armor_stand");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new SmithingArmorStandObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        if (!(ctx.minecraft().field_1755 instanceof ISmithingPreviewOwner owner)) return;
        class_9998 state = owner.dcqinv$smithingArmorStandPreview();
        if (state == null) return;

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        // A negative element.x() or element.y() is replaced by the default before the x and y
        // arguments are read. Example: element.x() = -1 with no x argument gives 121 before the
        // axis is applied.
        int imgX = axis.applyX(ObjectArgs.intArg(args, "x", element.x() >= 0
            ? element.x() : DEFAULT_X), 0, ctx.imgWidth());
        int imgY = axis.applyY(ObjectArgs.intArg(args, "y", element.y() >= 0
            ? element.y() : DEFAULT_Y), 0, ctx.imgHeight());
        int[] size = ObjectArgs.sizeArg(args, "size", DEFAULT_W, DEFAULT_H);
        int w = size[0] > 0 ? size[0] : DEFAULT_W;
        int h = size[1] > 0 ? size[1] : DEFAULT_H;

        // Image-relative coordinates become screen coordinates here. Example: left 100, imgX 121
        // and w 40 give screenX0 221 and screenX1 261.
        int screenX0 = imgX + ctx.left();
        int screenY0 = imgY + ctx.top();
        int screenX1 = screenX0 + w;
        int screenY1 = screenY0 + h;
        g.method_70856(state, ARMOR_STAND_SCALE, ARMOR_STAND_TRANSLATION, ARMOR_STAND_ANGLE, null,
            screenX0, screenY0, screenX1, screenY1);
    }

    private static int[] readSize(Map<String, Object> args) {
        Object v = args.get("size");
        if (v instanceof List<?> l && l.size() >= 2) {
            return new int[]{toInt(l.get(0)), toInt(l.get(1))};
        }
        return new int[]{DEFAULT_W, DEFAULT_H};
    }

    private static int toInt(Object o) {
        return o instanceof Number n ? n.intValue() : 0;
    }
}
