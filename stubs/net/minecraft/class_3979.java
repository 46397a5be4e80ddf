// Stand-in for Minecraft's StonecutterScreen (class_3979): recipe list state; recipes show while the input slot holds an item.
package net.minecraft;

public class class_3979 extends class_465<class_3971> {
    private float field_17674;
    private boolean field_17670, field_17672;
    private int field_17671;

    public class_3979(class_3971 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        background = container("stonecutter");
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        field_17672 = field_2797.method_7611(0).method_7681();
        super.method_25394(g, mouseX, mouseY, delta);
    }

    @Override protected void method_2380(class_332 g, int mouseX, int mouseY) { super.method_2380(g, mouseX, mouseY); }

    /**
     * Vanilla picks the clicked recipe here and sends the button click to the server, but this
     * stub only forwards the click.
     */
    @Override public boolean method_25402(class_11909 e, boolean doubleClick) { return super.method_25402(e, doubleClick); }

    @Override public boolean method_25403(class_11909 e, double dx, double dy) { return super.method_25403(e, dx, dy); }

    @Override public boolean method_25406(class_11909 e) { return super.method_25406(e); }

    @Override public boolean method_25401(double x, double y, double scrollX, double scrollY) { return super.method_25401(x, y, scrollX, scrollY); }
}
