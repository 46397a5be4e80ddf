// Stand-in for Minecraft's Screen (class_437): size, title and widgets; input goes to the widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_310 field_22787;
    protected final class_327 field_22793;
    private final class_2561 title;
    public int field_22789, field_22790;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_310 minecraft, class_327 font, class_2561 title) {
        this.field_22787 = minecraft;
        this.field_22793 = font;
        this.title = title;
    }

    public class_2561 method_25440() { return title; }

    /** Sets the size and (re)builds the screen. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    protected void setFocused(class_364 widget) { focused = widget; }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) { method_25420(g, mouseX, mouseY, delta); }

    /** The dimmed world behind the screen. */
    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public void tick() {}

    public boolean method_25402(class_11909 e, boolean doubleClick) {
        for (class_364 c : children)
            if (c.method_25402(e, doubleClick)) {
                focused = c;
                return true;
            }
        if (!(focused instanceof class_342 box && !box.canLoseFocus)) focused = null;
        return false;
    }

    /**
     * Vanilla also requires an ongoing left-button drag.
     */
    public boolean method_25403(class_11909 e, double dx, double dy) { return focused != null && focused.method_25403(e, dx, dy); }

    public boolean method_25406(class_11909 e) { return focused != null && focused.method_25406(e); }

    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        // Every child is offered the scroll, whereas vanilla offers it only to the child under the
        // mouse.
        for (class_364 c : children) if (c.method_25401(x, y, scrollX, scrollY)) return true;
        return false;
    }

    /**
     * Vanilla's Screen also closes on Escape and moves focus with Tab here, which this stub does
     * not.
     */
    public boolean keyPressed(int key) { return focused != null && focused.keyPressed(key); }

    public boolean charTyped(char c) { return focused != null && focused.charTyped(c); }
}
