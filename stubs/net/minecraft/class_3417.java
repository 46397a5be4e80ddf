// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_17711 = new class_3414(class_2960.method_60656("ui.stonecutter.select_recipe"));
    public static final class_3414 field_14920 = new class_3414(class_2960.method_60656("ui.loom.select_pattern"));
}
