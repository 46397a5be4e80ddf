package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.IBeaconButtonOwner;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * A beacon-screen button whose behavior comes from the "variant" argument. The instance built by
 * the no-arg constructor has null args and textures, so only copies returned by instantiate may be
 * rendered, clicked or updated.
 */
public final class BeaconEffectButtonObject extends DcqObjectRenderer {

    // ------------------------------------------------------------------
    //  Vanilla texture identifiers
    // ------------------------------------------------------------------

    private static final class_2960 VANILLA_BUTTON =
            class_2960.method_60656("container/beacon/button");
    private static final class_2960 VANILLA_BUTTON_SELECTED =
            class_2960.method_60656("container/beacon/button_selected");
    private static final class_2960 VANILLA_BUTTON_HIGHLIGHT =
            class_2960.method_60656("container/beacon/button_highlighted");
    private static final class_2960 VANILLA_BUTTON_DISABLED =
            class_2960.method_60656("container/beacon/button_disabled");
    private static final class_2960 VANILLA_CONFIRM =
            class_2960.method_60656("container/beacon/confirm");
    private static final class_2960 VANILLA_CANCEL =
            class_2960.method_60656("container/beacon/cancel");

    private static final int VANILLA_W = 22;
    private static final int VANILLA_H = 22;

    /** The icon is drawn at (button.x + 2, button.y + 2), 18×18. */
    private static final int ICON_INSET = 2;
    private static final int ICON_SIZE  = 18;

    /** Tooltip wrap width. */
    private static final int TOOLTIP_SPLIT = 115;

    /** Only the left mouse button activates a button. */
    private static final int GLFW_LEFT = 0;

    // ------------------------------------------------------------------
    //  Texture keys
    // ------------------------------------------------------------------

    private static final String TEX_BUTTON           = "button";
    private static final String TEX_BUTTON_SELECTED  = "button_selected";
    private static final String TEX_BUTTON_HIGHLIGHT = "button_highlighted";
    private static final String TEX_BUTTON_DISABLED  = "button_disabled";
    private static final String TEX_ICON             = "icon";

    // Argument key: explicit tooltip translation key. Absent ⇒ the automatic per-variant tooltip.
    private static final String ARG_TOOLTIP          = "tooltip";

    // ------------------------------------------------------------------
    //  Arg keys
    // ------------------------------------------------------------------

    /**
     * Values of the {@code variant} argument, selecting which behavior this instance implements:
     * {@code "power"} (an effect button), {@code "upgrade"} (repeats the primary effect as the
     * secondary), {@code "confirm"} and {@code "cancel"}.
     */
    private static final String VARIANT_POWER   = "power";
    private static final String VARIANT_UPGRADE = "upgrade";
    private static final String VARIANT_CONFIRM = "confirm";
    private static final String VARIANT_CANCEL  = "cancel";

    // ------------------------------------------------------------------
    //  Per-instance state
    // ------------------------------------------------------------------

    private Map<String, Object>           args;
    private Map<String, DcqTextureRef>    textures;
    private String                        variant;
    /** Tier row for power/upgrade buttons; row 3 targets the secondary effect. */
    private int                           tier;
    /** Base icon, resolved once at instantiate. */
    private class_2960                    baseIcon;
    /**
     * The effect this button represents, resolved from the {@code effect} argument. Upgrade
     * buttons replace it with the live primary effect in {@link #updateStatus}. Null when no
     * effect resolves (e.g. confirm/cancel).
     */
    @Nullable
    private class_6880<class_1291> effectHolder;

    private boolean active = true;
    /** "Currently selected" flag for power/upgrade buttons. */
    private boolean selected = false;
    /** Hidden buttons are not drawn and cannot be clicked. */
    private boolean visible = true;
    /** The icon actually drawn (upgrade buttons swap it to the live primary effect). */
    private class_2960 currentIcon;
    /** The tooltip actually shown (upgrade buttons swap it to the live primary effect). */
    @Nullable
    private class_2561 currentTooltipComponent;

