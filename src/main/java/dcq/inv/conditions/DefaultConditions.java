/*
 * Registers the built-in tab, shulker color and mod conditions in the condition registry, each
 * under the key its id method returns.
 */
package dcq.inv.conditions;

import dcq.inv.parse.ConditionRegistry;

public final class DefaultConditions {
    private DefaultConditions() {}

    public static void register() {
        ConditionRegistry.register("tab", new TabCondition());
        ConditionRegistry.register("shulker_color", new ShulkerColorCondition());
        ConditionRegistry.register("mod", new ModCondition());
    }
}
