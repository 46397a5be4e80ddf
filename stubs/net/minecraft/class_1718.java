// Stand-in for Minecraft's EnchantmentMenu (class_1718): item and lapis slots; the three costs and the seed.
package net.minecraft;

public class class_1718 extends class_1703 {
    public final int[] field_7808 = new int[3];
    public int seed;

    public class_1718(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(2);
        method_7621(new class_1735(c, 0, 15, 47));
        method_7621(new class_1735(c, 1, 35, 47));
        addInventory(inv, 8, 84);
    }

    public int method_7638() { return method_7611(1).method_7677().method_7947(); }

    public int method_17413() { return seed; }

    /** Option id is valid when it has a cost the player can pay (levels and id + 1 lapis, or creative). */
    @Override public boolean method_7604(class_1657 player, int id) {
        if (id < 0 || id >= 3 || field_7808[id] <= 0 || method_7611(0).method_7677().method_7960()) return false;
        return player.method_56992() || player.field_7520 >= field_7808[id] && method_7638() >= id + 1;
    }
}
