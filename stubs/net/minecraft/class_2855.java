// Stand-in for Minecraft's ServerboundRenameItemPacket (class_2855).
package net.minecraft;

public record class_2855(String name) implements class_2596<class_634> {
    @Override public String toString() { return "rename \"" + name + '"'; }
}
