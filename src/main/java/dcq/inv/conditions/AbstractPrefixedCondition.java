package dcq.inv.conditions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import dcq.inv.api.DcqCondition;
import dcq.inv.api.DcqElement;
import dcq.inv.api.DcqScreenContext;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Base for conditions whose values support {@code !} (forbidden) and {@code @} (every listed entry
 * must be true) prefixes, with a plain value meaning "any of these true".
 *
 * <p>Subclasses supply per-leaf {@link ArgSpec}s via {@link #buildArg}; the framework handles the
 * tri-bucket combine (obligations + negations + plains) and static short-circuit.
 *
 * <h2>Combine semantics</h2>
 *   <ul>
 *     <li><b>{@code @} (obligations)</b>: every {@code @}-prefixed arg must be true (logical
 *         AND).</li>
 *     <li><b>{@code !} (negations)</b>: every {@code !}-prefixed arg must be false
 *         (logical AND of negations). Always honored, also when {@code @} is present.</li>
 *     <li><b>plain (any)</b>: only consulted when there is no {@code @} entry; then at least
 *         one plain arg must match, and with no plains the rule is trivially satisfied.</li>
 *   </ul>
 *
 * <h2>testStatic</h2>
 * The combined {@code testStatic} returns a definite verdict only when every arg it has to look
 * at can be statically evaluated; as soon as one arg returns null, the whole result is null.
 */
public abstract class AbstractPrefixedCondition implements DcqCondition {

    /** Tri-state bucket for {@code !} (forbidden), unprefixed (optional/any), {@code @} (required). */
    public enum Prefix { REQUIRED, FORBIDDEN, OPTIONAL }

    /** A per-arg evaluator. */
    public interface ArgSpec {
        boolean test(DcqScreenContext ctx, DcqElement element);

        /** Static result, or null when it can't be decided without a screen. */
        @Nullable
        default Boolean testStatic() { return null; }
    }

    /**
     * Build a per-entry {@link ArgSpec} from the JSON entry. Returns null to skip the entry
     * (after pushing a warning). The framework handles {@code !} / {@code @} stripping.
     */
    @Nullable
    protected abstract ArgSpec buildArg(JsonElement raw, class_2960 fileLoc, List<String> warnings);

    @Override
    @Nullable
    public final ConditionSpec parse(JsonElement el, class_2960 fileLoc, List<String> warnings) {
        // A null list means the value had the wrong shape. An empty array yields an empty list
        // instead, which falls through to the null return below.
        List<JsonElement> entries = extractEntries(el, fileLoc, warnings);
        if (entries == null) return null;
        List<ArgSpec> obligations = new ArrayList<>();
        List<ArgSpec> negations = new ArrayList<>();
        List<ArgSpec> plains = new ArrayList<>();
        for (JsonElement entry : entries) {
            JsonElement stripped = entry;
            Prefix prefix = Prefix.OPTIONAL;
            // Prefixes are read only from string entries, after trimming. Numeric entries always
            // land in the plain bucket.
            if (entry.isJsonPrimitive() && entry.getAsJsonPrimitive().isString()) {
                String s = entry.getAsString().trim();
                // Only one prefix is stripped, so "@!red" hands "!red" to buildArg. "@" checks
                // first, so that entry counts as required.
                if (s.startsWith("@")) {
                    prefix = Prefix.REQUIRED;
                    // The remainder is trimmed again, so "@ red" and "@red" both give "red". A
                    // bare "@" passes an empty string to buildArg.
                    stripped = new JsonPrimitive(s.substring(1).trim());
                } else if (s.startsWith("!")) {
                    prefix = Prefix.FORBIDDEN;
                    stripped = new JsonPrimitive(s.substring(1).trim());
                }
            }
            ArgSpec spec = buildArg(stripped, fileLoc, warnings);
            // A dropped entry just vanishes from its bucket. The remaining entries still combine,
            // so a skipped "@" entry no longer constrains the result.
            if (spec == null) continue;
            switch (prefix) {
                case REQUIRED -> obligations.add(spec);
                case FORBIDDEN -> negations.add(spec);
                case OPTIONAL -> plains.add(spec);
            }
        }
        // No live args at all (every entry got dropped during build) → return null so the
        // outer caller can apply its own fallback.
        if (obligations.isEmpty() && negations.isEmpty() && plains.isEmpty()) return null;
        // For example, ["@x", "!y", "z"] gives obligations [x], negations [y] and plains [z]. Here
        // z is never consulted because an obligation exists.
        return new CombinedSpec(obligations, negations, plains);
    }

    /**
     * Flatten {@code el} into a list of leaf JSON entries. Accepts a string, a number, or an
     * array of strings/numbers. Any other shape pushes a warning and returns null; array entries
     * that aren't strings or numbers are skipped with a warning.
     */
    @Nullable
    private static List<JsonElement> extractEntries(JsonElement el, class_2960 fileLoc,
                                                    List<String> warnings) {
        List<JsonElement> out = new ArrayList<>();
        // Numbers pass this check even though some subclasses reject them later in buildArg.
        if (el.isJsonPrimitive() && (el.getAsJsonPrimitive().isString()
                                     || el.getAsJsonPrimitive().isNumber())) {
            out.add(el);
        } else if (el.isJsonArray()) {
            for (JsonElement e : el.getAsJsonArray()) {
                if (e.isJsonPrimitive() && (e.getAsJsonPrimitive().isString()
                                            || e.getAsJsonPrimitive().isNumber())) {
                    out.add(e);
                } else {
                    // One bad array element skips only that element. The rest of the array still
                    // parses.
                    warnings.add("[" + fileLoc + "] condition: non-string/number entry skipped");
                }
            }
        } else {
            warnings.add("[" + fileLoc + "] condition: must be a string, number, or array of them; ignored");
            return null;
        }
        return out;
    }

    /**
     * Combined condition: AND across obligations, AND of negations, OR across plains (plains only
     * when there are no obligations). Empty plain-list is trivially satisfied; empty
     * obligations+negations+plains can't happen because {@code parse} returns null when no
     * entries survived.
     */
    private record CombinedSpec(List<ArgSpec> obligations,
                                List<ArgSpec> negations,
                                List<ArgSpec> plains) implements ConditionSpec {

        @Override
        public boolean test(DcqScreenContext ctx, DcqElement el) {
            // Obligations and negations are checked before plains. Any failure there returns false
            // whatever the plains say.
            for (ArgSpec o : obligations) if (!o.test(ctx, el)) return false;
            for (ArgSpec n : negations) if (n.test(ctx, el)) return false;
            // Plains act as an OR only when no "@" entry exists. With only "!" entries, the rule
            // passes whenever every negation is false.
            if (obligations.isEmpty()) {
                if (plains.isEmpty()) return true;
                for (ArgSpec p : plains) if (p.test(ctx, el)) return true;
                return false;
            }
            return true;
        }

        @Override
        public Boolean testStatic() {
            // Any arg that can't be evaluated statically makes the whole result null, unless an
            // earlier definite verdict (a required arg false, a forbidden arg true) already settled it.
            for (ArgSpec o : obligations) {
                // Buckets are scanned in the same order as test. An undecidable required arg
                // returns null even if a later negation would be definitely true.
                Boolean b = o.testStatic();
                if (b == null) return null;
                if (!b) return Boolean.FALSE;
            }
            for (ArgSpec n : negations) {
                Boolean b = n.testStatic();
                if (b == null) return null;
                if (b) return Boolean.FALSE;
            }
            // Plains are skipped here as in test, so their static value never matters once an
            // obligation exists.
            if (!obligations.isEmpty()) return Boolean.TRUE;
            if (plains.isEmpty()) return Boolean.TRUE;
            boolean anyPlain = false;
            for (ArgSpec p : plains) {
                Boolean b = p.testStatic();
                if (b == null) return null;
                if (b) anyPlain = true;
            }
            return anyPlain ? Boolean.TRUE : Boolean.FALSE;
        }
    }
}
