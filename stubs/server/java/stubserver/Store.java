package stubserver;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.*;

/** The stand-in's state: seed data from stubs/server/data plus everything the handlers store. */
public class Store {
    private static Store instance;
    final File dir;
    final Map<String, JsonElement> seed = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();

    // accounts and sessions
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Account> tokens = new HashMap<>();
    volatile String lastOtp;
    final Map<String, JsonObject> otps = new HashMap<>();          // verificationCode -> {phone, code, purpose, ...}
    final Map<String, String> resetKeys = new HashMap<>();         // reset key -> login
    // agencies (B2B), bookings, searches, notifications, invoices
    final List<JsonObject> agencies = new ArrayList<>();
    final LinkedHashMap<String, JsonObject> bookings = new LinkedHashMap<>();
    final Map<String, JsonObject> searches = new HashMap<>();
    final Map<String, JsonObject> fares = new HashMap<>();         // fareSourceCode -> priced itinerary
    final Map<String, Integer> seatsSold = new HashMap<>();        // flight|date|cabin -> seats taken
    final List<JsonObject> notifications = new ArrayList<>();
    final List<JsonObject> invoices = new ArrayList<>();
    final List<JsonObject> agencyTransactions = new ArrayList<>();
    final List<JsonObject> pushTokens = new ArrayList<>();
    final List<JsonObject> customers = new ArrayList<>();          // B2B customers
    final List<JsonObject> referrals = new ArrayList<>();
    final Map<String, JsonObject> hotelTrips = new HashMap<>();     // tripId / checkout code -> data
    int seq = 1000;
    /** http://host:port/ of the request being answered, for links and image URLs in answers. */
    volatile String base = "http://localhost:" + StubServer.DEFAULT_PORT + "/";

    public static synchronized Store get() { return instance; }

    static synchronized void init(File dir) {
        instance = new Store(dir);
        BookingApi.seed();
    }

    Store(File dir) {
        this.dir = dir;
        for (JsonObject u : J.objs(arr("users"))) accounts.add(new Account(u.deepCopy()));
        for (JsonObject a : J.objs(arr("agencies"))) agencies.add(a.deepCopy());
        for (JsonObject c : J.objs(arr("customers"))) customers.add(c.deepCopy());
        for (JsonObject n : J.objs(arr("notifications"))) notifications.add(J.with(n, "createdDate", iso(System.currentTimeMillis() - J.l(n, "hoursAgo", 0) * 3600_000L)));
        for (JsonObject x : J.objs(arr("referrals"))) if (x.has("code")) referrals.add(J.o("code", J.s(x, "code"), "email", J.s(x, "email"), "inviteDate", java.time.LocalDate.now().minusDays(J.l(x, "daysAgo", 0)).toString()));
        // seed agency transactions are dated relative to today and chained into running balances
        long day = 86400_000L, now = System.currentTimeMillis();
        for (JsonObject t : J.objs(arr("agency_transactions"))) {
            JsonObject c = t.deepCopy();
            c.addProperty("id", ++seq);
            c.addProperty("transDate", iso(now - J.l(t, "daysAgo", 0) * day));
            agencyTransactions.add(c);
        }
    }

    /** Seed file name.json, read once. */
    public JsonElement data(String name) {
        return seed.computeIfAbsent(name, n -> {
            File f = new File(dir, n + ".json");
            if (!f.exists()) return new JsonArray();
            try { return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)); }
            catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }
    public JsonArray arr(String name) { JsonElement e = data(name); return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
    public JsonObject obj(String name) { JsonElement e = data(name); return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
    public JsonObject config() { return obj("config"); }

    int next() { return ++seq; }

    String newToken(Account a) {
        byte[] b = new byte[24]; rnd.nextBytes(b);
        String t = "tk" + Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(t, a);
        return t;
    }

    Account byToken(String t) { return t == null ? null : tokens.get(t); }

    Account byLogin(String login) {
        if (J.empty(login)) return null;
        String l = login.trim().toLowerCase();
        for (Account a : accounts)
            if (l.equals(a.s("login").toLowerCase()) || l.equals(a.s("email").toLowerCase()) || l.equals(norm(a.s("phoneNumber"))) || norm(l).equals(norm(a.s("phoneNumber"))) && !norm(l).isEmpty()) return a;
        return null;
    }

    Account byId(long id) { for (Account a : accounts) if (a.id() == id) return a; return null; }
    Account byRef(String ref) { for (Account a : accounts) if (a.s("userRefCode").equals(ref)) return a; return null; }

    static String norm(String phone) {
        if (phone == null) return "";
        String p = phone.replaceAll("[^0-9]", "");
        if (p.startsWith("84")) p = "0" + p.substring(2);
        if (!p.isEmpty() && !p.startsWith("0")) p = "0" + p;
        return p;
    }

    /** Issues a 6-digit code for a purpose and returns the verification code that identifies it. */
    String issueOtp(String subject, String purpose, JsonObject extra) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        String ver = "V" + next() + Long.toHexString(rnd.nextLong() & 0xffffffL);
        JsonObject o = extra == null ? new JsonObject() : extra.deepCopy();
        o.addProperty("subject", subject); o.addProperty("purpose", purpose); o.addProperty("code", code);
        o.addProperty("expires", System.currentTimeMillis() + 3 * 60_000);
        otps.put(ver, o);
        lastOtp = code;
        return ver;
    }

    /** The stored OTP record when verificationCode and code match and are fresh; null otherwise. */
    JsonObject checkOtp(String ver, String code, String purpose) {
        JsonObject o = ver == null ? null : otps.get(ver);
        if (o == null || code == null || !code.trim().equals(J.s(o, "code")) || !purpose.equals(J.s(o, "purpose"))) return null;
        if (J.l(o, "expires", 0) < System.currentTimeMillis()) return null;
        otps.remove(ver);
        return o;
    }

    JsonObject agency(long id) { for (JsonObject a : agencies) if (J.l(a, "id", -1) == id) return a; return null; }

    /**
     * An instant (when something happened or runs out) as the apps read their server's instants: UTC with
     * milliseconds and Z, "2024-05-06T02:30:00.000Z" (Instant.parse, the ...ss.SSS'Z' patterns, and the
     * "yyyy-MM-dd'T'HH:mm:ss" readers that take it as UTC).
     */
    static String iso(long millis) { return INSTANT.format(java.time.Instant.ofEpochMilli(millis)); }
    static final java.time.format.DateTimeFormatter INSTANT = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC);
    static String now() { return iso(System.currentTimeMillis()); }
    /** The instant of an iso() text (also one without milliseconds). */
    static long millis(String iso) { return java.time.Instant.parse(iso).toEpochMilli(); }

    /** A stored user (B2C customer or B2B agent); fields live in a JSON object as in users.json. */
    public static class Account {
        final JsonObject d;
        Account(JsonObject d) { this.d = d; }
        public String s(String k) { return J.s(d, k, ""); }
        public long id() { return J.l(d, "id", 0); }
        public boolean b2b() { return "B2B".equals(s("type")); }
        public void set(String k, Object v) { d.add(k, J.el(v)); }
        public JsonArray travellers() { if (!d.has("travellers")) d.add("travellers", new JsonArray()); return d.getAsJsonArray("travellers"); }
        public JsonArray cards() { if (!d.has("cards")) d.add("cards", new JsonArray()); return d.getAsJsonArray("cards"); }
        public String fullName() { return (s("lastName") + " " + s("firstName")).trim(); }
    }
}
