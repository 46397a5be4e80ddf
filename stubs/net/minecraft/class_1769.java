// Stand-in for Minecraft's DyeItem (class_1769): a dye of one colour.
package net.minecraft;

public class class_1769 extends class_1792 {
    private final class_1767 color;

    public class_1769(class_2960 id, class_1767 color) {
        super(id, null);
        this.color = color;
    }

    public class_1767 method_7802() { return color; }
}
