/*
 * Extends AbstractSlotErrorObject and supplies its showError condition for the smithing menu: true
 * only when the menu is a class_4862 whose method_65060 returns true, and false for every other
 * menu type.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqTextureRef;

import java.util.Map;

import net.minecraft.class_1703;
import net.minecraft.class_4862;

/**
 * Shows the slot error overlay whenever the smithing menu reports an invalid result.
 */
public final class SmithingErrorObject extends AbstractSlotErrorObject {

    public SmithingErrorObject() {
        super("smithing_error");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new SmithingErrorObject();
    }

    @Override
    protected boolean showError(class_1703 menu) {
        return menu instanceof class_4862 m && m.method_65060();
    }
}
