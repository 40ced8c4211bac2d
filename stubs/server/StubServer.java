// Stand-in API server for the app's hosts (api, doctor, upload, remind, push, mo, media .example): HTTP, routing, files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Serves every host the app calls, on 127.0.0.1 (port 80 unless told otherwise).
 * Requests look like {@code /index.php?s=/Module/Controller/action/key/value...} plus a query string
 * and a url-encoded or multipart body; all of these end up in {@link Req#params}. Handlers are
 * registered per route by the area classes ({@code server.on("Fy/Member/login", handler)}).
 * Any other GET path is looked up among the stored files.
 *
 * Start: {@code java -cp <classes>:gson.jar stubserver.StubServer [port]} or
 * {@code -Dstub.port=18080}; from code: {@code StubServer.start(port)}.
 */
public final class StubServer {

    /** A route handler. Return a Map/List (sent as JSON), a {@link Raw}, or throw {@link Fail}. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A reply sent as-is. */
    public record Raw(int status, String contentType, byte[] body) {
        public static Raw html(String html) {
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The loopback address to listen on (-Dstub.addr, 127.0.0.1 by default; the hosts file must agree). */
    public static final String ADDR = System.getProperty("stub.addr", "127.0.0.1");

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    /** Log each request to stdout (-Dstub.quiet=true turns it off). */
    public boolean log = !Boolean.getBoolean("stub.quiet");

    public StubServer() {
        byte[] banner1 = solidPng(720, 300, 0xE8, 0x6A, 0x5C);
        byte[] banner2 = solidPng(720, 300, 0x4A, 0x9F, 0xD8);
        store.files.put("/Public/Home/img/1.png", new Store.StoredFile(banner1, "image/png"));
        store.files.put("/Public/Home/img/2.png", new Store.StoredFile(banner2, "image/png"));
        AccountApi.register(this);
        FamilyApi.register(this);
        BlessApi.register(this);
        HealthApi.register(this);
        DrugApi.register(this);
        ServiceApi.register(this);
        ProviderApi.register(this);
        PagesApi.register(this);
    }

    /** Registers a handler for a route such as "Fy/Member/login" (case does not matter). */
    public void on(String route, Handler h) {
        routes.put(norm(route), h);
    }

    private static String norm(String route) {
        StringBuilder sb = new StringBuilder();
        for (String s : route.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s.toLowerCase(Locale.ROOT));
        }
        return sb.toString();
    }

    /** Starts a server on 127.0.0.1:port (port 0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.listen(port);
        return s;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(ADDR, port), 64);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        if (log) System.out.println("[stub] listening on " + ADDR + ":" + http.getAddress().getPort());
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stub.port", 80);
        if (args.length > 0) port = Integer.parseInt(args[0]);
        start(port);
    }

    // ------------------------------------------------------------------ dispatch

    private void exchange(HttpExchange ex) throws IOException {
        Object reply;
        Req req = null;
        try {
            req = parse(ex);
            synchronized (store) {
                reply = dispatch(req);
            }
        } catch (Fail f) {
            reply = failReply(f);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("errcode", -1);
            m.put("msg", "server error: " + e);
            reply = new Raw(500, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = reply instanceof Raw r ? r
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        if (log && req != null) {
            String body = raw.contentType().startsWith("application/json") ? new String(raw.body(), StandardCharsets.UTF_8) : raw.contentType() + " " + raw.body().length + " bytes";
            System.out.println("[stub] " + req.method + " " + req.host + " " + (req.route.isEmpty() ? req.path : req.route)
                    + " " + cut(req.params.toString(), 300) + (req.files.isEmpty() ? "" : " files=" + req.files.size())
                    + " -> " + raw.status() + " " + cut(body, 300));
        }
        ex.getResponseHeaders().set("Content-Type", raw.contentType());
        ex.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body());
        }
        ex.close();
    }

    private static String cut(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n) + "...";
    }

    private static Map<String, Object> failReply(Fail f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", f.code);
        m.put("msg", f.getMessage());
        return m;
    }

    private Object dispatch(Req req) throws Exception {
        List<String> segs = new ArrayList<>();
        String s = req.str("s");
        boolean api = s != null && (req.path.equals("/") || req.path.startsWith("/index.php"));
        if (!api) return staticFile(req);

        for (String p : s.split("/")) if (!p.isEmpty()) segs.add(p);
        req.params.remove("s");
        // longest registered route first (Module/Controller/action, then Controller/action)
        for (int n = Math.min(3, segs.size()); n >= 1; n--) {
            String route = norm(String.join("/", segs.subList(0, n)));
            Handler h = routes.get(route);
            if (h == null) continue;
            req.route = route;
            List<String> rest = segs.subList(n, segs.size());
            for (int i = 0; i + 1 < rest.size(); i += 2) req.params.putIfAbsent(rest.get(i), rest.get(i + 1));
            Object r = h.handle(req);
            return r == null ? J.ok() : r;
        }
        req.route = norm(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errcode", -1);
        m.put("msg", "no such endpoint: " + s);
        return new Raw(404, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private Object staticFile(Req req) {
        Store.StoredFile f = store.files.get(req.path);
        if (f == null) return new Raw(404, "text/plain; charset=utf-8", ("not found: " + req.path).getBytes(StandardCharsets.UTF_8));
        return new Raw(200, f.contentType(), f.data());
    }

    // ------------------------------------------------------------------ request parsing

    private Req parse(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        Req req = new Req(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"), decode(rawPath == null ? "/" : rawPath), store);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, req.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && ct != null) {
            String lct = ct.toLowerCase(Locale.ROOT);
            if (lct.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            } else if (lct.startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(ct), req);
            }
        }
        return req;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, StandardCharsets.UTF_8);
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
                // keep the raw text
            }
            into.put(k, v);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = part.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        throw new Fail(-1, "multipart without boundary");
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlfDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new Fail(-1, "bad multipart body");
        pos += delim.length;
        while (pos + 1 < body.length) {
            if (body[pos] == '-' && body[pos + 1] == '-') break; // closing delimiter
            if (body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) break;
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = indexOf(body, crlfDelim, dataStart);
            if (dataEnd < 0) dataEnd = body.length;
            byte[] data = Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = null, filename = null, type = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) req.files.add(new Req.Upload(name, filename, type, data));
                else req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = dataEnd + crlfDelim.length;
        }
    }

    private static String headerParam(String line, String key) {
        for (String part : line.split(";")) {
            part = part.trim();
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            if (!part.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = part.substring(eq + 1).trim();
            if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ files

    public static String extension(String filename) {
        if (filename == null) return "";
        int slash = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        String name = filename.substring(slash + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) return "";
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "";
    }

    public static String contentType(String path) {
        switch (extension(path)) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "amr": return "audio/amr";
            case "wav": return "audio/wav";
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/aac";
            case "m4a": return "audio/mp4";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    /** Attachment type from a file name: 1 video, 2 audio, 3 image, 0 unknown. */
    public static int mediaType(String filename) {
        switch (extension(filename)) {
            case "mp4": case "3gp": case "avi": case "mov": case "mkv": return 1;
            case "amr": case "wav": case "mp3": case "aac": case "m4a": case "pcm": case "ogg": return 2;
            case "jpg": case "jpeg": case "png": case "gif": case "webp": case "bmp": return 3;
            default: return 0;
        }
    }

    /** A solid-colour RGB PNG. */
    public static byte[] solidPng(int w, int h, int r, int g, int b) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, (r << 16) | (g << 8) | b);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
