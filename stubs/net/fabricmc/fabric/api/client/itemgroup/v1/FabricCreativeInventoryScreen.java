// Stand-in for Fabric API's FabricCreativeInventoryScreen: paging of creative tabs.
package net.fabricmc.fabric.api.client.itemgroup.v1;

import net.minecraft.class_1761;

public interface FabricCreativeInventoryScreen {
    int getPage(class_1761 tab);

    int getCurrentPage();
}
