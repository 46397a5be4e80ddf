// Stand-in for Minecraft's ContextMap (class_10352): only passed to slot displays.
package net.minecraft;

public final class class_10352 {}
