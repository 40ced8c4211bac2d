// Stand-in API server (for the app's api/doctor/upload/remind/push/mo/media hosts): one parsed request.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request after parsing: ThinkPHP route, and parameters from the s= path pairs, the query and the body. */
public final class Req {

    /** An uploaded file part of a multipart body. */
    public record Upload(String field, String filename, String contentType, byte[] data) {}

    public final String method;
    /** Host header as sent (may carry a port); {@link #host} is without the port, lower case. */
    public final String hostHeader;
    public final String host;
    /** The URI path, e.g. /index.php or /Uploads/x.jpg */
    public final String path;
    /** Normalised route, e.g. "fy/member/login" (set by the dispatcher). */
    public String route = "";
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    public final Store store;

    Req(String method, String hostHeader, String path, Store store) {
        this.method = method;
        this.hostHeader = hostHeader == null || hostHeader.isEmpty() ? "localhost" : hostHeader;
        String h = this.hostHeader.toLowerCase();
        int colon = h.lastIndexOf(':');
        if (colon > 0 && !h.endsWith("]")) h = h.substring(0, colon);
        this.host = h;
        this.path = path;
        this.store = store;
    }

    /** The raw value, or null. */
    public String str(String key) {
        return params.get(key);
    }

    public String opt(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public boolean has(String key) {
        String v = params.get(key);
        return v != null && !v.trim().isEmpty() && !"null".equals(v);
    }

    /** A non-blank value, else errcode -1. */
    public String need(String key) {
        if (!has(key)) throw new Fail(-1, "missing " + key);
        return params.get(key).trim();
    }

    public int intOr(String key, int def) {
        String v = params.get(key);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(-1, key + " not a number: " + v);
        }
    }

    public int needInt(String key) {
        need(key);
        return intOr(key, 0);
    }

    /** The user named by this parameter: missing or unknown gives errcode -1. */
    public Store.User user(String key) {
        return userOr(key, -1);
    }

    /** The user named by this parameter: missing or unknown gives the given errcode. */
    public Store.User userOr(String key, int code) {
        if (!has(key)) throw new Fail(code, "missing " + key);
        Store.User u = store.users.get(params.get(key).trim());
        if (u == null) throw new Fail(code, "unknown user " + params.get(key));
        return u;
    }

    /** The user named by this parameter if given (unknown gives errcode -1), else null. */
    public Store.User optUser(String key) {
        if (!has(key)) return null;
        return user(key);
    }

    /** u, when fuid (if given) is related to u; else the given errcode. */
    public Store.User relativeOf(Store.User u, int code) {
        Store.User by = optUser("fuid");
        if (by != null && !store.related(by.id, u.id)) throw new Fail(code, "not a relative");
        return u;
    }

    /** The file part with this field name, or null. */
    public Upload file(String field) {
        for (Upload u : files) if (u.field().equals(field)) return u;
        return null;
    }

    /** "http://" + Host header: the base of URLs handed back for stored files. */
    public String baseUrl() {
        return "http://" + hostHeader;
    }

    /** Keeps an upload under /Uploads/<dir>/ and returns its full URL. */
    public String saveUpload(Upload f, String dir) {
        return baseUrl() + store.saveUpload(f, dir);
    }
}
