// Stand-in for Minecraft's StonecutterRecipe (class_3975): only a type argument.
package net.minecraft;

public class class_3975 {}
