package dcq.inv.conditions;

import net.minecraft.class_1767;

import org.jetbrains.annotations.Nullable;

/**
 * Holds a pending shulker color between the code that learns it ({@link #set}) and the code
 * that consumes it ({@link #take}); taking clears the value so it is handed out only once.
 */
public final class ShulkerColorCapture {
    private ShulkerColorCapture() {}

    /**
     * There is a single static slot shared by every caller. A second set before take overwrites
     * the first value.
     */
    private static @Nullable class_1767 pendingColor = null;

    public static void set(@Nullable class_1767 c) { pendingColor = c; }

    /**
     * Returns null when nothing is pending or the value was already taken.
     */
    public static @Nullable class_1767 take() {
        class_1767 c = pendingColor;
        pendingColor = null;
        return c;
    }
}
