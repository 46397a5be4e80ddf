// Stand-in for Minecraft's ItemCombinerScreen (class_4894): init runs subInit.
package net.minecraft;

public class class_4894<T extends class_1703> extends class_465<T> {
    public class_4894(T menu, class_1661 inventory, class_2561 title, String background) {
        super(menu, inventory, title);
        this.background = container(background);
    }

    @Override protected void method_25426() {
        super.method_25426();
        method_25445();
    }

    protected void method_25445() {}
}
