package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;
import stubserver.Store.Account;

import java.util.*;

/** Notifications, push tokens, invoices, banners, CMS banners and the maps web service. */
class MiscApi {
    static Store st() { return Store.get(); }

    static void routes(StubServer s) {
        InsuranceApi.routes(s);
        // notifications and push tokens
        s.get("utilitysrv/api/get-notify-message-with-page/{ref}", MiscApi::notifications);
        s.get("utilitysrv/api/get-count-unread-notify-message/{ref}", r -> J.o("count", mine(r).stream().filter(n -> !J.b(n, "read", false)).count()));
        s.put("utilitysrv/api/notify-user-message/mark-as-read", r -> mark(r, "read"));
        s.put("utilitysrv/api/notify-user-messages-some", r -> mark(r, "deleted"));
        s.post("utilitysrv/api/notify-mobile-tokens", MiscApi::addPushToken);
        s.delete("utilitysrv/api/delete-notify-mobile-tokens-by-token", r -> { boolean gone = st().pushTokens.removeIf(t -> J.s(t, "token").equals(r.q("token"))); if (!gone) throw new Fail(404, J.o("title", "Token not found", "status", 404)); return "\"OK\""; });
        s.delete("utilitysrv/api/notify-mobile-tokens/{id}", r -> { boolean gone = st().pushTokens.removeIf(t -> J.s(t, "id").equals(r.p("id"))); if (!gone) throw new Fail(404, J.o("title", "Token not found", "status", 404)); return J.o("id", Integer.parseInt(r.p("id")), "success", true); });
        s.put("customersrv/api/message-items/mark-as-read", r -> { Account a = r.user(); int n = 0; for (JsonObject x : J.objs(r.arr())) for (JsonObject m : st().notifications) if (J.s(m, "id").equals(J.s(x, "messageId"))) { stateOf(m, a).addProperty("read", true); n++; } return "\"" + n + "\""; });
        s.delete("customersrv/api/message-items/{userId}/{messageId}", r -> { Account a = r.user(); for (JsonObject m : st().notifications) if (J.s(m, "id").equals(r.p("messageId"))) { stateOf(m, a).addProperty("deleted", true); return "\"OK\""; } throw new Fail(404, J.o("title", "Message not found", "status", 404)); });
        s.delete("customersrv/api/mobile-tokens/{userId}/{token}", r -> { boolean gone = st().pushTokens.removeIf(t -> J.s(t, "token").equals(r.p("token"))); if (!gone) throw new Fail(404, J.o("title", "Token not found", "status", 404)); return "\"OK\""; });
        s.get("customersrv/api/message-items/count-unread-message/{userId}", r -> String.valueOf(mine(r).stream().filter(n -> !J.b(n, "read", false)).count()));
        // invoices
        s.get("utilitysrv/api/approval-invoices/saved-business", MiscApi::businesses);
        s.get("utilitysrv/api/approval-invoices/history", MiscApi::invoiceHistory);
        s.post("utilitysrv/api/approval-invoices/pre-invoices", MiscApi::createInvoice);
        s.get("utilitysrv/api/approval-invoices/booking-number", r -> { JsonObject inv = invoiceOf(r.q("bookingNumber")); if (inv == null) throw new Fail(404, J.o("title", "No invoice", "status", 404, "result", null)); return J.o("result", inv); });
        s.get("utilitysrv/api/approval-invoices/einvoice-pdf-url/{id}", MiscApi::pdfUrl);
        s.get("utilitysrv/api/approval-invoices/{id}", r -> invoiceById(r.p("id")));
        s.get("invoice/pdf/{id}", r -> new Resp(200, "%PDF-1.4\n% invoice " + r.p("id") + "\n", "application/pdf"));
        // banners
        s.get("banner/api/marketing/banners", MiscApi::marketingBanners);
        s.get("cms/banner_type", MiscApi::cmsBanners);
        s.get("cms/gtd_destination", r -> cmsList(-1));
        // images the seed data names (banner/img/..., cms/img/..., hotel/img/...): a small PNG, one colour per name
        for (String dir : new String[]{"banner/img/{name}", "cms/img/{name}", "hotel/img/{name}"}) s.get(dir, r -> new Resp(200, png(r.p("name")), "image/png"));
        // maps web service
        s.get("maps/api/place/textsearch/json", MiscApi::placeSearch);
        s.get("maps/api/directions/json", MiscApi::directions);
    }

