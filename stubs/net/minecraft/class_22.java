// Stand-in for Minecraft's MapItemSavedData (class_22): a map's scale and locked flag.
package net.minecraft;

public class class_22 {
    public byte field_119;
    public boolean field_17403;

    public class_22(byte scale, boolean locked) {
        field_119 = scale;
        field_17403 = locked;
    }
}
