/*
 * Exposes a mount entity and a column count, which is -1 unless an implementation overrides it.
 */
package dcq.inv.objects.interfaces;

import net.minecraft.class_1309;

public interface IMountGetter {
    class_1309 getMount();
    default int dcqinv$getMountColumns() {
        return -1;
    }
}
