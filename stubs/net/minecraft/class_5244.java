// Stand-in for Minecraft's CommonComponents (class_5244): shared texts.
package net.minecraft;

public class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
    public static final class_2561 field_24335 = class_2561.method_43471("gui.cancel");
    public static final class_2561 field_41874 = class_2561.method_43470(" ");
}
