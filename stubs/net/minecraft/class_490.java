// Stand-in for Minecraft's InventoryScreen (class_490): the player's inventory, with active effects drawn after the screen.
package net.minecraft;

public class class_490 extends class_10260<class_1723> {
    private final class_485 effects = new class_485(this);

    public class_490(class_1657 player) {
        super(player.field_7498, new class_507<>(), player.method_31548(), class_2561.method_43471("container.crafting"));
        background = container("inventory");
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta);
        effects.method_75368(g, mouseX, mouseY);
    }

    /** Records the entity drawn in the box, turned towards the mouse. */
    public static void method_2486(class_332 g, int x0, int y0, int x1, int y1, int scale, float yOffset, float mouseX, float mouseY, class_1309 entity) {
        g.lines.add("entity_follows_mouse " + entity + " " + class_332.bounds(x0, y0, x1, y1) + " scale " + scale
                + " yOffset " + class_332.n(yOffset) + " mouse " + class_332.n(mouseX) + " " + class_332.n(mouseY));
    }
}
