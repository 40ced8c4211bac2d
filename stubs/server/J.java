// Stand-in API server (for the app's API hosts): small helpers to build JSON replies.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToLongFunction;

/** Reply builders. Maps keep key order; null values are left out by Gson. */
public final class J {
    private J() {}

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    public static Map<String, Object> code(int errcode) {
        return map("errcode", errcode);
    }

    public static Map<String, Object> ok() {
        return code(1);
    }

    /** {"errcode":1,"list":[...]} when there are items, else {"errcode":-1,"list":[]}. */
    public static Map<String, Object> list(List<?> items) {
        return map("errcode", items.isEmpty() ? -1 : 1, "list", items);
    }

    /** Page n (from 1; below 1 counts as 1) of the given size. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static String s(long v) {
        return String.valueOf(v);
    }

    /** Newest first by time, then by id (ids grow). */
    public static <T> Comparator<T> newest(ToLongFunction<T> time, Function<T, String> id) {
        return Comparator.comparingLong(time).thenComparing(x -> Long.parseLong(id.apply(x))).reversed();
    }

    public static String nz(String v) {
        return v == null ? "" : v;
    }

    /** Epoch seconds from a numeric text, or now. */
    public static long time(String v) {
        if (v != null) {
            try {
                long t = (long) Double.parseDouble(v.trim());
                if (t > 100000000000L) t /= 1000; // milliseconds
                if (t > 0) return t;
            } catch (NumberFormatException ignored) {
                // fall through
            }
        }
        return Store.now();
    }

    /** A decimal number text (checked), else errcode -1. */
    public static String number(Req r, String key) {
        String v = r.need(key);
        try {
            Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(-1, key + " not a number: " + v);
        }
        return v;
    }
}
