// Stand-in for Minecraft's CartographyTableMenu (class_3910): map, additional item, result.
package net.minecraft;

public class class_3910 extends class_1703 {
    public class_3910(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(3);
        method_7621(new class_1735(c, 0, 15, 15));
        method_7621(new class_1735(c, 1, 15, 52));
        method_7621(new class_1735(c, 2, 145, 39));
        addInventory(inv, 8, 84);
    }
}
