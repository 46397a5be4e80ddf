// Stand-in for Minecraft's SlotDisplay (class_10302): what a recipe option shows.
package net.minecraft;

public interface class_10302 {
    class_1799 method_64742(class_10352 context);
}
