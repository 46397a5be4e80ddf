// Stand-in for Minecraft's BeaconScreen (class_466): the chosen primary and secondary effects, and vanilla's confirm and cancel buttons.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.jetbrains.annotations.Nullable;

public class class_466 extends class_465<class_1704> {
    @Nullable class_6880<class_1291> field_17412, field_17413, menuPrimary, menuSecondary;
    /** Screen positions of the buttons init created (22x22): confirm, then cancel. */
    private final List<int[]> buttons = new ArrayList<>();

    public class_466(class_1704 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        field_2792 = 230;
        field_2779 = 219;
        background = container("beacon");
    }

    /** Vanilla's buttons: confirm (at 164 107 in the image) sends the effects and closes; cancel (190 107) closes. */
    @Override protected void method_25426() {
        super.method_25426();
        buttons.clear();
        for (int i = 0; i < 2; i++) {
            int[] b = {field_2776 + 164 + 26 * i, field_2800 + 107};
            boolean confirm = i == 0;
            buttons.add(b);
            method_25429(new class_364() {
                @Override public boolean method_25402(class_11909 e, boolean doubleClick) {
                    if (e.comp_4798() < b[0] || e.comp_4798() >= b[0] + 22 || e.comp_4799() < b[1] || e.comp_4799() >= b[1] + 22) return false;
                    if (confirm) field_22787.method_1562().method_52787(new class_2866(Optional.ofNullable(field_17412), Optional.ofNullable(field_17413)));
                    field_22787.field_1724.method_7346();
                    return true;
                }
            });
        }
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        for (int i = 0; i < buttons.size(); i++) {
            int[] b = buttons.get(i);
            g.method_52706(class_10799.field_56883, class_2960.method_60656("container/beacon/button"), b[0], b[1], 22, 22);
            g.method_52706(class_10799.field_56883, class_2960.method_60656(i == 0 ? "container/beacon/confirm" : "container/beacon/cancel"), b[0] + 2, b[1] + 2, 18, 18);
        }
    }

    /** As the game's menu listener does, the screen takes the menu's effects when they change. */
    @Override protected void method_37432() {
        super.method_37432();
        if (field_2797.primary != menuPrimary) field_17412 = menuPrimary = field_2797.primary;
        if (field_2797.secondary != menuSecondary) field_17413 = menuSecondary = field_2797.secondary;
    }
}
