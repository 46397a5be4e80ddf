// Stand-in for Minecraft's CopperChestBlock (class_11582).
package net.minecraft;

public class class_11582 extends class_2281 {
    public class_11582(class_2960 id) { super(id); }
}
