// Stand-in for the shop's server: a small working replacement on 127.0.0.1 with its state in memory (tests and the start command only).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app POSTs form fields to {@code BASE_URL + "Controller/method"} and reads the JSON reply into
 * the bean class its caller names. {@link #start()} binds a free port on 127.0.0.1 and points the
 * system property {@code dalsafen.baseUrl} (read by ApiConfig) at it; {@code dalsafen.uploadUrl}
 * names the upload host. Every request is logged in {@link #log}; {@link #state} is the data.
 */
public final class ShopServer {

    /** One received request: its path (without the leading slash) and its form fields. */
    public static final class Request {
        public final String path;
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;

        Request(String path, Map<String, String> fields, Map<String, byte[]> files) {
            this.path = path;
            this.fields = fields;
            this.files = files;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    interface Endpoint {
        Map<String, Object> handle(Req r);
    }

    public final ShopState state;
    public final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    public final String baseUrl;

    private ShopServer(ShopState state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state.baseUrl = baseUrl;
        Catalog.register(routes, state);
        Members.register(routes, state);
        Cart.register(routes, state);
        Orders.register(routes, state);
        Groups.register(routes, state);
        Pyramid.register(routes, state);
        http.createContext("/", this::serve);
    }

    /** Starts on a free port of 127.0.0.1 with the seed data and points the app at it. */
    public static ShopServer start() {
        try {
            ShopServer s = new ShopServer(ShopState.load());
            s.http.start();
            System.setProperty("dalsafen.baseUrl", s.baseUrl);
            System.setProperty("dalsafen.uploadUrl", s.baseUrl + "upload");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests received on one path, e.g. "OrderNController/memberGenerateOrder". */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (log) {
            for (Request r : log) if (r.path.equals(path)) out.add(r);
        }
        return out;
    }

    /** The last request on a path, or null. */
    public Request last(String path) {
        List<Request> all = requests(path);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, fields, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            }
            log.add(new Request(path, fields, files));
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", Files.placeholder(path));
                return;
            }
            if (path.startsWith("files/")) {
                byte[] data = state.uploads.get(path.substring("files/".length()));
                if (data == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/octet-stream", data);
                return;
            }
            if (path.startsWith("apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", Files.apk());
                return;
            }
            if (path.equals("upload") || path.startsWith("upload/")) {
                Map<String, Object> up = Files.upload(state, fields, files);
                if (up.containsKey("error")) send(ex, 401, "application/json", gson.toJson(up).getBytes(StandardCharsets.UTF_8));
                else reply(ex, up);
                return;
            }
            if (path.equals("ProductNController/getProductDetailInfoByProID")) {
                send(ex, 200, "text/html; charset=utf-8", Catalog.detailPage(state, fields.get("gID")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint e = routes.get(path);
            if (e == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> out;
            synchronized (state) {
                out = e.handle(new Req(state, fields));
            }
            reply(ex, out);
        } catch (RuntimeException err) {
            err.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(err).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void reply(HttpExchange ex, Map<String, Object> out) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Splits a multipart body into text fields and file parts (by part name). */
    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, end - headerEnd - 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = attr(headers, "name");
            if (name != null) {
                if (attr(headers, "filename") != null) files.put(name, data);
                else fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = headers.indexOf('"', i) + 1;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
