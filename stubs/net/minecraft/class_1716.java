// Stand-in for Minecraft's DispenserMenu (class_1716): a 3x3 container.
package net.minecraft;

public class class_1716 extends class_1703 {
    public class_1716(int id, class_1661 inv) {
        super(id);
        addGrid(new class_1277(9), 0, 3, 3, 62, 17);
        addInventory(inv, 8, 84);
    }
}
