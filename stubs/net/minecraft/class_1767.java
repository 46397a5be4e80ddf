// Stand-in for Minecraft's DyeColor (class_1767): Mojang constant names in vanilla order, name and diffuse colour.
package net.minecraft;

import java.util.Locale;

public enum class_1767 {
    WHITE(0xF9FFFE), ORANGE(0xF9801D), MAGENTA(0xC74EBD), LIGHT_BLUE(0x3AB3DA), YELLOW(0xFED83D), LIME(0x80C71F),
    PINK(0xF38BAA), GRAY(0x474F52), LIGHT_GRAY(0x9D9D97), CYAN(0x169C9C), PURPLE(0x8932B8), BLUE(0x3C44AA),
    BROWN(0x835432), GREEN(0x5E7C16), RED(0xB02E26), BLACK(0x1D1D21);

    public static final class_1767 field_7944 = GRAY;
    private final int color;

    class_1767(int rgb) { color = 0xFF000000 | rgb; }

    public String method_7792() { return name().toLowerCase(Locale.ROOT); }

    public int method_7787() { return color; }
}
