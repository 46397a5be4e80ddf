// Stand-in for Minecraft's Minecraft (class_310): the client singleton; the client stand-in sets its public fields.
package net.minecraft;

import java.util.function.Consumer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_327 font = new class_327();
    /** The client resources (set after each reload); sprites are looked up here. */
    public class_3300 resources;
    /** Where sent packets and played sounds are printed. */
    public Consumer<String> out = System.out::println;
    public int guiWidth = 427, guiHeight = 240;
    private final class_1144 sounds = new class_1144();
    private final class_330 maps = new class_330();
    public final class_9779 deltaTracker = new class_9779();
    private final class_1059.Manager atlases = new class_1059.Manager();

    public static class_310 method_1551() { return INSTANCE; }

    public class_634 method_1562() { return field_1724 == null ? null : field_1724.field_3944; }

    public class_1144 method_1483() { return sounds; }

    public class_330 method_61965() { return maps; }

    public class_9779 method_61966() { return deltaTracker; }

    public class_1059.Manager method_72703() { return atlases; }

    /** Shows a screen (null closes) and initialises it at the GUI size. */
    public void setScreen(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(guiWidth, guiHeight);
    }
}
