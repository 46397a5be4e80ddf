// Stand-in for Minecraft's AnvilScreen (class_471): the name box sends renames.
package net.minecraft;

public class class_471 extends class_4894<class_1706> {
    private class_342 field_2821;

    public class_471(class_1706 menu, class_1661 inventory, class_2561 title) { super(menu, inventory, title, "anvil"); }

    @Override protected void method_25445() {
        field_2821 = new class_342(field_22793, field_2776 + 62, field_2800 + 24, 103, 12, class_2561.method_43471("container.repair"));
        field_2821.method_1856(false);
        field_2821.method_1880(50);
        field_2821.method_1863(this::onNameChanged);
        field_2821.method_1852("");
        field_2821.method_1888(field_2797.method_7611(0).method_7681());
        method_25429(field_2821);
        setFocused(field_2821);
    }

    /** The first input fills the name box, makes it editable and focuses it. */
    @Override public void slotChanged(int slot, class_1799 stack) {
        if (slot != 0) return;
        field_2821.method_1852(stack.method_7960() ? "" : stack.method_7964().getString());
        field_2821.method_1888(!stack.method_7960());
        setFocused(field_2821);
    }

    /** Typing back the default name of an unnamed item renames to "". */
    private void onNameChanged(String name) {
        class_1799 stack = field_2797.method_7611(0).method_7677();
        if (stack.method_7960()) return;
        if (!stack.method_57826(class_9334.field_49631) && name.equals(stack.method_7964().getString())) name = "";
        if (field_2797.method_7625(name)) field_22787.field_1724.field_3944.method_52787(new class_2855(name));
    }
}
