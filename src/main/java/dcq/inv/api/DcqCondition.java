package dcq.inv.api;

import com.google.gson.JsonElement;

import java.util.List;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Custom visibility / rendering condition for an element.
 *
 * <p>{@link #parse} converts the user-supplied JSON node into a
 * {@link ConditionSpec}. The spec is then tested with the current
 * {@link DcqScreenContext} and the owning {@link DcqElement}.</p>
 */
public interface DcqCondition {

    /** The id users reference in JSON. */
    String id();

    /**
     * Builds a {@link ConditionSpec} from the user's config node.
     *
     * <p>Returning {@code null} signals failure (e.g. missing required arg).</p>
     *
     * @param configJson the user-supplied JSON node.
     * @param sourcePath path to the JSON file for warning context.
     * @param warnings   push warning strings here on failure.
     */
    @Nullable
    ConditionSpec parse(JsonElement configJson, class_2960 sourcePath, List<String> warnings);

    /**
     * Precompiled per-element condition.
     */
    interface ConditionSpec {
        /**
         * Whether the element passes the condition, given the current screen
         * state.
         *
         * @param ctx  the screen API.
         * @param self the element being tested (read its args via
         *             {@link DcqElement#objectArguments()}).
         */
        boolean test(DcqScreenContext ctx, DcqElement self);

        /**
         * Non-null when this spec is a constant. Default null means
         * "evaluate per frame."
         */
        @Nullable
        default Boolean testStatic() { return null; }
    }
}
