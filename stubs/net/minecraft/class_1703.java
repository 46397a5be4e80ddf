// Stand-in for Minecraft's AbstractContainerMenu (class_1703): a container id and its slots.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;

    protected class_1703(int containerId) { field_7763 = containerId; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** Adds rows x cols slots of a container, from index first, 18 pixels apart, starting at x/y. */
    protected void addGrid(class_1263 container, int first, int rows, int cols, int x, int y) {
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++) method_7621(new class_1735(container, first + r * cols + c, x + c * 18, y + r * 18));
    }

    /** Adds the player's 27 main slots at x/y and the hotbar 58 pixels below. */
    protected void addInventory(class_1661 inv, int x, int y) {
        addGrid(inv, 9, 3, 9, x, y);
        addGrid(inv, 0, 1, 9, x, y + 58);
    }

    public class_1735 method_7611(int index) { return field_7761.get(index); }

    public boolean method_7604(class_1657 player, int id) { return false; }
}
