// Stand-in for Minecraft's cursor type (class_11875): a named mouse cursor.
package net.minecraft;

public class class_11875 {
    private final String name;

    public class_11875(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
