// Stand-in for Minecraft's ShulkerBoxMenu (class_1733): 27 slots above the player's inventory.
package net.minecraft;

public class class_1733 extends class_1703 {
    public class_1733(int id, class_1661 inv) {
        super(id);
        addGrid(new class_1277(27), 0, 3, 9, 8, 18);
        addInventory(inv, 8, 84);
    }
}
