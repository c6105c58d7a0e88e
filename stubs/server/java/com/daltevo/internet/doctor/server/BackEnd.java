package com.daltevo.internet.doctor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's REST back end: an HTTPS server on 127.0.0.1 (port 443, or -Dserver.port)
 * presenting stubs/server/server.p12. Its data is the seed file (stubs/server/seed.json, or
 * -Dserver.seed) plus what the app sends, kept in memory in {@link #data}. A route is registered
 * under the path an enum constant of ServerInterfaceDefinition holds, and answers that path under
 * any base address; path segments after it reach the route as {@link Req#args}. Each area has one
 * class with a register() method, listed in the static block below.
 * A GET of a picture's path, under any base address, answers the bytes uploaded there (section uploads,
 * path to bytes), or for a picture the seed names a placeholder of its kind (its folder):
 * stubs/server/pictures/<folder>.png.
 * A request carrying a token (Access-Token, or Authorization) that the data does not know gets
 * code "5" (or HTTP 401 for Authorization), except on routes registered with {@link #open}. A route
 * answers a JSON value, or a byte[] sent as an image (of the type its first bytes tell, else PNG).
 * Tests call start() before each test (fresh data, {@link #REQUESTS} cleared) and may stop() after.
 */
public final class BackEnd {
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Set<String> OPEN = ConcurrentHashMap.newKeySet();
    /** Every request received since start(), oldest first. */
    public static final List<Req> REQUESTS = new CopyOnWriteArrayList<>();
    public static volatile JSONObject data;
    /** The pictures the seed names (paths without the address or a leading slash). */
    private static final Set<String> PICTURES = ConcurrentHashMap.newKeySet();
    private static final String KEY = BackEnd.class.getName();
    private static HttpsServer server;
    /** Plain HTTP on port 8181 (or -Dserver.httpPort), where the lectures' covers are loaded from. */
    private static HttpServer plain;

    static {
        LoginRoutes.register();
        CertRoutes.register();
        HomeRoutes.register();
        PrescRoutes.register();
        ProfileRoutes.register();
        PatientRoutes.register();
        OrderRoutes.register();
        ImRoutes.register();
    }

    public static void route(String opt, Route r) {
        ROUTES.put(trim(opt), r);
    }

    public static void open(String opt, Route r) {
        route(opt, r);
        OPEN.add(trim(opt));
    }

    /**
     * Loads the seed afresh and serves from this copy of the class. The one server of the JVM is
     * kept in the system properties, so that test classes in other Robolectric sandboxes (other
     * class loaders) take it over instead of binding the port again.
     */
    public static synchronized void start() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"))), UTF_8);
        data = JSON.parseObject(seed);
        for (Matcher m = Pattern.compile("\"(?:https://[^/\"]+)?/?([^\"]+\\.(?:png|jpg))\"").matcher(seed); m.find(); ) PICTURES.add(m.group(1));
        REQUESTS.clear();
        server = (HttpsServer) System.getProperties().get(KEY);
        if (server == null) {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "stubs/server/server.p12"))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("server.host", "127.0.0.1")), Integer.getInteger("server.port", 443)), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.getProperties().put(KEY, server);
            plain = HttpServer.create(new InetSocketAddress(server.getAddress().getAddress(), Integer.getInteger("server.httpPort", 8181)), 0);
            plain.setExecutor(server.getExecutor());
            plain.start();
            System.getProperties().put(KEY + ".http", plain);
        } else {
            server.removeContext("/");
            plain = (HttpServer) System.getProperties().get(KEY + ".http");
            plain.removeContext("/");
        }
        server.createContext("/", BackEnd::serve);
        plain.createContext("/", BackEnd::serve);
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (plain != null) plain.stop(0);
        System.getProperties().remove(KEY);
        System.getProperties().remove(KEY + ".http");
        server = null;
        plain = null;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("back-end stand-in listening on https://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The last request whose path holds opt, or null. */
    public static Req last(String opt) {
        for (int i = REQUESTS.size() - 1; i >= 0; i--) if (REQUESTS.get(i).path.contains("/" + trim(opt))) return REQUESTS.get(i);
        return null;
    }

    public static JSONObject ok(Object value) {
        JSONObject o = new JSONObject(true);
        o.put("code", "0");
        o.put("message", "操作成功");
        o.put("data", value);
        return o;
    }

    public static JSONObject fail(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    /** The reply shape of the network/ (www.service.example) paths. */
    public static JSONObject okNet(Object value) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        o.put("statusCode", 1);
        o.put("message", "操作成功");
        o.put("data", value);
        return o;
    }

    public static JSONObject failNet(String message) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("statusCode", 0);
        o.put("message", message);
        return o;
    }

    /** A top-level object of the data, made empty when the seed has none. */
    public static JSONObject section(String name) {
        JSONObject o = data.getJSONObject(name);
        if (o == null) data.put(name, o = new JSONObject(true));
        return o;
    }

    /** The first object of the data's list `list` whose `key` equals value, or null. */
    public static JSONObject find(String list, String key, String value) {
        JSONArray a = data.getJSONArray(list);
        if (a != null && value != null) for (int i = 0; i < a.size(); i++) {
            if (value.equals(a.getJSONObject(i).getString(key))) return a.getJSONObject(i);
        }
        return null;
    }

    private static String trim(String opt) {
        return opt.replaceAll("^/+|/+$", "");
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            Req r = new Req(ex);
            REQUESTS.add(r);
            String opt = match(r);
            byte[] picture = "GET".equals(r.method) ? picture(r.path) : null;
            if (picture != null) {
                reply = picture;
            } else if (opt == null) {
                status = 404;
                reply = fail("404", "no route for " + r.path);
            } else if (!OPEN.contains(opt) && !known(r.header("Access-Token"))) {
                reply = fail("5", "token已过期");
            } else if (!OPEN.contains(opt) && !known(r.header("Authorization"))) {
                status = 401;
                reply = fail("401", "unauthorized");
            } else {
                synchronized (BackEnd.class) {
                    reply = ROUTES.get(opt).handle(r);
                }
            }
        } catch (Exception e) {
            status = 500;
            reply = fail("500", String.valueOf(e));
        }
        byte[] b = reply instanceof byte[] ? (byte[]) reply // an image as it is
                : JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF_8); // an object kept under two keys is written twice, not as "$ref"
        String image = reply instanceof byte[] ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(b)) : null;
        ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? (image == null ? "image/png" : image) : "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** The bytes uploaded to the path's end, or the placeholder of a picture the seed names there; null if neither. */
    private static byte[] picture(String path) throws IOException {
        for (Map.Entry<String, Object> e : section("uploads").entrySet()) if (path.endsWith("/" + e.getKey())) return (byte[]) e.getValue();
        for (String p : PICTURES) {
            if (path.endsWith("/" + p) && p.contains("/")) return Files.readAllBytes(Paths.get("stubs/server/pictures", p.substring(0, p.indexOf('/')) + ".png"));
        }
        return null;
    }

    private static boolean known(String token) {
        return token == null || token.isEmpty() || section("tokens").containsKey(token);
    }

    /** The longest registered path that the request's path holds whole; its tail becomes r.args. */
    private static String match(Req r) {
        String best = null;
        int bestEnd = 0;
        for (String opt : ROUTES.keySet()) {
            for (int i = r.path.indexOf("/" + opt); i >= 0; i = r.path.indexOf("/" + opt, i + 1)) {
                int end = i + 1 + opt.length();
                if (end == r.path.length() || r.path.charAt(end) == '/') {
                    if (best == null || opt.length() > best.length()) {
                        best = opt;
                        bestEnd = end;
                    }
                    break;
                }
            }
        }
        if (best != null) {
            for (String s : r.path.substring(bestEnd).split("/")) if (!s.isEmpty()) r.args.add(s);
        }
        return best;
    }

    /** One request as received: headers, query, form or JSON body, file parts. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Headers headers;
        public final List<String> args = new ArrayList<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public JSONObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = (ex.getRequestURI().getRawAuthority() == null ? "" : "//" + ex.getRequestURI().getRawAuthority()) + ex.getRequestURI().getPath(); // "//x/y" parses as authority x
            headers = ex.getRequestHeaders();
            pairs(ex.getRequestURI().getRawQuery(), query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(header("Content-Type"));
            String text = new String(body, UTF_8).trim();
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                pairs(text, form);
            } else if (text.startsWith("{")) {
                json = JSON.parseObject(text);
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** A parameter from the JSON body, the form or the query string, in that order. */
        public String param(String name) {
            if (json != null && json.containsKey(name)) return json.getString(name);
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public String arg(int i) {
            return i < args.size() ? args.get(i) : null;
        }

        private static void pairs(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                byte[] content = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) files.put(m.group(1), content);
                else form.put(m.group(1), new String(content, UTF_8));
            }
        }
    }
}
