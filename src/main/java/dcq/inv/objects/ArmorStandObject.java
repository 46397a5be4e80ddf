/*
 * Draws an armor stand preview inside a rectangle taken from the element's object arguments. The
 * registered prefab has no state and draws nothing, while instantiate gives each element its own
 * state object with fixed starting values. On each frame, render first lets the open screen adjust
 * that state if the screen implements IArmorStandGetter. It then overwrites several fields from
 * the arguments, builds a translation and rotation, and passes everything to the draw call in
 * absolute screen coordinates.
 */
package dcq.inv.objects;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.interfaces.IArmorStandGetter;

import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_332;
import net.minecraft.class_9998;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * {@code dcqinv:armor_stand} — renders an armor stand preview. Each
 * instantiated renderer owns one {@link class_9998} state, which an
 * {@link dcq.inv.objects.interfaces.IArmorStandGetter} screen may update
 * before drawing.
 */
public final class ArmorStandObject extends DcqObjectRenderer {

    private final class_9998 state; // null for the registered prefab, set by instantiate()

    public ArmorStandObject() { super("armor_stand"); this.state = null; }

    /**
     * The boolean only tells this constructor apart from the public one; its value is never read.
     */
    private ArmorStandObject(boolean ignored) {
        super("armor_stand");
        this.state = new class_9998();
        this.state.field_58171 = class_1299.field_6131;
        this.state.field_53448 = 25.0f;
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> args, Map<String, DcqTextureRef> texs) {
        return new ArmorStandObject(true);
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement el, class_332 g, int mx, int my, float dt) {
        // Only a renderer made by instantiate draws anything.
        if (state == null) return;
        Map<String, Object> args = el.objectArguments();

        // Let the screen update the state each frame.
        if (ctx.minecraft().field_1755 instanceof IArmorStandGetter getter) {
            getter.armor_stand_render(state);
        }

        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int sx = axis.applyX(ObjectArgs.intArg(args, "startX", 0), 0, ctx.imgWidth());
        int sy = axis.applyY(ObjectArgs.intArg(args, "startY", 0), 0, ctx.imgHeight());
        int ex = axis.applyX(ObjectArgs.intArg(args, "endX", 0), 0, ctx.imgWidth());
        int ey = axis.applyY(ObjectArgs.intArg(args, "endY", 0), 0, ctx.imgHeight());
        int size = ObjectArgs.intArg(args, "size", 30);
        // Explicit args override anything the screen wrote.
        float angleX = ObjectArgs.floatArg(args, "angleX", 0.43633232F);
        float angleY = ObjectArgs.floatArg(args, "angleY", 0f);
        float tx = ObjectArgs.floatArg(args, "tx", 0f);
        float ty = ObjectArgs.floatArg(args, "ty", 1f);
        float tz = ObjectArgs.floatArg(args, "tz", 0f);
        // These three fields are set after the screen callback on every frame, so they replace
        // whatever the screen wrote to them. When the argument is absent, the default is used.
        state.field_53446 = ObjectArgs.intArg(args, "rotation", 0);
        state.field_53250 = ObjectArgs.boolArg(args, "basePlate", true);
        state.field_53249 = ObjectArgs.boolArg(args, "arms", true);

        Vector3f translation = new Vector3f(tx, ty, tz);
        // rotationXYZ builds the quaternion from the two argument angles, with the Z angle fixed
        // at PI.
        Quaternionf rotation = new Quaternionf()
            .rotationXYZ(angleX, angleY, (float) Math.PI);

        // Shift to absolute screen coords.
        int sxAbs = sx + ctx.left();
        // axis.applyX and applyY give positions relative to the image box. Adding left and top
        // turns them into screen positions; for example, sx 10 with left 100 gives 110.
        int syAbs = sy + ctx.top();
        int exAbs = ex + ctx.left();
        int eyAbs = ey + ctx.top();
        g.method_70856(state, size, translation, rotation, null, sxAbs, syAbs, exAbs, eyAbs);
    }
}
