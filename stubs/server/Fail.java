// Stand-in API server (for the app's API hosts): a refused request, answered as {"errcode":code}.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Thrown by a handler to answer {"errcode":code} (plus any extra keys) with HTTP 200. */
public final class Fail extends RuntimeException {
    public final int code;
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public Fail(int code, String why) {
        super(why, null, false, false);
        this.code = code;
    }

    /** Adds a key to the reply (e.g. an empty "list" where the app reads one). */
    public Fail with(String key, Object value) {
        extra.put(key, value);
        return this;
    }
}
