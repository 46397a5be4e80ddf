// Stand-in for Minecraft's Mth (class_3532): the math helpers the mod uses.
package net.minecraft;

public class class_3532 {
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    public static int method_15386(float v) { return (int) Math.ceil(v); }

    public static int method_15375(float v) { return (int) Math.floor(v); }

    public static float method_16439(float delta, float a, float b) { return a + delta * (b - a); }

    public static int method_38788(int a, int b) { return -Math.floorDiv(-a, b); }
}
