// Stand-in for Minecraft's ItemCombinerMenu (class_4861): a menu with inputs and a result slot.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    private final int resultSlot;

    protected class_4861(int id, int resultSlot) {
        super(id);
        this.resultSlot = resultSlot;
    }

    public int method_48360() { return resultSlot; }
}
