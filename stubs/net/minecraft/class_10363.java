// Stand-in for Minecraft's SlotDisplayContext (class_10363): makes the context for a level.
package net.minecraft;

public class class_10363 {
    public static class_10352 method_65008(class_1937 level) { return new class_10352(); }
}
