/*
 * Gates on whether a given Fabric mod is loaded. Each accepted entry becomes an arg whose live and
 * static results are the same loader query, so the combined condition can usually be settled
 * without a screen.
 */
package dcq.inv.conditions;

import com.google.gson.JsonElement;

import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqScreenContext;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Mod-loaded gate. Value is a string mod id; {@code testStatic} returns the static
 * {@link FabricLoader#isModLoaded(String)} answer immediately.
 */
public class ModCondition extends AbstractPrefixedCondition {

    @Override
    public String id() { return "mod"; }

    @Override
    @Nullable
    protected ArgSpec buildArg(JsonElement raw, class_2960 fileLoc, List<String> warnings) {
        // Numbers pass the base class's extraction but are rejected here; returning null drops
        // only this entry after the warning.
        if (!(raw.isJsonPrimitive() && raw.getAsJsonPrimitive().isString())) {
            warnings.add("[" + fileLoc + "] mod: value must be a string mod id; skipped");
            return null;
        }
        final String modId = raw.getAsString().trim();
        // A bare "@" or "!" reaches here as an empty string and is dropped.
        if (modId.isEmpty()) {
            warnings.add("[" + fileLoc + "] mod: empty mod id skipped");
            return null;
        }
        return new ArgSpec() {
            @Override
            public boolean test(DcqScreenContext ctx, DcqElement el) {
                // Screen and element are ignored, so the answer depends only on the loader.
                return FabricLoader.getInstance().isModLoaded(modId);
            }

            @Override
            public Boolean testStatic() {
                return FabricLoader.getInstance().isModLoaded(modId);
            }
        };
    }
}
