// Stand-in for Minecraft's Player (class_1657): inventory, inventory menu, open menu, experience level, creative flag.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 containerMenu = field_7498;
    public int field_7520;
    /** Abilities' instabuild (creative mode): infinite materials. */
    public boolean instabuild;

    protected class_1657(class_1937 level) { super(class_7923.field_41177.method_63535(class_2960.method_60656("player")), level); }

    public class_1661 method_31548() { return inventory; }

    public void method_7346() { containerMenu = field_7498; }

    public class_1799 method_5998(class_1268 hand) { return inventory.getItem(hand == class_1268.MAIN_HAND ? inventory.selected : 40); }

    public boolean method_56992() { return instabuild; }
}
