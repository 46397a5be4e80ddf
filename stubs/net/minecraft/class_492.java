// Stand-in for Minecraft's MerchantScreen (class_492): the selected offer and the offer list scroll state.
package net.minecraft;

public class class_492 extends class_465<class_1728> {
    private int field_19161;
    int field_19163;
    private boolean field_19164;

    public class_492(class_1728 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_2792 = 276;
        background = container("villager");
    }

    @Override protected void method_25426() { super.method_25426(); }

    @Override public void method_71085(class_332 g, int mouseX, int mouseY, float delta) { super.method_71085(g, mouseX, mouseY, delta); }

    @Override protected void method_2388(class_332 g, int mouseX, int mouseY) { super.method_2388(g, mouseX, mouseY); }

    @Override public boolean method_25402(class_11909 e, boolean doubleClick) { return super.method_25402(e, doubleClick); }

    @Override public boolean method_25403(class_11909 e, double dx, double dy) { return super.method_25403(e, dx, dy); }

    @Override public boolean method_25406(class_11909 e) { return super.method_25406(e); }

    @Override public boolean method_25401(double x, double y, double scrollX, double scrollY) { return super.method_25401(x, y, scrollX, scrollY); }
}
