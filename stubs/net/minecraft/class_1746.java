// Stand-in for Minecraft's BannerItem (class_1746): a banner item of one dye colour.
package net.minecraft;

public class class_1746 extends class_1792 {
    private final class_1767 color;

    public class_1746(class_2960 id, class_2248 block, class_1767 color) {
        super(id, block);
        this.color = color;
    }

    public class_1767 method_7706() { return color; }
}
