package dcq.inv.parse;

import dcq.inv.api.DcqCondition;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Process-lifetime registry of {@link DcqCondition} instances keyed by id.
 *
 *  <p>No enforcement of unique ids beyond simple put-overwrite: the last
 *  registration wins. Null ids or conditions are ignored. */
public final class ConditionRegistry {
    /**
     * LinkedHashMap keeps registration order; re-registering an id keeps its original position.
     */
    private static final Map<String, DcqCondition> CONDITIONS = new LinkedHashMap<>();

    private ConditionRegistry() {}

    public static void register(String id, DcqCondition cond) {
        if (id == null || cond == null) return;
        CONDITIONS.put(id, cond);
    }

    /**
     * Null both for a null id and for an unknown one.
     */
    @Nullable
    public static DcqCondition get(String id) {
        return id == null ? null : CONDITIONS.get(id);
    }

    /**
     * False for null, so callers need no separate null check.
     */
    public static boolean has(String id) {
        return id != null && CONDITIONS.containsKey(id);
    }
}
