// Stand-in for Minecraft's BlastFurnaceMenu (class_3705).
package net.minecraft;

public class class_3705 extends class_1720 {
    public class_3705(int id, class_1661 inv) { super(id, inv); }
}
