// Stand-in for Fabric API's BlockEvents: the use-without-item event.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public interface BlockEvents {
    /** The invoker calls every listener and answers the first non-null result. */
    Event<UseWithoutItemCallback> USE_WITHOUT_ITEM = new Event<>(ls -> (state, level, pos, player, hit) -> {
        class_1269 result = null;
        for (UseWithoutItemCallback l : ls) {
            class_1269 r = l.useWithoutItem(state, level, pos, player, hit);
            if (result == null) result = r;
        }
        return result;
    });

    @FunctionalInterface
    interface UseWithoutItemCallback {
        class_1269 useWithoutItem(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit);
    }
}
