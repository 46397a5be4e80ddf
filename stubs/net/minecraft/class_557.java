// Stand-in for Minecraft's BookModel (class_557): only handed to GuiGraphics.
package net.minecraft;

public class class_557 {}
