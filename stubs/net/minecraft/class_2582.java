// Stand-in for Minecraft's BannerPattern (class_2582): asset id and translation key.
package net.minecraft;

public record class_2582(class_2960 assetId, String comp_2457) {}
