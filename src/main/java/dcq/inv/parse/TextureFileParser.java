package dcq.inv.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dcq.inv.DcqInv;
import dcq.inv.api.DcqRenderType;
import dcq.inv.api.DcqTextureRef;
import dcq.inv.registry.TextureRegistry;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3518;

import org.slf4j.Logger;

/**
 * Reads {@code dcqinv:map/textures.json} as an object mapping prefab ids to
 * texture prefabs.
 *
 * <p>File shape:
 * <pre>{@code
 * {
 *   "dcqinv:items.card.gold": {
 *     "type": "texture",
 *     "size": [32, 32],
 *     "identifier": "dcqinv:items/items/card/gold" },
 *   "dcqinv:items.general.dot": {
 *     "type": "texture",
 *     "pool": [
 *       { "name": "life",  "identifier": "dcqinv:items/life",  "size": [16,16] },
 *       { "name": "super", "identifier": "dcqinv:items/super", "size": [16,16] }
 *     ] },
 *   "dcqinv:items.plain": "dcqinv:items/plain"
 * }
 * }</pre>
 *
 * <p>Every source pack in the resource stack is read in order.
 */
public final class TextureFileParser {

    private static final Logger LOGGER = DcqInv.LOGGER;
    private static final class_2960 LOCATION =
        class_2960.method_60654("dcqinv:map/textures.json");

    private TextureFileParser() {}

