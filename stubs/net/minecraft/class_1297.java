// Stand-in for Minecraft's Entity (class_1297): its type, level and vehicle.
package net.minecraft;

public abstract class class_1297 {
    public final class_1299<?> type;
    private final class_1937 level;
    public class_1297 vehicle;

    protected class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
    }

    public class_1937 method_73183() { return level; }

    public class_1297 method_5854() { return vehicle; }

    @Override public String toString() { return String.valueOf(type); }
}
