/*
 * Serves hotel endpoints from a seeded in-memory store. Keyword and rate searches read the seed's
 * places and hotels. allRates records a trip in the store's hotelTrips, and that call must come
 * first, because checkout and createDraft look the trip up through choice and fail with 404
 * without it. Room stock is counted per room and night in the store's seatsSold map; hotelBooking
 * is the only method here that adds to it, so later searches and choices see fewer free rooms.
 * Prices are a plan's nightly price times rooms and nights, plus the seed's tax percent.
 */
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;
import stubserver.Store.Account;

import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;

/** Hotels (v3 base api/v3/hotel/, also reached by combo's api/ + v3/hotel/): keyword search, best rates, all rates, filter options, checkout, draft booking, travellers. */
class HotelApi {
    static final String P = "api/v3/hotel/";
    /** The day form of a booked stay's dates (hotelAvailability, ratesPerNight), as the apps read them. */
    static final java.time.format.DateTimeFormatter DMY = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static Store st() { return Store.get(); }
    static JsonObject seed() { return st().obj("hotels"); }
    static List<JsonObject> hotels() { return J.objs(J.arr(seed(), "hotels")); }

    static void routes(StubServer s) {
        s.get(P + "search-keyword", HotelApi::keyword);
        s.get(P + "search-best-rates", HotelApi::bestRates);
        s.get(P + "search-all-rates", HotelApi::allRates);
        s.get(P + "filter-options", r -> J.o("success", true, "result", filterOptions(), "duration", 5));
        s.post(P + "checkout", HotelApi::checkout);
        s.post(P + "create-draft-booking", HotelApi::createDraft);
        s.post(P + "add-booking-traveller", r -> { JsonObject o = (JsonObject) BookingApi.addTravellers(r, "HOTEL"); return J.b(o, "success", false) ? o : new Resp(400, o); });
        s.get("api/hotels/popular-places", r -> popular());
    }

    static JsonObject hotel(String id) { for (JsonObject h : hotels()) if (J.s(h, "id").equals(id)) return h; return null; }

    static JsonObject address(JsonObject h) {
        return J.o("lineOne", J.s(h, "address"), "lineTwo", "", "lineTow", "", "city", J.s(h, "city"), "stateProvinceName", J.s(h, "state"), "stateProvince", J.s(h, "state"), "stateProvinceCode", J.s(h, "placeCode"),
                "postalCode", "", "countryCode", "VN", "countryName", "Việt Nam");
    }

