// Stand-in for Minecraft's banner flag model (class_10377): only handed to GuiGraphics.
package net.minecraft;

public class class_10377 {}
