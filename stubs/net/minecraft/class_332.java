// Stand-in for Minecraft's GuiGraphics (class_332): records every draw call as a text line, coordinates mapped through the pose.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class class_332 {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(32);
    /** The recorded draw calls, in order; the reader clears it. */
    public final List<String> lines = new ArrayList<>();

    public Matrix3x2fStack method_51448() { return pose; }

    static String n(float f) {
        float r = Math.round(f * 100) / 100f;
        return r == (int) r ? Integer.toString((int) r) : Float.toString(r);
    }

    private static String c(int argb) { return String.format("#%08x", argb); }

    private static String q(String s) { return '"' + s + '"'; }

    private Vector2f map(float x, float y) { return pose.transformPosition(x, y, new Vector2f()); }

    String at(float x, float y) {
        Vector2f v = map(x, y);
        return n(v.x) + " " + n(v.y);
    }

    /** x y w h of a mapped rectangle. */
    private String box(float x, float y, float w, float h) {
        Vector2f a = map(x, y), b = map(x + w, y + h);
        return n(a.x) + " " + n(a.y) + " " + n(b.x - a.x) + " " + n(b.y - a.y);
    }

    /** x0 y0 x1 y1 of a mapped rectangle. */
    String corners(float x0, float y0, float x1, float y1) { return at(x0, y0) + " " + at(x1, y1); }

    /** x0 y0 x1 y1 as given: picture-in-picture submissions (book, banner, entity) are placed in screen coordinates, not through the pose. */
    static String bounds(int x0, int y0, int x1, int y1) { return x0 + " " + y0 + " " + x1 + " " + y1; }

    /**
     * Sprite scaling from metadata, such as nine-slice or tiling, is not applied; only the target
     * rectangle is recorded.
     */
    public void method_52706(class_10799.Pipeline p, class_2960 id, int x, int y, int w, int h) {
        lines.add("sprite " + id + " " + box(x, y, w, h));
    }

    public void method_52707(class_10799.Pipeline p, class_2960 id, int x, int y, int w, int h, int argb) {
        lines.add("sprite " + id + " " + box(x, y, w, h) + " " + c(argb));
    }

    public void method_70846(class_10799.Pipeline p, class_2960 id, int texW, int texH, int u, int v, int x, int y, int w, int h) {
        lines.add("sprite " + id + " " + box(x, y, w, h) + " region " + u + " " + v + " of " + texW + " " + texH);
    }

    public void method_70845(class_2960 atlas, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        lines.add("blit " + atlas + " " + box(x0, y0, x1 - x0, y1 - y0) + " uv " + n(u0) + " " + n(u1) + " " + n(v0) + " " + n(v1));
    }

    public void method_25294(int x0, int y0, int x1, int y1, int argb) {
        // Corners are recorded as given, whereas Minecraft's fill first reorders them.
        lines.add("fill " + corners(x0, y0, x1, y1) + " " + c(argb));
    }

    public void method_25296(int x0, int y0, int x1, int y1, int top, int bottom) {
        lines.add("gradient " + corners(x0, y0, x1, y1) + " " + c(top) + " " + c(bottom));
    }

    private void text(String s, int x, int y, int color, boolean shadow) {
        lines.add("text " + q(s) + " " + at(x, y) + " " + c(color) + (shadow ? " shadow" : ""));
    }

    public void method_51439(class_327 font, class_2561 s, int x, int y, int color, boolean shadow) { text(s.getString(), x, y, color, shadow); }

    public void method_27535(class_327 font, class_2561 s, int x, int y, int color) { text(s.getString(), x, y, color, true); }

    public void method_25303(class_327 font, String s, int x, int y, int color) { text(s, x, y, color, true); }

    public void method_35720(class_327 font, class_5481 s, int x, int y, int color) { text(s.text(), x, y, color, true); }

    public void method_51440(class_327 font, class_5348 s, int x, int y, int width, int color, boolean shadow) {
        for (class_5481 line : font.method_1728(s, width)) {
            text(line.text(), x, y, color, shadow);
            y += font.lineHeight;
        }
    }

    /** An item is 16x16; its mapped size is printed when the pose scales it. */
    public void method_51427(class_1799 stack, int x, int y) {
        String b = box(x, y, 16, 16);
        if (!stack.method_7960()) lines.add("item " + stack.method_7909() + " " + (b.endsWith(" 16 16") ? at(x, y) : b));
    }

    public void method_51445(class_1799 stack, int x, int y) { method_51427(stack, x, y); }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) { method_51432(font, stack, x, y, null); }

    /** The count text (or the count when it is not 1) drawn over an item. */
    public void method_51432(class_327 font, class_1799 stack, int x, int y, @Nullable String countText) {
        if (stack.method_7960()) return;
        String count = countText != null ? countText : stack.method_7947() == 1 ? "" : String.valueOf(stack.method_7947());
        // Only the count text is recorded; the durability bar and cooldown overlay that Minecraft
        // draws are left out.
        lines.add("decorations " + stack.method_7909() + " " + at(x, y) + " " + q(count));
    }

    /** Tooltips are drawn after the frame, so x/y are screen coordinates (not mapped). */
    private void tooltip(List<String> text, int x, int y) {
        // Recorded at once, in call order, whereas Minecraft's GuiGraphics holds a tooltip back
        // and draws it at the end of the frame.
        lines.add("tooltip " + x + " " + y + " " + text.stream().map(class_332::q).collect(Collectors.joining(" ")));
    }

    /**
     * Records only the stack's hover name, whereas Minecraft builds the stack's full list of
     * tooltip lines.
     */
    public void method_51446(class_327 font, class_1799 stack, int x, int y) { tooltip(List.of(stack.method_7964().getString()), x, y); }

    public void method_51447(class_327 font, List<class_5481> text, int x, int y) { tooltip(text.stream().map(class_5481::text).toList(), x, y); }

    public void method_51438(class_327 font, class_2561 text, int x, int y) { method_71276(text, x, y); }

    public void method_64038(class_327 font, List<class_2561> text, Optional<class_5632> image, int x, int y) {
        tooltip(text.stream().map(class_2561::getString).toList(), x, y);
        image.ifPresent(i -> lines.add("tooltip_image " + i));
    }

    public void method_71276(class_2561 text, int x, int y) { tooltip(List.of(text.getString()), x, y); }

    public class_1058 method_72741(class_4730 material) {
        return class_310.method_1551().method_72703().method_73025(material.atlas()).method_4608(material.texture());
    }

    public void method_70852(class_557 model, class_2960 texture, float scale, float open, float flip, int x0, int y0, int x1, int y1) {
        lines.add("book " + texture + " " + bounds(x0, y0, x1, y1) + " scale " + n(scale) + " open " + n(open) + " flip " + n(flip));
    }

    public void method_70855(class_10377 flag, class_1767 color, class_9307 patterns, int x0, int y0, int x1, int y1) {
        lines.add("banner " + color + " " + patterns + " " + bounds(x0, y0, x1, y1));
    }

    public void method_70856(class_9998 state, float scale, Vector3f t, Quaternionf r, @Nullable Quaternionf camera, int x0, int y0, int x1, int y1) {
        lines.add("entity " + state + " " + bounds(x0, y0, x1, y1) + " scale " + n(scale) + " translation " + n(t.x) + " " + n(t.y) + " " + n(t.z)
                + " rotation " + n(r.x) + " " + n(r.y) + " " + n(r.z) + " " + n(r.w));
    }

    /** A map is 128x128 units, placed and scaled by the pose. */
    public void method_70857(class_10090 map) { lines.add("map " + map + " " + box(0, 0, 128, 128)); }

    public void method_71048() { lines.add("stratum"); }

    public void method_74037(class_11875 cursor) { lines.add("cursor " + cursor); }
}
