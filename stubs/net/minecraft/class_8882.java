// Stand-in for Minecraft's CrafterSlot (class_8882): a crafter grid slot.
package net.minecraft;

public class class_8882 extends class_1735 {
    public class_8882(class_1263 container, int slot, int x, int y) { super(container, slot, x, y); }
}
