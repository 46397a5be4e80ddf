package dcq.inv.registry;

import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqTextureRef;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Texture id → texture ref cache. Each entry carries a
 * {@link DcqRenderType}, defaulting to {@code TEXTURE}.
 */
public final class TextureRegistry {
    private TextureRegistry() {}

    /**
     * Texture metadata. {@code textures} is keyed by tag
     * (e.g. {@code identifier}).
     */
    public record Entry(Map<String, DcqTextureRef> textures,
                        DcqRenderType type) {
        public Entry {
            // The map is copied. Null becomes empty, while a null key or value throws. A missing
            // type defaults to TEXTURE.
            textures = textures == null ? Map.of() : Map.copyOf(textures);
            type = type == null ? DcqRenderType.TEXTURE : type;
        }
        /** The render-identifier ref, when present. */
        public DcqTextureRef primary() {
            // Null when no identifier tag was supplied.
            return textures.get("identifier");
        }
    }

    private static final Map<class_2960, Entry> ENTRIES = new LinkedHashMap<>();

    public static void register(class_2960 id, Entry entry) {
        // A null id or entry is ignored, and an existing id is replaced.
        if (id == null || entry == null) return;
        ENTRIES.put(id, entry);
    }

    @Nullable
    public static Entry get(class_2960 id) {
        return ENTRIES.get(id);
    }

    @Nullable
    public static DcqRenderType typeOf(class_2960 id) {
        Entry e = ENTRIES.get(id);
        // Null only for an unknown id, since Entry never holds a null type.
        return e == null ? null : e.type();
    }

    public static boolean has(class_2960 id) {
        return ENTRIES.containsKey(id);
    }

    public static int size() {
        return ENTRIES.size();
    }

    public static void clear() {
        ENTRIES.clear();
    }
}
