// Stand-in for Minecraft's HopperMenu (class_1722): five slots in a row.
package net.minecraft;

public class class_1722 extends class_1703 {
    public class_1722(int id, class_1661 inv) {
        super(id);
        addGrid(new class_1277(5), 0, 1, 5, 44, 20);
        addInventory(inv, 8, 51);
    }
}
