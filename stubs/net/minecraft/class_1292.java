// Stand-in for Minecraft's MobEffectUtil (class_1292): formats an effect's remaining time.
package net.minecraft;

public final class class_1292 {
    /** "m:ss" (or "h:mm:ss") of duration * scale ticks at the given tick rate; infinite effects get their key. */
    public static class_2561 method_5577(class_1293 effect, float scale, float tickrate) {
        if (effect.duration == -1) return class_2561.method_43471("effect.duration.infinite");
        int s = class_3532.method_15375(effect.duration * scale / tickrate);
        return class_2561.method_43470(s >= 3600 ? String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60) : String.format("%d:%02d", s / 60, s % 60));
    }
}
