package dcq.inv.parse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import dcq.inv.DcqInv;
import dcq.inv.model.DcqTemplate;
import dcq.inv.registry.TemplateRegistry;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3518;

import org.slf4j.Logger;

/**
 * Reads {@code assets/<any-ns>/map/templates/**.json}. For each resource location the
 * whole resource stack is read; the last entry that parses successfully wins.
 *
 * <p>Template name is the path under {@code map/templates/} without extension and
 * may contain {@code /} separators. Content is the JSON array of rows, stored as-is.
 */
public final class TemplateFileParser {

    private static final Logger LOGGER = DcqInv.LOGGER;
    private static final String DIR = "map/templates";

    private TemplateFileParser() {}

    /**
     * Discover every {@code map/templates/**.json} resource location across all
     * namespaces and packs, and register the result as a {@link DcqTemplate}.
     *
     * <p>Name: path under {@code map/templates/} without extension, {@code /} kept
     * ({@code "battle/grass"}).
     */
    public static void read(class_3300 resourceManager) {
        Map<class_2960, List<class_3298>> stacksById;
        try {
            // Only paths ending in .json pass the filter, so the last dot in every name is the
            // extension that stripExt removes.
            stacksById = resourceManager.method_41265(DIR, id -> id.method_12832().endsWith(".json"));
        } catch (Exception e) {
            LOGGER.warn("[dcqinv] templates: listResourceStacks failed: {}", e.toString());
            return;
        }

        for (Map.Entry<class_2960, List<class_3298>> e : stacksById.entrySet()) {
            class_2960 loc = e.getKey();
            // Drop DIR and its slash, so "map/templates/battle/grass.json" gives "battle/grass".
            String name = stripExt(loc.method_12832().substring(DIR.length() + 1));
            List<class_3298> stack = e.getValue();
            DcqTemplate built = null;
            // Each parsed pack overwrites built. An entry that fails or reads as null keeps the
            // previous pack's result instead of clearing it.
            for (class_3298 resource : stack) {
                String src = resource.method_14480();
                try (BufferedReader reader = resource.method_43039()) {
                    JsonArray root = class_3518.method_37165(reader);
                    if (root == null) continue;
                    List<JsonElement> rows = new ArrayList<>(root.size());
                    for (JsonElement row : root) rows.add(row);
                    // List.copyOf fixes the row list itself, but the JsonElement rows are the same
                    // objects as in the parsed array.
                    built = new DcqTemplate(name, loc, List.copyOf(rows));
                } catch (Exception ex) {
                    LOGGER.warn("[dcqinv] template '{}': ({}) skipped: {}",
                        name, src, ex.toString());
                }
            }
            // A location where no pack parsed registers nothing for that name.
            if (built != null) TemplateRegistry.register(built);
        }
    }

    /** Strip a single trailing extension, preserving the dir separators for the name. */
    private static String stripExt(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? path : path.substring(0, dot);
    }
}
