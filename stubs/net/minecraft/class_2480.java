// Stand-in for Minecraft's ShulkerBoxBlock (class_2480): a shulker box with its colour (null when undyed).
package net.minecraft;

public class class_2480 extends class_2248 {
    private final class_1767 color;

    public class_2480(class_2960 id, class_1767 color) {
        super(id);
        this.color = color;
    }

    public class_1767 method_10528() { return color; }
}
