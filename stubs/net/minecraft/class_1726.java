// Stand-in for Minecraft's LoomMenu (class_1726): banner, dye, pattern, result; the selectable patterns and the selected one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1726 extends class_1703 {
    public List<class_6880<class_2582>> patterns = new ArrayList<>();
    public int selected = -1;

    public class_1726(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(4);
        method_7621(new class_1735(c, 0, 13, 26));
        method_7621(new class_1735(c, 1, 33, 26));
        method_7621(new class_1735(c, 2, 23, 45));
        method_7621(new class_1735(c, 3, 143, 57));
        addInventory(inv, 8, 84);
    }

    public class_1735 method_17429() { return method_7611(1); }

    public class_1735 method_17431() { return method_7611(3); }

    public List<class_6880<class_2582>> method_43706() { return patterns; }

    public int method_7647() { return selected; }

    /** Selects pattern id when it is one of the selectable patterns. */
    @Override public boolean method_7604(class_1657 player, int id) {
        if (id < 0 || id >= patterns.size()) return false;
        selected = id;
        return true;
    }
}
