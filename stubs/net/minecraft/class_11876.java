// Stand-in for Minecraft's standard cursors (class_11876).
package net.minecraft;

public class class_11876 {
    public static final class_11875 field_62455 = new class_11875("pointing_hand");
    public static final class_11875 field_62456 = new class_11875("resize_ns");
}
