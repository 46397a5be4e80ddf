// Stand-in for Minecraft's VillagerData (class_3850): the trader experience thresholds per level (1-5).
package net.minecraft;

public final class class_3850 {
    private static final int[] XP = {0, 10, 70, 150, 250};

    public static boolean method_19196(int level) { return level >= 1 && level < 5; }

    public static int method_19194(int level) { return method_19196(level) ? XP[level - 1] : 0; }

    public static int method_19195(int level) { return method_19196(level) ? XP[level] : 0; }
}