    /**
     * Read the file's resource stack and register every prefab into
     * {@link TextureRegistry}. Absent file leaves the registry untouched; a failing
     * prefab is skipped with a {@code warn}.
     */
    public static void read(class_3300 resourceManager) {
        List<class_3298> stack;
        try {
            stack = resourceManager.method_14489(LOCATION);
        } catch (Exception e) {
            LOGGER.warn("[dcqinv] textures.json: failed to get resource stack: {}", e.toString());
            return;
        }
        if (stack.isEmpty()) return;

        // Every pack's prefabs are registered in stack order, so the same id can reach register
        // once per pack.
        for (class_3298 resource : stack) {
            String src = resource.method_14480();
            try (BufferedReader reader = resource.method_43039()) {
                JsonObject root = class_3518.method_15255(reader);
                if (root == null) continue;
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    String id = e.getKey();
                    try {
                        registerOne(resourceManager, id, e.getValue(), src);
                    } catch (Exception ex) {
                        // Per-prefab isolation: skip just this one, keep loading the rest.
                        LOGGER.warn("[dcqinv] textures.json ({}): prefab '{}' skipped: {}",
                            src, id, ex.getMessage());
                    }
                }
            } catch (Exception ex) {
                // Covers an unreadable file or a root that is not a JSON object; the remaining
                // packs still load.
                LOGGER.warn("[dcqinv] textures.json ({}) skipped: {}", src, ex.toString());
            }
        }
    }

    /**
     * Read one prefab, validate every field, and {@code register} it in the registry.
     *
     * <p>Accepted:
     * <ul>
     *   <li>an object, or a bare string used as its {@code "identifier"}.
     *   <li>{@code "type"} is one of {@code slot | texture} (default {@code texture}).
     *   <li>{@code "identifier"} OR {@code "pool"} is required.
     *   <li>{@code "size"} expects an array {@code [w,h]}; object form is an error.
     * </ul>
     *
     * <p>Any violation throws → prefab skipped + warned.
     */
    private static void registerOne(class_3300 resourceManager, String id, JsonElement element,
                                    String src) {
        // A bare string is shorthand for `{ "identifier": "ns:path" }`.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("identifier", element.getAsString());
            element = obj;
        } else if (!element.isJsonObject()) {
            throw new IllegalArgumentException(
                "prefab must be an object or a string identifier"
                + ", got " + typeOf(element));
        }
        JsonObject obj = element.getAsJsonObject();

        DcqRenderType type = readType(obj);

        Map<String, DcqTextureRef> textures;
        // pool takes precedence when both keys are present, and identifier is then ignored. A pool
        // that is not an array throws from getAsJsonArray and skips the prefab.
        if (obj.has("pool") && !obj.get("pool").isJsonNull()) {
            textures = readPool(resourceManager, obj.get("pool").getAsJsonArray(), id, src);
        } else if (obj.has("identifier") && !obj.get("identifier").isJsonNull()) {
            String ident = obj.get("identifier").getAsString();
            // Declared size is authoritative; absent/zero falls back to the PNG's real
            // dimensions; only if both are unknown does it keep 0×0.
            int[] size = resolveSize(resourceManager, ident, readSize(obj, "size", id));
            // The single form is a one-entry map keyed "identifier", the same key a pool entry
            // without a name receives.
            textures = Map.of("identifier", new DcqTextureRef(ident, size[0], size[1]));
        } else {
            throw new IllegalArgumentException(
                "prefab must have 'identifier' or 'pool'");
        }

        TextureRegistry.register(DcqInv.registryKey(id), new TextureRegistry.Entry(textures, type));
    }

    private static DcqRenderType readType(JsonObject obj) {
        // Default texture: the slot case is explicit opt-in (`"slot"`), so an absent or
        // unknown type never turns a texture into a slot.
        if (!obj.has("type") || obj.get("type").isJsonNull()) return DcqRenderType.TEXTURE;
        String typeName = obj.get("type").getAsString();
        return switch (typeName) {
            case "slot"    -> DcqRenderType.SLOT;
            case "texture" -> DcqRenderType.TEXTURE;
            // Any other string, including a misspelling, falls back to TEXTURE without a warning.
            default -> DcqRenderType.TEXTURE;
        };
    }

    private static Map<String, DcqTextureRef> readPool(class_3300 resourceManager, JsonArray pool,
                                                       String id, String src) {
        if (pool.isEmpty()) {
            throw new IllegalArgumentException("'pool' is empty");
        }
        Map<String, DcqTextureRef> out = new LinkedHashMap<>();
        for (JsonElement e : pool) {
            if (!e.isJsonObject()) {
                throw new IllegalArgumentException("'pool' entry must be an object");
            }
            JsonObject entry = e.getAsJsonObject();
            // A missing name defaults to "identifier". Names are map keys, so a repeated name
            // replaces the earlier ref while keeping the earlier position.
            String name = entry.has("name") ? entry.get("name").getAsString() : "identifier";
            String ident = entry.has("identifier") ? entry.get("identifier").getAsString() : null;
            if (ident == null) {
                throw new IllegalArgumentException(
                    "'pool' entry missing 'identifier'");
            }
            // Declared size authoritative; absent/zero falls back to the PNG's real
            // dimensions, or 0×0 only when unknown.
            int[] size = resolveSize(resourceManager, ident, readSize(entry, "size", id + ".pool." + name));
            out.put(name, new DcqTextureRef(ident, size[0], size[1]));
        }
        return out;
    }

    /**
     * Default-size fallback. A prefab's {@code size} is optional: if the declared size
     * is not fully given we read the texture's real dimensions straight from its PNG
     * IHDR in the resource stack.
     *
     * @return {@code {w,h}}; the declared size if both are positive, otherwise the PNG's
     *         size, or {@code {0,0}} if it cannot be determined.
     */
    static int[] resolveSize(class_3300 resourceManager, String ident, int[] declared) {
        // Both sides must be positive. A partial size such as [32, 0], or a negative value, is
        // discarded whole and replaced by the PNG's dimensions.
        if (declared[0] > 0 && declared[1] > 0) return declared;

        // GUI sprite layout: <ns>:textures/gui/sprites/<path>.png.
        class_2960 id = class_2960.method_60654(ident);
        // For "dcqinv:items/life" this looks up "dcqinv:textures/gui/sprites/items/life.png".
        class_2960 pngId = class_2960.method_60654(id.method_12836() + ":textures/gui/sprites/" + id.method_12832() + ".png");
        try {
            Optional<class_3298> optional = resourceManager.method_14486(pngId);
            // A missing PNG yields 0×0 silently; only exceptions are logged.
            if (optional.isEmpty()) return new int[]{ 0, 0 };
            try (InputStream stream = optional.get().method_14482()) {
                // Read just enough for the 8-byte signature + IHDR (width/height @16..24).
                byte[] hdr = new byte[33];
                int read = 0, n;
                while (read < hdr.length && (n = stream.read(hdr, read, hdr.length - read)) != -1) read += n;
                if (read < hdr.length) return new int[]{ 0, 0 };
                // PNG signature starts with 89 50 4E 47.
                if ((hdr[0] & 0xFF) != 0x89 || hdr[1] != 0x50 || hdr[2] != 0x4E || hdr[3] != 0x47) return new int[]{ 0, 0 };
                // Big-endian 32-bit values, so bytes 00 00 01 00 give 256. A value with the top
                // bit set turns negative and fails the w > 0 check, falling through to 0×0.
                int w = ((hdr[16] & 0xFF) << 24) | ((hdr[17] & 0xFF) << 16) | ((hdr[18] & 0xFF) << 8) | (hdr[19] & 0xFF);
                int h = ((hdr[20] & 0xFF) << 24) | ((hdr[21] & 0xFF) << 16) | ((hdr[22] & 0xFF) << 8) | (hdr[23] & 0xFF);
                if (w > 0 && h > 0) return new int[]{ w, h };
            }
        } catch (Exception e) {
            // Any IO/format failure -> 0×0 with a warning.
            LOGGER.warn("[dcqinv] textures.json: could not read PNG size for '{}' ({}); supply an explicit \"size\"", ident, e.toString());
        }
        return new int[]{ 0, 0 };
    }

    private static int[] readSize(JsonObject obj, String key, String where) {
        // Absent size = "not declared" -> 0x0, which resolveSize then replaces with the
        // texture's real dimensions. Not an error.
        if (!obj.has(key) || obj.get(key).isJsonNull()) return new int[]{0, 0};
        JsonElement element = obj.get(key);
        if (element.isJsonArray()) {
            List<JsonElement> arr = element.getAsJsonArray().asList();
            // Exactly two numbers are required; a one- or three-element array, or non-numeric
            // elements, throw.
            if (arr.size() == 2 && isNum(arr.get(0)) && isNum(arr.get(1))) {
                return new int[]{arr.get(0).getAsInt(), arr.get(1).getAsInt()};
            }
            throw new IllegalArgumentException(
                where + ".size must be [w,h]");
        }
        if (element.isJsonObject()) {
            throw new IllegalArgumentException(
                where + ".size: use array [w,h], not object {\"X\":w,\"Y\":h}");
        }
        throw new IllegalArgumentException(
            where + ".size must be an array [w,h]");
    }

    private static boolean isNum(JsonElement e) {
        return e != null && e.isJsonPrimitive()
            && e.getAsJsonPrimitive().isNumber();
    }

    private static String typeOf(JsonElement element) {
        if (element == null || element.isJsonNull()) return "null";
        if (element.isJsonArray()) return "array";
        if (element.isJsonObject()) return "object";
        if (element.isJsonPrimitive()) {
            var p = element.getAsJsonPrimitive();
            if (p.isString()) return "string";
        }
        return "primitive";
    }
}
