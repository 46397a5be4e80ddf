// Stand-in for Fabric API's ResourceLoader: keeps the reloaders registered for each pack type.
package net.fabricmc.fabric.api.resource.v1;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3302;

public interface ResourceLoader {
    /** The registered reloaders by pack type, in registration order; the loader runs them. */
    Map<class_3264, Map<class_2960, class_3302>> RELOADERS = new EnumMap<>(class_3264.class);

    static ResourceLoader get(class_3264 type) {
        return RELOADERS.computeIfAbsent(type, t -> new LinkedHashMap<>())::put;
    }

    void registerReloader(class_2960 id, class_3302 reloader);
}
