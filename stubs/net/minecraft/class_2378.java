// Stand-in for Minecraft's Registry (class_2378): entries by id, in registration order.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

    /**
     * Registering an id a second time silently replaces the old entry here, whereas Minecraft's
     * registry rejects a duplicate key.
     */
    public <V extends T> V register(class_2960 id, V value) {
        entries.put(id, new class_6880.class_6883<>(id, value));
        return value;
    }

    public T method_63535(class_2960 id) {
        class_6880.class_6883<T> h = entries.get(id);
        return h == null ? null : h.comp_349();
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) { return Optional.ofNullable(entries.get(id)); }

    public class_2960 getKey(T value) {
        for (class_6880.class_6883<T> h : entries.values()) if (h.comp_349() == value) return h.key();
        return null;
    }

    @Override public Iterator<T> iterator() { return entries.values().stream().map(class_6880.class_6883::comp_349).iterator(); }
}
