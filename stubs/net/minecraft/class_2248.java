// Stand-in for Minecraft's Block (class_2248): a registered block with its item and its single state.
package net.minecraft;

public class class_2248 implements class_1935 {
    public final class_2960 id;
    public final class_2680 state = new class_2680(this);
    class_1792 item;

    public class_2248(class_2960 id) { this.id = id; }

    /** The block an item places, air for other items. */
    public static class_2248 method_9503(class_1792 item) { return item.block != null ? item.block : method_9503(class_1802.field_8162); }

    @Override public class_1792 asItem() { return item; }

    @Override public String toString() { return id.toString(); }
}
