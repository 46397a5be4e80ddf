package dcq.inv.api;

/**
 * Coordinate Axis origin.
 *
 * <pre>
 *   TOP_LEFT:            stored (li,ti)         mapped (l+li, t+ti)
 *   RAW:                 stored (xi,yi)         mapped (xi, yi)
 *   BOTTOM_LEFT:         stored (li,ti)         mapped (l+li, t+h-ti)
 *   TOP_RIGHT:           stored (li,ri)         mapped (l+w-li, t+ri)
 * </pre>
 */
public enum DcqAxis {
    RAW(0),
    TOP_LEFT(1),
    BOTTOM_LEFT(2),
    TOP_RIGHT(3);

    private final int code;

    DcqAxis(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    /**
     * Maps an integer code back to the enum, falling back to {@link #TOP_LEFT}
     * on unknown codes.
     */
    public static DcqAxis fromCode(int code) {
        // Code 0 maps to RAW, not to the fallback. Codes such as 4 or -1 give TOP_LEFT.
        for (DcqAxis a : values()) if (a.code == code) return a;
        return TOP_LEFT;
    }

    /** The x origin for this axis. */
    public int xOrigin(int left, int imgWidth) {
        return switch (this) {
            case TOP_LEFT, BOTTOM_LEFT -> left;
            case TOP_RIGHT -> left + imgWidth;
            // RAW ignores the image, so its origin is the screen's 0 on both axes.
            case RAW -> 0;
        };
    }

    /** The y origin for this axis. */
    public int yOrigin(int top, int imgHeight) {
        return switch (this) {
            case TOP_LEFT, TOP_RIGHT -> top;
            case BOTTOM_LEFT -> top + imgHeight;
            case RAW -> 0;
        };
    }

    /** Applies this axis to a stored x. */
    public int applyX(int localX, int left, int imgWidth) {
        return switch (this) {
            case TOP_LEFT, BOTTOM_LEFT -> localX + left;
            // Mirrors from the right edge. With left 100, width 176 and stored x 10, the result is
            // 266.
            case TOP_RIGHT -> left + imgWidth - localX;
            case RAW -> localX;
        };
    }

    /** Applies this axis to a stored y. */
    public int applyY(int localY, int top, int imgHeight) {
        return switch (this) {
            case TOP_LEFT, TOP_RIGHT -> localY + top;
            // Measured upward from the bottom edge. With top 50, height 166 and stored y 8, the
            // result is 208.
            case BOTTOM_LEFT -> top + imgHeight - localY;
            case RAW -> localY;
        };
    }
}
