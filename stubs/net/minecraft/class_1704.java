// Stand-in for Minecraft's BeaconMenu (class_1704): payment slot; pyramid levels and chosen effects.
package net.minecraft;

public class class_1704 extends class_1703 {
    public int levels;
    public class_6880<class_1291> primary, secondary;

    public class_1704(int id, class_1661 inv) {
        super(id);
        method_7621(new class_1735(new class_1277(1), 0, 136, 110));
        addInventory(inv, 36, 137);
    }

    public int method_17373() { return levels; }

    public boolean method_17376() { return method_7611(0).method_7681(); }
}
