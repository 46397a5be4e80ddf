// Stand-in for Minecraft's MultiPlayerGameMode (class_636): what goes to the server is printed; using a block fires USE_WITHOUT_ITEM.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.BlockEvents;

public class class_636 {
    private static void send(String line) { class_310.method_1551().out.accept("send " + line); }

    public void method_2900(int containerId, int buttonId) { send("button " + containerId + " " + buttonId); }

    /** Use the block that was hit; opening its menu is the caller's part. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_1937 level = player.method_73183();
        class_2338 pos = hit.method_17777();
        return BlockEvents.USE_WITHOUT_ITEM.invoker().useWithoutItem(level.method_8320(pos), level, pos, player, hit);
    }

    /** Use the item in hand; opening its menu is the caller's part. */
    public class_1269 method_2919(class_1657 player, class_1268 hand) { return null; }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, class_1713 type, class_1657 player) {
        send("click " + containerId + " " + slotId + " " + button + " " + type);
    }
}
