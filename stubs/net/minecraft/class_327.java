// Stand-in for Minecraft's Font (class_327): a fixed-width metric (6 px a character, 9 px a line); nothing is drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int lineHeight = 9;

    public int method_1727(String s) { return s.length() * 6; }

    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    /** Greedy word wrap to the given width. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && method_1727(next) > width) {
                    String done = line;
                    lines.add(() -> done);
                    line = word;
                } else line = next;
            }
            String done = line;
            lines.add(() -> done);
        }
        return lines;
    }
}
