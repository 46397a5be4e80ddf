// Stand-in for Minecraft's ClientPacketListener (class_634): a sent packet becomes a printed line.
package net.minecraft;

public class class_634 {
    public void method_52787(class_2596<?> packet) { class_310.method_1551().out.accept("send " + packet); }
}
