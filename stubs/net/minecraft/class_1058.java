// Stand-in for Minecraft's TextureAtlasSprite (class_1058): a sprite of an atlas; each sprite spans u/v 0..1 here (nothing is stitched).
package net.minecraft;

public class class_1058 {
    private final class_2960 atlas;
    private final class_7764 contents;

    public class_1058(class_2960 atlas, class_7764 contents) {
        this.atlas = atlas;
        this.contents = contents;
    }

    public class_7764 method_45851() { return contents; }

    public class_2960 method_45852() { return atlas; }

    public float method_4594() { return 0; }

    public float method_4577() { return 1; }

    public float method_4593() { return 0; }

    public float method_4575() { return 1; }
}
