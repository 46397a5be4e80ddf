// Stand-in for Minecraft's EffectsInInventory (class_485): the player's effects (icon and name) right of the container.
package net.minecraft;

public class class_485 {
    private final class_465<?> screen;

    public class_485(class_465<?> screen) { this.screen = screen; }

    public void method_75368(class_332 g, int mouseX, int mouseY) {
        class_746 player = screen.field_22787.field_1724;
        if (player == null) return;
        int x = screen.field_2776 + screen.field_2792 + 2, y = screen.field_2800;
        // This stub leaves out vanilla's effect backgrounds, durations and compact layout.
        for (class_1293 effect : player.method_6026()) {
            g.method_52706(class_10799.field_56883, class_329.method_71644(effect.method_5579()), x + 7, y + 7, 18, 18);
            g.method_51439(screen.field_22793, effect.method_5579().comp_349().method_5560(), x + 32, y + 7, -1, true);
            y += 33;
        }
    }
}
