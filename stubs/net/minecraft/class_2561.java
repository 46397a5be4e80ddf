// Stand-in for Minecraft's Component (class_2561): literal or translatable text (no language files: a translation shows its key).
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) { return new class_5250(text, null); }

    static class_5250 method_43471(String key) { return new class_5250(key, new Object[0]); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, args); }

    static class_5250 method_43473() { return method_43470(""); }

    default class_5481 method_30937() { return this::getString; }

    class_5250 method_27661();
}
