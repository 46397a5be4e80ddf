// Stand-in for Minecraft's ARGB (class_9848): colour helpers.
package net.minecraft;

public class class_9848 {
    public static int method_61317(float alpha) { return (int) (alpha * 255.0F) << 24 | 0xFFFFFF; }

    public static int method_61334(int rgb) { return rgb | 0xFF000000; }
}
