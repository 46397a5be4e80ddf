package dcq.inv.objects;

import dcq.inv.api.DcqAxis;
import dcq.inv.parse.DcqCodecs;

import java.util.List;
import java.util.Map;

/** Helpers for reading typed values from object arguments. */
public final class ObjectArgs {

    private ObjectArgs() {}

    public static String strArg(Map<String, Object> args, String key, String def) {
        Object v = args.get(key);
        // Any non-null value is converted to a string, so a number or boolean still yields text.
        return v == null ? def : v.toString();
    }

    public static int intArg(Map<String, Object> args, String key, int def) {
        Object v = args.get(key);
        // Fractions are truncated toward zero, so 2.9 reads as 2. Strings fall back to the
        // default.
        if (v instanceof Number n) return n.intValue();
        return def;
    }

    public static float floatArg(Map<String, Object> args, String key, float def) {
        Object v = args.get(key);
        if (v instanceof Number n) return n.floatValue();
        return def;
    }

    public static boolean boolArg(Map<String, Object> args, String key, boolean def) {
        Object v = args.get(key);
        if (v instanceof Boolean b) return b;
        // A number counts as true when its int value is nonzero, so 0.5 reads as false.
        if (v instanceof Number n) return n.intValue() != 0;
        return def;
    }

    public static DcqAxis axisArg(Map<String, Object> args, String key, DcqAxis def) {
        Object v = args.get(key);
        // Only numeric axis codes are read; any other value gives the default.
        if (v instanceof Number n) return DcqAxis.fromCode(n.intValue());
        return def;
    }

    public static int colorArg(Map<String, Object> args, String key, int def) {
        Object v = args.get(key);
        if (v instanceof Number n) return n.intValue();
        // String color values come through {@link dcq.inv.parse.DcqCodecs#decodeColor}.
        if (v instanceof String s) {
            DcqCodecs.Result<Integer> r = DcqCodecs.decodeColor(s, key);
            // A string that fails to decode falls back to the default instead of raising an error.
            if (r.ok()) return r.value();
        }
        return def;
    }

    /** Read a {@code [width, height]} pair from the args, returning the
     *  supplied defaults when the value is not a list of at least two
     *  entries. Non-numeric entries read as 0. */
    public static int[] sizeArg(Map<String, Object> args, String key, int defW, int defH) {
        Object v = args.get(key);
        if (v instanceof List<?> list && list.size() >= 2) {
            // Entries past the second are ignored.
            return new int[]{number(list.get(0)), number(list.get(1))};
        }
        return new int[]{defW, defH};
    }

    private static int number(Object o) {
        return o instanceof Number n ? n.intValue() : 0;
    }
}
