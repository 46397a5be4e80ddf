/*
 * Adds seven bundled renderers to ObjectRegistry under the dcqinv namespace, each paired with the
 * argument names it accepts, then logs the registry size. The warden_mouse entry reuses the
 * entity_follows_mouse renderer class with its own instance.
 */
package dcq.inv.objects;

import dcq.inv.DcqInv;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.registry.ObjectRegistry;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Registers the bundled {@code dcqinv:} objects with their argument names.
 */
public final class DefaultObjects {

    private DefaultObjects() {}

    public static void register() {
        register("label", new LabelObject(),
            List.of("text", "x", "y", "color", "shadow", "centralized", "center_x", "centerX", "axis"));
        register("raw_texture", new RawTextureObject(),
            List.of("texture", "size", "x", "y"));
        register("tooltip", new TooltipObject(),
            List.of("slot", "tip", "x", "y", "w", "h", "split"));
        register("smelt_animation", new SmeltsObject(),
            List.of("axis", "lit_x", "lit_y", "x", "y", "progress_x", "progress_y",
                    "lit", "unlit", "progress"));
        register("armor_stand", new ArmorStandObject(),
            List.of("startX", "startY", "endX", "endY", "size",
                    "basePlate", "arms", "rotation",
                    "angleX", "angleY", "tx", "ty", "tz",
                    "axis"));
        register("entity_follows_mouse", new EntityFollowsMouseObject(),
            List.of("axis", "startX", "startY", "endX", "endY", "size",
                    "back", "entity"));
        // Alias of entity_follows_mouse.
        register("warden_mouse", new EntityFollowsMouseObject(),
            List.of("axis", "startX", "startY", "endX", "endY", "size",
                    "back", "entity"));
        // The count comes from ObjectRegistry.size(), not from the seven calls above, so it
        // reflects whatever the registry holds at this point.
        DcqInv.LOGGER.info("[dcqinv] Registered {} bundled objects.", ObjectRegistry.size());
    }

    private static void register(String path, DcqObjectRenderer prefab, List<String> params) {
        // Every id gets the fixed dcqinv: prefix, so a path of label becomes dcqinv:label. The
        // prefab and the parameter list are passed on unchanged.
        ObjectRegistry.register(class_2960.method_60654("dcqinv:" + path), prefab, params);
    }
}
