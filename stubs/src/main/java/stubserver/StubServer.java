/*
 * Stand-in for the app's backend server, which can't be had here (the real one sits in front of
 * breakers and detectors in the field). A plain HTTP server on 127.0.0.1 (JDK HttpServer) that
 * answers every call the app makes: the Retrofit calls of http/HttpService and the OkHttpUtil calls,
 * at the same paths, with the same JSON keys as the app's beans. Its data lives in memory (Store),
 * loaded from the seed file on start; answers are computed from that data and the request, and
 * changes made through the app are kept until stop().
 *
 * Every answer is the envelope {"success","code","message","result","timestamp"} with HTTP 200;
 * an error is success=false, code 500 and a message. Log in (sys/mLogin) gives a token; every other
 * call, except the app-version ones, must carry it in the X-Access-Token header, else code 401.
 *
 * Start in-process with StubServer.start(port) (0 = any free port; returns the port), or on its own:
 * java -cp <app classes and gson> stubserver.StubServer [port]   (default 8090).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static int boundPort;

    private StubServer() {
    }

    /**
     * Starts the server on 127.0.0.1 and returns its port; 0 picks a free one. When it already
     * runs, returns the running server's port.
     */
    public static synchronized int start(int port) {
        if (server != null) {
            return boundPort;
        }
        try {
            Store store = Store.load();
            Router router = new Router(store);
            new AccountApi(store).register(router);
            new HomeApi(store).register(router);
            new ProjectApi(store).register(router);
            new LineApi(store).register(router);
            new EnergyApi(store).register(router);
            new ControlApi(store).register(router);
            new SafetyApi(store).register(router);
            HttpServer hs = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            hs.createContext("/", router);
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            hs.setExecutor(executor);
            hs.start();
            server = hs;
            boundPort = hs.getAddress().getPort();
            return boundPort;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server could not start", e);
        }
    }

    /** Stops the server; the next start() loads the seed afresh. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            boundPort = 0;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        int p = start(port);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + p + "/ (log in as admin / 123456)");
    }

    // ---------------------------------------------------------------- plumbing

    /** A call's answer when it fails: success=false, the code and message, and an optional result. */
    static final class ApiException extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final Object result;

        ApiException(int code, String message, Object result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    static ApiException fail(String message) {
        return new ApiException(500, message, null);
    }

    static ApiException fail(String message, Object result) {
        return new ApiException(500, message, result);
    }

    /** An answer that is not the JSON envelope (a file). */
    static final class Raw {
        final String contentType;
        final String fileName;
        final byte[] data;

        Raw(String contentType, String fileName, byte[] data) {
            this.contentType = contentType;
            this.fileName = fileName;
            this.data = data;
        }
    }

    interface Handler {
        Object handle(Req r) throws ApiException;
    }

    /** One request: its path, query, form fields, JSON body or multipart parts, and the caller. */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final byte[] body;
        final String contentType;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        /** The rest of the path after a route prefix (an id). */
        String tail = "";
        Store.User user;
        String token;
        String message = "操作成功！";
        private JsonElement json;

        Req(String method, String path, Headers headers, byte[] body, String rawQuery) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            String ct = headers.getFirst("Content-Type");
            this.contentType = ct == null ? "" : ct.toLowerCase();
            parseForm(rawQuery, query);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            } else if (contentType.startsWith("multipart/")) {
                Multipart.parse(contentType, headers.getFirst("Content-Type"), body, parts);
            }
        }

        private static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** A query or form field ("" when absent); the exact name first, then ignoring case. */
        String param(String name) {
            String v = query.containsKey(name) ? query.get(name) : form.get(name);
            if (v == null) {
                for (Map<String, String> m : List.of(query, form)) {
                    for (Map.Entry<String, String> e : m.entrySet()) {
                        if (e.getKey().equalsIgnoreCase(name)) {
                            return e.getValue().trim();
                        }
                    }
                }
                return "";
            }
            return v.trim();
        }

        JsonElement json() {
            if (json == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = s.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(s);
                } catch (RuntimeException e) {
                    json = JsonNull.INSTANCE;
                }
            }
            return json;
        }

        JsonObject obj() throws ApiException {
            JsonElement e = json();
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
            throw fail("请求数据格式错误");
        }

        JsonArray arr() throws ApiException {
            JsonElement e = json();
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
            throw fail("请求数据格式错误");
        }

        /** This server's address as the caller reached it, e.g. "http://127.0.0.1:8090/". */
        String baseUrl() {
            String host = headers.getFirst("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + boundPort;
            }
            return "http://" + host + "/";
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    /** Splits multipart/form-data bodies. */
    static final class Multipart {
        static void parse(String lowerType, String type, byte[] body, Map<String, Part> into) {
            int b = lowerType.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = type.substring(b + 9).split(";")[0].trim();
            if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2);
                byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                String ct = "";
                for (String h : head.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-type:")) {
                        ct = h.substring(13).trim();
                    }
                }
                if (name != null) {
                    into.put(name, new Part(name, fileName, ct, data));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            for (String h : head.split("\r\n")) {
                if (!h.toLowerCase().startsWith("content-disposition:")) {
                    continue;
                }
                for (String p : h.split(";")) {
                    p = p.trim();
                    if (p.startsWith(key + "=")) {
                        String v = p.substring(key.length() + 1);
                        return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                    }
                }
            }
            return null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    /** Finds the handler for a method and path, checks the token, runs it and writes the answer. */
    static final class Router implements HttpHandler {
        private final Store store;
        private final Map<String, Handler> exact = new HashMap<>();
        private final List<Object[]> prefixes = new ArrayList<>();
        private final java.util.Set<String> open = new java.util.HashSet<>();

        Router(Store store) {
            this.store = store;
        }

        void add(String method, String path, Handler h) {
            exact.put(method + " " + path, h);
        }

        /** A route whose path ends in an id: the id is given to the handler as Req.tail. */
        void addPrefix(String method, String prefix, Handler h) {
            prefixes.add(new Object[]{method, prefix, h});
        }

        /** Paths that need no token. */
        void open(String path) {
            open.add(path);
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
                while (path.startsWith("/")) {
                    path = path.substring(1);
                }
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                Req r = new Req(ex.getRequestMethod().toUpperCase(), path, ex.getRequestHeaders(),
                        readAll(ex.getRequestBody()), ex.getRequestURI().getRawQuery());
                Handler h = exact.get(r.method + " " + path);
                String openKey = path;
                if (h == null) {
                    for (Object[] p : prefixes) {
                        String prefix = (String) p[1];
                        if (p[0].equals(r.method) && path.startsWith(prefix) && path.length() > prefix.length()) {
                            h = (Handler) p[2];
                            r.tail = URLDecoder.decode(path.substring(prefix.length()), StandardCharsets.UTF_8);
                            openKey = prefix;
                            break;
                        }
                    }
                }
                if (h == null) {
                    writeJson(ex, 404, envelope(false, 404, "接口不存在：" + r.method + " /" + path, null));
                    return;
                }
                Object out;
                synchronized (store) {
                    if (!open.contains(openKey)) {
                        String token = r.headers.getFirst("X-Access-Token");
                        Store.User u = token == null ? null : store.tokens.get(token.trim());
                        if (u == null) {
                            writeJson(ex, 200, envelope(false, 401, "Token失效，请重新登录!", null));
                            return;
                        }
                        r.user = u;
                        r.token = token.trim();
                    }
                    try {
                        Object result = h.handle(r);
                        out = result instanceof Raw ? result : envelope(true, 200, r.message, result);
                    } catch (ApiException e) {
                        out = envelope(false, e.code, e.getMessage(), e.result);
                    }
                }
                if (out instanceof Raw) {
                    Raw raw = (Raw) out;
                    ex.getResponseHeaders().set("Content-Type", raw.contentType);
                    if (raw.fileName != null) {
                        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + raw.fileName + "\"");
                    }
                    ex.sendResponseHeaders(200, raw.data.length == 0 ? -1 : raw.data.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(raw.data);
                    }
                } else {
                    writeJson(ex, 200, out);
                }
            } catch (RuntimeException e) {
                writeJson(ex, 200, envelope(false, 500, "服务器内部错误：" + e, null));
            } finally {
                ex.close();
            }
        }

        private static Map<String, Object> envelope(boolean success, int code, String message, Object result) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", success);
            m.put("code", code);
            m.put("message", message);
            m.put("result", result);
            m.put("timestamp", System.currentTimeMillis());
            return m;
        }

        private static void writeJson(HttpExchange ex, int status, Object body) throws IOException {
            byte[] b = Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
