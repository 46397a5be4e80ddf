// Stand-in for Minecraft's CraftingMenu (class_1714): result slot, then the 3x3 grid.
package net.minecraft;

public class class_1714 extends class_1703 {
    public class_1714(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(10);
        method_7621(new class_1735(c, 0, 124, 35));
        addGrid(c, 1, 3, 3, 30, 17);
        addInventory(inv, 8, 84);
    }
}
