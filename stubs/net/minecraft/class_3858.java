// Stand-in for Minecraft's FurnaceMenu (class_3858).
package net.minecraft;

public class class_3858 extends class_1720 {
    public class_3858(int id, class_1661 inv) { super(id, inv); }
}
