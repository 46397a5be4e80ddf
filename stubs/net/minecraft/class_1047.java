// Stand-in for Minecraft's MissingTextureAtlasSprite (class_1047): the id of the missing sprite.
package net.minecraft;

public class class_1047 {
    public static class_2960 method_4539() { return class_2960.method_60656("missingno"); }
}
