// Stand-in for Minecraft's AbstractMountInventoryMenu (class_12343): saddle and body armour slots, the mount's chest slots (3 per column).
package net.minecraft;

public abstract class class_12343 extends class_1703 {
    protected final class_1263 field_64485;
    public final class_1309 mount;

    protected class_12343(int id, class_1661 inv, class_1263 mountContainer, class_1309 mount) {
        super(id);
        field_64485 = mountContainer;
        this.mount = mount;
        class_1277 equipment = new class_1277(2);
        method_7621(new class_1735(equipment, 0, 8, 18));
        method_7621(new class_1735(equipment, 1, 8, 36));
        addGrid(mountContainer, 0, 3, mountContainer.method_5439() / 3, 80, 18);
        addInventory(inv, 8, 84);
    }
}
