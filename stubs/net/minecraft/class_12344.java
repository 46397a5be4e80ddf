// Stand-in for Minecraft's nautilus inventory menu (class_12344).
package net.minecraft;

public class class_12344 extends class_12343 {
    public class_12344(int id, class_1661 inv, class_1263 mountContainer, class_1309 mount) { super(id, inv, mountContainer, mount); }
}
