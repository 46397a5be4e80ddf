// Stand-in for Minecraft's ChestBlock (class_2281).
package net.minecraft;

public class class_2281 extends class_2248 {
    public class_2281(class_2960 id) { super(id); }
}
