package dcq.inv.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dcq.inv.DcqInv;
import dcq.inv.registry.ObjectRegistry;

import java.io.BufferedReader;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3518;

import org.slf4j.Logger;

/**
 * Reads {@code dcqinv:map/objects.json} as a <b>declarative sidecar of the Java
 * object registry</b>. This file does <b>not</b> define an object's kind or behaviour —
 * it only attaches <b>JSON-side</b> data to an id that already has a registered Java
 * object.
 *
 * <p>The only JSON-side data is the declared {@code arguments} of an object.
 *
 * <p>Schema — a map of <b>string id</b> &rarr; declaration:
 * <pre>{@code
 * {
 *   "<id>": {
 *     "arguments": { ... }
 *   }
 * }
 * }</pre>
 *
 * <p>Processing is <b>isolated per id</b>: a malformed entry is dropped with a
 * {@code warn}. An id that is valid JSON but has <b>no Java object registered</b> is
 * also dropped with a {@code warn}.
 */
public final class ObjectFileParser {

    private static final Logger LOGGER = DcqInv.LOGGER;
    private static final class_2960 LOCATION = class_2960.method_60654("dcqinv:map/objects.json");

    private ObjectFileParser() {}

    /**
     * Read the resource stack and attach JSON-side {@code arguments} to the
     * already-registered Java objects. Tolerant of packs that omit it entirely.
     */
    public static void read(class_3300 resourceManager) {
        List<class_3298> stack;
        try {
            // Every pack that ships the file contributes an entry, and they are applied in stack
            // order. A later pack's arguments for the same id therefore reach setArguments after
            // an earlier pack's.
            stack = resourceManager.method_14489(LOCATION);
        } catch (Exception e) {
            LOGGER.warn("[dcqinv] objects.json: failed to get resource stack: {}", e.toString());
            return;
        }
        // An absent file is a no-op, not a warning.
        if (stack.isEmpty()) return;

        for (class_3298 resource : stack) {
            String src = resource.method_14480();
            try (BufferedReader reader = resource.method_43039()) {
                JsonObject root = class_3518.method_15255(reader);
                if (root == null) continue;
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    String id = e.getKey();
                    // The per-id catch keeps one bad entry from dropping the rest of the file. The
                    // outer catch covers an unreadable or non-object file, and the other packs
                    // still load.
                    try {
                        applyOne(id, e.getValue(), src);
                    } catch (Exception ex) {
                        LOGGER.warn("[dcqinv] objects.json ({}): id '{}' skipped: {}", src, id, ex.getMessage());
                    }
                }
            } catch (Exception ex) {
                LOGGER.warn("[dcqinv] objects.json ({}) skipped: {}", src, ex.toString());
            }
        }
    }

    private static void applyOne(String id, JsonElement element, String src) {
        if (!element.isJsonObject())
            throw new IllegalArgumentException("entry must be an object, got "
                + (element == null ? "null" : element.getClass().getSimpleName()));
        JsonObject obj = element.getAsJsonObject();

        class_2960 key = DcqInv.registryKey(id);
        if (key == null) throw new IllegalArgumentException("not a valid Identifier");

        // Attach JSON-side data to an already-registered Java object only. A JSON id
        // with no backing Java class is not an object — warn + drop.
        if (!ObjectRegistry.has(key)) {
            LOGGER.warn("[dcqinv] objects.json ({}): id '{}' has no registered Java object — "
                + "the JSON-only id is dropped (a Java class must be added to DefaultObjects first)", src, id);
            return;
        }

        // The registry check runs first, so an unregistered id is dropped with its own warning
        // even when its arguments are malformed. Java objects must be registered before read is
        // called, or every id here is dropped.
        var argsR = DcqCodecs.readDeclaredArguments(obj, id);
        if (!argsR.ok()) throw new IllegalArgumentException(argsR.error());
        ObjectRegistry.setArguments(key, argsR.value());
    }
}
