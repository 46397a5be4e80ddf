// Stand-in for Minecraft's player Inventory (class_1661): 41 stacks (0-8 hotbar, 9-35 main, 36-39 armour feet..head, 40 offhand).
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 player;
    public int selected;

    public class_1661(class_1657 player) {
        super(41);
        this.player = player;
    }
}
