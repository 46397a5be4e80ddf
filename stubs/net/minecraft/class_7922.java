// Stand-in for Minecraft's DefaultedRegistry (class_7922): a registry that answers its default entry for unknown ids.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultKey;

    public class_7922(String defaultKey) { this.defaultKey = class_2960.method_60656(defaultKey); }

    @Override public T method_63535(class_2960 id) {
        T v = super.method_63535(id);
        return v != null ? v : super.method_63535(defaultKey);
    }
}
