/*
 * Serves airport lookups and flight search from an in-memory Store, building flights from the
 * configured route table. A route's reverse direction leaves its flight time plus 90 minutes
 * later, under the next flight number. Search first checks an HMAC-SHA256 signature over the query
 * parameters, then validates the airports, dates and passenger counts. It prices every cabin that
 * has enough seats and stores each priced itinerary under its fareSourceCode and each group under
 * "group:<id>". International round trips pair each outbound flight with later same-airline
 * flights back; domestic round trips store a separate return search as "<searchId>-R". The filter,
 * group, fare-rule and SSR routes read these stored searches and fares back, so a search must run
 * before them.
 */
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

/** Flights: airports, signed low-fare search, filter options, filter/sort, fare options (group itinerary), fare rules, SSR offers. */
class FlightApi {
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM-dd-yyyy"), DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static Store st() { return Store.get(); }
    static JsonObject cfg() { return st().obj("flights"); }

    static void routes(StubServer s) {
        s.get("metasrv/api/airports/Citiespopular", r -> popular());
        s.get("metasrv/api/_search/airports", r -> searchAirports(r.q("query", "")));
        s.get("api/air-tickets/low-fare-search-async", r -> search(r, false));
        s.get("api/air-tickets/low-fare-search-international-async", r -> search(r, true));
        s.post("api/air-tickets/filter-availability", FlightApi::filterAvailability);
        s.post("api/air-tickets/filter-options", FlightApi::filterOptions);
        s.post("api/air-tickets/group-itinerary/{groupId}", FlightApi::groupItinerary);
        s.post("api/air-tickets/farerules", FlightApi::fareRules);
        s.get("api/air-tickets/farerules/{bookingNumber}", FlightApi::fareRulesBooking);
        s.get("api/air-tickets/ssr-offer/{bookingNumber}", FlightApi::ssrOffer);
    }

    // ---------- airports ----------
    static JsonObject airport(String code) {
        for (JsonObject a : J.objs(st().arr("airports"))) if (J.s(a, "code").equalsIgnoreCase(code)) return a;
        return null;
    }

    static JsonObject airportOut(JsonObject a, int i) {
        return J.o("id", i, "code", J.s(a, "code"), "cityCode", J.s(a, "cityCode"), "city", J.s(a, "city"), "city2", J.s(a, "city"), "name", J.s(a, "name"), "name2", J.s(a, "name"),
                "country", J.s(a, "country"), "countryCode", J.s(a, "countryCode"), "iata", J.s(a, "code"), "airportCode", J.s(a, "code"), "groupName", J.s(a, "country"),
                "latitude", J.d(a, "latitude", 0), "longitude", J.d(a, "longitude", 0), "status", "ACTIVE", "timezone", 7.0, "index", i);
    }

    static Object popular() {
        JsonArray dom = new JsonArray(), intl = new JsonArray(), normal = new JsonArray();
        int i = 0;
        for (JsonObject a : J.objs(st().arr("airports"))) {
            i++;
            boolean vn = "VN".equals(J.s(a, "countryCode"));
            if (vn && J.b(a, "popular", false)) dom.add(airportOut(a, i));
            else if (vn) normal.add(airportOut(a, i));
            else intl.add(airportOut(a, i));
        }
        return J.o("domesticCities", dom, "internationalCities", intl, "normalCitiesVietnam", normal);
    }

    static String fold(String s) {
        return java.text.Normalizer.normalize(s == null ? "" : s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D').toLowerCase();
    }

    static Object searchAirports(String q) {
        String f = fold(q.trim());
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonObject a : J.objs(st().arr("airports"))) {
            i++;
            if (f.isEmpty() || fold(J.s(a, "code")).startsWith(f) || fold(J.s(a, "city")).contains(f) || fold(J.s(a, "name")).contains(f) || fold(J.s(a, "country")).contains(f)) out.add(airportOut(a, i));
        }
        return out;
    }

    static boolean domestic(String from, String to) {
        JsonObject a = airport(from), b = airport(to);
        return a != null && b != null && "VN".equals(J.s(a, "countryCode")) && "VN".equals(J.s(b, "countryCode"));
    }

    // ---------- seed flights ----------
    static String nextNo(String flight) {
        int i = flight.length(); while (i > 0 && Character.isDigit(flight.charAt(i - 1))) i--;
        return flight.substring(0, i) + (Integer.parseInt(flight.substring(i)) + 1);
    }

