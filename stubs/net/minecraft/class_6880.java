// Stand-in for Minecraft's Holder (class_6880): wraps a value; class_6883 is a registry entry (id + value).
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    record class_6883<T>(class_2960 key, T comp_349) implements class_6880<T> {
        @Override public String toString() { return key.toString(); }
    }
}
