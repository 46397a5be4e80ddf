// Stand-in for Minecraft's BeaconScreen (class_466): the chosen primary and secondary effects.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_466 extends class_465<class_1704> {
    @Nullable class_6880<class_1291> field_17412, field_17413;

    public class_466(class_1704 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_2792 = 230;
        field_2779 = 219;
        background = container("beacon");
    }

    @Override protected void method_25426() { super.method_25426(); }

    @Override protected void method_37432() { super.method_37432(); }
}