    // ---------- notifications ----------
    /** Notifications of the account a userRefCode names: broadcast ones plus its own, minus deleted. */
    static List<JsonObject> mine(Req r) {
        Account a = r.user();
        String ref = r.p("ref") != null ? r.p("ref") : r.q("userRefCode", a.s("userRefCode"));
        if (!ref.equals(a.s("userRefCode")) && !ref.equals(String.valueOf(a.id()))) throw new Fail(403, J.o("title", "Forbidden", "status", 403));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : st().notifications) {
            String to = J.s(n, "userRefCode", "*");
            if (!to.equals("*") && !to.equals(a.s("userRefCode"))) continue;
            if (stateOf(n, a).has("deleted")) continue;
            JsonObject c = n.deepCopy();
            c.addProperty("read", stateOf(n, a).has("read"));
            l.add(c);
        }
        l.sort((x, y) -> J.s(y, "createdDate").compareTo(J.s(x, "createdDate")));
        return l;
    }

    /** Per-user read/deleted flags (broadcast messages are shared). */
    static JsonObject stateOf(JsonObject n, Account a) {
        if (!n.has("state")) n.add("state", new JsonObject());
        JsonObject s = n.getAsJsonObject("state");
        if (!s.has(a.s("userRefCode"))) s.add(a.s("userRefCode"), new JsonObject());
        return s.getAsJsonObject(a.s("userRefCode"));
    }

    static Object notifications(Req r) {
        List<JsonObject> l = mine(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : l) out.add(J.o("id", J.i(n, "id", 0), "messageId", J.i(n, "id", 0), "name", J.s(n, "name"), "excerpt", J.s(n, "excerpt"), "content", J.s(n, "content"),
                "contentType", "TEXT", "messageType", J.s(n, "messageType"), "redirectUrl", J.s(n, "redirectUrl"), "userRefCode", J.s(n, "userRefCode"), "isRead", J.b(n, "read", false) ? "READ" : "UNREAD",
                "status", "SENT", "senderMethod", "PUSH", "finished", 1, "schedule", J.s(n, "createdDate"), "createdDate", J.s(n, "createdDate"), "lastModifiedDate", J.s(n, "createdDate")));
        return J.pageObj(out, r.qi("page", 0), r.qi("size", 20));
    }

    static Object mark(Req r, String flag) {
        Account a = r.user();
        String ref = r.q("userRefCode", a.s("userRefCode"));
        if (!ref.equals(a.s("userRefCode"))) throw new Fail(403, J.o("title", "Forbidden", "status", 403));
        int n = 0;
        Set<String> ids = new HashSet<>();
        for (String v : r.qs("notifyMessageIds")) ids.addAll(Arrays.asList(v.split(",")));
        for (JsonObject m : st().notifications) if (ids.contains(J.s(m, "id"))) { stateOf(m, a).addProperty(flag, true); n++; }
        return String.valueOf(n);
    }

    /** Stores a notification for a booking's owner (booking held, paid, ...). */
    static void notify(JsonObject b, String title, String text) {
        Account a = b.get("ownerId") == null || b.get("ownerId").isJsonNull() ? null : st().byId(J.l(b, "ownerId", 0));
        if (a == null) return;
        st().notifications.add(J.o("id", st().next(), "userRefCode", a.s("userRefCode"), "name", title, "excerpt", text, "content", "<p>" + text + "</p>", "messageType", "PRIVATE",
                "redirectUrl", "booking-result?bookingNumber=" + J.s(b, "bookingNumber"), "createdDate", Store.now()));
    }

    static Object addPushToken(Req r) {
        JsonObject b = r.obj();
        String token = J.s(b, "token", "");
        if (token.isEmpty()) throw new Fail(400, J.o("title", "token required", "status", 400));
        Account a = r.userOrNull();
        st().pushTokens.removeIf(t -> J.s(t, "token").equals(token));
        JsonObject t = J.o("id", st().next(), "token", token, "userRefCode", J.s(b, "userRefCode", a == null ? null : a.s("userRefCode")), "userId", a == null ? null : a.id(), "createdDate", Store.now(),
                "deviceId", J.s(b, "deviceId"), "success", true);
        st().pushTokens.add(t);
        return t;
    }

    // ---------- invoices ----------
    static Object businesses(Req r) {
        Account a = r.user();
        JsonArray out = new JsonArray();
        for (JsonObject x : J.objs(st().arr("businesses"))) if (J.s(x, "userRefCode").equals(a.s("userRefCode"))) out.add(x);
        for (JsonObject inv : st().invoices) if (J.s(inv, "userRefCode").equals(a.s("userRefCode"))) {
            JsonObject biz = J.obj(inv, "business");
            boolean dup = false;
            for (JsonElement e : out) dup |= J.s(e.getAsJsonObject(), "taxCode").equals(J.s(biz, "taxCode"));
            if (!dup && biz.size() > 0) out.add(biz);
        }
        return out;
    }

    static JsonObject invoiceOf(String bookingNumber) {
        for (JsonObject inv : st().invoices) for (JsonElement e : J.arr(inv, "bookingNumbers")) if (e.getAsString().equals(bookingNumber)) return inv;
        return null;
    }

    static JsonObject invoiceById(String id) {
        for (JsonObject inv : st().invoices) if (J.s(inv, "id").equals(id)) return inv;
        throw new Fail(404, J.o("title", "Invoice not found", "status", 404));
    }

    /** A paid booking that asked for a VAT invoice gets one, approved. */
    static void autoInvoice(JsonObject b) {
        JsonObject req = J.obj(b, "invoice");
        if (!J.b(req, "taxReceiptRequest", false) || invoiceOf(J.s(b, "bookingNumber")) != null) return;
        Account a = b.get("ownerId") == null || b.get("ownerId").isJsonNull() ? null : st().byId(J.l(b, "ownerId", 0));
        JsonObject contact = new JsonObject();
        try { contact = JsonParser.parseString(J.s(req, "taxPersonalInfoContact", "{}")).getAsJsonObject(); } catch (Exception ignored) {}
        addInvoice(a == null ? "" : a.s("userRefCode"), J.a(J.s(b, "bookingNumber")), J.o("id", st().next(), "businessName", J.s(req, "taxCompanyName"), "taxCode", J.s(req, "taxNumber"), "address", J.s(req, "taxAddress1"), "note", ""),
                J.s(contact, "name"), J.s(contact, "email1"), J.s(contact, "phone"), BookingApi.amountDue(b) + J.l(b, "paymentFee", 0), "");
    }

    static JsonObject addInvoice(String ref, JsonArray bookings, JsonObject business, String name, String email, String phone, double amount, String note) {
        int id = st().next();
        JsonObject inv = J.o("id", id, "userRefCode", ref, "bookingNumbers", bookings, "business", business, "customerName", name, "customerEmail", email, "customerPhoneNumber", phone,
                "sumPaymentAmount", amount, "note", note, "isDeleted", false, "createdDate", Store.now(), "approvedDate", Store.now(), "approvedStatus", "SUCCESS",
                "agentInvoiceProfile", J.o("id", id, "email", email, "fullName", name, "phoneNumber", phone, "note", "", "userRefCode", ref),
                "einvoice", J.o("id", id, "invoiceForm", "01GTKT0/001", "invoiceSerial", "AA/26E", "invoiceNo", String.valueOf(id), "mtc", "M" + id, "status", 1, "partnerStringId", "INV" + id, "messLog", st().base + "invoice/pdf/" + id));
        st().invoices.add(inv);
        return inv;
    }

    static Object invoiceHistory(Req r) {
        Account a = r.user();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject inv : st().invoices) if (J.s(inv, "userRefCode").equals(r.q("userRefCode", a.s("userRefCode"))) && J.s(inv, "userRefCode").equals(a.s("userRefCode"))) l.add(inv);
        l.sort((x, y) -> Integer.compare(J.i(y, "id", 0), J.i(x, "id", 0)));
        JsonObject pg = J.pageObj(l, r.qi("page", 0), r.qi("size", 20));
        pg.add("pageable", J.o("pageNumber", r.qi("page", 0), "pageSize", r.qi("size", 20), "offset", r.qi("page", 0) * r.qi("size", 20), "paged", true, "unpaged", false, "sort", J.o("sorted", true, "empty", false, "unsorted", false)));
        return pg;
    }

    static Object createInvoice(Req r) {
        Account a = r.user();
        JsonObject b = r.obj();
        JsonArray bookings = J.arr(b, "bookingNumbers");
        if (bookings.size() == 0 && !J.empty(J.s(b, "bookingNumber"))) bookings = J.a(J.s(b, "bookingNumber"));
        double amount = 0;
        for (JsonElement e : bookings) {
            JsonObject bk = BookingApi.booking(e.getAsString());
            if (!BookingApi.visibleTo(bk, a)) throw new Fail(403, J.o("title", "Forbidden", "status", 403));
            if (!"SUCCEEDED".equals(J.s(bk, "paymentStatus"))) return J.o("success", false, "duration", 1, "result", null, "message", "Booking not paid: " + e.getAsString());
            if (invoiceOf(e.getAsString()) != null) return J.o("success", false, "duration", 1, "result", null, "message", "Invoice exists: " + e.getAsString());
            amount += BookingApi.amountDue(bk) + J.d(bk, "paymentFee", 0);
        }
        JsonObject biz = J.obj(b, "business").size() > 0 ? J.obj(b, "business") : J.o("businessName", J.s(b, "businessName"), "taxCode", J.s(b, "taxCode"), "address", J.s(b, "address"));
        if (!biz.has("id")) biz.addProperty("id", st().next());
        JsonObject inv = addInvoice(a.s("userRefCode"), bookings, biz, J.s(b, "customerName", a.fullName()), J.s(b, "customerEmail", a.s("email")), J.s(b, "customerPhoneNumber", a.s("phoneNumber")), amount, J.s(b, "note", ""));
        return J.o("success", true, "duration", 10, "result", inv);
    }

    static Object pdfUrl(Req r) {
        JsonObject inv = invoiceById(r.p("id"));
        Account a = r.user();
        if (!J.s(inv, "userRefCode").equals(a.s("userRefCode"))) throw new Fail(403, J.o("title", "Forbidden", "status", 403));
        return J.o("pdfUrl", BookingApi.base(r) + "invoice/pdf/" + J.s(inv, "id"));
    }

    // ---------- banners ----------
    static Object marketingBanners(Req r) {
        JsonArray out = new JsonArray();
        String today = java.time.LocalDate.now().toString();
        for (JsonObject b : J.objs(J.arr(st().obj("banners"), "marketing"))) {
            if (!J.b(b, "active", false) || today.compareTo(J.s(b, "startdate", "")) < 0 || today.compareTo(J.s(b, "enddate", "9999")) > 0) continue;
            out.add(J.with(b, "img", BookingApi.base(r) + J.s(b, "img")));
        }
        return out;
    }

    static JsonArray cmsList(int taxonomy) {
        JsonArray out = new JsonArray();
        for (JsonObject b : J.objs(J.arr(st().obj("banners"), "cms"))) {
            if (J.i(b, "taxonomy", 0) != taxonomy) continue;
            out.add(J.o("id", J.i(b, "id", 0), "status", "publish", "type", "banner", "slug", "banner-" + J.i(b, "id", 0), "link", J.s(b, "link"), "price", J.s(b, "price"),
                    "title", J.o("rendered", J.s(b, "title")), "excerpt", J.o("rendered", J.s(b, "location"), "protected", false), "banner_taxonomy", J.a(taxonomy), "banner_device", J.a(78),
                    "name", J.s(b, "title"), "featured_media", 0, "date", "2026-01-01T00:00:00", "acf", J.o("from_local", J.s(b, "from"), "to_local", J.s(b, "to"), "localtion_name", J.s(b, "location"), "link_banner", st().base + J.s(b, "image"))));
        }
        return out;
    }

    static Object cmsBanners(Req r) {
        int device = r.qi("banner_device", 78);
        boolean known = false;
        for (JsonElement e : J.arr(st().obj("banners"), "devices")) known |= e.getAsInt() == device;
        return known ? cmsList(r.qi("banner_taxonomy", 0)) : new JsonArray();
    }

    static byte[] png(String name) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = 0x406080 ^ (name.hashCode() & 0x7f7f7f);
            for (int y = 0; y < 40; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bo);
            return bo.toByteArray();
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }

    // ---------- maps ----------
    static double dist(double la1, double lo1, double la2, double lo2) {
        double r = 6371000, dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static double[] latLng(String s) {
        try { String[] p = s.split(","); return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())}; } catch (Exception e) { return null; }
    }

    /**
     * Unlike the public place text-search web service, which uses location and radius only to bias
     * results and ranks them by relevance, this stub searches only the seed "places" list. It
     * drops every place more than 20 km from location, ignores any radius or key parameter, and
     * sorts by distance. It never returns a next_page_token, and an empty query matches every
     * place instead of being refused.
     */
    static Object placeSearch(Req r) {
        double[] at = latLng(r.q("location", ""));
        String q = FlightApi.fold(r.q("query", ""));
        double radius = 20000;
        JsonArray results = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : J.objs(st().arr("places"))) {
            boolean match = q.isEmpty() || FlightApi.fold(J.s(p, "name")).contains(q) || FlightApi.fold(J.s(p, "category")).contains(q);
            for (JsonElement k : J.arr(p, "keywords")) match |= q.contains(FlightApi.fold(k.getAsString()));
            if (!match) continue;
            if (at != null && dist(at[0], at[1], J.d(p, "lat", 0), J.d(p, "lng", 0)) > radius) continue;
            found.add(p);
        }
        if (at != null) found.sort(Comparator.comparingDouble(p -> dist(at[0], at[1], J.d(p, "lat", 0), J.d(p, "lng", 0))));
        // The real service's place_id is an opaque token, but here it is "P" plus the absolute
        // hash of the name, so two places with the same name get the same id.
        for (JsonObject p : found) results.add(J.o("name", J.s(p, "name"), "formatted_address", J.s(p, "address"), "rating", J.d(p, "rating", 0), "types", J.a(J.s(p, "category")),
                "place_id", "P" + Math.abs(J.s(p, "name").hashCode()), "id", "P" + Math.abs(J.s(p, "name").hashCode()),
                "geometry", J.o("location", J.o("lat", J.d(p, "lat", 0), "lng", J.d(p, "lng", 0)))));
        return J.o("html_attributions", new JsonArray(), "results", results, "status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
    }

    static void enc(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
        sb.append((char) (v + 63));
    }

    /** A straight route with a few points between origin and destination, as the directions service encodes it. */
    static Object directions(Req r) {
        double[] a = latLng(r.q("origin", "")), b = latLng(r.q("destination", ""));
        // The real directions service also geocodes address strings, but this stub accepts only
        // "lat,lng" pairs for origin and destination and answers INVALID_REQUEST for anything
        // else. It ignores mode, waypoints, language and key.
        if (a == null || b == null) return J.o("routes", new JsonArray(), "status", "INVALID_REQUEST");
        StringBuilder sb = new StringBuilder();
        long pla = 0, plo = 0;
        int steps = 4;
        // The real service draws the path along roads, while this draws a straight line between
        // origin and destination. That line is five evenly spaced points (i = 0..4), encoded as
        // deltas of coordinates scaled by 1e5.
        for (int i = 0; i <= steps; i++) {
            long la = Math.round((a[0] + (b[0] - a[0]) * i / steps) * 1e5), lo = Math.round((a[1] + (b[1] - a[1]) * i / steps) * 1e5);
            enc(sb, la - pla); enc(sb, lo - plo); pla = la; plo = lo;
        }
        // This distance is the great-circle length times 1.3, not a road distance, and the
        // duration assumes 8 m/s. For example, a 10 km straight line gives 13000 m, "13.0 km" and
        // 1625 s, shown as "27 phút" whatever language is asked for. The leg has an empty steps
        // array, and only one route is ever returned, without bounds or warnings.
        double m = dist(a[0], a[1], b[0], b[1]) * 1.3;
        long sec = Math.round(m / 8.0);
        JsonObject leg = J.o("distance", J.o("value", Math.round(m), "text", String.format("%.1f km", m / 1000)), "duration", J.o("value", sec, "text", (sec / 60) + " phút"),
                "start_location", J.o("lat", a[0], "lng", a[1]), "end_location", J.o("lat", b[0], "lng", b[1]), "steps", new JsonArray());
        return J.o("status", "OK", "geocoded_waypoints", new JsonArray(), "routes", J.a(J.o("summary", "", "legs", J.a(leg), "overview_polyline", J.o("points", sb.toString()))));
    }
}
