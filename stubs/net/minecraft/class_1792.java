// Stand-in for Minecraft's Item (class_1792): a registered item with its id and, for block items, its block.
package net.minecraft;

public class class_1792 implements class_1935 {
    public final class_2960 id;
    final class_2248 block;

    public class_1792(class_2960 id, class_2248 block) {
        this.id = id;
        this.block = block;
    }

    @Override public class_1792 asItem() { return this; }

    public String descriptionId() { return (block != null ? "block." : "item.") + id.method_12836() + "." + id.method_12832().replace('/', '.'); }

    @Override public String toString() { return id.toString(); }
}
