// Stand-in for Minecraft's MouseButtonEvent (class_11909): position, button and modifier keys (GLFW bits, 1 = shift) of a click.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button, int modifiers) {
    public int method_74245() { return button; }

    public boolean hasShiftDown() { return (modifiers & 1) != 0; }
}
