// Stand-in for Minecraft's AbstractFurnaceMenu (class_1720): input, fuel, result; burn and cooking progress data.
package net.minecraft;

/**
 * Furnace slots are input, fuel and result in that order; both progress methods divide the current
 * value by its total, clamped to 0..1, and give 0 when the total is 0.
 */
public abstract class class_1720 extends class_1703 {
    public int litTime, litDuration, cookingProgress, cookingTotalTime;

    protected class_1720(int id, class_1661 inv) {
        super(id);
        class_1277 c = new class_1277(3);
        method_7621(new class_1735(c, 0, 56, 17));
        method_7621(new class_1735(c, 1, 56, 53));
        method_7621(new class_1735(c, 2, 116, 35));
        addInventory(inv, 8, 84);
    }

    public boolean method_17365() { return litTime > 0; }

    public float method_17364() { return litDuration > 0 ? class_3532.method_15363(litTime / (float) litDuration, 0, 1) : 0; }

    public float method_17363() { return cookingTotalTime > 0 ? class_3532.method_15363(cookingProgress / (float) cookingTotalTime, 0, 1) : 0; }
}
