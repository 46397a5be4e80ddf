package dcq.inv.registry;

import com.google.gson.JsonElement;

import dcq.inv.model.DcqTemplate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Cache of {@link DcqTemplate} definitions keyed by name.
 */
public final class TemplateRegistry {
    private TemplateRegistry() {}

    private static final Map<String, DcqTemplate> CACHE = new LinkedHashMap<>();

    public static void register(DcqTemplate template) {
        if (template == null) return;
        // Keyed by template.name(). A later template with the same name replaces the earlier one
        // and keeps its original position.
        CACHE.put(template.name(), template);
    }

    @Nullable
    public static DcqTemplate get(String name) {
        return CACHE.get(name);
    }

    public static boolean has(String name) {
        return CACHE.containsKey(name);
    }

    public static int size() {
        return CACHE.size();
    }

    /**
     * This is a live read-only view.
     */
    public static Map<String, DcqTemplate> entries() {
        return Collections.unmodifiableMap(CACHE);
    }

    /**
     * Returns the raw {@code JsonElement} rows for the named template, or
     * {@code null} if the name is unknown.
     */
    @Nullable
    public static List<JsonElement> rows(String name) {
        DcqTemplate t = CACHE.get(name);
        // Null here means an unknown name; a known template returns whatever rawRows() holds.
        return t == null ? null : t.rawRows();
    }

    public static void clear() {
        CACHE.clear();
    }
}
