// Stand-in for Minecraft's Container (class_1263): a fixed list of item stacks.
package net.minecraft;

import java.util.List;

public interface class_1263 {
    List<class_1799> items();

    default int method_5439() { return items().size(); }

    default class_1799 getItem(int slot) { return items().get(slot); }

    default void setItem(int slot, class_1799 stack) { items().set(slot, stack); }
}
