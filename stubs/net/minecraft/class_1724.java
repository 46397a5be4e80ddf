// Stand-in for Minecraft's HorseInventoryMenu (class_1724).
package net.minecraft;

public class class_1724 extends class_12343 {
    public class_1724(int id, class_1661 inv, class_1263 mountContainer, class_1309 mount) { super(id, inv, mountContainer, mount); }
}
