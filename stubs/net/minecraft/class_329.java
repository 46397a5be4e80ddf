// Stand-in for Minecraft's Gui (class_329): only the mob effect sprite lookup.
package net.minecraft;

public class class_329 {
    /** mob_effect/<effect path> in the effect's namespace. */
    public static class_2960 method_71644(class_6880<class_1291> effect) {
        class_2960 id = effect instanceof class_6880.class_6883<class_1291> ref ? ref.key() : class_1047.method_4539();
        return class_2960.method_60655(id.method_12836(), "mob_effect/" + id.method_12832());
    }
}
