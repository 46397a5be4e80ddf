package dcq.inv.widgets;

import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqTextureRef;

import java.util.Map;

import net.minecraft.class_1703;
import net.minecraft.class_3803;

/**
 * Error icon for the grindstone: active when at least one of the two
 * input slots (0, 1) has an item AND the output slot (2) is empty, i.e.
 * the inputs don't produce a result.
 */
public final class GrindstoneErrorObject extends AbstractSlotErrorObject {
    public GrindstoneErrorObject() {
        super("grindstone_error");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new GrindstoneErrorObject();
    }

    @Override
    protected boolean showError(class_1703 menu) {
        // Any other menu type never shows the error.
        if (menu instanceof class_3803 m) {
            boolean hasItem = m.method_7611(0).method_7681() || m.method_7611(1).method_7681();
            boolean hasResult = m.method_7611(2).method_7681();
            // Example: one input filled with an empty output shows the icon. Both inputs empty, or
            // a result present, hides it.
            return hasItem && !hasResult;
        }
        return false;
    }
}
