/*
 * Builds and reads Gson JSON for the stub handlers, with defaults for missing or mistyped keys and
 * Spring Data style paging.
 */
package stubserver;

import com.google.gson.*;

import java.util.*;

/** Small JSON helpers for the stand-in's handlers. */
public final class J {
    private J() {}

    /** An object from key/value pairs; values are turned into JSON (null stays null). */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    public static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    public static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(el(x));
        return a;
    }

    public static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return list((Collection<?>) v);
        return StubServer.GSON.toJsonTree(v);
    }

    public static String s(JsonObject o, String k) { return s(o, k, null); }
    public static String s(JsonObject o, String k, String d) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return d;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    public static long l(JsonObject o, String k, long d) { try { return o.get(k).getAsLong(); } catch (Exception e) { return d; } }
    public static int i(JsonObject o, String k, int d) { try { return o.get(k).getAsInt(); } catch (Exception e) { return d; } }
    public static double d(JsonObject o, String k, double d) { try { return o.get(k).getAsDouble(); } catch (Exception e) { return d; } }
    public static boolean b(JsonObject o, String k, boolean d) { try { return o.get(k).getAsBoolean(); } catch (Exception e) { return d; } }
    public static JsonObject obj(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject(); }
    public static JsonArray arr(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray(); }
    public static boolean empty(String s) { return s == null || s.trim().isEmpty() || s.equals("null"); }

    public static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) r.add(e.getAsJsonObject());
        return r;
    }

    /** A deep copy with the given keys replaced. */
    public static JsonObject with(JsonObject base, Object... kv) {
        JsonObject c = base.deepCopy();
        for (int i = 0; i + 1 < kv.length; i += 2) c.add((String) kv[i], el(kv[i + 1]));
        return c;
    }

    /** One page of a list, Spring style: the slice for page (0-based) and size. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        // Here a size of zero or less falls back to 20 and a negative page counts as page 0,
        // whereas Spring's PageRequest rejects both with an IllegalArgumentException.
        if (size <= 0) size = 20;
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Spring Data page wrapper. */
    public static JsonObject pageObj(List<?> all, int page, int size) {
        List<?> c = page(all, page, size);
        int pages = size <= 0 ? 1 : (all.size() + size - 1) / size;
        return o("content", list(c), "totalElements", all.size(), "totalPages", pages, "number", page, "size", size,
                "numberOfElements", c.size(), "first", page == 0, "last", page >= pages - 1, "empty", c.isEmpty());
    }
}