    public BeaconEffectButtonObject() { super("beacon_effect_button"); }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments,
                                         Map<String, DcqTextureRef> textures) {
        // Each element gets its own copy because active, selected, visible and the upgrade
        // button's effect are per-button state that updateStatus changes.
        BeaconEffectButtonObject copy = new BeaconEffectButtonObject();
        copy.args     = arguments;
        copy.textures = textures;

        copy.variant = ObjectArgs.strArg(arguments, "variant", VARIANT_POWER);
        copy.tier    = ObjectArgs.intArg(arguments, "tier", 0);
        copy.effectHolder = resolveEffectHolder(arguments);

        // Explicit "icon" texture → the effect icon → vanilla confirm/cancel icon.
        copy.baseIcon = resolveBaseIcon(textures, copy.variant, copy.effectHolder);
        copy.currentIcon = copy.baseIcon;

        // Tooltip: explicit "tooltip" arg override → vanilla per-variant default.
        copy.currentTooltipComponent = resolveTooltipAtConstruct(
                copy.variant, copy.effectHolder, arguments);

        // Upgrade buttons start hidden and appear only once updateStatus sees a live primary
        // effect. Every other variant starts visible.
        copy.visible = !VARIANT_UPGRADE.equals(copy.variant);
        copy.active  = true;

        return copy;
    }

    /**
     * Resolves the effect holder from the {@code effect} argument (an effect resource id, e.g.
     * "minecraft:speed"). Returns {@code null} when the arg is absent, blank, unparsable or names
     * an unregistered effect.
     */
    @Nullable
    private static class_6880<class_1291> resolveEffectHolder(Map<String, Object> arguments) {
        String effectId = ObjectArgs.strArg(arguments, "effect", null);
        if (effectId == null || effectId.isEmpty()) return null;
        class_2960 id = class_2960.method_12829(effectId);
        if (id == null) return null;
        return class_7923.field_41174.method_10223(id).orElse(null);
    }

    /**
     * Fallback order: explicit {@code icon} texture → the effect's sprite → the vanilla
     * confirm/cancel icon. Returns {@code null} when nothing resolves; then only the background
     * is drawn.
     */
    @Nullable
    private static class_2960 resolveBaseIcon(Map<String, DcqTextureRef> txs, String variant,
                                               @Nullable class_6880<class_1291> holder) {
        // An explicit icon texture wins for every variant, confirm and cancel included.
        DcqTextureRef r = txs.get(TEX_ICON);
        if (r != null) return r.texture();
        return switch (variant) {
            case VARIANT_POWER, VARIANT_UPGRADE -> holder != null
                    ? class_329.method_71644(holder) : null;
            case VARIANT_CONFIRM -> VANILLA_CONFIRM;
            case VARIANT_CANCEL  -> VANILLA_CANCEL;
            default -> null;
        };
    }

    /**
     * Resolves the construct-time tooltip: an explicit {@code tooltip} arg wins; otherwise
     * power → the effect's name, upgrade → "name II", confirm → the "Done" text,
     * cancel → the "Cancel" text.
     */
    @Nullable
    private static class_2561 resolveTooltipAtConstruct(String variant,
                                                        @Nullable class_6880<class_1291> holder,
                                                        Map<String, Object> arguments) {
        String override = ObjectArgs.strArg(arguments, ARG_TOOLTIP, null);
        // An empty "tooltip" argument counts as absent and falls back to the per-variant default.
        if (override != null && !override.isEmpty()) {
            return class_2561.method_43471(override);
        }
        return switch (variant) {
            case VARIANT_POWER   -> holder != null ? effectNameTooltip(holder) : null;
            case VARIANT_UPGRADE -> holder != null
                    ? effectNameTooltip(holder).method_27693(" II") : null;
            case VARIANT_CONFIRM -> class_5244.field_24334;
            case VARIANT_CANCEL  -> class_5244.field_24335;
            default -> null;
        };
    }

    /** The effect's translated name. */
    private static class_5250 effectNameTooltip(
            class_6880<class_1291> holder) {
        return class_2561.method_43471(holder.comp_349().method_5567());
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element,
                       class_332 g, int mouseX, int mouseY, float delta) {
        // A hidden button draws neither its background, its icon nor its tooltip.
        if (!visible) return;

        int x = resolvedX(args, element, ctx);
        int y = resolvedY(args, element, ctx);
        int w = resolvedW(args, textures);
        int h = resolvedH(args, textures);

        // Four-state background sprite: disabled > selected > hovered > idle.
        class_2960 spriteRef = textureOr(TEX_BUTTON_DISABLED, VANILLA_BUTTON_DISABLED);
        if (active) {
            if (selected) {
                spriteRef = textureOr(TEX_BUTTON_SELECTED, VANILLA_BUTTON_SELECTED);
            } else if (ctx.isHovering(x, y, w, h, mouseX, mouseY)) {
                spriteRef = textureOr(TEX_BUTTON_HIGHLIGHT, VANILLA_BUTTON_HIGHLIGHT);
            } else {
                spriteRef = textureOr(TEX_BUTTON, VANILLA_BUTTON);
            }
        }
        g.method_52706(class_10799.field_56883, spriteRef, x, y, w, h);

        class_2960 icon = currentIcon;
        if (icon != null) {
            // The icon is always 18×18 at a 2-pixel inset, whatever the button size. Example: on a
            // 30×30 button it sits at (x+2, y+2) and leaves 10 pixels free on the right and
            // bottom.
            g.method_52706(class_10799.field_56883, icon, x + ICON_INSET, y + ICON_INSET,
                    ICON_SIZE, ICON_SIZE);
        }

        if (currentTooltipComponent != null && visible && ctx.isHovering(x, y, w, h, mouseX, mouseY)) {
            g.method_51447(ctx.font(),
                    ctx.font().method_1728(currentTooltipComponent, TOOLTIP_SPLIT), mouseX, mouseY);
        }
    }

    @Override
    public boolean onMouseClicked(DcqScreenContext ctx, DcqElement element,
                                  double mouseX, double mouseY, int button) {
        // Every rejection before the switch returns false and leaves the owner untouched.
        if (button != GLFW_LEFT) return false;
        if (!active || !visible) return false;

        int x = resolvedX(args, element, ctx);
        int y = resolvedY(args, element, ctx);
        int w = resolvedW(args, textures);
        int h = resolvedH(args, textures);
        // Mouse coordinates are truncated to int, so the hit test uses the same integer rectangle
        // as render.
        if (!ctx.isHovering(x, y, w, h, (int) mouseX, (int) mouseY)) return false;

        // On a screen whose context is not an IBeaconButtonOwner, a hit returns false, so the
        // click is left for other handlers.
        if (!(ctx instanceof IBeaconButtonOwner owner)) return false;

        switch (variant) {
            case VARIANT_POWER -> {
                // Row 3 sets the secondary effect; every other row sets the primary.
                if (!selected) {
                    // Example: tier 3 calls setEffect(false, …) to set the secondary effect. Tiers
                    // 0, 1 and 2 call setEffect(true, …) to set the primary.
                    boolean isPrimary = tier != 3;
                    owner.dcqinv$setEffect(isPrimary, effectHolder);
                }
                return true;
            }
            case VARIANT_UPGRADE -> {
                // The upgrade button sets the primary effect as the secondary.
                if (!selected && effectHolder != null) {
                    owner.dcqinv$setEffect(false, effectHolder);
                }
                return true;
            }
            case VARIANT_CONFIRM -> {
                owner.dcqinv$confirm();
                return true;
            }
            case VARIANT_CANCEL -> {
                owner.dcqinv$cancel();
                return true;
            }
            default -> { return false; }
        }
    }

    /**
     * Refreshes the active, selected and visible state from the owner's current effects and the
     * beacon's level count.
     */
    public void updateStatus(IBeaconButtonOwner owner, int levels) {
        switch (variant) {
            case VARIANT_POWER -> {
                // Example: with levels = 3, tiers 0 to 2 are active and tier 3 is not. The
                // secondary row needs four levels.
                active = tier < levels;
                class_6880<class_1291> live = tier != 3
                        ? owner.dcqinv$primaryEffect()
                        : owner.dcqinv$secondaryEffect();
                // A null live effect, or a button with no effect, is never selected.
                selected = effectHolder != null && effectHolder.equals(live);
            }
            case VARIANT_UPGRADE -> {
                class_6880<class_1291> livePrimary = owner.dcqinv$primaryEffect();
                if (livePrimary != null) {
                    visible = true;
                    effectHolder = livePrimary;
                    // Icon: explicit "icon" texture, else the live primary effect's sprite.
                    // The auto tooltip is the live "name II" unless a non-empty "tooltip" arg is given.
                    currentIcon = textureOr(TEX_ICON, class_329.method_71644(livePrimary));
                    if (ObjectArgs.strArg(args, ARG_TOOLTIP, "").isEmpty()) {
                        currentTooltipComponent = effectNameTooltip(livePrimary).method_27693(" II");
                    }
                    active   = tier < levels;
                    selected = livePrimary.equals(owner.dcqinv$secondaryEffect());
                } else {
                    // With no primary effect, the upgrade button is hidden, inactive and
                    // unselected. Its holder, icon and tooltip keep the last live effect until a
                    // new one arrives.
                    visible = false;
                    active = false;
                    selected = false;
                }
            }
            case VARIANT_CONFIRM -> {
                // Confirm is active only when there is payment and a primary effect is chosen. A
                // secondary effect alone is not enough.
                active = owner.dcqinv$hasPayment() && owner.dcqinv$primaryEffect() != null;
                selected = false;   // confirm/cancel have no "selected" state
                visible = true;
            }
            case VARIANT_CANCEL -> {
                active = true;
                selected = false;
                visible = true;
            }
            default -> { }
        }
    }

    // ------------------------------------------------------------------
    //  Helpers
    // ------------------------------------------------------------------

    private static int resolvedX(Map<String, Object> args, DcqElement element,
                                 DcqScreenContext ctx) {
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        // The default x is the element's own x. The axis then places it within the image width,
        // starting from origin 0.
        return axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
    }

    private static int resolvedY(Map<String, Object> args, DcqElement element,
                                 DcqScreenContext ctx) {
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        return axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
    }

    /** Resolves width: explicit arg → "button" texture width → vanilla 22. */
    private static int resolvedW(Map<String, Object> args,
                                 Map<String, DcqTextureRef> txs) {
        DcqTextureRef r = txs.get(TEX_BUTTON);
        // The "w" argument wins, then the "button" texture's width, then 22. Example: no "w" and a
        // texture width of 0 gives 22. A "w" of -5 also gives 22.
        int w = ObjectArgs.intArg(args, "w", (r != null && r.width() > 0) ? r.width() : VANILLA_W);
        return w <= 0 ? VANILLA_W : w;
    }

    /** Resolves height: explicit arg → "button" texture height → vanilla 22. */
    private static int resolvedH(Map<String, Object> args,
                                 Map<String, DcqTextureRef> txs) {
        DcqTextureRef r = txs.get(TEX_BUTTON);
        // Same order as the width: the "h" argument, then the texture's height, then 22. A zero or
        // negative result becomes 22.
        int h = ObjectArgs.intArg(args, "h", (r != null && r.height() > 0) ? r.height() : VANILLA_H);
        return h <= 0 ? VANILLA_H : h;
    }

    /**
     * A missing alias yields the fallback, which may be null when the caller passes one. The
     * texture's own size is not consulted.
     */
    private class_2960 textureOr(String alias, class_2960 fallback) {
        DcqTextureRef r = textures.get(alias);
        return r != null ? r.texture() : fallback;
    }
}
