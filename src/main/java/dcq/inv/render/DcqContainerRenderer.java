/*
 * Looks up the container definition registered for a menu key and composites it: it syncs the
 * screen context to the definition's size, draws the background texture and a flat overlay fill,
 * then walks the pre, main and post element layers in that order. Each element must pass the
 * condition check, may receive a runtime slot number, and is dispatched by type to the texture,
 * slot or object renderer. Slot indices written during a walk stay on the elements, so the
 * slot-texture lookup here reflects the most recent render. The viewport dim pass is a separate
 * entry point, not called from render.
 */
package dcq.inv.render;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.model.DcqContainerDef;
import dcq.inv.parse.ConditionEvaluator;
import dcq.inv.registry.ContainerRegistry;

import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.jetbrains.annotations.Nullable;

/**
 * Drives background + overlay + element compositing.
 */
public final class DcqContainerRenderer {
    private DcqContainerRenderer() {}

    @Nullable
    public static DcqContainerDef defFor(class_2960 menuKey) {
        return ContainerRegistry.get(menuKey);
    }

    /**
     * The {@code empty} texture of the first SLOT element placed at {@code slotIndex}, if any.
     */
    @Nullable
    public static DcqTextureRef emptyTextureRefForSlot(class_2960 menuKey, int slotIndex) {
        // Scans every element of the definition in order and returns the first SLOT match. It
        // returns null when the key is unregistered or nothing matches; runtime-numbered slots
        // match on the index assigned by the last walk.
        DcqContainerDef def = ContainerRegistry.get(menuKey);
        if (def == null) return null;
        for (DcqElement el : def.allElements()) {
            if (el.type() == DcqRenderType.SLOT && el.slotIndex() == slotIndex) {
                return el.getTexture("empty", 0, 0);
            }
        }
        return null;
    }

    /** Full-viewport dim overlay (no container blit yet). */
    public static void drawScreenOverlay(DcqScreenContext ctx, class_2960 menuKey, class_332 g) {
        DcqContainerDef def = ContainerRegistry.get(menuKey);
        // Missing top or bottom colours fall back to the definition's dim constants; the whole
        // viewport is filled with the top and bottom colours.
        if (def == null || def.disableScreenOverlay()) return;
        int top = def.screenOverlayTop().orElse(DcqContainerDef.VANILLA_DIM_TOP);
        int bottom = def.screenOverlayBottom().orElse(DcqContainerDef.VANILLA_DIM_BOTTOM);
        g.method_25296(0, 0, ctx.screenWidth(), ctx.screenHeight(), top, bottom);
    }

    /**
     * Full element pipeline: background, overlay, then the pre, main and post element layers.
     */
    public static void render(DcqScreenContext ctx, class_2960 menuKey, class_332 g, int mouseX, int mouseY, float delta) {
        DcqContainerDef def = ContainerRegistry.get(menuKey);
        if (def == null) return;

        // The context is resized before drawing because the overlay fill and every axis-resolved
        // element position read the context's image size.
        if (ctx.imgWidth() != def.width() || ctx.imgHeight() != def.height()) {
            ctx.setContainerSize(def.width(), def.height());
        }

        drawBackground(ctx, def, g);
        drawOverlay(ctx, def, g);

        // Later layers draw over earlier ones, and each walk starts a fresh runtime slot run, so
        // numbering never continues across layers.
        walk(ctx, def.preElements(), g, mouseX, mouseY, delta);
        walk(ctx, def.elements(), g, mouseX, mouseY, delta);
        walk(ctx, def.postElements(), g, mouseX, mouseY, delta);
    }

    private static void drawBackground(DcqScreenContext ctx, DcqContainerDef def, class_332 g) {
        Optional<DcqTextureRef> bgOpt = def.background();
        if (bgOpt.isEmpty()) return;
        DcqTextureRef bg = bgOpt.get();
        // A non-positive texture size falls back to the container size, e.g. a background width of
        // 0 with a definition width of 176 is drawn 176 wide.
        int w = bg.width() > 0 ? bg.width() : def.width();
        int h = bg.height() > 0 ? bg.height() : def.height();
        g.method_52706(class_10799.field_56883, bg.texture(), 0, 0, w, h);
    }

    private static void drawOverlay(DcqScreenContext ctx, DcqContainerDef def, class_332 g) {
        OptionalInt overlayOpt = def.overlayArgb();
        if (overlayOpt.isEmpty()) return;
        int argb = overlayOpt.getAsInt();
        g.method_25294(0, 0, ctx.imgWidth(), ctx.imgHeight(), argb);
    }

    /**
     * Walks a single layer. Handles runtime slot numbering: consecutive runtime-numbered elements
     * that are not hidden get their {@link DcqElement#slotIndex()} set to a sequential index starting
     * from the {@link DcqElement#conditionalBase()} of the first element in the run.
     */
    private static void walk(DcqScreenContext ctx, List<DcqElement> layer,
                             class_332 g, int mouseX, int mouseY, float delta) {
        // A value of -1 means no run is open. For a layer [R(base 3), R, plain, R(base 10)], the R
        // elements get slots 3, 4, then 10, because the plain element closes the run.
        int runtimeSlot = -1;
        for (DcqElement el : layer) {
            // Elements that fail their condition are skipped before the run logic, so they neither
            // consume an index nor break a run.
            if (!ConditionEvaluator.allows(ctx, el)) continue;

            if (el.runtimeSlotIndex()) {
                // Hidden runtime elements take no index and are not dispatched at all.
                if (el.isHidden()) continue;
                if (runtimeSlot < 0) runtimeSlot = el.conditionalBase();
                el.slotIndex(runtimeSlot++);
            } else {
                runtimeSlot = -1;
            }

            // Types other than these three fall through and draw nothing.
            switch (el.type()) {
                case TEXTURE -> TextureRenderer.render(ctx, el, g);
                case SLOT -> SlotRenderer.render(ctx, el, g, mouseX, mouseY, delta);
                case OBJECT -> ObjectRenderer.render(ctx, el, g, mouseX, mouseY, delta);
            }
        }
    }
}
