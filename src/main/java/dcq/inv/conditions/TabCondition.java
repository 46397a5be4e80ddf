/*
 * Gates on the creative inventory's current tab, matched either by tab type name or by tab index.
 * Each entry becomes an arg that reads the tab from screens implementing ICreativeOwner and is
 * false on any other screen. No arg here overrides testStatic, so once the combined static check
 * reaches a tab arg its verdict is null.
 */
package dcq.inv.conditions;

import com.google.gson.JsonElement;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.objects.interfaces.ICreativeOwner;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/** Creative-tab gate. Reads from {@link ICreativeOwner}; false for screens that don't provide it. */
public class TabCondition extends AbstractPrefixedCondition {
    /**
     * Names accepted for string entries, compared after trimming and lowercasing; the warning text
     * lists the same four.
     */
    private static final Set<String> KNOWN_TAB_TYPES = Set.of(
        "category", "inventory", "hotbar", "search");

    @Override
    public String id() { return "tab"; }

    @Override
    @Nullable
    protected ArgSpec buildArg(JsonElement raw, class_2960 fileLoc, List<String> warnings) {
        if (raw.isJsonPrimitive() && raw.getAsJsonPrimitive().isString()) {
            // Lowercased so that "Hotbar" and "hotbar" match alike.
            final String tabType = raw.getAsString().trim().toLowerCase(Locale.ROOT);
            // Reject unknown type names at load time so typos like "inventry" / "categroy" don't
            // silently never match.
            if (!KNOWN_TAB_TYPES.contains(tabType)) {
                warnings.add("[" + fileLoc + "] tab: unknown creative tab type '"
                             + raw.getAsString() + "'; ignored"
                             + " (allowed: category, inventory, hotbar, search)");
                return null;
            }
            return (ctx, el) -> {
                if (ctx instanceof ICreativeOwner owner) {
                    // The current tab's type name is lowercased the same way before comparing, so
                    // enum constant HOTBAR matches the stored "hotbar".
                    return owner.dcqinv$creativeCurrentTab().method_47312().name()
                        .toLowerCase(Locale.ROOT).equals(tabType);
                }
                return false;
            };
        }
        if (raw.isJsonPrimitive() && raw.getAsJsonPrimitive().isNumber()) {
            // getAsInt truncates a fractional JSON number, so 2.7 becomes 2. No range check is
            // made here, unlike the ordinal check in the shulker color condition.
            final int idx = raw.getAsInt();
            return (ctx, el) -> {
                if (ctx instanceof ICreativeOwner owner) {
                    return owner.dcqinv$creativeCurrentTabIndex() == idx;
                }
                return false;
            };
        }
        warnings.add("[" + fileLoc + "] tab: value must be a string or number; skipped");
        return null;
    }
}
