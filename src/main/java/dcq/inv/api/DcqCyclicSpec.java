package dcq.inv.api;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_2960;

/**
 * Resolved cyclic spec for a {@link DcqElement}: the icon textures, the
 * per-icon intervals in ticks, and the crossfade length in ticks.
 */
public final class DcqCyclicSpec {

    public static final int DEFAULT_INTERVAL_TICKS = 30;

    /**
     * Default 4-tick crossfade window.
     */
    public static final int DEFAULT_TRANSITION_TICKS = 4;

    private final List<class_2960> textures;
    private final int[] intervals;
    private final int transitionTicks;

    public DcqCyclicSpec(List<class_2960> textures, int[] intervals, int transitionTicks) {
        // Both inputs are copied, so later changes by the caller don't reach the spec. A null
        // list, null element or null array fails here.
        this.textures = List.copyOf(Objects.requireNonNull(textures));
        this.intervals = Objects.requireNonNull(intervals).clone();
        // A negative transition becomes 0, which currentAlpha treats as no fade.
        this.transitionTicks = Math.max(0, transitionTicks);
    }

    public List<class_2960> textures() {
        return textures;
    }

    /** Defensive copy — call sites must not mutate the stored array. */
    public int[] intervals() {
        return intervals.clone();
    }

    public int transitionTicks() {
        return transitionTicks;
    }

    /** Number of icons; same as {@link #textures()}.size(). */
    public int iconCount() {
        return textures.size();
    }

    /**
     * Per-tick interval for the given icon, clamped to {@code [1, ∞)} so a 0
     * or negative entry never stalls the cycle. When the array is shorter than
     * {@link #iconCount()}, trailing icons reuse the last entry.
     */
    public int intervalFor(int iconIndex) {
        if (intervals.length == 0) return DEFAULT_INTERVAL_TICKS;
        // With intervals {10, 20}, icons 1, 2 and 3 all use 20. An empty array gives
        // DEFAULT_INTERVAL_TICKS for every icon.
        int i = Math.min(iconIndex, intervals.length - 1);
        return Math.max(1, intervals[i]);
    }
}
