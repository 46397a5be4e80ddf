/*
 * Keeps one static map from id to container definition, filled by register and emptied by clear;
 * DcqRegistry.reload clears it before the loader fills it again.
 */
package dcq.inv.registry;

import dcq.inv.model.DcqContainerDef;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Container definition cache keyed by namespace id.
 */
public final class ContainerRegistry {
    private ContainerRegistry() {}

    private static final Map<class_2960, DcqContainerDef> CACHE = new LinkedHashMap<>();

    public static void register(class_2960 id, DcqContainerDef def) {
        // A null id or definition is ignored, and a repeated id replaces the old definition but
        // keeps its first insertion position.
        if (id == null || def == null) return;
        CACHE.put(id, def);
    }

    @Nullable
    public static DcqContainerDef get(class_2960 id) {
        return CACHE.get(id);
    }

    public static boolean has(class_2960 id) {
        return CACHE.containsKey(id);
    }

    public static int size() {
        return CACHE.size();
    }

    public static void clear() {
        CACHE.clear();
    }

    public static Map<class_2960, DcqContainerDef> entries() {
        // A read-only view of the live map, so later register or clear calls show through it.
        return Collections.unmodifiableMap(CACHE);
    }
}
