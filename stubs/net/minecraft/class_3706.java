// Stand-in for Minecraft's SmokerMenu (class_3706).
package net.minecraft;

public class class_3706 extends class_1720 {
    public class_3706(int id, class_1661 inv) { super(id, inv); }
}
