// Stand-in for Minecraft's MobEffect (class_1291): an effect with its translation key.
package net.minecraft;

public class class_1291 {
    private final String key;

    public class_1291(String key) { this.key = key; }

    public String method_5567() { return key; }

    public class_2561 method_5560() { return class_2561.method_43471(key); }
}
