// Stand-in for Minecraft's SpriteContents (class_7764): a sprite's name and size.
package net.minecraft;

public class class_7764 {
    private final class_2960 name;
    private final int width, height;

    public class_7764(class_2960 name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public class_2960 method_45816() { return name; }

    public int method_45807() { return width; }

    public int method_45815() { return height; }
}
