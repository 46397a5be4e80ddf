/*
 * Empties the texture, template and container caches and strips object argument lists, then has
 * DcqLoader repopulate them from the passed argument.
 */
package dcq.inv.registry;

import dcq.inv.DcqInv;
import dcq.inv.parse.DcqLoader;

import net.minecraft.class_3300;

import org.slf4j.Logger;

/**
 * Orchestrator that owns the clear + populate order of the registries.
 */
public final class DcqRegistry {
    private static final Logger LOGGER = DcqInv.LOGGER;

    private DcqRegistry() {}

    public static void reload(class_3300 rm) {
        LOGGER.debug("[dcqinv] DcqRegistry.reload: clearing caches");
        TextureRegistry.clear();
        // Object renderers survive the reload; only their argument lists are reset to empty.
        ObjectRegistry.clearSchemasOnly();
        TemplateRegistry.clear();
        ContainerRegistry.clear();
        // Loading must come last, or the clears above would wipe what it just loaded.
        DcqLoader.reload(rm);
    }
}
