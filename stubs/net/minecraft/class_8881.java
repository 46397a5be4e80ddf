// Stand-in for Minecraft's CrafterMenu (class_8881): 3x3 crafter slots, inventory, result; disabled slots and power.
package net.minecraft;

public class class_8881 extends class_1703 {
    public final boolean[] disabled = new boolean[9];
    public boolean powered;

    public class_8881(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(10);
        for (int i = 0; i < 9; i++) method_7621(new class_8882(c, i, 26 + i % 3 * 18, 17 + i / 3 * 18));
        addInventory(inv, 8, 84);
        method_7621(new class_1735(c, 9, 134, 35));
    }

    public boolean method_54462() { return powered; }

    public boolean method_54461(int slot) { return slot >= 0 && slot < 9 && disabled[slot]; }
}
