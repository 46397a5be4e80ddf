// Stand-in for Minecraft's Material (class_4730): a texture in an atlas.
package net.minecraft;

public record class_4730(class_2960 atlas, class_2960 texture) {}
