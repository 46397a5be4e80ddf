// Stand-in for Minecraft's MapRenderState (class_10090): which map is drawn.
package net.minecraft;

public class class_10090 {
    class_9209 id;
    class_22 data;

    @Override public String toString() { return id.id() + " scale " + data.field_119 + " locked " + data.field_17403; }
}
