// Stand-in for Minecraft's Identifier (class_2960): a namespace:path pair with its character rules.
package net.minecraft;

public final class class_2960 {
    private final String namespace, path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** Null unless the namespace is non-empty and both parts use only the allowed characters. */
    private static class_2960 make(String namespace, String path) {
        return !namespace.isEmpty() && valid(namespace, false) && valid(path, true) ? new class_2960(namespace, path) : null;
    }

    private static boolean valid(String s, boolean path) {
        for (char c : s.toCharArray())
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || path && c == '/')) return false;
        return true;
    }

    private static class_2960 orThrow(class_2960 id, String text) {
        // Throws IllegalArgumentException in this stub; Minecraft throws its own
        // ResourceLocationException for an invalid identifier.
        if (id == null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + text);
        return id;
    }

    /** tryParse: "ns:path", or "path" in the minecraft namespace; null when invalid. */
    public static class_2960 method_12829(String text) {
        int i = text.indexOf(':');
        return i < 0 ? make("minecraft", text) : make(i == 0 ? "minecraft" : text.substring(0, i), text.substring(i + 1));
    }

    public static class_2960 method_60654(String text) { return orThrow(method_12829(text), text); }

    public static class_2960 method_60655(String namespace, String path) { return orThrow(make(namespace, path), namespace + ":" + path); }

    public static class_2960 method_60656(String path) { return method_60655("minecraft", path); }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2960 id && namespace.equals(id.namespace) && path.equals(id.path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }
}
