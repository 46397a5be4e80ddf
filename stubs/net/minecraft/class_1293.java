// Stand-in for Minecraft's MobEffectInstance (class_1293): effect, duration in ticks (-1 infinite), amplifier, ambient.
package net.minecraft;

/**
 * Holds an effect with its tick duration, amplifier and ambient flag; sorting puts non-ambient
 * instances first, then shorter durations, so -1 (infinite) sorts below any finite duration.
 */
public class class_1293 implements Comparable<class_1293> {
    private final class_6880<class_1291> effect;
    public int duration;
    private final int amplifier;
    private final boolean ambient;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
    }

    public boolean method_5591() { return ambient; }

    public class_6880<class_1291> method_5579() { return effect; }

    public int method_5578() { return amplifier; }

    /** Non-ambient first, then by duration. */
    @Override public int compareTo(class_1293 o) {
        int c = Boolean.compare(ambient, o.ambient);
        return c != 0 ? c : Integer.compare(duration, o.duration);
    }
}
