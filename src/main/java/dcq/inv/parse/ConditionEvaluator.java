package dcq.inv.parse;

import dcq.inv.api.DcqCondition;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqScreenContext;

import java.util.List;

/** Evaluates a {@link DcqElement#conditions()} spec list against a
 *  {@link DcqScreenContext}.
 *
 *  <p>Short-circuits on the first {@code false}. The spec list is tested in
 *  authored order; it is not sorted. */
public final class ConditionEvaluator {
    private ConditionEvaluator() {}

    /**
     * An empty condition list always allows. A false result stops evaluation, so later specs are
     * not tested.
     */
    public static boolean allows(DcqScreenContext ctx, DcqElement el) {
        List<DcqCondition.ConditionSpec> specs = el.conditions();
        for (DcqCondition.ConditionSpec s : specs) {
            if (!s.test(ctx, el)) return false;
        }
        return true;
    }
}
