package dcq.inv.render;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;

import net.minecraft.class_332;

/**
 * Dispatches OBJECT elements to the {@link DcqObjectRenderer} attached to the element, if any.
 */
public final class ObjectRenderer {
    private ObjectRenderer() {}

    public static void render(DcqScreenContext ctx, DcqElement el, class_332 g, int mouseX, int mouseY, float delta) {
        DcqObjectRenderer renderer = el.objectRenderer();
        // An OBJECT element with no attached renderer draws nothing.
        if (renderer == null) return;
        renderer.render(ctx, el, g, mouseX, mouseY, delta);
    }
}
