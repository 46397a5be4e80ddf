// Stand-in for Minecraft's mount inventory screen (class_12348): the mount and its chest column count.
package net.minecraft;

public class class_12348 extends class_465<class_12343> {
    protected class_1309 field_64547;
    protected int field_64544;

    public class_12348(class_12343 menu, class_1661 inventory, class_2561 title, int columns, class_1309 mount) {
        super(menu, inventory, title);
        field_64544 = columns;
        field_64547 = mount;
        background = container("horse");
    }
}
