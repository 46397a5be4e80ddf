// Stand-in for Minecraft's MapItem (class_1806): a filled map; its data lives in the level.
package net.minecraft;

public class class_1806 extends class_1792 {
    public class_1806(class_2960 id) { super(id, null); }

    public static class_22 method_7997(class_9209 id, class_1937 level) { return id == null ? null : level.maps.get(id); }
}
