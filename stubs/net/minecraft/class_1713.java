// Stand-in for Minecraft's ClickType (class_1713): Mojang constant names, with the aliases the mod uses.
package net.minecraft;

public enum class_1713 {
    PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL;

    public static final class_1713 field_7790 = PICKUP, field_7794 = QUICK_MOVE, field_7796 = CLONE;
}
