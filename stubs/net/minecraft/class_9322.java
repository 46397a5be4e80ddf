// Stand-in for Minecraft's DataComponentHolder (class_9322): read access to data components.
package net.minecraft;

public interface class_9322 {
    <T> T method_58694(class_9331<? extends T> type);

    default boolean method_57826(class_9331<?> type) { return method_58694(type) != null; }
}
