/*
 * Draws the trade list of a merchant screen, with the offer rows, a scroll knob, an out-of-stock
 * sign for the selected offer and the villager XP bar, and turns mouse input into scroll changes.
 * Every entry point resolves Geometry again from the element's object arguments, so each offset
 * can be overridden per element. Scroll offset, selected item and drag state all live on the
 * current screen object. render only reads them through IMerchantScrollOwner. The input handlers
 * read and write them through IMerchantButtonOwner: a left click on the track starts a drag,
 * dragging moves the offset, and release ends the drag.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.IMerchantButtonOwner;
import dcq.inv.objects.interfaces.IMerchantScrollOwner;

import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_11876;
import net.minecraft.class_1728;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3850;

/**
 * The right-side panel of the trading screen: trade rows (inputs, arrow, result),
 * the scroller, the out-of-stock sign and the villager XP bar. Reads scroll state
 * from {@link IMerchantScrollOwner} and forwards scrolling to
 * {@link IMerchantButtonOwner}.
 */
public final class MerchantListObject extends DcqObjectRenderer {
	/**
	 * Compared against the button argument, so only this button value can start a drag.
	 */
	private static final int GLFW_LEFT = 0;

	public MerchantListObject() {
		super("merchant_list");
	}

	@Override
	public DcqObjectRenderer instantiate(final Map<String, Object> args, final Map<String, DcqTextureRef> textures) {
		return new MerchantListObject();
	}

