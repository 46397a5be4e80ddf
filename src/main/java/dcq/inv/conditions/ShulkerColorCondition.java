package dcq.inv.conditions;

import com.google.gson.JsonElement;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqScreenContext;
import dcq.inv.objects.interfaces.IShulkerOwner;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1767;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Shulker-color gate. Reads from {@link IShulkerOwner}. Accepts a string color name
 * ({@code "red"}, {@code "light_blue"}, …) or an integer ordinal into the dye color values.
 * A context with no known shulker color matches no positive color (plain and {@code @}
 * entries are false), so {@code !red} passes there.
 */
public class ShulkerColorCondition extends AbstractPrefixedCondition {

    @Override
    public String id() { return "shulker_color"; }

    @Override
    @Nullable
    protected ArgSpec buildArg(JsonElement raw, class_2960 fileLoc, List<String> warnings) {
        final class_1767 color;
        if (raw.isJsonPrimitive() && raw.getAsJsonPrimitive().isString()) {
            // Matching is case-insensitive against the enum constant names. For example, "
            // Light_Blue " becomes LIGHT_BLUE. A numeric-looking string such as "3" is looked up
            // as a name and fails.
            String s = raw.getAsString().trim().toLowerCase(Locale.ROOT);
            try {
                color = class_1767.valueOf(s.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ex) {
                warnings.add("[" + fileLoc + "] shulker_color: unknown color '"
                             + raw.getAsString() + "'; ignored");
                return null;
            }
        } else if (raw.isJsonPrimitive() && raw.getAsJsonPrimitive().isNumber()) {
            // Valid ordinals run from 0 to values().length - 1 and follow the declaration order of
            // class_1767.
            int ordinal = raw.getAsInt();
            class_1767[] all = class_1767.values();
            if (ordinal < 0 || ordinal >= all.length) {
                warnings.add("[" + fileLoc + "] shulker_color: ordinal " + ordinal
                             + " out of range; ignored");
                return null;
            }
            color = all[ordinal];
        } else {
            warnings.add("[" + fileLoc + "] shulker_color: value must be a string or number; skipped");
            return null;
        }
        return makeSpec(color);
    }

    private static ArgSpec makeSpec(class_1767 color) {
        // Only test is implemented, so testStatic stays null. Any combined rule that has to
        // evaluate a shulker arg cannot be decided statically.
        return (ctx, el) -> {
            if (ctx instanceof IShulkerOwner owner) {
                // An empty Optional gives false, so plain and "@" entries fail while "!" entries
                // pass.
                return owner.dcqinv$shulkerColor().map(c -> c == color).orElse(false);
            }
            return false;
        };
    }
}
