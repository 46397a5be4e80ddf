/*
 * Draws one of two textures to show the crafter's redstone state. When the screen's menu is a
 * class_8881, its method_54462 result picks the element's powered or unpowered texture, which is
 * then placed through the axis and x/y arguments. Any other menu draws nothing.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_332;
import net.minecraft.class_8881;

/**
 * Renders the powered / unpowered redstone indicator of the crafter menu.
 */
public final class CrafterRedstoneObject extends DcqObjectRenderer {

    private static final String TEX_POWERED = "powered";
    private static final String TEX_UNPOWERED = "unpowered";

    public CrafterRedstoneObject() {
        super("crafter_redstone");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new CrafterRedstoneObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        // With any other menu type the element stays blank.
        if (!(ctx.menu() instanceof class_8881 menu)) return;
        DcqTextureRef tex = menu.method_54462()
            ? element.getTexture(TEX_POWERED, 0, 0)
            : element.getTexture(TEX_UNPOWERED, 0, 0);
        // If the chosen texture is missing, nothing is drawn, even when the other texture exists.
        if (tex == null) return;

        Map<String, Object> args = element.objectArguments();
        // The anchor defaults to TOP_LEFT, not to the element's own axis. x and y fall back to the
        // element's coordinates and are resolved against the image size with 0 as the base.
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        int x = axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
        int y = axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
        // A texture that reports a width or height of 0 or less is drawn 16 pixels in that
        // dimension.
        int w = tex.width() > 0 ? tex.width() : 16;
        int h = tex.height() > 0 ? tex.height() : 16;
        g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
    }
}
