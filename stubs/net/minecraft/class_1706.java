// Stand-in for Minecraft's AnvilMenu (class_1706): two inputs and a result; cost and the item name.
package net.minecraft;

public class class_1706 extends class_4861 {
    public int cost;
    public String itemName;

    public class_1706(int id, class_1661 inv) {
        super(id, 2);
        class_1277 c = new class_1277(3);
        method_7621(new class_1735(c, 0, 27, 47));
        method_7621(new class_1735(c, 1, 76, 47));
        method_7621(new class_1735(c, 2, 134, 47) {
            @Override public boolean method_7674(class_1657 player) { return (player.method_56992() || player.field_7520 >= cost) && cost > 0; }
        });
        addInventory(inv, 8, 84);
    }

    /** Records the name (at most 50 characters) and names the result. */
    public boolean method_7625(String name) {
        if (name.length() > 50) return false;
        itemName = name;
        class_1799 result = method_7611(2).method_7677();
        if (!result.method_7960()) result.set(class_9334.field_49631, name.isBlank() ? null : class_2561.method_43470(name));
        return true;
    }

    public int method_17369() { return cost; }
}
