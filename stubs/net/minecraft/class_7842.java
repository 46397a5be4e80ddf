// Stand-in for Minecraft's StringWidget (class_7842): only its text clipping helper.
package net.minecraft;

public class class_7842 {
    /** The text, cut and ended with "..." when wider than the given width. */
    public static class_5481 method_52728(class_2561 text, class_327 font, int width) {
        String s = text.getString();
        if (font.method_27525(text) <= width) return () -> s;
        String cut = s;
        while (!cut.isEmpty() && font.method_1727(cut + "...") > width) cut = cut.substring(0, cut.length() - 1);
        String r = cut + "...";
        return () -> r;
    }
}
