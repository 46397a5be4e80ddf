/*
 * Draws a wrapped text tooltip at the mouse while the pointer is over a rectangle. The rectangle
 * comes from the element's x, y, w and h arguments, and a "slot" index supplies the default x and
 * y from that menu slot. The tip argument is used as a translation key, except for two smithing
 * keys, which take their text from the item in menu slot 0.
 */
package dcq.inv.objects;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;

import java.util.Map;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_8052;

public final class TooltipObject extends DcqObjectRenderer {
    public TooltipObject() { super("tooltip"); }

    @Override public DcqObjectRenderer instantiate(Map<String, Object> arguments,
                                                   Map<String, DcqTextureRef> textures) { return new TooltipObject(); }

    @Override public void render(DcqScreenContext ctx, DcqElement element, class_332 g, int mouseX, int mouseY, float delta) {
        Map<String, Object> args = element.objectArguments();
        // The menu slot is looked up only when "slot" is present, and without it x and y default
        // to 0.
        class_1735 slot = args.containsKey("slot") ? ctx.menu().method_7611(ObjectArgs.intArg(args, "slot", 0)) : null;
        String tip = ObjectArgs.strArg(args, "tip", "null");
        int x = ObjectArgs.intArg(args, "x", slot != null ? slot.field_7873 : 0);
        int y = ObjectArgs.intArg(args, "y", slot != null ? slot.field_7872 : 0);
        int w = ObjectArgs.intArg(args, "w", 16);
        int h = ObjectArgs.intArg(args, "h", 16);
        int split = ObjectArgs.intArg(args, "split", 115);
        // The tip is resolved only after the hover test passes, so an element that is not hovered
        // does no lookup.
        if (!ctx.isHovering(x, y, w, h, mouseX, mouseY)) return;
        class_2561 component = resolveTip(ctx, tip, slot);
        // The split argument, 115 by default, is the width passed with the component to the font's
        // line split.
        g.method_51447(ctx.font(), ctx.font().method_1728(component, split), mouseX, mouseY);
    }

    private static class_2561 resolveTip(DcqScreenContext ctx, String tip, class_1735 slot) {
        if ("smithing_base".equals(tip) || "smithing_add".equals(tip)) {
            class_1799 templateStack = ctx.menu().method_7611(0).method_7677();
            // If slot 0 does not hold the template item type, the smithing keys fall through and
            // are translated as plain keys.
            if (templateStack.method_7909() instanceof class_8052 template) {
                return "smithing_base".equals(tip) ? template.method_48421() : template.method_48422();
            }
        }
        return class_2561.method_43471(tip);
    }
}
