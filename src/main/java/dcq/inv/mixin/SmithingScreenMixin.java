package dcq.inv.mixin;

import dcq.inv.api.DcqScreenContext;
import dcq.inv.objects.interfaces.ICyclicSourceOwner;
import dcq.inv.objects.interfaces.ISmithingPreviewOwner;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_465;
import net.minecraft.class_4895;
import net.minecraft.class_8052;
import net.minecraft.class_9998;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Exposes the smithing screen's armor-stand preview widget and hovered slot
 * via {@link ISmithingPreviewOwner}. Also supplies cyclic slot textures via
 * {@link ICyclicSourceOwner}: slot 0 keeps its static fallback, while slots 1
 * and 2 show the empty-slot icons of the smithing template in slot 0, or none
 * when no template is present.
 */
@Mixin(class_4895.class)
public abstract class SmithingScreenMixin extends class_465 implements ISmithingPreviewOwner, ICyclicSourceOwner {

    @Shadow private class_9998 field_42067;

    public SmithingScreenMixin(class_1703 abstractContainerMenu, class_1661 inventory, class_2561 component) {
        super(abstractContainerMenu, inventory, component);
    }

    @Override public class_9998 dcqinv$smithingArmorStandPreview() { return field_42067; }
    /**
     * field_2787 is inherited from class_465 and returned as is.
     */
    @Override public class_1735 dcqinv$smithingHoveredSlot() { return field_2787; }

    @Override
    public @Nullable List<class_2960> dcqinv$cyclicTextures(DcqScreenContext self, int slotIndex, List<class_2960> staticFallback) {
        // Slot 0 is read on every call. An empty stack, or an item that is not a class_8052,
        // leaves the template empty.
        class_1799 slot0 = this.field_2797.method_7611(0).method_7677();
        Optional<class_8052> template = Optional.empty();
        if (!slot0.method_7960()) {
            class_1792 item = slot0.method_7909();
            if (item instanceof class_8052 smithingTemplate) {
                template = Optional.of(smithingTemplate);
            }
        }
        // Slot 0 always gets its fallback unchanged, even when a template is present.
        if (slotIndex == 0) return staticFallback;
        // With no template, slots 1 and 2 get an empty list rather than null, so they show no
        // icons.
        if (slotIndex == 1) return template.map(class_8052::method_48423).orElse(List.of());
        if (slotIndex == 2) return template.map(class_8052::method_48413).orElse(List.of());
        // Null is reserved for indexes other than 0, 1 and 2.
        return null;
    }
}
