// Stand-in for Minecraft's MerchantMenu (class_1728): two payment slots and a result; offers, trader level and xp.
package net.minecraft;

public class class_1728 extends class_1703 {
    public class_1916 offers = new class_1916();
    public int level, xp, futureXp, selectionHint = -1;
    public boolean showProgressBar, canRestock;

    public class_1728(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(3);
        method_7621(new class_1735(c, 0, 136, 37));
        method_7621(new class_1735(c, 1, 162, 37));
        method_7621(new class_1735(c, 2, 220, 37));
        addInventory(inv, 108, 84);
    }

    public class_1916 method_17438() { return offers; }

    public void method_7650(int i) { selectionHint = i; }

    /** Moves, for each empty payment slot, the first inventory stack of the offer's cost item into it. */
    public void method_20215(int i) {
        if (i < 0 || i >= offers.size()) return;
        class_1799[] want = {offers.get(i).method_19272(), offers.get(i).method_8247()};
        for (int j = 0; j < 2; j++) {
            if (want[j].method_7960() || method_7611(j).method_7681()) continue;
            for (int s = 3; s < field_7761.size(); s++) {
                class_1735 from = method_7611(s);
                if (!from.method_7677().method_31574(want[j].method_7909())) continue;
                method_7611(j).set(from.method_7677());
                from.set(class_1799.field_8037);
                break;
            }
        }
    }

    public int method_19258() { return level; }
    public boolean method_19259() { return showProgressBar; }
    public int method_19254() { return xp; }
    public int method_19256() { return futureXp; }
    public boolean method_20701() { return canRestock; }
}
