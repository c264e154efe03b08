/*
 * Replacement of the app's backend for runs and tests here (in memory); not the real server.
 * YouosBackend: the HTTP server (com.sun.net.httpserver on 127.0.0.1) that serves the super server
 * (/v1.0/...) and the talk, gallery and media stage servers (/talk, /gallery, /media) on one port.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start in-process with {@code new YouosBackend().start(0)} (0 = any free port), or from the command
 * line with {@code java backend.YouosBackend [port]} (default 8080). Codes it "texts" are logged and
 * readable through {@link #lastCode(String)}.
 */
public class YouosBackend {

    /** One endpoint: returns the JSON answer (any Gson-serializable object), or a Store.MediaFile. */
    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    /** One request: query parameters, JSON body, uploaded "data" part and the server's own base URL. */
    static final class Req {
        String method, path, base, dataType;
        Map<String, List<String>> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] data;

        /** A parameter from the query, else from the JSON body. */
        String q(String name) {
            List<String> v = query.get(name);
            return v != null && !v.isEmpty() ? v.get(0) : Store.str(body, name);
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(q(name));
        }

        Integer num(String name) {
            String v = q(name);
            try {
                return v == null || v.isEmpty() ? null : Integer.valueOf(v);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** Repeated and comma-separated values. */
        List<String> list(String name) {
            List<String> result = new ArrayList<>();
            List<String> v = query.get(name);
            if (v != null) for (String s : v) for (String p : s.split(",")) if (!p.trim().isEmpty()) result.add(p.trim());
            return result;
        }
    }

    private static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    public YouosBackend() {
        new Endpoints(store).register(routes);
    }

    public static void main(String[] args) throws Exception {
        int port = new YouosBackend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("serving on http://127.0.0.1:" + port + " (super server /v1.0, stage servers /talk /gallery /media)");
        Thread.currentThread().join();
    }

    /** Serves on 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "youos-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        return port;
    }

    /** e.g. http://127.0.0.1:8080 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The last code texted to this phone number (or e-mail address), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.textedCodes.get(phone);
        }
    }

    /**
     * Seeds a registered account (as made elsewhere than in the app), for password logins; returns its user id.
     */
    public String createAccount(String phone, String email, String password, String publicName) {
        synchronized (store) {
            Store.User u = store.newUser("default", publicName != null ? publicName : phone != null ? phone : email);
            u.phoneNumber = phone;
            u.email = email;
            u.password = password;
            return u.userId;
        }
    }

    /** The push token that the session registered (PUT /v1.0/gcm-push), or null. */
    public String pushToken(String sessionKey) {
        synchronized (store) {
            Store.Sess s = store.sessions.get(sessionKey);
            return s == null ? null : s.pushToken;
        }
    }

    /** Forgets every session key (super and stage servers), as a server restart would; login keys stay valid. */
    public void expireSessions() {
        synchronized (store) {
            store.sessions.clear();
            store.stageSessions.clear();
        }
    }

    /**
     * Publishes app versions for GET /v1.0/recent-app-version: an installed version below recentVersion is
     * offered the update, one below minimumVersion (null: none) must update.
     */
    public void publishAppVersion(String recentVersion, String minimumVersion) {
        synchronized (store) {
            store.recentAppVersion = recentVersion;
            store.minimumAppVersion = minimumVersion;
        }
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        Req r = null;
        try {
            r = read(ex);
            Handler h = routes.get(r.method + " " + r.path);
            if (h == null) throw new ApiError(ApiError.OBJECT_DOESNT_EXIST, "no endpoint " + r.method + " " + r.path);
            Object result;
            synchronized (store) {
                result = h.handle(r);
            }
            if (result instanceof Store.MediaFile) {
                Store.MediaFile f = (Store.MediaFile) result;
                out = f.data != null ? f.data : PLACEHOLDER_PNG;
                type = f.data != null ? f.contentType : "image/png";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=UTF-8";
            } else {
                out = Store.GSON.toJson(result == null ? new JsonObject() : result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            log("internal error on " + (r == null ? "?" : r.method + " " + r.path) + ": " + e);
            e.printStackTrace();
            status = 500;
            out = error(ApiError.INTERNAL, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(String code, String message) {
        return Store.GSON.toJson(Store.obj("code", code, "message", message)).getBytes(StandardCharsets.UTF_8);
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        r.path = ex.getRequestURI().getPath();
        if (r.path.length() > 1 && r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                List<String> values = r.query.get(k);
                if (values == null) r.query.put(k, values = new ArrayList<>());
                values.add(v);
            }
        }
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            multipart(r, body, contentType);
        } else if (body.length > 0) {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                r.data = body;
                r.dataType = contentType;
            }
        }
        return r;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    /** Takes the part named "data" (else the first part) of a multipart/form-data body. */
    private static void multipart(Req r, byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int headersEnd = indexOf(body, blank, at);
            if (headersEnd < 0) return;
            int end = indexOf(body, next, headersEnd + 4);
            if (end < 0) end = body.length;
            String headers = new String(body, at, headersEnd - at, StandardCharsets.ISO_8859_1);
            boolean named = headers.contains("name=\"data\"");
            if (named || r.data == null) {
                r.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
                r.dataType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) r.dataType = line.substring(13).trim();
                }
                if (named) return;
            }
            at = end < body.length ? end + 2 : -1;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
