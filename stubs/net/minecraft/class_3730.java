// Stand-in for Minecraft's EntitySpawnReason (class_3730): only the constant the mod uses.
package net.minecraft;

public enum class_3730 {
    LOAD;

    public static final class_3730 field_52444 = LOAD;
}
