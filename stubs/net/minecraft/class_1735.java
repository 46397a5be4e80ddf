// Stand-in for Minecraft's Slot (class_1735): one container index shown at x/y in a menu.
package net.minecraft;

/**
 * Reads and writes one index of its container; a menu sets its position in the slot list when it
 * adds the slot, and pickup and activity checks pass unless overridden.
 */
public class class_1735 {
    public final class_1263 field_7871;
    private final int slot;
    public final int field_7873, field_7872;
    public int field_7874;

    public class_1735(class_1263 container, int slot, int x, int y) {
        field_7871 = container;
        this.slot = slot;
        field_7873 = x;
        field_7872 = y;
    }

    public class_1799 method_7677() { return field_7871.getItem(slot); }

    public void set(class_1799 stack) { field_7871.setItem(slot, stack); }

    public boolean method_7681() { return !method_7677().method_7960(); }

    public boolean method_7682() { return true; }

    public boolean method_7674(class_1657 player) { return true; }
}
