// Stand-in for Minecraft's GrindstoneMenu (class_3803): two inputs and a result.
package net.minecraft;

public class class_3803 extends class_1703 {
    public class_3803(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(3);
        method_7621(new class_1735(c, 0, 49, 19));
        method_7621(new class_1735(c, 1, 49, 40));
        method_7621(new class_1735(c, 2, 129, 34));
        addInventory(inv, 8, 84);
    }
}