	@Override
	public void render(final DcqScreenContext ctx, final DcqElement element, final class_332 g, final int mouseX, final int mouseY, final float partialTick) {
		// render draws nothing unless the screen is an IMerchantScrollOwner and the menu is a
		// class_1728.
		final IMerchantScrollOwner owner = asScrollOwner(ctx);
		if (owner == null) return;
		final class_1728 menu = asMerchantMenu(ctx);
		if (menu == null) return;
		final Geometry gm = Geometry.resolve(ctx, element);

		final DcqTextureRef texScroller = element.getTexture("scroller", 0, 0);
		final DcqTextureRef texScrollerOff = element.getTexture("scroller_disabled", 0, 0);
		final DcqTextureRef texOos = element.getTexture("out_of_stock", 0, 0);
		final DcqTextureRef texArrow = element.getTexture("trade_arrow", 0, 0);
		final DcqTextureRef texArrowOos = element.getTexture("trade_arrow_out_of_stock", 0, 0);
		final DcqTextureRef texStrikethrough = element.getTexture("discount_strikethrough", 0, 0);
		final DcqTextureRef texBarBg = element.getTexture("xp_bar_background", 0, 0);
		final DcqTextureRef texBarCurrent = element.getTexture("xp_bar_current", 0, 0);
		final DcqTextureRef texBarResult = element.getTexture("xp_bar_result", 0, 0);

		// Without a scroller texture nothing at all is drawn, including the rows and the XP bar.
		if (texScroller == null) return;
		final class_1916 offers = menu.method_17438();
		if (offers.isEmpty()) return;

		// A negative or out-of-range index draws no out-of-stock sign.
		final int shopItem = owner.dcqinv$merchantShopItem();
		// Out-of-stock sign for the selected offer.
		if (shopItem >= 0 && shopItem < offers.size()) {
			final class_1914 selected = offers.get(shopItem);
			if (selected.method_8255()) {
				if (texOos != null) drawSprite(g, texOos, gm.oosX, gm.oosY, 28, 21);
				// The tooltip region starts 4 px right of the sign and is 22 px wide, narrower
				// than its 28 px default width.
				if (menu.method_20701() && ctx.isHovering(gm.oosX + 4, gm.oosY, 22, 21, mouseX, mouseY))
					g.method_51438(ctx.font(), class_2561.method_43471("merchant.deprecated"), mouseX, mouseY);
			}
		}

		// Trade rows.
		int y = gm.rowYStart;
		int idx = 0;
		for (final class_1914 offer : offers) {
			// When the list can scroll, only indices in [scrollOff, scrollOff + visibleRows) are
			// drawn. With 10 offers, 7 rows and scrollOff 2, offers 2 to 8 show. When it cannot
			// scroll, every offer is drawn.
			if (canScroll(offers.size(), gm.visibleRows) && (idx < owner.dcqinv$merchantScrollOff() || idx >= gm.visibleRows + owner.dcqinv$merchantScrollOff())) {
				idx++;
				continue;
			}
			final int rowY = y + 2;
			final int rowLeft = gm.rowXBase;
			final class_1799 baseCostA = offer.method_8246();
			final class_1799 costA = offer.method_19272();
			final class_1799 costB = offer.method_8247();
			final class_1799 result = offer.method_8250();

			g.method_51445(costA, rowLeft + gm.costAX, rowY);
			// If the two stacks' counts match, one overlay is drawn. Otherwise the method_8246
			// stack goes at costAX and the method_19272 stack 14 px to its right, with the
			// strikethrough between them. Both are drawn with a "1" label only when their count is
			// 1, and with null otherwise.
			if (costA.method_7947() == baseCostA.method_7947()) {
				g.method_51431(ctx.font(), costA, rowLeft + gm.costAX, rowY);
			} else {
				g.method_51432(ctx.font(), baseCostA, rowLeft + gm.costAX, rowY, baseCostA.method_7947() == 1 ? "1" : null);
				g.method_51432(ctx.font(), costA, rowLeft + gm.costAX + 14, rowY, costA.method_7947() == 1 ? "1" : null);
				if (texStrikethrough != null) drawSprite(g, texStrikethrough, rowLeft + gm.costAX + 7, rowY + 12, 9, 2);
			}
			// The second cost is drawn only when method_7960 is false for it.
			if (!costB.method_7960()) {
				g.method_51445(costB, rowLeft + gm.costBX, rowY);
				g.method_51431(ctx.font(), costB, rowLeft + gm.costBX, rowY);
			}
			if (offer.method_8255()) {
				if (texArrowOos != null) drawSprite(g, texArrowOos, rowLeft + gm.arrowX, rowY + gm.arrowYOff, 10, 9);
			} else {
				if (texArrow != null) drawSprite(g, texArrow, rowLeft + gm.arrowX, rowY + gm.arrowYOff, 10, 9);
			}
			g.method_51445(result, rowLeft + gm.resultX, rowY);
			g.method_51431(ctx.font(), result, rowLeft + gm.resultX, rowY);

			// y advances only for drawn rows, so the first visible offer always sits at rowYStart.
			y += gm.rowYStride;
			idx++;
		}

		// Scroller knob.
		final int scrollable = offers.size() + 1 - gm.visibleRows;
		if (scrollable > 1) {
			// Integer steps with the defaults (track 139, knob 27) and 10 offers over 7 rows, so
			// scrollable is 4: inner = 139 - (27 + 417/4) = 8, step = 1 + 2 + 34 = 37, maxPix =
			// 112. Offsets 0, 1 and 2 give 0, 37 and 74 px.
			final int inner = gm.scrollerTrackH - (gm.scrollerH + (scrollable - 1) * gm.scrollerTrackH / scrollable);
			final int step = 1 + inner / scrollable + gm.scrollerTrackH / scrollable;
			final int maxPix = gm.scrollerTrackH - gm.scrollerH;
			int knobOffset = Math.min(maxPix, owner.dcqinv$merchantScrollOff() * step);
			// The last offset pins the knob to the track bottom, because step * offset can fall
			// short of or overshoot maxPix.
			if (owner.dcqinv$merchantScrollOff() == scrollable - 1) knobOffset = maxPix;
			final int scX = gm.scrollerX;
			final int scY = gm.scrollerTrackTop + knobOffset;
			drawSprite(g, texScroller, scX, scY, gm.scrollerW, gm.scrollerH);
			final int sx0 = scX + ctx.left();
			final int sy0 = scY + ctx.top();
			// The hover test is in screen space, so ctx.left() and ctx.top() are added. The cursor
			// is set to one of two class_11876 values, depending on whether a drag is in progress.
			if (mouseX >= sx0 && mouseX < scX + gm.scrollerW + ctx.left() && mouseY >= sy0 && mouseY <= sy0 + gm.scrollerH)
				g.method_74037(owner.dcqinv$merchantIsDragging() ? class_11876.field_62456 : class_11876.field_62455);
		} else if (texScrollerOff != null) {
			// When the list cannot scroll, the disabled knob is drawn at the top of the track.
			drawSprite(g, texScrollerOff, gm.scrollerX, gm.scrollerTrackTop, gm.scrollerW, gm.scrollerH);
		}

		// Villager XP bar.
		if (menu.method_19259() && texBarBg != null && texBarCurrent != null) {
			final int level = menu.method_19258();
			final int xp = menu.method_19254();
			if (level < 5) {
				drawSprite(g, texBarBg, gm.progressX, gm.progressY, gm.progressW, gm.progressH);
				final int minXp = class_3850.method_19194(level);
				// The filled part is drawn only when xp reaches minXp and method_19196(level)
				// holds. Otherwise just the background shows.
				if (xp >= minXp && class_3850.method_19196(level)) {
					// perXp is pixels per XP point. If the level's XP span is 60 and the bar is
					// 102 px, perXp is 1.7, and 30 XP above minXp fills 51 px.
					final float perXp = gm.progressW / (float) (class_3850.method_19195(level) - minXp);
					final int currentLen = Math.min(class_3532.method_15375(perXp * (xp - minXp)), gm.progressW);
					drawSpriteSlice(g, texBarCurrent, gm.progressX, gm.progressY, currentLen, gm.progressH, gm.progressW);
					final int future = menu.method_19256();
					if (future > 0) {
						// The pending XP is clamped to the remaining width. It is drawn from
						// sourceX = currentLen, so its texture continues where the filled part
						// ends.
						final int pendingLen = Math.min(class_3532.method_15375(future * perXp), gm.progressW - currentLen);
						if (texBarResult != null)
							drawSpriteSliceOffset(g, texBarResult, gm.progressX + currentLen, gm.progressY, pendingLen, gm.progressH, currentLen, gm.progressW);
					}
				}
			}
		}
	}