    static Object keyword(Req r) {
        String q = FlightApi.fold(r.q("keyword", "")).trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : J.objs(J.arr(seed(), "places"))) {
            int n = 0;
            for (JsonObject h : hotels()) if (J.s(h, "placeCode").equals(J.s(p, "code"))) n++;
            if (q.isEmpty() || FlightApi.fold(J.s(p, "name")).contains(q) || FlightApi.fold(J.s(p, "state")).contains(q))
                out.add(J.o("name", J.s(p, "name"), "searchCode", J.s(p, "code"), "searchType", "CITY", "supplier", "EXPEDIA", "language", "vi", "propertyCount", n,
                        "address", J.o("city", J.s(p, "name"), "stateProvinceName", J.s(p, "state"), "countryCode", "VN", "countryName", "Việt Nam", "lineOne", J.s(p, "name"), "lineTow", "")));
        }
        for (JsonObject h : hotels()) if (!q.isEmpty() && (FlightApi.fold(J.s(h, "name")).contains(q) || FlightApi.fold(J.s(h, "address")).contains(q)))
            out.add(J.o("name", J.s(h, "name"), "searchCode", J.s(h, "id"), "searchType", "HOTEL", "supplier", "EXPEDIA", "language", "vi", "propertyCount", 1, "address", address(h)));
        int page = r.qi("pageNumber", 0), size = r.qi("pageSize", 50);
        return J.o("success", true, "duration", 5, "result", J.o("contents", J.list(J.page(out, page, size)), "page", J.o("pageSize", size, "totalItems", out.size(), "totalPage", (out.size() + size - 1) / Math.max(1, size))));
    }

    /** paxInfos "2" or "2-5,8," per room: {adults, childAges[]}. */
    static List<int[]> rooms(Req r) {
        List<int[]> l = new ArrayList<>();
        for (String p : r.qs("paxInfos")) {
            for (String one : p.split(";")) {
                if (one.trim().isEmpty()) continue;
                String[] parts = one.split("-", 2);
                int ad = Integer.parseInt(parts[0].trim());
                List<Integer> ages = new ArrayList<>();
                if (parts.length > 1) for (String a : parts[1].split(",")) if (!a.trim().isEmpty()) ages.add(Integer.parseInt(a.trim()));
                int[] room = new int[1 + ages.size()];
                room[0] = ad;
                for (int i = 0; i < ages.size(); i++) room[i + 1] = ages.get(i);
                l.add(room);
            }
        }
        if (l.isEmpty()) l.add(new int[]{2});
        return l;
    }

    static Fail hotelError(int code, String msg) { return new Fail(code, J.o("success", false, "errors", J.a(J.o("code", String.valueOf(code), "message", msg)), "textMessage", msg, "result", null)); }

    static LocalDate[] dates(Req r) {
        try {
            LocalDate in = LocalDate.parse(r.q("checkIn", "")), out = LocalDate.parse(r.q("checkOut", ""));
            if (!out.isAfter(in)) throw hotelError(400, "checkOut must be after checkIn");
            if (ChronoUnit.DAYS.between(in, out) > 30) throw hotelError(400, "At most 30 nights");
            return new LocalDate[]{in, out};
        } catch (java.time.format.DateTimeParseException e) { throw hotelError(400, "Bad checkIn/checkOut"); }
    }

    static String invKey(String roomId, LocalDate d) { return "room|" + roomId + "|" + d; }

    /** Rooms of this type still free on every night. */
    static int free(JsonObject room, LocalDate in, LocalDate out) {
        int min = Integer.MAX_VALUE;
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) min = Math.min(min, J.i(room, "count", 1) - st().seatsSold.getOrDefault(invKey(J.s(room, "id"), d), 0));
        return min;
    }

    static boolean fits(JsonObject room, List<int[]> pax) {
        for (int[] p : pax) if (p[0] > J.i(room, "maxAdults", 2) || p.length - 1 > J.i(room, "maxChildren", 0) || p[0] < 1) return false;
        return true;
    }

    /** Price parts for a plan: [base, tax, total, beforePromo] over all rooms and nights. */
    static long[] price(JsonObject plan, int rooms, long nights) {
        long base = J.l(plan, "pricePerNight", 0) * rooms * nights;
        int promo = J.i(plan, "promoPercent", 0);
        long before = promo > 0 ? Math.round(base * 100.0 / (100 - promo) / 1000) * 1000 : base;
        long tax = Math.round(base * J.d(seed(), "taxPercent", 10) / 100);
        return new long[]{base, tax, base + tax, before};
    }

    static JsonArray images(JsonArray links, String caption) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : links) a.add(J.o("link", st().base + e.getAsString(), "caption", caption, "position", i++));
        return a;
    }

    static JsonArray amenities(JsonObject h) {
        JsonArray a = new JsonArray();
        JsonObject names = J.obj(seed(), "amenities");
        for (JsonElement e : J.arr(h, "amenities")) a.add(J.o("id", e.getAsString(), "name", J.s(names, e.getAsString()), "value", J.s(names, e.getAsString()), "group", "Tiện nghi"));
        return a;
    }

    static JsonObject cheapest(JsonObject h, List<int[]> pax, LocalDate in, LocalDate out, String breakfast) {
        JsonObject best = null; long bestTotal = Long.MAX_VALUE;
        for (JsonObject room : J.objs(J.arr(h, "rooms"))) {
            if (!fits(room, pax) || free(room, in, out) < pax.size()) continue;
            for (JsonObject plan : J.objs(J.arr(room, "ratePlans"))) {
                if (!breakfast.isEmpty() && Boolean.parseBoolean(breakfast) != J.b(plan, "breakfast", false)) continue;
                long[] p = price(plan, pax.size(), ChronoUnit.DAYS.between(in, out));
                if (p[2] < bestTotal) { bestTotal = p[2]; best = J.o("room", room, "plan", plan, "price", J.a(p[0], p[1], p[2], p[3])); }
            }
        }
        return best;
    }

    static boolean inPlace(JsonObject h, String code, String type) {
        if ("HOTEL".equalsIgnoreCase(type) || "PROPERTY".equalsIgnoreCase(type)) return J.s(h, "id").equals(code);
        if ("AUTO".equalsIgnoreCase(type)) { String f = FlightApi.fold(code); return FlightApi.fold(J.s(h, "city")).contains(f) || FlightApi.fold(J.s(h, "name")).contains(f) || FlightApi.fold(J.s(h, "state")).contains(f); }
        return J.s(h, "placeCode").equalsIgnoreCase(code) || FlightApi.fold(J.s(h, "city")).equals(FlightApi.fold(code));
    }

    static Set<String> csv(String s) { Set<String> r = new HashSet<>(); if (s != null) for (String x : s.split(",")) if (!x.trim().isEmpty()) r.add(x.trim()); return r; }
    static double num(String s, double d) { try { return Double.parseDouble(s); } catch (Exception e) { return d; } }

    static Object bestRates(Req r) {
        String code = r.q("searchCode", ""), type = r.q("searchType", "CITY");
        LocalDate[] d = dates(r);
        List<int[]> pax = rooms(r);
        String name = FlightApi.fold(r.q("filterHotelName", ""));
        Set<String> cats = csv(r.q("filterHotelCategories")), ams = csv(r.q("filterAmenities"));
        String bf = r.q("filterBreakfastIncluded", "");
        double pFrom = num(r.q("filterFromPrice"), 0), pTo = num(r.q("filterToPrice"), Double.MAX_VALUE), sFrom = num(r.q("filterFromStarRating"), 0), sTo = num(r.q("filterToStarRating"), 5),
                gFrom = num(r.q("filterFromGuestRating"), 0), gTo = num(r.q("filterToGuestRating"), 5);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : hotels()) {
            if (!inPlace(h, code, type)) continue;
            if (!name.isEmpty() && !FlightApi.fold(J.s(h, "name")).contains(name)) continue;
            if (!cats.isEmpty() && !cats.contains(J.s(h, "category"))) continue;
            if (J.i(h, "stars", 0) < sFrom || J.i(h, "stars", 0) > sTo || J.d(h, "reviewScore", 0) < gFrom || J.d(h, "reviewScore", 0) > gTo) continue;
            boolean hasAll = true;
            for (String a : ams) { boolean has = false; for (JsonElement e : J.arr(h, "amenities")) has |= e.getAsString().equals(a); hasAll &= has; }
            if (!hasAll) continue;
            JsonObject best = cheapest(h, pax, d[0], d[1], bf);
            if (best == null) continue;
            JsonObject plan = J.obj(best, "plan");
            JsonArray pr = J.arr(best, "price");
            double total = pr.get(2).getAsDouble();
            if (total < pFrom || total > pTo) continue;
            out.add(J.o("propertyId", J.s(h, "id"), "propertyName", J.s(h, "name"), "address", address(h), "category", J.o("id", J.s(h, "category"), "name", J.s(J.obj(seed(), "categories"), J.s(h, "category"))),
                    "supplier", "EXPEDIA", "currency", "VND", "language", "vi", "totalRooms", free(J.obj(best, "room"), d[0], d[1]), "basePrice", pr.get(0).getAsDouble(), "basePriceBeforePromo", pr.get(3).getAsDouble(),
                    "taxAndServiceFree", pr.get(1).getAsDouble(), "totalPrice", total, "breakfastIncluded", J.b(plan, "breakfast", false), "refundable", J.b(plan, "refundable", false),
                    "latitude", J.d(h, "lat", 0), "longitude", J.d(h, "lng", 0), "reviewScore", String.valueOf(J.d(h, "reviewScore", 0)), "stars", String.valueOf(J.i(h, "stars", 0)),
                    "images", images(J.arr(J.objs(J.arr(h, "rooms")).get(0), "images"), J.s(h, "name")), "amenities", amenities(h)));
        }
        String sf = r.q("sortField", ""), so = r.q("sortOrder", "asc");
        Comparator<JsonObject> c = null;
        if (sf.equals("price")) c = Comparator.comparingDouble(x -> J.d(x, "totalPrice", 0));
        else if (sf.equals("name")) c = Comparator.comparing(x -> J.s(x, "propertyName"));
        else if (sf.equals("starRating")) c = Comparator.comparingDouble(x -> num(J.s(x, "stars"), 0));
        if (c != null) out.sort(so.equalsIgnoreCase("desc") ? c.reversed() : c);
        // the search id carries the stay's dates, Base64 JSON, as the apps read them back from a booked hotelProduct
        String sid = Base64.getEncoder().encodeToString(J.o("checkIn", d[0].toString(), "checkOut", d[1].toString()).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        st().searches.put(sid, J.o("id", sid, "code", code, "type", type, "checkIn", d[0].toString(), "checkOut", d[1].toString(), "pax", J.el(pax), "salesEnv", r.headers.getFirst("sales-env")));
        int page = r.qi("pageNumber", 0), size = r.qi("pageSize", 15);
        return J.o("success", true, "duration", 50, "errors", null, "infos", null, "textMessage", null,
                "result", J.o("searchId", sid, "pageResult", J.o("pageSize", size, "totalItems", out.size(), "totalPage", (out.size() + size - 1) / Math.max(1, size)), "propertyAvailable", J.list(J.page(out, page, size))));
    }

    static JsonArray paxPrices(List<int[]> pax, JsonObject plan, LocalDate in, LocalDate out) {
        JsonArray a = new JsonArray();
        for (int[] p : pax) {
            JsonArray nights = new JsonArray();
            for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
                long v = J.l(plan, "pricePerNight", 0);
                nights.add(J.o("key", d.toString(), "nightKey", d.toString(), "value", J.o("nightPriceDetails", J.a(J.o("name", "BaseRate", "value", v, "valueByHotelCurrency", String.valueOf(v)))),
                        "nightPriceDetails", J.a(J.o("name", "BaseRate", "value", v, "valueByHotelCurrency", String.valueOf(v)))));
            }
            JsonArray ages = new JsonArray();
            for (int i = 1; i < p.length; i++) ages.add(p[i]);
            a.add(J.o("paxInfo", J.o("adultQuantity", p[0], "childQuantity", p.length - 1, "infantQuantity", 0, "childAges", ages), "nightPrices", nights));
        }
        return a;
    }

    static JsonObject ratePlan(JsonObject room, JsonObject plan, List<int[]> pax, LocalDate in, LocalDate out) {
        long[] p = price(plan, pax.size(), ChronoUnit.DAYS.between(in, out));
        int days = J.i(plan, "cancelFreeDays", 0);
        boolean cancelFree = J.b(plan, "refundable", false) && days > 0 && in.minusDays(days).isAfter(LocalDate.now());
        String freeUntil = in.minusDays(days).toString() + "T00:00:00";
        JsonArray penalties = new JsonArray();
        if (J.b(plan, "refundable", false)) penalties.add(J.o("startDate", freeUntil, "endDate", in.toString() + "T00:00:00", "type", "NIGHT", "nights", "1", "amount", String.valueOf(J.l(plan, "pricePerNight", 0)), "percent", null, "currency", "VND", "description", "Phí hủy 1 đêm", "value", "1"));
        int promo = J.i(plan, "promoPercent", 0);
        return J.o("ratePlanId", J.s(plan, "id"), "ratePlanName", J.s(plan, "name"), "basePrice", p[0], "basePriceBeforePromo", p[3], "taxAndFees", p[1], "totalPrice", p[2], "totalPriceByHotelCurrency", p[2],
                "totalRooms", free(room, in, out), "breakfastIncluded", J.b(plan, "breakfast", false), "refundable", J.b(plan, "refundable", false), "cancelFree", cancelFree,
                "cancelFreeBeforeDate", cancelFree ? freeUntil : null, "promo", promo > 0, "promoDescription", promo > 0 ? "Giảm " + promo + "%" : null, "cancelPenalties", penalties,
                "amenities", J.b(plan, "breakfast", false) ? J.a(J.o("id", "BF", "name", "Bữa sáng", "value", "Bữa sáng")) : new JsonArray(), "fees", null,
                "bedGroups", J.a(J.o("id", "B1", "description", J.s(room, "bed"), "configurations", new JsonArray())), "paxPrice", paxPrices(pax, plan, in, out));
    }

    /** The property with the rooms and plans that fit the passengers (optionally one room/plan only). */
    static JsonObject property(JsonObject h, List<int[]> pax, LocalDate in, LocalDate out, String onlyRoom, String onlyPlan) {
        JsonArray rooms = new JsonArray();
        for (JsonObject room : J.objs(J.arr(h, "rooms"))) {
            if (onlyRoom != null && !onlyRoom.equals(J.s(room, "id"))) continue;
            if (!fits(room, pax) || free(room, in, out) < pax.size()) continue;
            JsonArray plans = new JsonArray();
            for (JsonObject plan : J.objs(J.arr(room, "ratePlans"))) if (onlyPlan == null || onlyPlan.equals(J.s(plan, "id"))) plans.add(ratePlan(room, plan, pax, in, out));
            if (plans.size() == 0) continue;
            int m2 = J.i(room, "areaM2", 20);
            rooms.add(J.o("id", J.s(room, "id"), "name", J.s(room, "name"), "roomArea", J.o("squareMeters", m2, "squareFeet", Math.round(m2 * 10.764)),
                    "descriptions", J.a(J.o("id", "1", "name", "overview", "value", J.s(room, "description"))), "images", images(J.arr(room, "images"), J.s(room, "name")), "ratePlans", plans,
                    "bedGroupStatics", J.a(J.o("id", "B1", "name", J.s(room, "bed"))), "views", J.a(J.o("id", "V1", "name", J.s(room, "view"), "value", J.s(room, "view"))),
                    "occupancyAllowed", J.o("roomMaxAllowed", J.o("adult", J.i(room, "maxAdults", 2), "children", J.i(room, "maxChildren", 0), "total", J.i(room, "maxAdults", 2) + J.i(room, "maxChildren", 0)))));
        }
        JsonObject desc = J.obj(h, "descriptions");
        JsonArray descriptions = new JsonArray();
        for (String k : desc.keySet()) descriptions.add(J.o("id", k, "name", k, "value", J.s(desc, k)));
        JsonArray policies = new JsonArray(), fees = new JsonArray(), inclusions = new JsonArray();
        int i = 0;
        for (JsonElement e : J.arr(h, "policies")) policies.add(J.o("id", String.valueOf(++i), "name", "policy", "value", e.getAsString()));
        for (JsonElement e : J.arr(h, "fees")) fees.add(J.o("id", String.valueOf(++i), "name", "fee", "value", e.getAsString()));
        for (JsonElement e : J.arr(h, "inclusions")) inclusions.add(J.o("id", String.valueOf(++i), "name", e.getAsString(), "value", e.getAsString()));
        JsonArray hotelImages = new JsonArray();
        for (JsonObject room : J.objs(J.arr(h, "rooms"))) hotelImages.addAll(images(J.arr(room, "images"), J.s(h, "name")));
        return J.o("propertyId", J.s(h, "id"), "propertyName", J.s(h, "name"), "language", "vi", "currency", "VND", "latitude", J.d(h, "lat", 0), "longitude", J.d(h, "lng", 0), "supplier", "EXPEDIA", "rank", 1,
                "rating", J.o("ratingGuest", J.o("score", J.d(h, "reviewScore", 0), "count", J.i(h, "reviewCount", 0), "recommendPercent", "90", "recommendationPercent", "90"), "ratingProperty", J.o("rating", String.valueOf(J.i(h, "stars", 0)), "type", "Star")),
                "address", address(h), "checkin", J.o("beginTime", J.s(h, "checkin"), "endTime", "23:59"), "checkout", J.o("beginTime", "06:00", "endTime", J.s(h, "checkout")),
                "propertyCategory", J.o("id", J.s(h, "category"), "name", J.s(J.obj(seed(), "categories"), J.s(h, "category"))), "rooms", rooms, "inclusions", inclusions, "policies", policies,
                "fees", fees, "descriptions", descriptions, "statistics", new JsonArray(), "amenities", amenities(h), "images", hotelImages, "themes", new JsonArray());
    }

    static Object allRates(Req r) {
        JsonObject h = hotel(r.q("propertyId", ""));
        if (h == null) throw hotelError(404, "Property not found");
        LocalDate[] d = dates(r);
        List<int[]> pax = rooms(r);
        String trip = "T" + st().next();
        st().hotelTrips.put(trip, J.o("tripId", trip, "searchId", r.q("searchId"), "hotelId", J.s(h, "id"), "checkIn", d[0].toString(), "checkOut", d[1].toString(), "pax", J.el(pax), "salesEnv", r.headers.getFirst("sales-env")));
        return J.o("success", true, "duration", 40, "result", J.o("tripId", trip, "searchId", r.q("searchId"), "propertyAllRate", property(h, pax, d[0], d[1], null, null)));
    }

    static JsonObject filterOptions() {
        JsonArray cats = new JsonArray(), ams = new JsonArray();
        JsonObject c = J.obj(seed(), "categories"), a = J.obj(seed(), "amenities");
        for (String k : c.keySet()) cats.add(J.o("name", J.s(c, k), "value", k));
        for (String k : a.keySet()) ams.add(J.o("name", J.s(a, k), "value", k));
        return J.o("language", "vi", "prices", J.a(J.o("operator", "<", "from", 0, "to", 1000000), J.o("operator", "between", "from", 1000000, "to", 3000000), J.o("operator", ">", "from", 3000000, "to", 100000000)),
                "guestRatings", J.a(J.o("name", "Trên 4.5", "value", 4.5), J.o("name", "Trên 4", "value", 4), J.o("name", "Trên 3.5", "value", 3.5)),
                "propertyRatings", J.a(J.o("name", "1 sao", "value", 1), J.o("name", "2 sao", "value", 2), J.o("name", "3 sao", "value", 3), J.o("name", "4 sao", "value", 4), J.o("name", "5 sao", "value", 5)),
                "propertyAmenities", ams, "propertyCategories", cats);
    }

    static List<int[]> paxOf(JsonObject trip) {
        List<int[]> l = new ArrayList<>();
        for (JsonElement e : J.arr(trip, "pax")) { JsonArray a = e.getAsJsonArray(); int[] p = new int[a.size()]; for (int i = 0; i < p.length; i++) p[i] = a.get(i).getAsInt(); l.add(p); }
        return l;
    }

    /** Resolves tripId/roomId/ratePlanId of a checkout or draft body, checking the room is still free. */
    static JsonObject[] choice(JsonObject b) {
        JsonObject trip = st().hotelTrips.get(J.s(b, "tripId", ""));
        if (trip == null) throw hotelError(404, "Trip not found or expired");
        JsonObject h = hotel(J.s(trip, "hotelId"));
        JsonObject room = null, plan = null;
        for (JsonObject x : J.objs(J.arr(h, "rooms"))) if (J.s(x, "id").equals(J.s(b, "roomId"))) room = x;
        if (room != null) for (JsonObject x : J.objs(J.arr(room, "ratePlans"))) if (J.s(x, "id").equals(J.s(b, "ratePlanId"))) plan = x;
        if (room == null || plan == null) throw hotelError(400, "Room or rate plan not found");
        List<int[]> pax = paxOf(trip);
        if (!fits(room, pax)) throw hotelError(400, "Room does not fit the guests");
        if (free(room, LocalDate.parse(J.s(trip, "checkIn")), LocalDate.parse(J.s(trip, "checkOut"))) < pax.size()) throw hotelError(409, "Room sold out");
        return new JsonObject[]{trip, h, room, plan};
    }

    static JsonObject product(JsonObject[] c) {
        JsonObject trip = c[0];
        LocalDate in = LocalDate.parse(J.s(trip, "checkIn")), out = LocalDate.parse(J.s(trip, "checkOut"));
        JsonObject p = property(c[1], paxOf(trip), in, out, J.s(c[2], "id"), J.s(c[3], "id"));
        p.addProperty("productId", "P" + J.s(trip, "tripId"));
        p.addProperty("tripId", J.s(trip, "tripId"));
        p.addProperty("searchId", J.s(trip, "searchId"));
        p.addProperty("customerIp", "127.0.0.1");
        return p;
    }

    static Object checkout(Req r) {
        JsonObject[] c = choice(r.obj());
        c[0].addProperty("checkedOut", J.s(c[3], "id"));
        return J.o("success", true, "duration", 20, "errors", null, "infos", null, "textMessage", null,
                "result", J.o("bookingCode", null, "hotelProduct", product(c), "paymentStatus", null, "status", "CHECKED_OUT", "paymentType", null, "issuedStatus", null));
    }

    /** Creates the hotel booking (or the hotel part of a combo) and holds the rooms. */
    static JsonObject hotelBooking(Req r, JsonObject[] c, JsonObject b) {
        JsonObject trip = c[0];
        LocalDate in = LocalDate.parse(J.s(trip, "checkIn")), out = LocalDate.parse(J.s(trip, "checkOut"));
        List<int[]> pax = paxOf(trip);
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) st().seatsSold.merge(invKey(J.s(c[2], "id"), d), pax.size(), Integer::sum);
        long[] p = price(c[3], pax.size(), ChronoUnit.DAYS.between(in, out));
        int adults = 0, children = 0;
        for (int[] x : pax) { adults += x[0]; children += x.length - 1; }
        JsonObject h = c[1];
        b.add("hotel", J.o("hotelId", J.s(h, "id"), "roomId", J.s(c[2], "id"), "ratePlanId", J.s(c[3], "id"), "checkIn", in.toString(), "checkOut", out.toString(), "rooms", pax.size(), "adults", adults, "children", children,
                "base", p[0], "tax", p[1], "total", p[2]));
        b.add("hotelProduct", product(c));
        JsonObject prod = J.o("id", J.s(c[3], "id"), "code", J.s(c[2], "id"), "hotelName", J.s(h, "name"), "address", J.s(h, "address"), "star", String.valueOf(J.i(h, "stars", 0)),
                "roomDescription", J.s(c[2], "name"), "price", p[0], "totalPrice", p[2], "priceBeforPromo", p[3], "promo", J.i(c[3], "promoPercent", 0) > 0, "payAtHotel", false, "allowHold", true,
                "nonRefundable", !J.b(c[3], "refundable", false), "maxGuest", J.i(c[2], "maxAdults", 2), "supplierType", "HOTEL", "hotelCurrency", "VND", "images", new JsonArray(), "additionInfos", new JsonArray(),
                "policyString", String.join(". ", J.s(J.obj(h, "descriptions"), "general")), "surcharges", new JsonArray(), "rooms", roomsFor(pax, c[3], in, out));
        b.add("hotelAvailability", J.o("id", J.s(trip, "tripId"), "hotelCode", J.s(h, "id"), "checkIn", in.format(DMY), "checkOut", out.format(DMY), "city", J.s(h, "city"), "country", "VN",
                "hotelCurrency", "VND", "hotelPrice", p[2], "payAtHotel", false, "supplierCode", "EXPEDIA", "tripAdvisorRating", J.d(h, "reviewScore", 0), "tripAdvisorReviewCount", J.i(h, "reviewCount", 0),
                "hotelMeta", J.o("name", J.s(h, "name"), "address", J.s(h, "address"), "stars", String.valueOf(J.i(h, "stars", 0)), "latitude", J.d(h, "lat", 0), "longitude", J.d(h, "lng", 0), "hotelCode", J.s(h, "id"),
                        "checkIn", J.s(h, "checkin"), "checkOut", J.s(h, "checkout"), "shortDescription", J.s(J.obj(h, "descriptions"), "headline"), "amentities", new JsonArray()),
                "hotelImages", new JsonArray(), "products", J.a(prod)));
        return b;
    }

    static JsonArray roomsFor(List<int[]> pax, JsonObject plan, LocalDate in, LocalDate out) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (int[] p : pax) {
            JsonArray nights = new JsonArray();
            for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) nights.add(J.o("date", d.format(DMY), "amount", J.l(plan, "pricePerNight", 0), "id", "base_rate"));
            a.add(J.o("id", String.valueOf(++i), "roomCategory", J.s(plan, "name"), "roomDescription", J.s(plan, "name"), "ratesPerNight", nights, "pax", J.o("adultQuantity", p[0], "childQuantity", p.length - 1)));
        }
        return a;
    }

    static Object createDraft(Req r) {
        JsonObject[] c = choice(r.obj());
        JsonObject b = BookingApi.newBooking(r, "HOTEL");
        hotelBooking(r, c, b);
        JsonObject hb = J.obj(b, "hotel");
        JsonObject h = c[1];
        b.addProperty("baseFare", J.l(hb, "base", 0));
        b.addProperty("tax", J.l(hb, "tax", 0));
        b.addProperty("roundType", "ONEWAY");
        b.addProperty("fromLocationName", J.s(h, "name")); b.addProperty("toLocationName", J.s(h, "address"));
        b.addProperty("fromCity", J.s(h, "city")); b.addProperty("toCity", J.s(h, "city"));
        b.addProperty("departureDate", FlightApi.local(J.s(hb, "checkIn") + "T14:00:00")); b.addProperty("returnDate", FlightApi.local(J.s(hb, "checkOut") + "T12:00:00"));
        b.addProperty("refundable", J.b(c[3], "refundable", false));
        long total = J.l(hb, "total", 0);
        return J.o("success", true, "duration", 30, "errors", null, "infos", null, "textMessage", null,
                "result", J.o("id", J.i(b, "id", 0), "bookingNumber", J.s(b, "bookingNumber"), "bookingCode", J.s(b, "bookingCode"), "status", J.s(b, "status"), "supplierType", "HOTEL",
                        "totalFare", total, "totalTax", J.l(hb, "tax", 0), "baseFare", J.l(hb, "base", 0), "equivFare", total, "serviceTax", 0, "paymentFee", 0, "paymentTotalAmount", total,
                        "timeToLive", J.s(b, "timeToLive"), "bookingDate", J.s(b, "bookingDate"), "fromLocationName", J.s(h, "name"), "toLocationName", J.s(h, "address"),
                        "departureDate", J.s(b, "departureDate"), "returnDate", J.s(b, "returnDate"), "roundType", "ONEWAY", "paymentStatus", "PENDING", "issuedStatus", "PENDING", "promotionID", new JsonArray()));
    }

    static Object popular() {
        JsonArray vals = new JsonArray();
        int i = 0;
        for (JsonObject p : J.objs(J.arr(seed(), "places"))) vals.add(J.o("id", ++i, "key", J.s(p, "code"), "propertyId", J.s(p, "code"), "type", "CITY", "value", J.s(p, "name")));
        return J.o("success", true, "duration", 5, "result", J.o("id", 1, "code", 1, "name", "popular-places", "category", "HOTEL", "propertyValues", vals));
    }
}
