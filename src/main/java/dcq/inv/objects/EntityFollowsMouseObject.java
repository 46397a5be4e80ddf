/*
 * Draws a living entity inside a rectangle from the element's arguments, using the mouse position
 * passed to render. render reads the box, size, back value and entity name, resolves the name to
 * an entity, and skips drawing when that gives null. resolveEntity handles three fixed names and
 * hands any other string to spawnByName, which builds a new entity of the named registry type in
 * the world held by class_310.
 */
package dcq.inv.objects;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.interfaces.IMountGetter;

import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3730;
import net.minecraft.class_490;
import net.minecraft.class_638;
import net.minecraft.class_7923;

/**
 * {@code dcqinv:entity_follows_mouse} — renders an entity preview that
 * tracks the cursor. The entity is the local player, its vehicle, the
 * screen's mount, or a freshly created entity of the named type.
 */
public final class EntityFollowsMouseObject extends DcqObjectRenderer {

    public EntityFollowsMouseObject() { super("entity_follows_mouse"); }

    @Override public DcqObjectRenderer instantiate(Map<String, Object> args, Map<String, DcqTextureRef> texs) {
        // Holds no per-element state, so a plain new instance serves each element.
        return new EntityFollowsMouseObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement el, class_332 g, int mx, int my, float dt) {
        Map<String, Object> args = el.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int sx = axis.applyX(ObjectArgs.intArg(args, "startX", 0), 0, ctx.imgWidth());
        int sy = axis.applyY(ObjectArgs.intArg(args, "startY", 0), 0, ctx.imgHeight());
        int ex = axis.applyX(ObjectArgs.intArg(args, "endX", 0), 0, ctx.imgWidth());
        int ey = axis.applyY(ObjectArgs.intArg(args, "endY", 0), 0, ctx.imgHeight());
        float back = ObjectArgs.floatArg(args, "back", 0.0625f);
        int size = ObjectArgs.intArg(args, "size", 30);
        // Defaults to localplayer. strArg uses toString, so a numeric argument becomes its digits
        // and goes down the spawn path.
        String entityName = ObjectArgs.strArg(args, "entity", "localplayer");

        class_1309 entity = resolveEntity(ctx, entityName);
        // Null covers no player, a vehicle that is not a class_1309, a screen without
        // IMountGetter, and any failed spawn step.
        if (entity == null) return;

        int sxAbs = sx + ctx.left();
        int syAbs = sy + ctx.top();
        int exAbs = ex + ctx.left();
        int eyAbs = ey + ctx.top();
        class_490.method_2486(g, sxAbs, syAbs, exAbs, eyAbs, size, back, mx, my, entity);
    }

    private static class_1309 resolveEntity(DcqScreenContext ctx, String name) {
        class_310 mc = class_310.method_1551();
        // Returned as is, so it is null while there is no player.
        if ("localplayer".equals(name)) return mc.field_1724;
        if ("ride".equals(name)) {
            // Only a vehicle that is a class_1309 is used; otherwise, or with no player, the
            // result is null.
            return mc.field_1724 != null && mc.field_1724.method_5854() instanceof class_1309 riding ? riding : null;
        }
        if ("mount".equals(name)) {
            return ctx.minecraft().field_1755 instanceof IMountGetter getter
                ? getter.getMount() : null;
        }
        // Any other string is treated as a spawn-by-registry-name target.
        return spawnByName(name);
    }

    /** Create a fresh entity of the named type. */
    private static class_1309 spawnByName(String name) {
        // Each failed step returns null rather than throwing: an unparsed id, an unknown type, no
        // world, or an entity that is not a class_1309. A new entity is made on every call, and
        // none is cached between frames.
        class_2960 id = class_2960.method_12829(name);
        if (id == null) return null;
        class_1299<?> type = class_7923.field_41177.method_63535(id);
        if (type == null) return null;
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) return null;
        class_1297 spawned = type.method_5883(world, class_3730.field_52444);
        return spawned instanceof class_1309 le ? le : null;
    }
}
