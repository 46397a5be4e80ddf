// Stand-in for Minecraft's CrafterScreen (class_8898): render also draws the redstone (powered or not), a disabled slot is drawn as such.
package net.minecraft;

public class class_8898 extends class_465<class_8881> {
    public class_8898(class_8881 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        background = container("crafter");
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        method_54592(g);
    }

    @Override protected void method_2385(class_332 g, class_1735 slot, int mouseX, int mouseY) {
        if (slot instanceof class_8882 && field_2797.method_54461(slot.field_7874))
            g.method_52706(class_10799.field_56883, class_2960.method_60656("container/crafter/disabled_slot"), slot.field_7873 - 1, slot.field_7872 - 1, 18, 18);
        else super.method_2385(g, slot, mouseX, mouseY);
    }

    private void method_54592(class_332 g) {
        String state = field_2797.method_54462() ? "powered" : "unpowered";
        g.method_52706(class_10799.field_56883, class_2960.method_60656("container/crafter/" + state + "_redstone"), field_2776 + 97, field_2800 + 35, 16, 16);
    }
}
