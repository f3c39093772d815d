/*
 * Server stand-in: a small local replacement for the app's back ends (core mobile API, hotel v3,
 * combo, insurance, B2B agent API, banners, CMS and the maps web service), for local runs and
 * tests. JDK HTTP server + Gson, state in memory, seed data read from stubs/server/data (relative to
 * the working directory, the project root). Every answer is computed from the request and the
 * stored state. Start in-process with StubServer.start(port), or standalone with main (port 8737).
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int DEFAULT_PORT = 8737;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A request as the handlers see it. */
    public static class Req {
        public String method, path;
        public Map<String, List<String>> query = new LinkedHashMap<>();
        public Map<String, String> params = new HashMap<>();
        public String body = "", auth;
        public Headers headers;
        public String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        public String q(String k, String d) { String v = q(k); return v == null || v.isEmpty() ? d : v; }
        public int qi(String k, int d) { try { return Integer.parseInt(q(k)); } catch (Exception e) { return d; } }
        public List<String> qs(String k) { return query.getOrDefault(k, new ArrayList<>()); }
        public String p(String k) { return params.get(k); }
        public JsonElement json() { try { JsonElement e = JsonParser.parseString(body); return e == null ? JsonNull.INSTANCE : e; } catch (Exception e) { return JsonNull.INSTANCE; } }
        public JsonObject obj() { JsonElement e = json(); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
        public JsonArray arr() { JsonElement e = json(); return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
        public String token() { return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null; }
        /** The account the bearer token belongs to; 401 without a valid token. */
        public Store.Account user() { Store.Account a = Store.get().byToken(token()); if (a == null) throw new Fail(401, J.o("status", 401, "title", "Unauthorized", "detail", "Full authentication is required")); return a; }
        public Store.Account userOrNull() { return Store.get().byToken(token()); }
    }

    /** A non-2xx answer. */
    public static class Fail extends RuntimeException {
        final int code; final Object body;
        public Fail(int code, Object body) { super("HTTP " + code); this.code = code; this.body = body; }
    }

    /** An answer with a status other than 200 or a plain-text body. */
    public static class Resp {
        final int code; final Object body; final String type;
        /** Where a redirect (3xx) points. */
        String location;
        public Resp(int code, Object body) { this(code, body, "application/json"); }
        public Resp(int code, Object body, String type) { this.code = code; this.body = body; this.type = type; }
    }

    public interface Handler { Object handle(Req r) throws Exception; }

    static class Route {
        final String method; final String[] parts; final Handler h;
        Route(String method, String pattern, Handler h) { this.method = method; this.parts = pattern.split("/"); this.h = h; }
        boolean match(Req r, String[] segs) {
            if (!method.equals(r.method) || segs.length != parts.length) return false;
            Map<String, String> ps = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) ps.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return false;
            }
            r.params = ps;
            return true;
        }
    }

    final List<Route> routes = new ArrayList<>();
    HttpServer http;
    java.util.concurrent.ExecutorService pool;
    public final int port;

    /** Registers a handler; pattern is the path without leading slash, {name} matches one segment. */
    public void on(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, h)); }
    public void get(String p, Handler h) { on("GET", p, h); }
    public void post(String p, Handler h) { on("POST", p, h); }
    public void put(String p, Handler h) { on("PUT", p, h); }
    public void delete(String p, Handler h) { on("DELETE", p, h); }

    StubServer(int port) { this.port = port; }

    /** Starts the stand-in on localhost:port, reading seed data from stubs/server/data. */
    public static StubServer start(int port) {
        try {
            Store.init(new File("stubs/server/data"));
            REQUESTS.clear();
            StubServer s = new StubServer(port);
            AccountApi.routes(s);
            FlightApi.routes(s);
            BookingApi.routes(s);
            HotelApi.routes(s);
            ComboApi.routes(s);
            B2bApi.routes(s);
            MiscApi.routes(s);
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            s.http.createContext("/", s::serve);
            s.pool = Executors.newFixedThreadPool(8, t -> { Thread th = new Thread(t, "stubserver"); th.setDaemon(true); return th; });
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() { if (http != null) http.stop(0); if (pool != null) pool.shutdownNow(); }

    /** Last OTP code the stand-in issued (phone registration and reset, agency registration, guest booking OTP); for a mail reset, the reset key. */
    public static String lastOtp() { return Store.get().lastOtp; }

    // Read access to what the stand-in stored, for tests (live objects of the running instance).
    /** A stored booking by number, or null. */
    public static JsonObject booking(String bookingNumber) { return Store.get().bookings.get(bookingNumber); }
    /** The bookings made during the run, oldest first (the seed bookings of data/bookings.json are left out: look them up by number). */
    public static List<JsonObject> bookings() { List<JsonObject> l = new ArrayList<>(); Store st = Store.get(); synchronized (st) { for (JsonObject b : st.bookings.values()) if (!J.b(b, "seed", false)) l.add(b); } return l; }
    /** A stored account (users.json plus registrations) by login, e-mail or phone, or null. */
    public static JsonObject account(String login) { Store.Account a = Store.get().byLogin(login); return a == null ? null : a.d; }
    /** A stored agency by id, or null. */
    public static JsonObject agency(long id) { return Store.get().agency(id); }
    /** The settings read from config.json (current app version, fees, vouchers, ...); changes apply to later requests. */
    public static JsonObject config() { return Store.get().config(); }
    /** Stored notifications, invoices and agency transactions. */
    public static List<JsonObject> notifications() { return Store.get().notifications; }
    public static List<JsonObject> invoices() { return Store.get().invoices; }
    public static List<JsonObject> agencyTransactions() { return Store.get().agencyTransactions; }
    /** The requests served since start, oldest first: "METHOD /path?query" with the query decoded. */
    public static List<String> requests() { synchronized (REQUESTS) { return new ArrayList<>(REQUESTS); } }
    static final List<String> REQUESTS = new ArrayList<>();
    /** Registered push tokens (token, userRefCode, userId). */
    public static List<JsonObject> pushTokens() { return Store.get().pushTokens; }

    void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.auth = r.headers.getFirst("Authorization");
        URI uri = ex.getRequestURI();
        r.path = uri.getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        // the B2B agent API lives under b2b/ and shares the handlers
        if (r.path.startsWith("b2b/")) r.path = r.path.substring(4);
        parseQuery(uri.getRawQuery(), r.query);
        try (InputStream in = ex.getRequestBody()) { r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        if (r.body.length() > 0 && r.body.charAt(0) != '{' && r.body.charAt(0) != '[' && "application/x-www-form-urlencoded".equals(r.headers.getFirst("Content-Type"))) parseQuery(r.body, r.query);
        String[] segs = Arrays.stream(r.path.split("/")).map(StubServer::dec).toArray(String[]::new);
        synchronized (REQUESTS) { REQUESTS.add(r.method + " /" + r.path + (uri.getRawQuery() == null ? "" : "?" + dec(uri.getRawQuery()))); }
        int code = 200; Object out; String type = "application/json", location = null;
        try {
            Handler h = null;
            for (Route rt : routes) if (rt.match(r, segs)) { h = rt.h; break; }
            if (h == null) { code = 404; out = J.o("status", 404, "title", "Not Found", "path", "/" + r.path); }
            else {
                synchronized (Store.get()) {
                    String host = r.headers.getFirst("Host");
                    Store.get().base = "http://" + (host == null ? "localhost:" + port : host) + "/";
                    out = h.handle(r);
                }
                if (out instanceof Resp) { Resp rs = (Resp) out; code = rs.code; type = rs.type; location = rs.location; out = rs.body; }
            }
        } catch (Fail f) {
            code = f.code; out = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500; out = J.o("status", 500, "title", "Internal Server Error", "detail", String.valueOf(e));
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : (out == null ? "" : out instanceof String ? (String) out : GSON.toJson(out instanceof JsonElement ? out : GSON.toJsonTree(out))).getBytes(StandardCharsets.UTF_8);
        if (System.getProperty("stubserver.log") != null) System.out.println(r.method + " /" + r.path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "") + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? type : type + "; charset=utf-8");
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(code, code == 204 || b.length == 0 ? -1 : b.length);
        if (b.length > 0 && code != 204) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        ex.close();
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static String dec(String s) { try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); } catch (Exception e) { return s; } }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        System.setProperty("stubserver.log", "1");
        start(port);
        System.out.println("stub server on http://localhost:" + port + "/ (data: " + new File("stubs/server/data").getAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}
