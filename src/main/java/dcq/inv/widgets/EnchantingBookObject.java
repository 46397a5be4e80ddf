/*
 * Draws the animated enchanting-table book for whichever client screen is open, provided that
 * screen implements IEnchantingBookOwner and supplies a book model. On each render it blends the
 * owner's previous and current open and flip values by the frame's partial tick. It then places
 * the element through its arguments and axis relative to the image, converts that to screen
 * coordinates and hands a 38×31 rectangle, inset 14 px, to the book draw call. Arguments are read
 * from the element on every frame, so instances hold no state.
 */
package dcq.inv.widgets;

import dcq.inv.api.DcqAxis;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqObjectRenderer;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.objects.ObjectArgs;
import dcq.inv.objects.interfaces.IEnchantingBookOwner;

import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_557;

/**
 * Renders the animated enchanting table book with the book texture, using
 * the book model and open/flip state of the current screen, which must
 * implement {@link IEnchantingBookOwner}.
 *
 * Arguments: {@code "x"}, {@code "y"}, {@code "axis"}. The book is drawn at
 * scale {@value #BOOK_SCALE} inside {@code x+14 .. x+14+38} /
 * {@code y+14 .. y+14+31}.
 */
public final class EnchantingBookObject extends DcqObjectRenderer {
    private static final class_2960 ENCHANTING_BOOK_LOCATION =
            class_2960.method_60656("textures/entity/enchanting_table_book.png");
    private static final float BOOK_SCALE = 40.0F;

    public EnchantingBookObject() {
        super("enchanting_book");
    }

    @Override
    public DcqObjectRenderer instantiate(Map<String, Object> arguments, Map<String, DcqTextureRef> textures) {
        return new EnchantingBookObject();
    }

    @Override
    public void render(DcqScreenContext ctx, DcqElement element, class_332 g,
                       int mouseX, int mouseY, float delta) {
        // The owner is taken from the client's current screen, not from ctx; a non-owner screen or
        // a null model draws nothing.
        if (!(ctx.minecraft().field_1755 instanceof IEnchantingBookOwner owner)) return;
        class_557 bookModel = owner.dcqinv$bookModel();
        if (bookModel == null) return;

        // Linear interpolation between the last-tick and current values by this partial tick keeps
        // the book's opening and page flipping smooth between game ticks.
        float partial = class_310.method_1551().method_61966().method_60637(false);
        float openLerp = class_3532.method_16439(partial, owner.dcqinv$bookOldOpen(), owner.dcqinv$bookOpen());
        float flipLerp = class_3532.method_16439(partial, owner.dcqinv$bookOldFlip(), owner.dcqinv$bookFlip());

        Map<String, Object> args = element.objectArguments();
        DcqAxis axis = ObjectArgs.axisArg(args, "axis", DcqAxis.TOP_LEFT);
        // Without "x" or "y" the element's own position is used; the axis resolves the offset
        // within the image's width and height.
        int imgX = axis.applyX(ObjectArgs.intArg(args, "x", element.x()), 0, ctx.imgWidth());
        int imgY = axis.applyY(ObjectArgs.intArg(args, "y", element.y()), 0, ctx.imgHeight());

        // Image-relative to screen coordinates: imgX 10 with left 100 gives screenX 110, so the
        // book spans 124 to 162 horizontally.
        int screenX = imgX + ctx.left();
        int screenY = imgY + ctx.top();
        int left = screenX + 14;
        int top = screenY + 14;
        int right = left + 38;
        int bottom = top + 31;
        g.method_70852(bookModel, ENCHANTING_BOOK_LOCATION, BOOK_SCALE, openLerp,
                flipLerp, left, top, right, bottom);
    }

}
