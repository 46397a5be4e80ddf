// Stand-in for Minecraft's GuiEventListener (class_364): input a screen passes on to its widgets.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 event, boolean doubleClick) { return false; }

    default boolean method_25403(class_11909 event, double dx, double dy) { return false; }

    default boolean method_25406(class_11909 event) { return false; }

    default boolean method_25401(double x, double y, double scrollX, double scrollY) { return false; }

    /** A key press (GLFW key code). */
    default boolean keyPressed(int key) { return false; }

    default boolean charTyped(char c) { return false; }
}
