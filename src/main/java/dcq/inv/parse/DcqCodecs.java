package dcq.inv.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dcq.inv.DcqInv;
import dcq.inv.api.DcqAxis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Shared JSON → runtime codecs used by the DCQInv parsers. Pure utility.
 *
 *  <p>Rules applied consistently across parsers:
 *  <ul>
 *    <li><b>Arrays for multivalues</b>: {@code [x, y]} pairs are JSON arrays of
 *        numbers, not {@code {"X": n, "Y": n}} objects.</li>
 *    <li><b>Strict pattern grid</b>: {@code pattern} rows contain only {@code '#'}
 *        (fill), ' ' (skip) or a tab. Any other character is an error. Rows
 *        shorter than the longest row are padded with trailing ' '.</li>
 *    <li><b>Arguments vector</b>: {@link #readArguments} collects declared
 *        arguments into a {@code Map<String, Object>} with primitives unwrapped
 *        ({@code Boolean}, {@code Double}, {@code String}, {@code JsonElement}
 *        for nested structures).</li>
 *  </ul>
 *
 *  <p>Decoders return a {@link Result} — callers check {@code ok()} and report
 *  the error message instead of catching exceptions. */
public final class DcqCodecs {
    private DcqCodecs() {}

    /** Codec result. {@code ok() == false} when {@code error != null}; {@code value}
     *  is then {@code null}. */
    public record Result<T>(T value, String error) {
        /**
         * A success always carries a non-null value, because ok(v) rejects null.
         */
        public boolean ok() { return error == null; }
        public static <T> Result<T> ok(T v) { return new Result<>(Objects.requireNonNull(v), null); }
        public static <T> Result<T> err(String msg) { return new Result<>(null, Objects.requireNonNull(msg)); }
    }

    // --- Pattern grid --------------------------------------------------------

    /** Validates and normalizes a pattern grid. Rules:
     *  <ul>
     *    <li>Each row may contain only {@code '#'}, {@code ' '} and tabs.</li>
     *    <li>All rows are padded to the longest row length with trailing ' '.</li>
     *    <li>An empty list, a null row, or a list whose rows are all empty
     *        strings is an error.</li>
     *  </ul>
     *  <p>Returns the normalized grid (same order, same count) or an error naming
     *  the first offending row. */
    public static Result<List<String>> normalizePattern(List<String> rows) {
        // Empty-list check comes first, so maxLen is only computed for real rows.
        if (rows.isEmpty()) return Result.err("pattern: empty grid");
        int maxLen = 0;
        for (int i = 0; i < rows.size(); i++) {
            String r = rows.get(i);
            // Nulls are rejected in this first pass so the second pass can call length() freely.
            if (r == null) return Result.err("pattern: row " + i + " is null");
            maxLen = Math.max(maxLen, r.length());
        }
        // Only reachable when every row is "".
        if (maxLen == 0) return Result.err("pattern: all rows are blank");
        List<String> out = new ArrayList<>(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            String r = rows.get(i);
            for (int j = 0; j < r.length(); j++) {
                char c = r.charAt(j);
                // A tab passes validation and is kept as one character; it counts as width 1 when
                // padding.
                if (c != '#' && c != ' ' && c != '\t') {
                    return Result.err("pattern: row " + i + " has illegal char '" + c + "' "
                            + "(only '#' and ' ' allowed)");
                }
            }
            // Example: rows "#" and "# #" give maxLen 3, so "#" becomes "#  ".
            if (r.length() < maxLen) {
                StringBuilder pad = new StringBuilder(maxLen);
                pad.append(r);
                for (int k = r.length(); k < maxLen; k++) pad.append(' ');
                out.add(pad.toString());
            } else {
                // Rows already at maxLen are added as they are.
                out.add(r);
            }
        }
        return Result.ok(out);
    }

    // --- Multi-element scalars -----------------------------------------------

    /** Decodes an authored {@code spacing} field into a normalized
     *  {@code [x, y]} pair. Accepts:
     *  <ul>
     *    <li><b>Missing / null</b> — produces {@code [1, 1]}.</li>
     *    <li><b>Number</b> — produces {@code [n, n]}, the same stride on both axes.</li>
     *    <li><b>Array</b> {@code [stepX, stepY]} — explicit per-axis strides.</li>
     *  </ul>
     *  Anything else (object, boolean, string) is an error.
     *  Array length must be exactly 2; both entries must be numeric.
     *  Errors carry {@code where} prefixed onto the message. */
    public static Result<int[]> decodeSpacing(JsonElement el, String where) {
        // Absent spacing is not an error; it defaults to a stride of 1 on both axes.
        if (el == null || el.isJsonNull()) {
            return Result.ok(new int[]{1, 1});
        }
        if (el.isJsonPrimitive()) {
            if (!isNumber(el)) {
                return Result.err(where + ": spacing must be a number or an array [stepX, stepY]");
            }
            // getAsInt truncates fractions, so 2.7 becomes 2.
            int n = el.getAsInt();
            return Result.ok(new int[]{n, n});
        }
        // JSON null was handled above, so any non-primitive non-array here is an object.
        if (!el.isJsonArray()) {
            return Result.err(where + ": spacing must be a number or an array [stepX, stepY], got an object");
        }
        List<JsonElement> arr = el.getAsJsonArray().asList();
        if (arr.size() != 2) {
            return Result.err(where + ": spacing array must have exactly 2 entries [stepX, stepY], got " + arr.size());
        }
        // Both entries are checked before either is read.
        if (!isNumber(arr.get(0)) || !isNumber(arr.get(1))) {
            return Result.err(where + ": both spacing array entries [stepX, stepY] must be numbers");
        }
        // Fractional entries are truncated like the scalar form.
        return Result.ok(new int[]{arr.get(0).getAsInt(), arr.get(1).getAsInt()});
    }

    // --- Strict [x, y] pair --------------------------------------------------

    /** Codec for any field that is required as an {@code [x, y]} pair.
     *
     *  <p>Missing, null, object and scalar values are errors; the array must have
     *  exactly two numeric entries. Errors are message-composed with
     *  {@code "expected [x, y]"} framing so mistakes land legibly in the
     *  parse-warnings summary. */
    public static Result<int[]> decodeXYPair(JsonElement el, String where) {
        // Unlike spacing, there is no default here; absence is an error.
        if (el == null || el.isJsonNull()) {
            return Result.err(where + ": expected an array [x, y], got null/missing");
        }
        if (!el.isJsonArray()) {
            if (el.isJsonObject()) {
                return Result.err(where + ": expected an array [x, y], got an object "
                        + "(use [x, y] not {\"X\": x, \"Y\": y})");
            }
            return Result.err(where + ": expected an array [x, y], got a scalar");
        }
        List<JsonElement> arr = el.getAsJsonArray().asList();
        if (arr.size() != 2) {
            return Result.err(where + ": expected exactly 2 entries [x, y], got " + arr.size());
        }
        if (!isNumber(arr.get(0)) || !isNumber(arr.get(1))) {
            return Result.err(where + ": both [x, y] entries must be numbers");
        }
        return Result.ok(new int[]{ arr.get(0).getAsInt(), arr.get(1).getAsInt() });
    }

    // --- Color parser (hex-only) ---------------------------------------------

    /** Parses a hex color string into a packed ARGB int (alpha in top byte).
     *  Accepts only string-hex forms with a {@code #} prefix:
     *  <ul>
     *    <li>{@code "#RGB"} — 3-char shorthand, alpha defaults to 0xFF.</li>
     *    <li>{@code "#RRGGBB"} — 6-char RGB, alpha defaults to 0xFF.</li>
     *    <li>{@code "#AARRGGBB"} — 8-char ARGB with explicit alpha.</li>
     *  </ul>
     *
     *  <p><b>Signed-int decimal colors are rejected.</b> Anything that doesn't
     *  start (after trim) with {@code #} returns an error. */
    public static Result<Integer> decodeColor(String spec, String where) {
        if (spec == null) return Result.err(where + ": color is null");
        String s = spec.trim();
        // A decimal form such as "-16777216" fails here because it lacks '#'.
        if (s.isEmpty() || s.charAt(0) != '#') {
            return Result.err(where + ": color must be a hex string (#RRGGBB or #AARRGGBB); "
                    + "got \"" + spec + "\" (signed-int colors are not accepted)");
        }
        // Hex-only path. Strip the leading '#' and validate length.
        String hex = s.substring(1);
        // Validate every char is a hex digit so error messages name the bad
        // index instead of letting Long.parseLong throw NumberFormatException.
        for (int i = 0; i < hex.length(); i++) {
            // Digits are checked before length, so "#1G3" reports position 1, counted after '#'.
            if (Character.digit(hex.charAt(i), 16) < 0) {
                return Result.err(where + ": color \"" + spec + "\" has a non-hex digit at position " + i);
            }
        }
        // Example: "#abc" expands to "aabbcc", then takes the 6-digit path.
        if (hex.length() == 3) {
            // Expand #RGB to #RRGGBB.
            StringBuilder e = new StringBuilder(6);
            for (int i = 0; i < 3; i++) {
                char c = hex.charAt(i);
                e.append(c).append(c);
            }
            hex = e.toString();
        }
        try {
            return switch (hex.length()) {
                // Example: "#FF8800" gives 0xFF000000 | 0x00FF8800 = 0xFFFF8800.
                case 6 -> Result.ok(0xFF_00_00_00 | (int) Long.parseLong(hex, 16));
                // Parsed as long and then narrowed, so "#80FFFFFF" becomes -2130706433 instead of
                // overflowing as an int parse would.
                case 8 -> Result.ok((int) Long.parseLong(hex, 16));
                // A bare "#" or any length other than 3, 6 or 8 ends here.
                default -> Result.err(where + ": color \"" + spec + "\" must be #RRGGBB or #AARRGGBB");
            };
        } catch (NumberFormatException ex) {
            return Result.err(where + ": color \"" + spec + "\" parse failed: " + ex.getMessage());
        }
    }

    /**
     * A numeric string such as "3" is not a number here.
     */
    private static boolean isNumber(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    // --- Axis ----------------------------------------------------------------

    public static DcqAxis decodeAxis(int code) {
        // No validation here; the code goes straight to DcqAxis.fromCode.
        return DcqAxis.fromCode(code);
    }

    /** Decodes a numeric axis code via {@link DcqAxis#fromCode}; a missing or
     *  non-numeric value is an error. */
    public static Result<DcqAxis> decodeAxis(JsonElement el, String where) {
        if (el == null || el.isJsonNull()) {
            return Result.err(where + ": axis missing");
        }
        if (!isNumber(el)) {
            // Any numeric value is passed on; its range is not checked here.
            return Result.err(where + ": axis must be a number (0..3), got " + el);
        }
        return Result.ok(DcqAxis.fromCode(el.getAsInt()));
    }

    // --- Arguments vector ----------------------------------------------------

    /** The fixed element fields every element kind honors. Authored fields in
     *  this set are never reported as undeclared arguments. */
    private static final Set<String> RESERVED_KEYS = Set.of(
            "id", "type", "axis", "pattern", "start", "spacing", "offset",
            "color", "text", "shadow",
            "centralized", "central", "center_x",
            "slot_index", "conditions",
            "template", "identifier", "pool",
            "size",
            "overlay", "background",
            "container", "pre_elements", "elements", "post_elements",
            "textures", "empty", "cyclic");

    /** Builds an element's arguments map from its authored JSON.
     *
     *  <p>{@code el} is the element object carrying this kind's arguments as
     *  fields. {@code declaredArguments} is the kind's declared argument-name
     *  list (see {@link #readDeclaredArguments}). For each declared name present
     *  on the element, the value is coerced (see {@link #coerce}) and stored
     *  under the name.
     *
     *  <p>Every authored field that is neither in {@link #RESERVED_KEYS} nor in
     *  {@code declaredArguments} appends a warning to {@code warnings}; such
     *  fields are not added to the map. {@code sourcePath} and {@code id} are
     *  used only to build the warning text. */
    public static Map<String, Object> readArguments(JsonObject el, List<String> declaredArguments,
                                                    String id, String sourcePath, List<String> warnings) {
        Objects.requireNonNull(el, "element");
        Objects.requireNonNull(declaredArguments, "declaredArguments");
        Map<String, Object> out = new LinkedHashMap<>();
        // The map follows declared order, not authored order.
        for (String name : declaredArguments) {
            // Absent arguments are left out of the map. An explicit JSON null is stored as a null
            // value.
            if (!el.has(name)) continue;
            JsonElement v = el.get(name);
            out.put(name, coerce(v));
        }
        // Surface authored fields that are neither reserved (fixed element
        // fields) nor declared arguments.
        for (String rawKey : el.keySet()) {
            // Declared names take precedence; a name in both lists is read as an argument.
            if (declaredArguments.contains(rawKey) || RESERVED_KEYS.contains(rawKey)) continue;
            // warnings is only dereferenced when an unknown field exists, so a null list fails
            // only then.
            warnings.add("[" + sourcePath + " :: object '" + id + "'] unknown argument '"
                    + rawKey + "' (declared: " + declaredArguments + ")");
        }
        return out;
    }

    /** Coerces a raw JSON primitive to a Java value ({@code Boolean} /
     *  {@code Double} / {@code String}); returns {@code null} for an absent or
     *  JSON-null value; turns an array into a list of coerced values and passes
     *  an object through unchanged. */
    private static Object coerce(JsonElement v) {
        if (v == null || v.isJsonNull()) return null;
        if (v.isJsonPrimitive()) {
            if (v.getAsJsonPrimitive().isBoolean()) return v.getAsBoolean();
            if (v.getAsJsonPrimitive().isNumber())  {
                Number n = v.getAsNumber();
                // Both branches yield a Double, so 3 becomes 3.0, 3.5 stays 3.5, and 3e10 stays
                // 3.0E10.
                return (n.doubleValue() == Math.floor(n.doubleValue()) && !isOutOfIntRange(n))
                        ? (double) n.intValue()
                        : n.doubleValue();
            }
            if (v.getAsJsonPrimitive().isString())  return v.getAsString();
        }
        // Arrays become lists of coerced values; objects come back as the same JsonElement.
        if (v.isJsonArray()) return v.getAsJsonArray().asList().stream().map(DcqCodecs::coerce).toList();
        return v;
    }
    /**
     * True for values beyond the int range, where intValue() would not hold the value.
     */
    private static boolean isOutOfIntRange(Number n) {
        double d = n.doubleValue();
        return d > Integer.MAX_VALUE || d < Integer.MIN_VALUE;
    }

    // --- Declared-argument reading -------------------------------------------

    /** Reads a kind's declared argument-name list from its {@code objects.json}
     *  entry, in authored order.
     *
     *  <p>An entry missing {@code "arguments"}, a non-array value, or a
     *  non-string entry is an error. An empty array is allowed (an
     *  argument-less kind). */
    public static Result<List<String>> readDeclaredArguments(JsonObject objEntry, String id) {
        // A present but empty array succeeds with an empty list.
        if (!objEntry.has("arguments")) {
            return Result.err("objects.json: '" + id + "' missing \"arguments\" array");
        }
        JsonElement a = objEntry.get("arguments");
        if (!a.isJsonArray()) {
            return Result.err("objects.json: '" + id + ".arguments' must be an array");
        }
        List<String> out = new ArrayList<>();
        // The first non-string entry fails the whole list; no partial list is returned.
        for (JsonElement e : a.getAsJsonArray()) {
            if (!(e.isJsonPrimitive() && e.getAsJsonPrimitive().isString())) {
                return Result.err("objects.json: '" + id + ".arguments' has a non-string entry");
            }
            out.add(e.getAsString());
        }
        return Result.ok(out);
    }

    // --- Flush composed parse-warnings ---------------------------------------

    /** Logs all accumulated warnings in a single warn call, joined with
     *  {@code " ; "}. Does nothing for a null or empty list. */
    public static void flushWarnings(List<String> warnings) {
        if (warnings == null || warnings.isEmpty()) return;
        // All warnings go out as one log line, prefixed with their count.
        DcqInv.LOGGER.warn("DcqInv parse warnings ({}): {}", warnings.size(), String.join(" ; ", warnings));
    }
}
