// Stand-in for Minecraft's FeatureFlagSet (class_7699): only used as a type.
package net.minecraft;

public final class class_7699 {}
