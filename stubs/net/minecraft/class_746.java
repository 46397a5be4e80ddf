// Stand-in for Minecraft's LocalPlayer (class_746): the client's player with its connection.
package net.minecraft;

public class class_746 extends class_742 {
    public final class_634 field_3944;

    public class_746(class_638 level, class_634 connection) {
        super(level);
        field_3944 = connection;
    }

    /** Closing the menu tells the server and also closes the screen. */
    @Override public void method_7346() {
        class_310.method_1551().out.accept("send close_container " + containerMenu.field_7763);
        super.method_7346();
        class_310.method_1551().setScreen(null);
    }
}
