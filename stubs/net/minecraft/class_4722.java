// Stand-in for Minecraft's Sheets (class_4722): the banner pattern texture in the banner pattern atlas.
package net.minecraft;

public class class_4722 {
    public static class_4730 method_33081(class_6880<class_2582> pattern) {
        class_2960 asset = pattern.comp_349().assetId();
        return new class_4730(class_2960.method_60656("banner_patterns"),
                class_2960.method_60655(asset.method_12836(), "entity/banner/" + asset.method_12832()));
    }
}