	@Override
	public boolean onMouseClicked(final DcqScreenContext ctx, final DcqElement element, final double mouseX, final double mouseY, final int button) {
		if (button != GLFW_LEFT) return false;
		final IMerchantButtonOwner owner = asButtonOwner(ctx);
		final class_1728 menu = asMerchantMenu(ctx);
		if (owner == null || menu == null) return false;
		final Geometry gm = Geometry.resolve(ctx, element);
		if (!canScroll(menu.method_17438().size(), gm.visibleRows)) return false;
		final int hitX0 = gm.scrollerX + ctx.left();
		final int hitX1 = hitX0 + gm.scrollerW;
		final int hitY0 = gm.scrollerTrackTop + ctx.top();
		final int hitY1 = hitY0 + gm.scrollerTrackH;
		// The whole track, not only the knob, starts a drag. The offset itself changes only in
		// onMouseDragged.
		if (mouseX > hitX0 && mouseX < hitX1 && mouseY > hitY0 && mouseY <= hitY1) {
			owner.dcqinv$merchantSetIsDragging(true);
			return true;
		}
		return false;
	}

	@Override
	public boolean onMouseDragged(final DcqScreenContext ctx, final DcqElement element, final double mouseX, final double mouseY) {
		final IMerchantButtonOwner owner = asButtonOwner(ctx);
		final class_1728 menu = asMerchantMenu(ctx);
		if (owner == null || menu == null) return false;
		// Dragging does nothing unless a click on the track set the drag state first.
		if (!owner.dcqinv$merchantIsDragging()) return false;
		final Geometry gm = Geometry.resolve(ctx, element);
		final int offersSize = menu.method_17438().size();
		if (!canScroll(offersSize, gm.visibleRows)) return false;
		final int trackTop = gm.scrollerTrackTop + ctx.top();
		final int trackTravel = gm.scrollerTrackH - gm.scrollerH;
		// offRows is the largest scroll offset, equal to scrollable - 1 in render.
		final int offRows = offersSize - gm.visibleRows;
		if (trackTravel > 0 && offRows > 0) {
			// The knob's centre is mapped onto the track travel. Adding 0.5 before the int cast
			// rounds to the nearest row. With travel 112, knob 27 and 3 off-rows, a cursor 69.5 px
			// below the track top gives (69.5 - 13.5) / 112 = 0.5, then 2.0, so row 2. The result
			// is passed through method_15340 with bounds 0 and offRows.
			float f = (float) (mouseY - trackTop - gm.scrollerH / 2.0) / trackTravel;
			f = f * offRows + 0.5F;
			owner.dcqinv$merchantSetScrollOff(class_3532.method_15340((int) f, 0, offRows));
			return true;
		}
		return false;
	}

