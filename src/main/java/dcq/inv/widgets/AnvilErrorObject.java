package dcq.inv.widgets;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqTextureRef;

import java.util.Map;

import net.minecraft.class_1703;
import net.minecraft.class_1706;

/**
 * Anvil error icon, shown while an input slot holds an item but the result slot is empty.
 * Falls back to {@value #DEFAULT_X},{@value #DEFAULT_Y} when the element's position is negative.
 */
public final class AnvilErrorObject extends AbstractSlotErrorObject {
    private static final int DEFAULT_X = 99;
    private static final int DEFAULT_Y = 45;

    public AnvilErrorObject() {
        super("anvil_error");
    }

    @Override public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new AnvilErrorObject();
    }

    /**
     * Only a negative position falls back, so 0 stays a real coordinate.
     */
    @Override protected int fallbackX(DcqElement el) { return el.x() >= 0 ? el.x() : DEFAULT_X; }
    @Override protected int fallbackY(DcqElement el) { return el.y() >= 0 ? el.y() : DEFAULT_Y; }

    @Override
    protected boolean showError(class_1703 menu) {
        if (!(menu instanceof class_1706 anvil)) return false;
        // An input is filled but there is no result.
        return (anvil.method_7611(0).method_7681() || anvil.method_7611(1).method_7681())
                && !anvil.method_7611(anvil.method_48360()).method_7681();
    }
}
