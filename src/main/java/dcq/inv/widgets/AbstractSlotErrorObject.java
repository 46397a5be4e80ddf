package dcq.inv.widgets;

import dcq.inv.api.DcqDraw;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;

import net.minecraft.class_1703;
import net.minecraft.class_332;

/**
 * Base for OBJECTs that draw a single {@value #TEX_ERROR} texture in a fixed-size box when a
 * subclass decides an error overlay should be visible (e.g. the anvil error icon).
 *
 * <p>{@code x} and {@code y} are resolved through {@link DcqDraw}, falling back to
 * {@link #fallbackX} and {@link #fallbackY}.</p>
 */
abstract class AbstractSlotErrorObject extends DcqObjectRenderer {
    private static final String TEX_ERROR = "error";

    /** Size the error texture is drawn at. */
    private static final int DEFAULT_W = 28;
    private static final int DEFAULT_H = 21;

    protected AbstractSlotErrorObject(String id) {
        super(id);
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        // A menu that is not a class_1703 draws nothing.
        if (!(ctx.menu() instanceof class_1703 menu)) return;
        if (!showError(menu)) return;

        DcqTextureRef tex = element.getTexture(TEX_ERROR, 0, 0);
        // A missing error texture draws nothing, even when showError holds.
        if (tex == null) return;

        // The subclass fallback only applies when DcqDraw finds no x/y of its own.
        int x = DcqDraw.resolveAxisX(ctx, element, "x", fallbackX(element));
        int y = DcqDraw.resolveAxisY(ctx, element, "y", fallbackY(element));
        // The texture is always drawn at the fixed 28×21 box, whatever its own size.
        DcqDraw.blit(g, tex, x, y, DEFAULT_W, DEFAULT_H);
    }

    /** Whether the error tex should be drawn this frame. */
    protected abstract boolean showError(class_1703 menu);

    /** Fallback x used when the element's arguments give none. */
    protected int fallbackX(DcqElement el) { return el.x(); }

    /**
     * By default the element position is used as is, negatives included.
     */
    protected int fallbackY(DcqElement el) { return el.y(); }
}
