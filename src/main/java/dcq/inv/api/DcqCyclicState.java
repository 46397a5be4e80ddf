package dcq.inv.api;

import java.util.List;
import java.util.Objects;

import net.minecraft.class_2960;

/**
 * Per-element mutable animation state for a cyclic texture.
 */
public final class DcqCyclicState {

    /**
     * Whole-element tick accumulator. Reset to 0 when the resolved list
     * changes.
     */
    private int tick;

    /** Index of the current icon. */
    private int iconIndex;

    /** Previous icon index. */
    private int prevIconIndex;

    /** The frame list observed on the last tick. */
    private List<class_2960> lastResolvedList = List.of();

    /**
     * Per-tick update. Only advances while the slot is empty.
     *
     * @param spec the parsed cyclic spec (never null).
     * @param dynamicOverride frame list to use instead of the spec's textures,
     *                        or {@code null} to use the spec's textures.
     * @param slotEmpty whether the slot is empty; nothing happens otherwise.
     */
    public void tick(DcqCyclicSpec spec, List<class_2960> dynamicOverride, boolean slotEmpty) {
        Objects.requireNonNull(spec, "DcqCyclicSpec");
        // A filled slot freezes tick and index, so the cycle resumes where it stopped once the
        // slot is empty again.
        if (!slotEmpty) return;

        List<class_2960> frames = dynamicOverride != null ? dynamicOverride : spec.textures();
        // The state starts with an empty list, so the first call with a non-empty list always
        // lands here. That call only resets and does not count a tick.
        if (!lastResolvedList.equals(frames)) {
            // list swapped — reset to icon 0 with a fresh tick.
            lastResolvedList = List.copyOf(frames);
            this.tick = 0;
            this.iconIndex = 0;
            this.prevIconIndex = 0;
            return;
        }

        // An empty list is stored but never advanced, which keeps the modulo below away from size
        // 0.
        if (lastResolvedList.isEmpty()) return;

        int cur = this.iconIndex;
        // An icon advances when the tick is a multiple of its own interval. Each new icon starts
        // its tick at its own interval, so it shows for that many ticks, tick % interval is its
        // fade phase, and tick >= interval tells that there is a previous icon to fade from.
        tick++;
        if (tick % spec.intervalFor(cur) == 0) {
            this.prevIconIndex = cur;
            this.iconIndex = (cur + 1) % lastResolvedList.size();
            this.tick = spec.intervalFor(this.iconIndex);
        }
    }

    /**
     * Last texture list this state observed.
     */
    public List<class_2960> lastResolvedList() {
        return lastResolvedList;
    }

    /** Index of the current icon. */
    public int currentIconIndex() {
        return iconIndex;
    }

    public int prevIconIndex() {
        return prevIconIndex;
    }

    public int tick() {
        return tick;
    }

    /**
     * True when there is more than one icon and at least one full interval
     * of the current icon has elapsed.
     */
    public boolean transitioning(DcqCyclicSpec spec) {
        return lastResolvedList.size() > 1 && tick >= spec.intervalFor(iconIndex);
    }

    /**
     * Returns the alpha for the current icon at sub-tick precision: it rises
     * linearly from 0 to 1 over the transition ticks of each interval, and is
     * always 1 when the transition length is 0.
     */
    public float currentAlpha(float partialTick, DcqCyclicSpec spec) {
        int interval = spec.intervalFor(iconIndex);
        float phase = (tick % interval) + partialTick;
        int transition = spec.transitionTicks();
        // Example: interval 30, transition 4, tick 61 and partialTick 0.5 give phase = 1.5 and alpha
        // 0.375. From phase = 4 on, alpha stays 1 until the next interval.
        return transition <= 0 ? 1.0F : Math.min(phase, transition) / transition;
    }
}
