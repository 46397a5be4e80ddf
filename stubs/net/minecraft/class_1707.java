// Stand-in for Minecraft's ChestMenu (class_1707): rows x 9 container slots above the player's inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int rows;

    public class_1707(int id, class_1661 inv, int rows) {
        super(id);
        this.rows = rows;
        addGrid(new class_1277(rows * 9), 0, rows, 9, 8, 18);
        addInventory(inv, 8, 31 + rows * 18);
    }

    public int method_17388() { return rows; }
}
