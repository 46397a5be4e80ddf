/*
 * Holds one parsed container definition as an immutable value: source id, image size, optional
 * background and overlay colors, a flag to turn the screen overlay off, and three element lists.
 * Both constructors end in the same assignments. Nullable boxed inputs become Optional or
 * OptionalInt, and the lists are copied, so the getters return the stored objects directly.
 * allElements builds a new list by joining the three in pre, main, post order.
 */
package dcq.inv.model;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqTextureRef;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.class_2960;

/**
 * A parsed dcq/inv container definition: size, optional background and
 * overlays, and the pre/main/post element lists.
 */
public final class DcqContainerDef {

    /** Vanilla intrinsic dim-out top gradient stop. */
    public static final int VANILLA_DIM_TOP = 0xC0101010;
    /** Vanilla intrinsic dim-out bottom gradient stop. */
    public static final int VANILLA_DIM_BOTTOM = 0xD0101010;

    /**
     * Required: the constructor throws NullPointerException when it is null. toString prints it
     * first.
     */
    private final class_2960 sourcePath;
    /**
     * Width and height are stored as given, with no range check, so zero or negative values pass
     * through.
     */
    private final int width;
    private final int height;
    private final Optional<DcqTextureRef> background;
    private final OptionalInt overlayArgb;
    /**
     * Each of these is empty when the constructor got null, so callers can tell an absent color
     * from any ARGB value, including 0.
     */
    private final OptionalInt screenOverlayTop;
    private final OptionalInt screenOverlayBottom;
    private final boolean disableScreenOverlay;
    /**
     * The three lists are unmodifiable copies, so later changes to the caller's lists do not show
     * here.
     */
    private final List<DcqElement> preElements;
    private final List<DcqElement> elements;
    private final List<DcqElement> postElements;

    public DcqContainerDef(class_2960 sourcePath, int width, int height,
                           DcqTextureRef background, Integer overlayArgb,
                           List<DcqElement> preElements, List<DcqElement> elements,
                           List<DcqElement> postElements) {
        // Delegates with both screen-overlay stops empty and the disable flag false.
        this(sourcePath, width, height, background, overlayArgb, null, null, false,
            preElements, elements, postElements);
    }

    public DcqContainerDef(class_2960 sourcePath, int width, int height,
                           DcqTextureRef background, Integer overlayArgb,
                           Integer screenOverlayTop,
                           Integer screenOverlayBottom,
                           boolean disableScreenOverlay,
                           List<DcqElement> preElements, List<DcqElement> elements,
                           List<DcqElement> postElements) {
        this.sourcePath = Objects.requireNonNull(sourcePath);
        this.width = width;
        this.height = height;
        this.background = Optional.ofNullable(background);
        this.overlayArgb = overlayArgb == null ? OptionalInt.empty() : OptionalInt.of(overlayArgb);
        this.screenOverlayTop = screenOverlayTop == null
            ? OptionalInt.empty() : OptionalInt.of(screenOverlayTop);
        this.screenOverlayBottom = screenOverlayBottom == null
            ? OptionalInt.empty() : OptionalInt.of(screenOverlayBottom);
        this.disableScreenOverlay = disableScreenOverlay;
        // List.copyOf throws NullPointerException for a null element as well as for a null list,
        // and the copy rejects any mutation.
        this.preElements = List.copyOf(Objects.requireNonNull(preElements));
        this.elements = List.copyOf(Objects.requireNonNull(elements));
        this.postElements = List.copyOf(Objects.requireNonNull(postElements));
    }

    public class_2960 sourcePath() { return sourcePath; }
    public int width() { return width; }
    public int height() { return height; }
    public Optional<DcqTextureRef> background() { return background; }
    public OptionalInt overlayArgb() { return overlayArgb; }
    public OptionalInt screenOverlayTop() { return screenOverlayTop; }
    public OptionalInt screenOverlayBottom() { return screenOverlayBottom; }
    public boolean disableScreenOverlay() { return disableScreenOverlay; }
    public List<DcqElement> preElements() { return preElements; }
    public List<DcqElement> elements() { return elements; }
    public List<DcqElement> postElements() { return postElements; }

    /** Concatenation of pre + main + post elements in z-order. */
    public List<DcqElement> allElements() {
        // Presized to the combined count. For example, 2 pre, 3 main and 1 post give capacity 6,
        // with pre at indices 0-1, main at 2-4 and post at 5. The list is new and mutable on every
        // call, so changing it leaves the stored lists untouched.
        ArrayList<DcqElement> all = new ArrayList<>(preElements.size() + elements.size() + postElements.size());
        all.addAll(preElements);
        all.addAll(elements);
        all.addAll(postElements);
        return all;
    }

    @Override
    public String toString() {
        return "DcqContainerDef[" + sourcePath + " " + width + "x" + height
            + " pre=" + preElements.size() + " el=" + elements.size() + " post=" + postElements.size() + "]";
    }
}
