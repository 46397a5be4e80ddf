// Stand-in for Minecraft's AbstractClientPlayer (class_742).
package net.minecraft;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 level) { super(level); }
}
