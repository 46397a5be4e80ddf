// Stand-in for Minecraft's Items (class_1802): the item constants the mod reads, and a lookup by id.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = byId("air");
    public static final class_1792 field_8407 = byId("paper");
    public static final class_1792 field_8895 = byId("map");
    public static final class_1792 field_8141 = byId("glass_pane");

    /** The registered item with this id ("minecraft:" by default); an unknown valid id gets a plain item registered for it. */
    public static class_1792 byId(String id) {
        class_2960 key = class_2960.method_60654(id);
        return class_7923.field_41178.method_10223(key).map(class_6880.class_6883::comp_349).orElseGet(() -> class_7923.item(key, false));
    }
}