	@Override
	public boolean onMouseReleased(final DcqScreenContext ctx, final DcqElement element, final double mouseX, final double mouseY) {
		final IMerchantButtonOwner owner = asButtonOwner(ctx);
		if (owner == null) return false;
		// A release is consumed only if it ends a drag.
		if (!owner.dcqinv$merchantIsDragging()) return false;
		owner.dcqinv$merchantSetIsDragging(false);
		return true;
	}

	@Override
	public boolean onMouseScrolled(final DcqScreenContext ctx, final DcqElement element, final double mouseX, final double mouseY, final double vertical) {
		final IMerchantButtonOwner owner = asButtonOwner(ctx);
		final class_1728 menu = asMerchantMenu(ctx);
		if (owner == null || menu == null) return false;
		final Geometry gm = Geometry.resolve(ctx, element);
		final int offersSize = menu.method_17438().size();
		if (!canScroll(offersSize, gm.visibleRows)) return false;
		final int max = offersSize - gm.visibleRows;
		if (max <= 0) return false;
		// The wheel delta is subtracted, so a positive delta lowers the offset. The int cast
		// truncates: offset 2 with delta 0.5 gives 1.
		final int next = class_3532.method_15340((int) (owner.dcqinv$merchantScrollOff() - vertical), 0, max);
		owner.dcqinv$merchantSetScrollOff(next);
		return true;
	}

	private static boolean canScroll(final int offersSize, final int visibleRows) {
		return offersSize > visibleRows;
	}

	private static IMerchantScrollOwner asScrollOwner(final DcqScreenContext ctx) {
		// Both casts test the same field_1755 object, against different interfaces.
		return ctx.minecraft().field_1755 instanceof IMerchantScrollOwner owner ? owner : null;
	}

	private static IMerchantButtonOwner asButtonOwner(final DcqScreenContext ctx) {
		return ctx.minecraft().field_1755 instanceof IMerchantButtonOwner owner ? owner : null;
	}

	private static class_1728 asMerchantMenu(final DcqScreenContext ctx) {
		return ctx.menu() instanceof class_1728 m ? m : null;
	}

	/**
	 * A texture's own width and height are used when positive. Otherwise the given defaults are
	 * used.
	 */
	private static void drawSprite(final class_332 g, final DcqTextureRef tex, final int x, final int y, final int defW, final int defH) {
		if (tex == null) return;
		final int w = tex.width() > 0 ? tex.width() : defW;
		final int h = tex.height() > 0 ? tex.height() : defH;
		g.method_52706(class_10799.field_56883, tex.texture(), x, y, w, h);
	}

