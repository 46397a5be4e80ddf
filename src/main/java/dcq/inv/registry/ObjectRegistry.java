package dcq.inv.registry;

import dcq.inv.api.DcqObjectRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Symbol → renderer / argument-schema registry.
 */
public final class ObjectRegistry {
    private ObjectRegistry() {}

    /** Renderer + ordered argument schema for a registered object id. */
    public record Entry(DcqObjectRenderer renderer, List<String> arguments) {
        /**
         * The list is copied, so later changes to the caller's list do not show up here. Null
         * becomes an empty list, and a null element throws.
         */
        public Entry {
            arguments = arguments == null ? List.of() : List.copyOf(arguments);
        }
    }

    private static final Map<class_2960, Entry> ENTRIES = new LinkedHashMap<>();

    /** Register or override. */
    public static void register(class_2960 id, DcqObjectRenderer renderer, List<String> arguments) {
        // A null id or renderer is ignored, and an existing id is replaced.
        if (id == null || renderer == null) return;
        ENTRIES.put(id, new Entry(renderer, arguments));
    }

    public static void register(class_2960 id, DcqObjectRenderer renderer) {
        register(id, renderer, List.of());
    }

    @Nullable
    public static Entry get(class_2960 id) {
        return ENTRIES.get(id);
    }

    @Nullable
    public static DcqObjectRenderer rendererFor(class_2960 id) {
        Entry e = ENTRIES.get(id);
        return e == null ? null : e.renderer();
    }

    public static boolean has(class_2960 id) {
        return ENTRIES.containsKey(id);
    }

    public static int size() {
        return ENTRIES.size();
    }

    public static Collection<class_2960> ids() {
        // This is a live read-only view of the ids.
        return Collections.unmodifiableSet(ENTRIES.keySet());
    }

    /**
     * Replace an existing entry's argument list while keeping its renderer.
     * No-op if the entry does not exist or {@code arguments} is null.
     */
    public static void setArguments(class_2960 id, List<String> arguments) {
        Entry existing = ENTRIES.get(id);
        // This never creates entries: an unknown id stays unknown.
        if (existing == null || arguments == null) return;
        ENTRIES.put(id, new Entry(existing.renderer(), arguments));
    }

    /** Wipe every entry. */
    public static void clear() {
        ENTRIES.clear();
    }

    /**
     * Drop every entry's argument list while preserving its renderer.
     */
    public static void clearSchemasOnly() {
        // This iterates a snapshot. Ids and order stay, and each renderer is rewrapped with an
        // empty argument list.
        for (var e : new LinkedHashMap<>(ENTRIES).entrySet()) {
            ENTRIES.put(e.getKey(), new Entry(e.getValue().renderer(), List.of()));
        }
    }
}
