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
 * The selected creative tab's display name, drawn dark-gray at a fixed spot near
 * the top-left.
 *
 * Renders nothing when the selected tab's own {@code showTitle} flag is off.
 * Fully per-tab dynamic (no args, no textures).
 */
public final class CreativeTitleObject extends DcqObjectRenderer {
    public CreativeTitleObject() {
        super("creative_title");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> txs) {
        return new CreativeTitleObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        // On screens that are not creative owners, nothing is drawn.
        if (!(ctx instanceof ICreativeOwner owner)) return;

        class_1761 tab = owner.dcqinv$creativeCurrentTab();
        // The owner's current tab is used without a null check, so it must always return a tab
        // here.
        if (!tab.method_7754()) return;

        // Drawn at a fixed (8, 6), ignoring the element's position, and without shadow.
        g.method_51439(ctx.font(), tab.method_7737(), 8, 6, 0xFF404040, false);
    }

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element, double mouseX, double mouseY, int button) {
        // The title never consumes clicks.
        return false;
    }
}