    /** Every leg flying from -> to on the date, built from the route table. */
    static List<JsonObject> legs(String from, String to, LocalDate date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : J.objs(J.arr(cfg(), "routes"))) {
            boolean fwd = J.s(r, "from").equals(from) && J.s(r, "to").equals(to), back = J.s(r, "from").equals(to) && J.s(r, "to").equals(from);
            if (!fwd && !back) continue;
            int min = J.i(r, "minutes", 60);
            LocalTime t = LocalTime.parse(J.s(r, "dep"));
            if (back) t = t.plusMinutes(min + 90);
            LocalDateTime dep = date.atTime(t);
            String flight = fwd ? J.s(r, "flight") : nextNo(J.s(r, "flight"));
            String al = J.s(r, "airline");
            out.add(J.o("flight", flight, "airline", al, "airlineName", airlineName(al), "from", from, "to", to, "date", date.toString(), "dep", dep.format(DT),
                    "arr", dep.plusMinutes(min).format(DT), "minutes", min, "aircraft", J.s(r, "aircraft"), "baseFare", J.l(r, "baseFare", 1000000)));
        }
        return out;
    }

    /** A leg's flight number without its airline code ("VN210" -> "210"): the apps put the code before it. */
    static String number(JsonObject leg) { return J.s(leg, "flight").substring(J.s(leg, "airline").length()); }

    /**
     * A booking's local departure time (a flight's departure, a stay's check-in/out) as the booking detail gives it:
     * the airport's wall time with ".000Z" ("2024-05-06T06:00:00.000Z" for 06:00 there), which the detail's
     * readers (GTBookPaymentInfoView, GTDateUtils.stringDate) and the agent back end's ".SSS'Z'" reader show as 06:00.
     */
    static String local(JsonObject leg) { return local(J.s(leg, "dep")); }
    static String local(String wallTime) { return wallTime + ".000Z"; }
    static final DateTimeFormatter OFFSET_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    /**
     * The same time as the booking search lists it: that instant written at Vietnam's +07:00
     * ("2024-05-06T13:00:00.000+07:00" for 06:00 there). The agent app's list readers take 7 hours off the text's
     * clock (GTDateUtils.strTimeLocalDateWithPattern, GTStringUtils.getTimeNewFormat "COMBO") and show 06:00.
     */
    static String listed(String bookingTime) { return J.empty(bookingTime) ? null : OffsetDateTime.parse(bookingTime).withOffsetSameInstant(ZoneOffset.ofHours(7)).format(OFFSET_MS); }

    static String airlineName(String code) {
        for (JsonObject a : J.objs(st().arr("airlines"))) if (J.s(a, "code").equals(code)) return J.s(a, "name");
        return code;
    }

    static List<JsonObject> cabins() { return J.objs(J.arr(cfg(), "cabins")); }
    static JsonObject cabin(String name) { for (JsonObject c : cabins()) if (J.s(c, "name").equalsIgnoreCase(name) || J.s(c, "code").equalsIgnoreCase(name)) return c; return null; }

    /** The cabins a search's cabin_class asks for: "E" economy (promo + Economy), "" all, else the named one. */
    static List<JsonObject> cabinsFor(String cls) {
        if (J.empty(cls)) return cabins();
        if (cls.equalsIgnoreCase("E") || cls.equalsIgnoreCase("economy")) return cabins().stream().filter(c -> J.d(c, "factor", 1) <= 1.0).collect(Collectors.toList());
        JsonObject c = cabin(cls);
        return c == null ? cabins() : Collections.singletonList(c);
    }

    static String seatKey(JsonObject leg, JsonObject cabin) { return J.s(leg, "flight") + "|" + J.s(leg, "date") + "|" + J.s(cabin, "name"); }

    static int seatsLeft(JsonObject leg, JsonObject cabin) {
        int base = J.i(cabin, "seats", 9) - Math.floorMod(LocalDate.parse(J.s(leg, "date")).getDayOfYear() + J.s(leg, "flight").hashCode(), 3);
        return base - st().seatsSold.getOrDefault(seatKey(leg, cabin), 0);
    }

    static long round1000(double v) { return Math.round(v / 1000.0) * 1000; }

    /** Per-passenger-type base and tax for a leg in a cabin. */
    static long[] paxFare(JsonObject leg, JsonObject cabin, boolean intl) {
        JsonObject c = cfg();
        long ad = round1000(J.l(leg, "baseFare", 0) * J.d(cabin, "factor", 1));
        long tax = J.l(J.obj(c, "tax"), intl ? "international" : "domestic", 300000);
        return new long[]{ad, tax, round1000(ad * J.d(c, "childFactor", 0.75)), tax, round1000(ad * J.d(c, "infantFactor", 0.1)), J.l(c, "infantTax", 100000)};
    }

    static JsonObject money(double amount) { return J.o("amount", Math.round(amount), "currencyCode", "VND", "decimalPlaces", 0); }

    static JsonObject paxTypeFare(String code, int qty, long base, long tax) {
        return J.o("passengerTypeQuantities", J.o("code", code, "quantity", qty), "fareBasisCodes", null,
                "passengerFare", J.o("baseFare", money(base), "serviceTax", money(tax), "totalFare", money(base + tax), "taxes", null, "equivFare", null, "surcharges", new JsonArray(), "comboMarkup", null));
    }

    static JsonObject segment(JsonObject leg, JsonObject cabin, String dir) {
        JsonObject from = airport(J.s(leg, "from")), to = airport(J.s(leg, "to"));
        return J.o("cabinClassCode", J.s(cabin, "code"), "cabinClassName", J.s(cabin, "name"), "cabinClassText", J.s(cabin, "name"),
                "operatingAirline", J.o("code", J.s(leg, "airline"), "flightNumber", number(leg), "name", J.s(leg, "airlineName"), "equipment", J.s(leg, "aircraft")),
                "marketingAirlineCode", J.s(leg, "airline"), "flightNumber", number(leg), "resBookDesignCode", J.s(cabin, "code"),
                "departureAirportLocationCode", J.s(leg, "from"), "departureAirportLocationName", J.s(from, "name"), "departureDateTime", J.s(leg, "dep"),
                "arrivalAirportLocationCode", J.s(leg, "to"), "arrivalAirportLocationName", J.s(to, "name"), "arrivalDateTime", J.s(leg, "arr"),
                "stopQuantity", 0, "stopQuantityInfo", null, "seatsRemaining", seatsLeft(leg, cabin), "journeyDuration", J.i(leg, "minutes", 0),
                "departureCity", J.s(from, "city"), "arrivalCity", J.s(to, "city"), "aircraft", J.s(leg, "aircraft"), "eticket", true, "flightDirection", dir,
                "fareCode", J.s(cabin, "code"), "fareBasicCode", J.s(cabin, "code"), "mealCode", null);
    }

    static JsonObject odo(JsonObject leg, JsonObject cabin, String dir) {
        JsonObject from = airport(J.s(leg, "from")), to = airport(J.s(leg, "to"));
        return J.o("flightDirection", dir, "flightSegments", J.a(segment(leg, cabin, dir)), "originLocationCode", J.s(leg, "from"), "originLocationName", J.s(from, "name"),
                "originDateTime", J.s(leg, "dep"), "destinationLocationCode", J.s(leg, "to"), "destinationLocationName", J.s(to, "name"), "destinationDateTime", J.s(leg, "arr"),
                "originCity", J.s(from, "city"), "destinationCity", J.s(to, "city"), "cabinClassName", J.s(cabin, "name"), "journeyDuration", J.i(leg, "minutes", 0));
    }

    /**
     * A priced itinerary over one or two legs ([leg, cabin] pairs) for the passengers; its fareSourceCode is stored
     * so draft booking, fare rules and SSR find the legs and prices again.
     */
    static JsonObject priced(JsonObject search, List<JsonObject[]> parts, int seq, String directionInd) {
        int ad = J.i(search, "adults", 1), ch = J.i(search, "children", 0), inf = J.i(search, "infants", 0);
        boolean intl = !J.b(search, "domestic", true);
        long[] sum = new long[6];
        JsonArray odos = new JsonArray(), legsOut = new JsonArray();
        boolean refundable = true;
        for (int i = 0; i < parts.size(); i++) {
            JsonObject leg = parts.get(i)[0], cab = parts.get(i)[1];
            long[] f = paxFare(leg, cab, intl);
            for (int k = 0; k < 6; k++) sum[k] += f[k];
            String dir = parts.size() > 1 ? (i == 0 ? "D" : "R") : "RETURN".equals(directionInd) ? "R" : "D";
            odos.add(odo(leg, cab, dir));
            legsOut.add(J.o("leg", leg, "cabin", J.s(cab, "name"), "direction", dir));
            refundable &= J.b(cab, "refundable", true);
        }
        long base = ad * sum[0] + ch * sum[2] + inf * sum[4], tax = ad * sum[1] + ch * sum[3] + inf * sum[5];
        String fsc = "FSC" + st().next() + J.s(parts.get(0)[1], "code");
        JsonObject pricing = J.o("adultFare", paxTypeFare("ADT", ad, sum[0], sum[1]), "childFare", ch > 0 ? paxTypeFare("CHD", ch, sum[2], sum[3]) : null,
                "infantFare", inf > 0 ? paxTypeFare("INF", inf, sum[4], sum[5]) : null, "divideInPartyIndicator", false,
                "itinTotalFare", J.o("baseFare", money(base), "serviceTax", money(tax), "totalFare", money(base + tax), "totalTax", money(tax), "equivFare", null),
                "fareInfoReferences", null, "fareSourceCode", fsc, "fareType", "PUBLISHED");
        JsonObject first = parts.get(0)[0], cab0 = parts.get(0)[1];
        JsonObject pi = J.o("sequenceNumber", String.valueOf(seq), "refundable", refundable, "baggageItems", new JsonArray(), "originDestinationOptions", odos,
                "fightNo", number(first), "ticketType", "ETICKET", "mealItems", null, "cabinClassName", J.s(cab0, "name"), "directionInd", directionInd,
                "airItineraryPricingInfo", pricing, "allowHold", true, "passportMandatory", intl, "validatingAirlineName", J.s(first, "airlineName"),
                "validatingAirlineCode", J.s(first, "airline"), "onlyPayLater", false, "validReturnCabinClasses", null);
        st().fares.put(fsc, J.o("fareSourceCode", fsc, "searchId", J.s(search, "id"), "legs", legsOut, "adults", ad, "children", ch, "infants", inf, "domestic", !intl,
                "base", base, "tax", tax, "total", base + tax, "perPax", J.a(sum[0], sum[1], sum[2], sum[3], sum[4], sum[5]), "pricedItinerary", pi));
        return pi;
    }

    static long total(JsonObject pi) { return J.l(J.obj(J.obj(J.obj(pi, "airItineraryPricingInfo"), "itinTotalFare"), "totalFare"), "amount", 0); }

    static JsonObject group(JsonObject search, String groupId, JsonObject leg, JsonArray pis, JsonObject retLeg) {
        JsonObject from = airport(J.s(leg, "from")), to = airport(J.s(leg, "to"));
        JsonObject g = J.o("groupId", groupId, "totalPricedItinerary", pis.size(), "pricedItineraries", pis, "fightNo", number(leg), "aircraft", J.s(leg, "aircraft"),
                "roundType", J.s(search, "routeType"), "flightType", J.b(search, "domestic", true) ? "DOMESTIC" : "INTERNATIONAL", "airline", J.s(leg, "airline"), "airlineName", J.s(leg, "airlineName"),
                "airSupplier", J.s(leg, "airline") + "_SUPPLIER", "originLocationCode", J.s(leg, "from"), "originLocationName", J.s(from, "name"), "originCity", J.s(from, "city"),
                "originCountry", J.s(from, "country"), "originCountryCode", J.s(from, "countryCode"), "destinationLocationCode", J.s(leg, "to"), "destinationLocationName", J.s(to, "name"),
                "destinationCity", J.s(to, "city"), "destinationCountry", J.s(to, "country"), "destinationCountryCode", J.s(to, "countryCode"),
                "departureDateTime", J.s(leg, "dep"), "arrivalDateTime", J.s(leg, "arr"), "returnDateTime", retLeg == null ? null : J.s(retLeg, "dep"));
        st().searches.put("group:" + groupId, J.o("searchId", J.s(search, "id"), "group", g));
        return g;
    }

    static String hmac(String value, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { return ""; }
    }

    static Fail flightError(int http, String code, String msg) {
        return new Fail(http, J.o("success", false, "errors", J.a(J.o("code", code, "message", msg)), "textMessage", msg, "groupPricedItineraries", null, "page", null));
    }

    /** GET low-fare-search(-international)-async: checks the signature, then builds and stores the search. */
    static Object search(Req r, boolean intlPath) {
        String from = r.q("origin_code", "").toUpperCase(), to = r.q("destination_code", "").toUpperCase();
        String depS = r.q("departure_date", ""), retS = r.q("returnture_date", ""), route = r.q("route_type", "ONEWAY");
        String signed = from + to + depS + retS + "E" + route + r.q("aduts_qtt", "") + r.q("children_qtt", "") + r.q("infants_qtt", "") + r.q("page", "") + r.q("size", "") + r.q("time", "");
        JsonObject keys = J.obj(st().config(), "hmacKeys");
        String key = "true".equals(r.q("combo")) ? J.s(keys, "combo", "YOUR_HMAC_KEY") : J.s(keys, "mobile", "HMAC_KEY_PLACEHOLDER");
        String sent = r.q("key", "");
        if (sent.isEmpty() || !sent.equals(hmac(signed, key))) throw flightError(403, "INVALID_SIGNATURE", "Search signature does not match");
        if (airport(from) == null || airport(to) == null) throw flightError(400, "INVALID_LOCATION", "Unknown airport");
        if (from.equals(to)) throw flightError(400, "SAME_LOCATION", "Origin and destination are the same");
        LocalDate dep, ret = null;
        try { dep = LocalDate.parse(depS, MDY); } catch (Exception e) { throw flightError(400, "INVALID_DATE", "Bad departure_date"); }
        boolean round = route.equalsIgnoreCase("ROUNDTRIP");
        if (round) {
            try { ret = LocalDate.parse(retS, MDY); } catch (Exception e) { throw flightError(400, "INVALID_DATE", "Bad returnture_date"); }
            if (ret.isBefore(dep)) throw flightError(400, "INVALID_DATE", "Return before departure");
        }
        int ad = r.qi("aduts_qtt", 1), ch = r.qi("children_qtt", 0), inf = r.qi("infants_qtt", 0);
        if (ad < 1 || ch < 0 || inf < 0 || inf > ad || ad + ch > 9) throw flightError(400, "INVALID_PAX", "Invalid passenger counts");
        boolean dom = domestic(from, to);
        String cls = r.q("cabin_class", "");
        JsonObject search = newSearch("D", from, to, dep, ret, route, ad, ch, inf, cls, dom);
        List<JsonObject> groups = new ArrayList<>();
        int gi = 0;
        for (JsonObject leg : legs(from, to, dep)) {
            if (!dom && round) {
                // international round trip: each outbound flight is a group whose options pair it with every way back,
                // round-trip itineraries (directionInd RETURN, as the apps read the options of the way back)
                JsonArray pis = new JsonArray(); int seq = 0;
                for (JsonObject back : legs(to, from, ret)) {
                    if (!J.s(back, "airline").equals(J.s(leg, "airline")) || !LocalDateTime.parse(J.s(back, "dep"), DT).isAfter(LocalDateTime.parse(J.s(leg, "arr"), DT))) continue;
                    for (JsonObject cab : cabinsFor(cls)) if (seatsLeft(leg, cab) >= ad + ch && seatsLeft(back, cab) >= ad + ch)
                        pis.add(priced(search, Arrays.asList(new JsonObject[]{leg, cab}, new JsonObject[]{back, cab}), ++seq, "RETURN"));
                }
                if (pis.size() > 0) groups.add(group(search, J.s(search, "id") + "-" + (++gi), leg, sortByPrice(pis), null));
            } else {
                JsonArray pis = fareOptions(search, leg, cls, "DEPARTURE");
                if (pis.size() > 0) groups.add(group(search, J.s(search, "id") + "-" + (++gi), leg, pis, null));
            }
        }
        search.add("groups", J.list(groups));
        if (dom && round) {
            JsonObject rs = newSearch("R", to, from, ret, null, route, ad, ch, inf, cls, true);
            rs.addProperty("departureSearchId", J.s(search, "id"));
            List<JsonObject> rg = new ArrayList<>(); int ri = 0;
            for (JsonObject leg : legs(to, from, ret)) {
                JsonArray pis = fareOptions(rs, leg, cls, "RETURN");
                if (pis.size() > 0) rg.add(group(rs, J.s(rs, "id") + "-" + (++ri), leg, pis, null));
            }
            rs.add("groups", J.list(rg));
            search.addProperty("returnSearchId", J.s(rs, "id"));
            st().searches.put(J.s(search, "id") + "-R", rs); // combo asks for the way back as <searchId>-R
        }
        return result(search, groups, r.qi("page", 0), r.qi("size", 15), r.q("sort", "departureDate,asc"));
    }

    static JsonObject newSearch(String prefix, String from, String to, LocalDate dep, LocalDate ret, String route, int ad, int ch, int inf, String cls, boolean dom) {
        String id = prefix + st().next();
        JsonObject s = J.o("id", id, "from", from, "to", to, "date", dep.toString(), "returnDate", ret == null ? null : ret.toString(), "routeType", route.toUpperCase(),
                "adults", ad, "children", ch, "infants", inf, "cabinClass", cls, "domestic", dom);
        st().searches.put(id, s);
        return s;
    }

    static JsonArray fareOptions(JsonObject search, JsonObject leg, String cls, String dir) {
        int need = J.i(search, "adults", 1) + J.i(search, "children", 0);
        JsonArray pis = new JsonArray(); int seq = 0;
        for (JsonObject cab : cabinsFor(cls)) if (seatsLeft(leg, cab) >= need) pis.add(priced(search, Collections.singletonList(new JsonObject[]{leg, cab}), ++seq, dir));
        return sortByPrice(pis);
    }

    static JsonArray sortByPrice(JsonArray pis) {
        List<JsonObject> l = J.objs(pis);
        l.sort(Comparator.comparingLong(FlightApi::total));
        return J.list(l);
    }

    static JsonObject result(JsonObject search, List<JsonObject> groups, int page, int size, String sort) {
        List<JsonObject> sorted = sortGroups(new ArrayList<>(groups), sort);
        List<JsonObject> pg = J.page(sorted, page, size <= 0 ? 15 : size);
        int total = groups.size(), pages = (total + Math.max(size, 1) - 1) / Math.max(size, 1);
        return J.o("success", true, "searchId", J.s(search, "id"), "departureSearchId", J.s(search, "departureSearchId", J.s(search, "id")), "returnSearchId", J.s(search, "returnSearchId"),
                "infos", null, "errors", null, "textMessage", null, "duration", 120,
                "page", J.o("pageNumber", page, "previousPageNumber", Math.max(0, page - 1), "nextPageNumber", page + 1 < pages ? page + 1 : page, "totalElements", total, "totalPage", pages, "offset", page * size),
                "groupPricedItineraries", J.list(pg));
    }

    static long minutesOf(JsonObject g) { return J.i(J.objs(J.arr(J.objs(J.arr(g, "pricedItineraries")).get(0), "originDestinationOptions")).get(0), "journeyDuration", 0); }

    static List<JsonObject> sortGroups(List<JsonObject> l, String sort) {
        Comparator<JsonObject> cmp = null;
        for (String part : (sort == null ? "" : sort).split("&")) {
            String[] f = part.split(",");
            if (f[0].isEmpty()) continue;
            Comparator<JsonObject> c;
            switch (f[0]) {
                case "price": c = Comparator.comparingLong(g -> total(J.objs(J.arr(g, "pricedItineraries")).get(0))); break;
                case "duration": c = Comparator.comparingLong(FlightApi::minutesOf); break;
                case "arrivalDate": c = Comparator.comparing(g -> J.s(g, "arrivalDateTime")); break;
                case "stopOptions": c = Comparator.comparingInt(g -> 0); break;
                default: c = Comparator.comparing(g -> J.s(g, "departureDateTime"));
            }
            if (f.length > 1 && f[1].equalsIgnoreCase("desc")) c = c.reversed();
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) l.sort(cmp);
        return l;
    }

    static JsonObject searchOf(String id) {
        JsonObject s = id == null ? null : st().searches.get(id);
        if (s == null) throw flightError(404, "SEARCH_NOT_FOUND", "Search " + id + " not found or expired");
        return s;
    }

    static Set<String> opts(JsonObject filter, String k) {
        Set<String> s = new LinkedHashSet<>();
        for (JsonElement e : J.arr(filter, k)) if (!e.isJsonNull()) s.add(e.getAsString());
        return s;
    }

    static boolean inTime(String dateTime, Set<String> ranges) {
        if (ranges.isEmpty()) return true;
        int h = LocalDateTime.parse(dateTime, DT).getHour();
        for (String r : ranges) {
            if (r.equals("-6") && h < 6 || r.equals("+6-12") && h >= 6 && h < 12 || r.equals("+12-18") && h >= 12 && h < 18 || r.equals("+18") && h >= 18) return true;
        }
        return false;
    }

    /** Applies a filter object to a group; null when nothing is left. */
    static JsonObject applyFilter(JsonObject g, JsonObject filter) {
        Set<String> airlines = opts(filter, "airlineOptions"), cabinsSel = opts(filter, "cabinClassOptions"), stops = opts(filter, "stopOptions"), policy = opts(filter, "ticketPolicyOptions");
        if (!airlines.isEmpty() && !airlines.contains(J.s(g, "airline"))) return null;
        if (!stops.isEmpty() && !stops.contains("0")) return null;
        if (!inTime(J.s(g, "departureDateTime"), opts(filter, "departureDateTimeOptions")) || !inTime(J.s(g, "arrivalDateTime"), opts(filter, "arrivalDateTimeOptions"))) return null;
        JsonArray keep = new JsonArray();
        for (JsonObject pi : J.objs(J.arr(g, "pricedItineraries"))) {
            if (!cabinsSel.isEmpty() && cabinsSel.stream().noneMatch(c -> c.equalsIgnoreCase(J.s(pi, "cabinClassName")))) continue;
            if (!policy.isEmpty() && !policy.contains(String.valueOf(J.b(pi, "refundable", false)))) continue;
            List<JsonObject> odos = J.objs(J.arr(pi, "originDestinationOptions"));
            if (odos.size() > 1 && (!inTime(J.s(odos.get(1), "originDateTime"), opts(filter, "departureDateTimeReturnOptions")) || !inTime(J.s(odos.get(1), "destinationDateTime"), opts(filter, "arrivalDateTimeReturnOptions")))) continue;
            keep.add(pi);
        }
        if (keep.size() == 0) return null;
        return J.with(g, "pricedItineraries", keep, "totalPricedItinerary", keep.size());
    }

    static Object filterAvailability(Req r) {
        JsonObject b = r.obj();
        JsonObject search = searchOf(J.s(b, "searchId"));
        JsonObject filter = J.obj(b, "filter");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : J.objs(J.arr(search, "groups"))) { JsonObject f = applyFilter(g, filter); if (f != null) out.add(f); }
        // the way back must leave after the chosen way out lands
        JsonObject depIt = J.obj(b, "departureItinerary");
        JsonObject depFare = st().fares.get(J.s(depIt, "fareSourceCode", ""));
        if (depFare != null && J.s(search, "id").startsWith("R")) {
            String arr = J.s(J.obj(J.objs(J.arr(depFare, "legs")).get(0), "leg"), "arr");
            out.removeIf(g -> J.s(g, "departureDateTime").compareTo(arr) <= 0);
        }
        return result(search, out, r.qi("page", 0), r.qi("size", 15), r.q("sort", "departureDate,asc"));
    }

    static Object filterOptions(Req r) {
        JsonObject b = r.obj();
        JsonObject search = searchOf(J.s(b, "searchId"));
        Set<String> airlines = new LinkedHashSet<>(), cabinNames = new LinkedHashSet<>();
        for (JsonObject g : J.objs(J.arr(search, "groups"))) {
            airlines.add(J.s(g, "airline") + ":" + J.s(g, "airlineName"));
            for (JsonObject pi : J.objs(J.arr(g, "pricedItineraries"))) cabinNames.add(J.s(pi, "cabinClassName"));
        }
        JsonObject f = J.o("airlineOptions", J.list(airlines), "cabinClassOptions", J.list(cabinNames), "stopOptions", J.a("1"), "ticketPolicyOptions", J.a("true", "false"),
                "departureDateTimeOptions", J.a("-6", "+6-12", "+12-18", "+18"), "arrivalDateTimeOptions", J.a("-6", "+6-12", "+12-18", "+18"),
                "departureDateTimeReturnOptions", null, "arrivalDateTimeReturnOptions", null, "flightType", J.b(search, "domestic", true) ? "DOMESTIC" : "INTERNATIONAL",
                "groupId", null, "loadMore", false, "minPrice", null, "priceItineraryId", null, "step", J.s(search, "id").startsWith("R") ? 2 : 1);
        return J.o("success", true, "searchId", J.s(search, "id"), "itineraryFilter", f, "duration", 10, "errors", null, "infos", null, "textMessage", null);
    }

    static Object groupItinerary(Req r) {
        JsonObject entry = st().searches.get("group:" + r.p("groupId"));
        if (entry == null) throw flightError(404, "GROUP_NOT_FOUND", "Group " + r.p("groupId") + " not found");
        JsonObject g = J.obj(entry, "group");
        JsonObject f = applyFilter(g, J.obj(r.obj(), "filter"));
        if (f == null) f = J.with(g, "pricedItineraries", new JsonArray(), "totalPricedItinerary", 0);
        if (r.q("page") != null) {
            List<JsonObject> pis = J.objs(J.arr(f, "pricedItineraries"));
            String sort = r.q("sort", "");
            if (sort.contains("price")) pis.sort(Comparator.comparingLong(FlightApi::total));
            if (sort.contains("price,desc")) Collections.reverse(pis);
            f.add("pricedItineraries", J.list(J.page(pis, r.qi("page", 0), r.qi("size", 15))));
        }
        return J.o("success", true, "searchId", J.s(entry, "searchId"), "groupPricedItinerary", f, "duration", 10, "errors", null, "infos", null, "textMessage", null);
    }

    static JsonArray ruleItems(String cabin) {
        JsonArray items = J.arr(st().obj("farerules"), cabin);
        return items.size() > 0 ? items : J.arr(st().obj("farerules"), "Economy");
    }

    static JsonObject fareRule(JsonObject legEntry) {
        JsonObject leg = J.obj(legEntry, "leg");
        return J.o("departureAirportLocationCode", J.s(leg, "from"), "arrivalAirportLocationCode", J.s(leg, "to"), "departureDateTime", J.s(leg, "dep"), "arrivalDateTime", J.s(leg, "arr"),
                "departureCity", J.s(airport(J.s(leg, "from")), "city"), "arrivalCity", J.s(airport(J.s(leg, "to")), "city"),
                "operatingAirline", J.o("code", J.s(leg, "airline"), "flightNumber", J.s(leg, "flight"), "name", J.s(leg, "airlineName")), "fareRuleItems", ruleItems(J.s(legEntry, "cabin")));
    }

    static Object fareRules(Req r) {
        JsonObject b = r.obj();
        JsonObject fare = st().fares.get(J.s(b, "fareSourceCode", ""));
        if (fare == null) throw flightError(404, "FARE_NOT_FOUND", "Fare not found");
        JsonArray rules = new JsonArray();
        for (JsonObject l : J.objs(J.arr(fare, "legs"))) rules.add(fareRule(l));
        return J.o("success", true, "fareSourceCode", J.s(fare, "fareSourceCode"), "searchId", J.s(fare, "searchId"), "groupId", null, "fareRules", rules, "duration", 5);
    }

    static Object fareRulesBooking(Req r) {
        JsonObject bk = BookingApi.booking(r.p("bookingNumber"));
        JsonArray out = new JsonArray();
        for (JsonObject fare : BookingApi.fares(bk)) {
            JsonArray rules = new JsonArray();
            for (JsonObject l : J.objs(J.arr(fare, "legs"))) rules.add(fareRule(l));
            out.add(J.o("bookingCode", J.s(bk, "bookingCode"), "bookingNumber", J.s(bk, "bookingNumber"), "fareCode", J.s(fare, "fareSourceCode"), "fareRules", rules));
        }
        return J.o("success", true, "bookedFareRules", out);
    }

    /** SSR offers for a booking's legs: baggage on every airline, meals where the airline sells them. */
    static Object ssrOffer(Req r) {
        JsonObject bk = BookingApi.booking(r.p("bookingNumber"));
        JsonObject ssr = st().obj("ssr");
        JsonArray dep = new JsonArray(), ret = new JsonArray();
        for (JsonObject fare : BookingApi.fares(bk)) for (JsonObject l : J.objs(J.arr(fare, "legs"))) {
            JsonObject leg = J.obj(l, "leg");
            String dir = "R".equals(J.s(l, "direction")) ? "RETURN" : "DEPARTURE";
            JsonArray items = new JsonArray();
            for (JsonObject s : J.objs(J.arr(ssr, "baggage"))) items.add(ssrItem(s, "BAGGAGE", dir, leg, fare));
            boolean meals = false;
            for (JsonElement a : J.arr(ssr, "airlinesWithMeals")) meals |= a.getAsString().equals(J.s(leg, "airline"));
            if (meals) for (JsonObject s : J.objs(J.arr(ssr, "meals"))) items.add(ssrItem(s, "MEAL", dir, leg, fare));
            JsonObject seg = J.o("departureAirportLocationCode", J.s(leg, "from"), "arrivalAirportLocationCode", J.s(leg, "to"), "departureDateTime", J.s(leg, "dep"), "arrivalDateTime", J.s(leg, "arr"),
                    "departureCity", J.s(airport(J.s(leg, "from")), "city"), "arrivalCity", J.s(airport(J.s(leg, "to")), "city"), "ssrItems", items);
            (dir.equals("RETURN") ? ret : dep).add(seg);
        }
        return J.o("success", true, "bookingNumber", J.s(bk, "bookingNumber"), "departSsrOfferItems", dep, "returnSsrOfferItems", ret, "duration", 5);
    }

    static JsonObject ssrItem(JsonObject s, String type, String dir, JsonObject leg, JsonObject fare) {
        return J.o("id", type.charAt(0) + "-" + J.s(s, "code") + "-" + J.s(leg, "flight") + "-" + dir.charAt(0), "code", J.s(s, "code"), "name", J.s(s, "name"),
                "amount", J.l(s, "amount", 0), "serviceType", type, "direction", dir, "fareCode", J.s(fare, "fareSourceCode"));
    }
}
