// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * A stack counts as empty when its item is air or its count is 0 or less, and then reports air and
 * 0; set with null removes a component, and copies get their own component map.
 */
public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public boolean method_31574(class_1792 item) { return method_7909() == item; }

    @SuppressWarnings("unchecked")
    @Override public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }

    public <T> class_1799 set(class_9331<T> type, T value) {
        if (value == null) components.remove(type); else components.put(type, value);
        return this;
    }

    /** The custom name if set, else the item's translatable name. */
    public class_2561 method_7964() {
        class_2561 name = method_58694(class_9334.field_49631);
        return name != null ? name : class_2561.method_43471(item.descriptionId());
    }

    public class_1799 copy() { return copyWithCount(count); }

    public class_1799 copyWithCount(int n) {
        class_1799 c = new class_1799(item, n);
        c.components.putAll(components);
        return c;
    }

    @Override public String toString() { return method_7960() ? "empty" : count + " " + item + (components.isEmpty() ? "" : " " + components); }
}
