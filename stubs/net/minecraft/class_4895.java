// Stand-in for Minecraft's SmithingScreen (class_4895): holds the armor stand preview state.
package net.minecraft;

public class class_4895 extends class_4894<class_4862> {
    private class_9998 field_42067 = new class_9998();

    public class_4895(class_4862 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title, "smithing");
        field_42067.field_58171 = class_1299.field_6131;
    }
}