	/**
	 * Draws the leftmost w pixels of the texture. If the texture has no width, totalW is used so
	 * the slice maps one source pixel per screen pixel across the bar.
	 */
	private static void drawSpriteSlice(final class_332 g, final DcqTextureRef tex, final int x, final int y, final int w, final int h, final int totalW) {
		if (tex == null || w <= 0) return;
		final int texH = tex.height() > 0 ? tex.height() : h;
		final int texW = tex.width() > 0 ? tex.width() : totalW;
		g.method_70846(class_10799.field_56883, tex.texture(), texW, texH, 0, 0, x, y, w, h);
	}

	/**
	 * Like drawSpriteSlice, but the slice is read starting at sourceX instead of the texture's
	 * left edge.
	 */
	private static void drawSpriteSliceOffset(final class_332 g, final DcqTextureRef tex, final int x, final int y, final int w, final int h, final int sourceX, final int totalW) {
		if (tex == null || w <= 0) return;
		final int texH = tex.height() > 0 ? tex.height() : h;
		final int texW = tex.width() > 0 ? tex.width() : totalW;
		g.method_70846(class_10799.field_56883, tex.texture(), texW, texH, sourceX, 0, x, y, w, h);
	}

	/**
	 * Resolved geometry; every offset can be overridden through the object arguments.
	 */
	private record Geometry(
			int baseX, int baseY,
			int rowXBase, int rowYStart, int rowYStride,
			int costAX, int costBX, int resultX, int arrowX, int arrowYOff,
			int oosX, int oosY,
			int scrollerX, int scrollerTrackTop, int scrollerTrackH, int scrollerW, int scrollerH,
			int progressX, int progressY, int progressW, int progressH,
			int visibleRows
	) {
		/**
		 * The base point comes from the axis applied to x/y, which default to the element's
		 * position. Rows, sign, scroller and bar are offset from that base. Cost, result and arrow
		 * columns are relative to rowXBase, and arrowYOff to each row's y. arrow_x defaults to
		 * cost_b_x + 20, so moving cost B also moves an unset arrow.
		 */
		static Geometry resolve(final DcqScreenContext ctx, final DcqElement element) {
			final Map<String, Object> args = element.objectArguments();
			final DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
			final int baseX = axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
			final int baseY = axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());
			return new Geometry(
					baseX, baseY,
					baseX + ObjectArgs.intArg(args, "row_x", 5),
					baseY + ObjectArgs.intArg(args, "row_top", 17),
					ObjectArgs.intArg(args, "row_y_stride", 20),
					ObjectArgs.intArg(args, "cost_a_x", 5),
					ObjectArgs.intArg(args, "cost_b_x", 35),
					ObjectArgs.intArg(args, "result_x", 68),
					ObjectArgs.intArg(args, "arrow_x", ObjectArgs.intArg(args, "cost_b_x", 35) + 20),
					ObjectArgs.intArg(args, "arrow_y", 3),
					baseX + ObjectArgs.intArg(args, "out_of_stock_x", 182),
					baseY + ObjectArgs.intArg(args, "out_of_stock_y", 35),
					baseX + ObjectArgs.intArg(args, "scroller_x", 94),
					baseY + ObjectArgs.intArg(args, "scroller_track_top", 18),
					ObjectArgs.intArg(args, "scroller_track_h", 139),
					ObjectArgs.intArg(args, "scroller_w", 6),
					ObjectArgs.intArg(args, "scroller_h", 27),
					baseX + ObjectArgs.intArg(args, "progress_x", 136),
					baseY + ObjectArgs.intArg(args, "progress_y", 16),
					ObjectArgs.intArg(args, "progress_w", 102),
					ObjectArgs.intArg(args, "progress_h", 5),
					ObjectArgs.intArg(args, "visible_rows", 7)
			);
		}
	}
}
