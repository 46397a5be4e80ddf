package dcq.inv.api;

import java.util.Objects;

import net.minecraft.class_2960;

/**
 * Texture reference: a GUI sprite id plus render size.
 *
 * <p>{@link #width} / {@link #height} are render-size dimensions; negative
 * values are clamped to {@code 0}, which means "use the caller's default".</p>
 */
public record DcqTextureRef(class_2960 texture, int width, int height) {

    public DcqTextureRef {
        Objects.requireNonNull(texture, "texture");
        // Negative sizes become 0; for example, width -5 is stored as 0, which blit replaces with
        // its default.
        if (width < 0) width = 0;
        if (height < 0) height = 0;
    }

    public DcqTextureRef(String texture, int width, int height) {
        this(class_2960.method_60654(texture), width, height);
    }

    /**
     * Total number of pixels.
     */
    public int area() {
        // A side of 0, whether unset or clamped, makes the area 0.
        return width * height;
    }
}
