// Stand-in for Minecraft's BarrelBlock (class_3708).
package net.minecraft;

public class class_3708 extends class_2248 {
    public class_3708(class_2960 id) { super(id); }
}
