// Stand-in for Minecraft's StonecutterMenu (class_3971): input and result; the recipe options and the selected one.
package net.minecraft;

import java.util.List;

public class class_3971 extends class_1703 {
    public class_10291.class_10293<class_3975> recipes = new class_10291.class_10293<>(List.of());
    public int selected = -1;

    public class_3971(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(2);
        method_7621(new class_1735(c, 0, 20, 33));
        method_7621(new class_1735(c, 1, 143, 33));
        addInventory(inv, 8, 84);
    }

    public int method_17864() { return recipes.method_64717(); }

    public class_10291.class_10293<class_3975> method_17863() { return recipes; }

    public int method_17862() { return selected; }

    /** Selects recipe id when it exists. */
    @Override public boolean method_7604(class_1657 player, int id) {
        if (id < 0 || id >= recipes.method_64717()) return false;
        selected = id;
        return true;
    }
}
