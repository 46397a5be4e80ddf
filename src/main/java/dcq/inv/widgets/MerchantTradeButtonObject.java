package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.IMerchantButtonOwner;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_1728;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * A single clickable trade row button on the trading screen.
 * {@link #instantiate} produces a per-element copy carrying its slot {@code index}.
 *
 * <ul>
 * <li>Visibility: a button at slot {@code index} shows only when
 * {@code index + scrollOff < offers.size()}. Hidden buttons neither render nor
 * accept clicks.</li>
 * <li>Scroll: the screen's current scroll offset is read from
 * {@link IMerchantButtonOwner} at render/click time.</li>
 * <li>Click: selects the offer ({@code setShopItem}) then calls
 * {@link IMerchantButtonOwner#dcqinv$merchantSelectTrade(int)}.</li>
 * <li>Tooltip: shows cost A, cost B or the result depending on the hovered x
 * position inside the button.</li>
 * </ul>
 *
 * <p>Default size is 88x20.
 *
 * <p>Tags:
 * <ul>
 * <li>{@code index} (int, default 0): visible offset of this button inside the
 * scroll window.</li>
 * <li>{@code variant} (text, default {@code trade}).</li>
 * <li>{@code x, y, axis, w, h} (positional args).</li>
 * </ul>
 */
public final class MerchantTradeButtonObject extends DcqObjectRenderer {
	/**
	 * These sprites are used when the element supplies no texture for the matching alias.
	 */
	private static final class_2960 VANILLA_BUTTON = class_2960.method_60656("widget/button");
	private static final class_2960 VANILLA_BUTTON_DISABLED = class_2960.method_60656("widget/button_disabled");
	private static final class_2960 VANILLA_BUTTON_HIGHLIGHT = class_2960.method_60656("widget/button_highlighted");
	/**
	 * The size falls back to 88x20 when neither the args nor the button texture give a positive
	 * size.
	 */
	private static final int VANILLA_W = 88;
	private static final int VANILLA_H = 20;
	private static final int GLFW_LEFT = 0;
	private static final String VARIANT_TRADE = "trade";
	private static final String ARG_VARIANT = "variant";
	private static final String ARG_INDEX = "index";
	private static final String TEX_BUTTON = "button";
	private static final String TEX_BUTTON_DISABLED = "button_disabled";
	private static final String TEX_BUTTON_HIGHLIGHT = "button_highlighted";
	// Tooltip x-ranges, relative to the button's left edge.
	private static final int TOOLTIP_X_COST_A_MAX = 20;
	/**
	 * The gaps at 20..30 and 50..65 px show no tooltip.
	 */
	private static final int TOOLTIP_X_COST_B_MIN = 30;
	private static final int TOOLTIP_X_COST_B_MAX = 50;
	private static final int TOOLTIP_X_RESULT_MIN = 65;

	/**
	 * Only instantiate sets these fields; the constructor leaves them null. Render and click
	 * therefore expect an instantiated copy.
	 */
	private Map<String, Object> args;
	private Map<String, DcqTextureRef> textures;
	private int index;
	private String variant;
	/** Cached visible/active state, recomputed on each render. */
	private boolean active = true;
	private boolean visible = true;

	public MerchantTradeButtonObject() {
		super("merchant_trade_button");
	}

	@Override
	public DcqObjectRenderer instantiate(final Map<String, Object> arguments, final Map<String, DcqTextureRef> textures) {
		final MerchantTradeButtonObject copy = new MerchantTradeButtonObject();
		copy.args = arguments;
		copy.textures = textures;
		copy.index = ObjectArgs.intArg(arguments, ARG_INDEX, 0);
		copy.variant = ObjectArgs.strArg(arguments, ARG_VARIANT, VARIANT_TRADE);
		// Default to visible/active; updateStatus() runs on every render.
		copy.active = true;
		copy.visible = true;
		return copy;
	}

	@Override
	public void render(final DcqScreenContext ctx, final DcqElement element, final class_332 g, final int mouseX, final int mouseY, final float partialTick) {
		final class_1728 menu = asMerchantMenu(ctx);
		final IMerchantButtonOwner owner = asOwner(ctx);
		// If the menu or owner is missing, the visibility from the last successful update is kept.
		if (menu != null && owner != null) updateStatus(owner, menu.method_17438().size());
		if (!visible) return;

		final int x = resolvedX(args, element, ctx);
		final int y = resolvedY(args, element, ctx);
		final int w = resolvedW(args, textures);
		final int h = resolvedH(args, textures);

		final class_2960 spriteRef;
		// The disabled state takes priority over hover.
		if (!active) {
			spriteRef = textureOr(TEX_BUTTON_DISABLED, VANILLA_BUTTON_DISABLED);
		} else if (ctx.isHovering(x, y, w, h, mouseX, mouseY)) {
			spriteRef = textureOr(TEX_BUTTON_HIGHLIGHT, VANILLA_BUTTON_HIGHLIGHT);
		} else {
			spriteRef = textureOr(TEX_BUTTON, VANILLA_BUTTON);
		}
		g.method_52706(class_10799.field_56883, spriteRef, x, y, w, h);

		if (ctx.isHovering(x, y, w, h, mouseX, mouseY) && menu != null && owner != null) {
			final class_1916 offers = menu.method_17438();
			// index is the slot inside the scroll window. Slot 2 at scroll offset 3 shows offer 5.
			final int offerIdx = index + owner.dcqinv$merchantScrollOff();
			// Checked again here because visibility may be stale when updateStatus did not run.
			if (offerIdx >= 0 && offerIdx < offers.size()) {
				final class_1914 offer = offers.get(offerIdx);
				class_1799 tooltipItem = null;
				final int mxLocal = mouseX - ctx.left();
				// The mouse is shifted into the same image-relative space as x before the ranges
				// are compared.
				if (mxLocal < x + TOOLTIP_X_COST_A_MAX) {
					tooltipItem = offer.method_19272();
				} else if (mxLocal < x + TOOLTIP_X_COST_B_MAX && mxLocal > x + TOOLTIP_X_COST_B_MIN) {
					final class_1799 costB = offer.method_8247();
					if (!costB.method_7960()) tooltipItem = costB;
				} else if (mxLocal > x + TOOLTIP_X_RESULT_MIN) {
					tooltipItem = offer.method_8250();
				}
				// Empty stacks get no tooltip.
				if (tooltipItem != null && !tooltipItem.method_7960()) {
					g.method_51446(ctx.font(), tooltipItem, mouseX, mouseY);
				}
			}
		}
	}

	@Override
	public boolean onMouseClicked(final DcqScreenContext ctx, final DcqElement element, final double mouseX, final double mouseY, final int button) {
		if (button != GLFW_LEFT) return false;
		// This uses the state cached by the last render. Before any render, both flags are true.
		if (!active || !visible) return false;
		final int x = resolvedX(args, element, ctx);
		final int y = resolvedY(args, element, ctx);
		final int w = resolvedW(args, textures);
		final int h = resolvedH(args, textures);
		// The double mouse coordinates are truncated to int for the hit test.
		if (!ctx.isHovering(x, y, w, h, (int) mouseX, (int) mouseY)) return false;
		final IMerchantButtonOwner owner = asOwner(ctx);
		if (owner == null) return false;
		final class_1728 menu = asMerchantMenu(ctx);
		if (menu == null) return false;
		final int offerIdx = index + owner.dcqinv$merchantScrollOff();
		if (offerIdx < 0 || offerIdx >= menu.method_17438().size()) return false;
		// The shop item is stored before method dcqinv$merchantSelectTrade runs, and both receive
		// the same offer index.
		owner.dcqinv$merchantSetShopItem(offerIdx);
		owner.dcqinv$merchantSelectTrade(offerIdx);
		return true;
	}

	/**
	 * Recompute cached visible/active state from the current scroll offset and the
	 * offer count: a slot is visible iff its offer index is inside the offers list.
	 * The button is always active.
	 */
	public void updateStatus(final IMerchantButtonOwner owner, final int offerCount) {
		final int scrollOff = owner.dcqinv$merchantScrollOff();
		// Only the upper bound is tested. For example, with 9 offers and offset 3, slot 6 (offer
		// 9) hides while slots 0..5 show. A negative sum stays visible, but the render and click
		// index checks still reject it.
		this.visible = (index + scrollOff) < offerCount;
		this.active = true;
	}

	private static int resolvedX(final Map<String, Object> args, final DcqElement element, final DcqScreenContext ctx) {
		final DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
		return axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
	}

	private static int resolvedY(final Map<String, Object> args, final DcqElement element, final DcqScreenContext ctx) {
		final DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
		return axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
	}

	private static int resolvedW(final Map<String, Object> args, final Map<String, DcqTextureRef> txs) {
		final DcqTextureRef r = txs.get(TEX_BUTTON);
		// An explicit "w" wins, then the button texture's width, then 88. A non-positive result
		// falls back to 88.
		final int w = ObjectArgs.intArg(args, "w", r != null && r.width() > 0 ? r.width() : VANILLA_W);
		return w > 0 ? w : VANILLA_W;
	}

	private static int resolvedH(final Map<String, Object> args, final Map<String, DcqTextureRef> txs) {
		final DcqTextureRef r = txs.get(TEX_BUTTON);
		final int h = ObjectArgs.intArg(args, "h", r != null && r.height() > 0 ? r.height() : VANILLA_H);
		return h > 0 ? h : VANILLA_H;
	}

	private class_2960 textureOr(final String alias, final class_2960 fallback) {
		final DcqTextureRef r = this.textures.get(alias);
		return r != null ? r.texture() : fallback;
	}

	private static IMerchantButtonOwner asOwner(final DcqScreenContext ctx) {
		return ctx.minecraft().field_1755 instanceof IMerchantButtonOwner owner ? owner : null;
	}

	private static class_1728 asMerchantMenu(final DcqScreenContext ctx) {
		return ctx.menu() instanceof class_1728 m ? m : null;
	}
}
