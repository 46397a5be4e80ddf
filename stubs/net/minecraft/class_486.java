// Stand-in for Minecraft's EnchantmentScreen (class_486): the book model and its open/flip state (opens while an item is in).
package net.minecraft;

public class class_486 extends class_465<class_1718> {
    private class_557 field_2908;
    public float field_2912, field_2914, field_2905, field_2904;

    public class_486(class_1718 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        background = container("enchanting_table");
    }

    @Override protected void method_25426() {
        super.method_25426();
        field_2908 = new class_557();
    }

    @Override protected void method_37432() {
        super.method_37432();
        field_2914 = field_2912;
        field_2904 = field_2905;
        field_2905 = Math.max(0, Math.min(1, field_2905 + (field_2797.method_7611(0).method_7681() ? 0.2F : -0.2F)));
    }
}
