/*
 * Shows the creative entity preview. When the screen context is an ICreativeOwner whose current
 * tab has method_47312 type field_41053, the owner renders the preview at the current mouse
 * position. Clicks are never claimed.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.interfaces.ICreativeOwner;

import java.util.Map;

import net.minecraft.class_1761;
import net.minecraft.class_332;

/**
 * Renders the entity preview of the creative inventory tab.
 * No textures. Clicks are left to the host screen.
 */
public final class CreativeEntityObject extends DcqObjectRenderer {

    public CreativeEntityObject() {
        super("creative_entity");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> txs) {
        return new CreativeEntityObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        if (!(ctx instanceof ICreativeOwner owner)) return;
        if (owner.dcqinv$creativeCurrentTab().method_47312() != class_1761.class_7916.field_41053) return;
        owner.dcqinv$renderEntityPreview(g, mouseX, mouseY);
    }

    /**
     * Returning false passes every click on to the other handlers and the host screen.
     */
    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        return false;
    }
}
