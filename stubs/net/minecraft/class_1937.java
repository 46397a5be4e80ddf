// Stand-in for Minecraft's Level (class_1937): block states by position, map data by id, tick rate.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    private final boolean clientSide;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final Map<class_9209, class_22> maps = new HashMap<>();
    public final class_8921 tickRateManager = new class_8921();

    protected class_1937(boolean clientSide) { this.clientSide = clientSide; }

    public boolean method_8608() { return clientSide; }

    /** The state placed at pos, air elsewhere. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        return s != null ? s : class_2248.method_9503(class_1802.field_8162).state;
    }

    public class_8921 method_54719() { return tickRateManager; }
}
