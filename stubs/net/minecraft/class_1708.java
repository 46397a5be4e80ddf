// Stand-in for Minecraft's BrewingStandMenu (class_1708): three bottles, ingredient, fuel; fuel and brewing time data.
package net.minecraft;

public class class_1708 extends class_1703 {
    public int fuel, brewingTicks;

    public class_1708(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(5);
        method_7621(new class_1735(c, 0, 56, 51));
        method_7621(new class_1735(c, 1, 79, 58));
        method_7621(new class_1735(c, 2, 102, 51));
        method_7621(new class_1735(c, 3, 79, 17));
        method_7621(new class_1735(c, 4, 17, 17));
        addInventory(inv, 8, 84);
    }

    public int method_17377() { return fuel; }

    public int method_17378() { return brewingTicks; }
}
