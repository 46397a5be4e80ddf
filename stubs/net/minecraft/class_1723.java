// Stand-in for Minecraft's InventoryMenu (class_1723): result, 2x2 crafting grid, armour, inventory, offhand.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inv) {
        super(0);
        class_1277 craft = new class_1277(5);
        method_7621(new class_1735(craft, 0, 154, 28));
        addGrid(craft, 1, 2, 2, 98, 18);
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inv, 39 - i, 8, 8 + i * 18));
        addInventory(inv, 8, 84);
        method_7621(new class_1735(inv, 40, 77, 62));
    }
}
