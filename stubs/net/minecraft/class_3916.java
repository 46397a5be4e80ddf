// Stand-in for Minecraft's LecternMenu (class_3916): no slots shown.
package net.minecraft;

public class class_3916 extends class_1703 {
    public class_3916(int id) { super(id); }
}
