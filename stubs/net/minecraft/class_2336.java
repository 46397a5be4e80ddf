// Stand-in for Minecraft's EnderChestBlock (class_2336).
package net.minecraft;

public class class_2336 extends class_2248 {
    public class_2336(class_2960 id) { super(id); }
}
