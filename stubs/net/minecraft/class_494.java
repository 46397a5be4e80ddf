// Stand-in for Minecraft's LoomScreen (class_494): pattern list state; patterns show while the menu offers some; the result preview is the selected pattern in the dye's colour while the result slot holds an item.
package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

public class class_494 extends class_465<class_1726> {
    private boolean field_2965, field_2961, field_2958;
    private float field_2968;
    private int field_39190;
    @Nullable private class_10377 field_21694;
    @Nullable private class_9307 field_21841;

    public class_494(class_1726 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        background = container("loom");
    }

    @Override protected void method_25426() {
        super.method_25426();
        field_21694 = new class_10377();
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        field_2965 = !field_2797.method_43706().isEmpty();
        int sel = field_2797.method_7647();
        field_21841 = sel < 0 || field_2797.method_17431().method_7677().method_7960() ? null : new class_9307(List.of(new class_9307.Layer(
                field_2797.method_43706().get(sel), field_2797.method_17429().method_7677().method_7909() instanceof class_1769 d ? d.method_7802() : class_1767.WHITE)));
        super.method_25394(g, mouseX, mouseY, delta);
    }

    @Override protected void method_2389(class_332 g, float delta, int mouseX, int mouseY) { super.method_2389(g, delta, mouseX, mouseY); }

    @Override public boolean method_25402(class_11909 e, boolean doubleClick) { return super.method_25402(e, doubleClick); }

    @Override public boolean method_25403(class_11909 e, double dx, double dy) { return super.method_25403(e, dx, dy); }

    @Override public boolean method_25406(class_11909 e) { return super.method_25406(e); }

    @Override public boolean method_25401(double x, double y, double scrollX, double scrollY) { return super.method_25401(x, y, scrollX, scrollY); }
}
