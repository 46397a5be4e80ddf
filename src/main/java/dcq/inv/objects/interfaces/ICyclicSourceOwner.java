package dcq.inv.objects.interfaces;

import dcq.inv.api.DcqScreenContext;

import java.util.List;

import net.minecraft.class_2960;

/**
 * Returns the texture list to show, given the slot index and the candidate textures.
 */
public interface ICyclicSourceOwner {
    List<class_2960> dcqinv$cyclicTextures(DcqScreenContext ctx, int slotIndex, List<class_2960> textures);
}
