package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.IAnvilTextOwner;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1706;
import net.minecraft.class_332;
import net.minecraft.class_342;

/**
 * Draws the anvil item-name box sprite and renders the screen's name field on top of it.
 *
 * <p>Arguments:</p>
 * <ul>
 *   <li>{@code x,y}: sprite top-left in container space, defaulting to the element position or {@code 59,20}.</li>
 *   <li>{@code axis}: how to resolve {@code x,y} on each axis.</li>
 * </ul>
 *
 * <p>Sprite size comes from the bound {@value #TEX_TEXT} or {@value #TEX_TEXT_DISABLED} texture
 * (default {@code 110×16}).</p>
 */
public final class AnvilTextObject extends DcqObjectRenderer {
    private static final String TEX_TEXT = "text";
    private static final String TEX_TEXT_DISABLED = "text_disabled";

    private static final int DEFAULT_SPRITE_X = 59;
    private static final int DEFAULT_SPRITE_Y = 20;
    private static final int DEFAULT_SPRITE_W = 110;
    private static final int DEFAULT_SPRITE_H = 16;

    public AnvilTextObject() {
        super("anvil_text");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new AnvilTextObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        if (!(ctx.menu() instanceof class_1706 menu)) return;
        // The name field comes from the context. A context that does not provide it draws nothing,
        // not even the sprite.
        if (!(ctx instanceof IAnvilTextOwner owner)) return;
        class_342 box = owner.dcqinv$anvilNameField();
        if (box == null) return;

        boolean slot0HasItem = menu.method_7611(0).method_7681();

        // Sprite: empty input shows the disabled box; otherwise the normal one.
        String texKey = slot0HasItem ? TEX_TEXT : TEX_TEXT_DISABLED;
        DcqTextureRef tex = element.getTexture(texKey, 0, 0);
        // A missing sprite texture also skips the name field.
        if (tex == null) return;

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        // An explicit x/y argument wins. Otherwise the element position is used, and only a
        // negative one falls back to 59,20. The axis then resolves against the container size.
        int spriteX = axis.applyX(ObjectArgs.intArg(args, "x", element.x() >= 0 ? element.x() : DEFAULT_SPRITE_X), 0, ctx.imgWidth());
        int spriteY = axis.applyY(ObjectArgs.intArg(args, "y", element.y() >= 0 ? element.y() : DEFAULT_SPRITE_Y), 0, ctx.imgHeight());
        // Each non-positive dimension falls back separately, to 110 or 16.
        int spriteW = tex.width() > 0 ? tex.width() : DEFAULT_SPRITE_W;
        int spriteH = tex.height() > 0 ? tex.height() : DEFAULT_SPRITE_H;
        g.method_52706(class_10799.field_56883, tex.texture(), spriteX, spriteY, spriteW, spriteH);

        // Undo the container origin translation while the name field renders.
        g.method_51448().pushMatrix();
        // This must stay paired with the pop below. Otherwise every later element would draw
        // without the container offset.
        g.method_51448().translate(-ctx.left(), -ctx.top());
        box.method_25394(g, mouseX, mouseY, delta);
        g.method_51448().popMatrix();
    }
}
