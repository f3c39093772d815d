/*
 * Handles bookings kept in Store.bookings, keyed by booking number, from draft to payment.
 * newBooking makes a PENDING draft whose timeToLive comes from holdMinutes, and addTravellers
 * stores travellers, contacts and priced SSR or insurance items, then marks the booking BOOKED and
 * gives it pnr codes. pay records the payment type and fee: BALANCE charges the agency and calls
 * settle at once, while card and other gateway types return a URL whose gatewayPage calls settle.
 * booking() and bookingsOf() run expireIfDue on each read, so holds expire only when a booking is
 * looked up. The amount due is base fare plus tax, SSR and insurance, less the discount that
 * vouchers and promotions write.
 */
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;
import stubserver.Store.Account;

import java.time.*;
import java.util.*;

/** Bookings and payments: draft booking, detail, travellers/contacts/SSR/insurance, OTP, vouchers, promotions, payment, history. */
class BookingApi {
    static Store st() { return Store.get(); }

    static void routes(StubServer s) {
        s.post("api/air-tickets/draft-booking", BookingApi::draftFlight);
        s.post("api/air-tickets/draft-booking-lite", BookingApi::draftLite);
        s.get("api/products/booking-detail", r -> detail(booking(r.q("booking_number"))));
        s.get("api/products/final-booking-detail", r -> detail(booking(r.q("booking_number"))));
        s.post("api/air-tickets/add-booking-traveller", r -> addTravellers(r, "AIR"));
        s.post("api/hotel/add-booking-traveller", r -> addTravellers(r, "HOTEL"));
        s.post("api/combo/add-booking-traveller", r -> J.o("bookingCodeRS", addTravellers(r, "COMBO"), "success", true));
        s.post("api/air-tickets/change-draft-booking-owner", BookingApi::changeOwner);
        s.post("api/payments/payment-fee-options", BookingApi::feeOptions);
        s.post("api/payment/get-available-payment-type", r -> J.list(st().config().getAsJsonObject("paymentFees").keySet()));
        s.post("api/payment/pay", BookingApi::pay);
        s.post("api/payments/payment-booking", BookingApi::pay);
        s.get("payment/gateway", BookingApi::gatewayPage);
        s.post("payment/gateway", BookingApi::gatewayPage);
        s.get("payment/3ds", BookingApi::gatewayPage);
        s.post("payment/3ds", BookingApi::gatewayPage);
        s.post("payment/3ds/return", BookingApi::gatewayPage);
        s.get("payment/3ds/return", BookingApi::gatewayPage);
        s.get("user-profile-card", r -> new Resp(200, "<html><body><h3>" + ("true".equals(r.q("success")) ? "Đã thêm thẻ" : "Chưa thêm được thẻ") + "</h3></body></html>", "text/html"));
        s.post("api/payments/voucher/validate", r -> voucher(r, false));
        s.post("api/payments/voucher/redeem", r -> voucher(r, true));
        s.get("api/_search/promotion-credit-card", BookingApi::creditPromotions);
        s.post("api/payments/promotion/redeem", BookingApi::redeemPromotion);
        s.post("api/payments/promotion/discount", BookingApi::redeemPromotion);
        s.post("api/payments/promotion/void", BookingApi::voidPromotion);
        s.get("bookingsrv/api/bookings/search", BookingApi::history);
        s.delete("bookingsrv/api/bookings", BookingApi::deleteBookings);
        s.get("ticketsrv/api/notification", r -> { JsonObject n = J.obj(st().config(), "travelNotice"); return J.a(J.with(n, "dataNotifications", J.a(J.o("id", 1, "content", J.s(n, "content"), "title", J.s(n, "title"))), "description", J.s(n, "content"), "dateActive", "2020-01-01T00:00:00Z", "dateExpired", "2099-12-31T00:00:00Z")); });
    }

    // ---------- lookups ----------
    static JsonObject booking(String number) {
        JsonObject b = number == null ? null : st().bookings.get(number);
        if (b == null) throw new Fail(404, J.o("success", false, "title", "Booking not found", "status", 404, "errors", J.a(J.o("code", "BOOKING_NOT_FOUND", "message", "Không tìm thấy đơn hàng"))));
        expireIfDue(b);
        return b;
    }

    static List<JsonObject> fares(JsonObject bk) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : J.arr(bk, "fareCodes")) { JsonObject f = st().fares.get(e.getAsString()); if (f != null) l.add(f); }
        return l;
    }

    static void expireIfDue(JsonObject b) {
        if ("PENDING".equals(J.s(b, "paymentStatus")) && !"CASH".equals(J.s(b, "paymentType")) && Store.millis(J.s(b, "timeToLive")) < System.currentTimeMillis() && !"EXPIRED".equals(J.s(b, "status"))) {
            b.addProperty("status", "EXPIRED"); b.addProperty("supplierBookingStatus", "EXPIRED");
        }
        if ("CASH".equals(J.s(b, "paymentType")) && "PENDING".equals(J.s(b, "paymentStatus")) && Store.millis(J.s(b, "timeToLive")) < System.currentTimeMillis()) {
            b.addProperty("status", "EXPIRED"); b.addProperty("supplierBookingStatus", "EXPIRED");
        }
    }

    static String code(String prefix) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < 6; i++) sb.append(chars.charAt(st().rnd.nextInt(chars.length())));
        return sb.toString();
    }

    /** A new stored booking with its numbers, owner and hold time. */
    static JsonObject newBooking(Req r, String type) { return newBooking(r.userOrNull(), type); }

    static JsonObject newBooking(Account a, String type) {
        int id = st().next();
        String prefix = type.equals("AIR") ? "F" : type.equals("HOTEL") ? "H" : "C";
        String number = prefix + "D" + LocalDate.now().toString().replace("-", "").substring(2) + id;
        int hold = J.i(st().config(), "holdMinutes", 120);
        JsonObject b = J.o("id", id, "bookingNumber", number, "bookingCode", code(""), "supplierType", type, "createdDate", Store.now(), "bookingDate", Store.now(),
                "status", "PENDING", "supplierBookingStatus", "PENDING", "paymentStatus", "PENDING", "issuedStatus", "PENDING", "paymentType", null,
                "timeToLive", Store.iso(System.currentTimeMillis() + hold * 60_000L), "ownerId", a == null ? null : a.id(), "channel", a != null && a.b2b() ? "B2B" : "B2C",
                "agencyId", a != null && a.b2b() ? J.l(a.d, "agencyId", 0) : null, "bookBy", a == null ? "guest" : a.s("login"),
                "travellers", new JsonArray(), "contacts", new JsonArray(), "fareCodes", new JsonArray(), "discount", 0, "paymentFee", 0, "ssrTotal", 0, "insuranceTotal", 0);
        st().bookings.put(number, b);
        return b;
    }

    /** Seed bookings (data/bookings.json), built as search, draft and travellers build them; times relative to now. */
    static void seed() {
        long now = System.currentTimeMillis();
        List<String> recipe = Arrays.asList("owner", "from", "to", "flight", "cabin", "departInDays", "createdDaysAgo", "holdMinutes");
        for (JsonObject s : J.objs(st().arr("bookings"))) {
            Account a = st().byLogin(J.s(s, "owner"));
            if (a == null) continue;
            String from = J.s(s, "from"), to = J.s(s, "to");
            LocalDate day = LocalDate.now().plusDays(J.i(s, "departInDays", 7));
            JsonObject search = FlightApi.newSearch("S", from, to, day, null, "ONEWAY", 1, 0, 0, "", FlightApi.domestic(from, to)), leg = null;
            for (JsonObject l : FlightApi.legs(from, to, day)) if (J.s(l, "flight").equals(J.s(s, "flight"))) leg = l;
            JsonObject pi = FlightApi.priced(search, Collections.singletonList(new JsonObject[]{leg, FlightApi.cabin(J.s(s, "cabin", "Economy"))}), 1, "DEPARTURE");
            JsonObject b = newBooking(a, "AIR");
            fillFlight(b, Collections.singletonList(st().fares.get(J.s(J.obj(pi, "airItineraryPricingInfo"), "fareSourceCode"))));
            String created = Store.iso(now - J.l(s, "createdDaysAgo", 0) * 86400_000L);
            b.addProperty("createdDate", created); b.addProperty("bookingDate", created);
            b.addProperty("status", "BOOKED"); b.addProperty("supplierBookingStatus", "BOOKED"); b.addProperty("pnr0", code("")); b.addProperty("seed", true);
            b.addProperty("timeToLive", Store.iso(now + J.l(s, "holdMinutes", 120) * 60_000L));
            st().bookings.remove(J.s(b, "bookingNumber"));
            for (Map.Entry<String, JsonElement> e : s.entrySet()) if (!recipe.contains(e.getKey())) b.add(e.getKey(), e.getValue().deepCopy());
            st().bookings.put(J.s(b, "bookingNumber"), b);
            if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) { b.addProperty("paymentDate", created); MiscApi.autoInvoice(b); }
        }
    }

    /** POST draft-booking: holds seats for the chosen fares and creates a draft booking. */
    static Object draftFlight(Req r) {
        List<JsonObject> fs = new ArrayList<>();
        for (JsonObject it : J.objs(J.arr(r.obj(), "itineraryInfos"))) {
            JsonObject f = st().fares.get(J.s(it, "fareSourceCode", ""));
            if (f == null) return J.o("success", false, "errors", J.a(J.o("code", "FARE_NOT_FOUND", "message", "Giá vé không còn")), "bookingCode", null);
            fs.add(f);
        }
        if (fs.isEmpty()) return J.o("success", false, "errors", J.a(J.o("code", "NO_ITINERARY", "message", "Chưa chọn chuyến bay")), "bookingCode", null);
        for (JsonObject f : fs) for (JsonObject l : J.objs(J.arr(f, "legs"))) {
            JsonObject cab = FlightApi.cabin(J.s(l, "cabin"));
            if (FlightApi.seatsLeft(J.obj(l, "leg"), cab) < J.i(f, "adults", 1) + J.i(f, "children", 0))
                return J.o("success", false, "errors", J.a(J.o("code", "SOLD_OUT", "message", "Hết chỗ")), "bookingCode", null);
        }
        JsonObject b = newBooking(r, "AIR");
        fillFlight(b, fs);
        JsonObject dep = fs.get(0);
        return J.o("success", true, "bookingCode", J.o("bookingCode", J.s(b, "bookingCode"), "bookingNumber", J.s(b, "bookingNumber")), "bookingType", "DOMESTIC".equals(J.s(b, "flightType")) ? "DOMESTIC" : "INTERNATIONAL",
                "roundType", J.s(b, "roundType"), "isRoundTripType", "ROUNDTRIP".equals(J.s(b, "roundType")), "isPerBookingType", false, "markupType", null, "duration", 50,
                "departDraftItineraryInfo", draftInfo(dep, "DEPARTURE"), "returnDraftItineraryInfo", fs.size() > 1 ? draftInfo(fs.get(1), "RETURN") : null, "errors", null, "infos", null, "textMessage", null);
    }

    /** Puts the fares' legs, seats and prices into a booking. */
    static void fillFlight(JsonObject b, List<JsonObject> fs) {
        long base = 0, tax = 0;
        JsonArray groups = new JsonArray();
        boolean round = fs.size() > 1 || J.arr(fs.get(0), "legs").size() > 1;
        for (JsonObject f : fs) {
            b.getAsJsonArray("fareCodes").add(J.s(f, "fareSourceCode"));
            base += J.l(f, "base", 0); tax += J.l(f, "tax", 0);
            for (JsonObject l : J.objs(J.arr(f, "legs"))) {
                JsonObject cab = FlightApi.cabin(J.s(l, "cabin"));
                String k = FlightApi.seatKey(J.obj(l, "leg"), cab);
                st().seatsSold.merge(k, J.i(f, "adults", 1) + J.i(f, "children", 0), Integer::sum);
            }
            JsonObject entry = st().searches.get(J.s(f, "searchId"));
            JsonObject leg0 = J.obj(J.objs(J.arr(f, "legs")).get(0), "leg");
            JsonObject g = FlightApi.group(entry == null ? J.o("id", J.s(f, "searchId"), "routeType", round ? "ROUNDTRIP" : "ONEWAY", "domestic", J.b(f, "domestic", true)) : J.with(entry, "routeType", round ? "ROUNDTRIP" : "ONEWAY"),
                    "BK" + J.s(b, "bookingNumber") + "-" + groups.size(), leg0, J.a(J.obj(f, "pricedItinerary")), null);
            groups.add(g);
        }
        JsonObject f0 = fs.get(0);
        JsonObject first = J.obj(J.objs(J.arr(f0, "legs")).get(0), "leg");
        List<JsonObject> allLegs = new ArrayList<>();
        for (JsonObject f : fs) for (JsonObject l : J.objs(J.arr(f, "legs"))) allLegs.add(J.obj(l, "leg"));
        JsonObject last = allLegs.get(allLegs.size() - 1);
        JsonObject from = FlightApi.airport(J.s(first, "from")), to = FlightApi.airport(J.s(first, "to"));
        b.add("groups", groups);
        b.addProperty("roundType", round ? "ROUNDTRIP" : "ONEWAY");
        b.addProperty("flightType", J.b(f0, "domestic", true) ? "DOMESTIC" : "INTERNATIONAL");
        b.addProperty("adults", J.i(f0, "adults", 1)); b.addProperty("children", J.i(f0, "children", 0)); b.addProperty("infants", J.i(f0, "infants", 0));
        b.addProperty("baseFare", base); b.addProperty("tax", tax);
        b.addProperty("fromLocationCode", J.s(first, "from")); b.addProperty("toLocationCode", J.s(first, "to"));
        b.addProperty("fromCity", J.s(from, "city")); b.addProperty("toCity", J.s(to, "city"));
        b.addProperty("fromLocationName", J.s(from, "name")); b.addProperty("toLocationName", J.s(to, "name"));
        b.addProperty("departureDate", FlightApi.local(first)); b.addProperty("returnDate", round ? FlightApi.local(last) : null);
        b.addProperty("refundable", J.b(J.obj(f0, "pricedItinerary"), "refundable", true));
    }

    static JsonObject draftInfo(JsonObject f, String dir) {
        return J.o("bookingDirection", dir, "fareSourceCode", J.s(f, "fareSourceCode"), "searchId", J.s(f, "searchId"), "groupId", null,
                "itinTotalFare", J.o("baseFare", FlightApi.money(J.l(f, "base", 0)), "serviceTax", FlightApi.money(J.l(f, "tax", 0)), "totalFare", FlightApi.money(J.l(f, "total", 0)), "equivFare", FlightApi.money(0)));
    }

    /** draft-booking-lite: the markup (service surcharge) per direction, which this stand-in sets to zero. */
    static Object draftLite(Req r) {
        JsonArray infos = J.arr(r.obj(), "itineraryInfos");
        JsonObject dep = null, ret = null;
        for (JsonObject it : J.objs(infos)) {
            JsonObject f = st().fares.get(J.s(it, "fareSourceCode", ""));
            if (f == null) throw FlightApi.flightError(404, "FARE_NOT_FOUND", "Fare not found");
            JsonObject info = J.with(draftInfo(f, dep == null ? "DEPARTURE" : "RETURN"), "itinTotalFare", J.o("equivFare", FlightApi.money(0), "totalFare", FlightApi.money(J.l(f, "total", 0))));
            if (dep == null) dep = info; else ret = info;
        }
        return J.o("success", true, "departDraftItineraryInfo", dep, "returnDraftItineraryInfo", ret, "roundType", ret == null ? "ONEWAY" : "ROUNDTRIP", "isRoundTripType", ret != null, "isPerBookingType", false, "bookingType", "AIR");
    }

    // ---------- detail ----------
    static long ssrTotal(JsonObject b) {
        long s = 0;
        for (JsonObject t : J.objs(J.arr(b, "travellers"))) for (JsonObject x : J.objs(J.arr(t, "serviceRequests"))) if (!"INSURANCE".equals(J.s(x, "serviceType"))) s += Math.round(J.d(x, "ssrAmount", 0));
        return s;
    }

    static long insuranceTotal(JsonObject b) {
        long s = 0;
        for (JsonObject t : J.objs(J.arr(b, "travellers"))) for (JsonObject x : J.objs(J.arr(t, "serviceRequests"))) if ("INSURANCE".equals(J.s(x, "serviceType"))) s += Math.round(J.d(x, "ssrAmount", 0));
        return s;
    }

    /** Amount due before the payment fee: fares + SSR + insurance - discount (hotel/combo: their stored price). */
    static long amountDue(JsonObject b) {
        return J.l(b, "baseFare", 0) + J.l(b, "tax", 0) + ssrTotal(b) + insuranceTotal(b) - J.l(b, "discount", 0);
    }

    static JsonObject airTraveller(JsonObject t, int idx) {
        JsonArray ssr = new JsonArray();
        for (JsonObject x : J.objs(J.arr(t, "serviceRequests"))) if (!"INSURANCE".equals(J.s(x, "serviceType")))
            ssr.add(J.o("id", J.s(x, "ssrId"), "code", J.s(x, "ssrCode"), "name", J.s(x, "ssrName"), "amount", J.d(x, "ssrAmount", 0), "direction", J.s(x, "bookingDirection"), "fareCode", J.s(x, "fareCode"), "serviceType", J.s(x, "serviceType")));
        JsonObject tr = J.obj(t, "traveler");
        String dob = J.s(tr, "dob");
        return J.o("idx", idx, "passengerType", J.s(tr, "adultType", "ADT"), "gender", J.s(tr, "gender", "MALE"), "passengerName", J.o("firstName", J.s(tr, "firstName", ""), "lastName", J.s(tr, "surName", ""), "title", null),
                "passport", J.o("passportNumber", J.s(tr, "documentNumber"), "country", J.s(tr, "country"), "passportType", null, "expiryDate", J.s(tr, "documentExpiredDate")),
                "dateOfBirth", J.empty(dob) ? null : dob, "specialServiceRequest", J.o("ssrItems", ssr, "seatPreference", null, "mealPreference", null), "productCode", J.s(tr, "productCode"),
                "etickets", J.s(t, "eticket"), "email", null, "phone1", null);
    }

    /** Travellers as stored, or one empty entry per passenger while none were added. */
    static List<JsonObject> travellersOrSlots(JsonObject b) {
        List<JsonObject> l = J.objs(J.arr(b, "travellers"));
        if (!l.isEmpty()) return l;
        String[][] types = {{"ADT", "adults"}, {"CHD", "children"}, {"INF", "infants"}};
        for (String[] t : types) for (int i = 0; i < J.i(b, t[1], t[0].equals("ADT") ? 1 : 0); i++) l.add(J.o("traveler", J.o("adultType", t[0], "firstName", "", "surName", "", "gender", "MALE")));
        return l;
    }

    static JsonObject bookingInfo(JsonObject b) {
        long due = amountDue(b);
        JsonArray tInfos = new JsonArray();
        int i = 0;
        for (JsonObject t : J.objs(J.arr(b, "travellers"))) {
            JsonObject tr = J.obj(t, "traveler");
            JsonArray srs = new JsonArray();
            for (JsonObject x : J.objs(J.arr(t, "serviceRequests"))) srs.add(J.o("serviceType", J.s(x, "serviceType"), "bookingNumber", J.s(b, "bookingNumber"), "bookingDirection", J.s(x, "bookingDirection"),
                    "ssrId", J.s(x, "ssrId"), "ssrCode", J.s(x, "ssrCode"), "ssrName", J.s(x, "ssrName"), "ssrAmount", J.d(x, "ssrAmount", 0), "fareCode", J.s(x, "fareCode"), "id", ++i));
            tInfos.add(J.o("orderIdx", i, "bookingNumber", J.s(b, "bookingNumber"), "firstName", J.s(tr, "firstName"), "surName", J.s(tr, "surName"), "gender", J.s(tr, "gender"), "adultType", J.s(tr, "adultType", "ADT"),
                    "dob", J.s(tr, "dob"), "nationality", J.s(tr, "nationality"), "country", J.s(tr, "country"), "documentNumber", J.s(tr, "documentNumber"), "serviceRequests", srs,
                    "personRepresentation", J.b(tr, "personRepresentation", false), "memberCard", J.b(tr, "memberCard", false), "memberCardType", J.s(tr, "memberCardType"), "memberCardNumber", J.s(tr, "memberCardNumber"), "eticket", J.s(t, "eticket")));
        }
        JsonObject c = J.objs(J.arr(b, "contacts")).isEmpty() ? new JsonObject() : J.objs(J.arr(b, "contacts")).get(0);
        JsonArray trans = new JsonArray();
        List<JsonObject> fares = fares(b);
        for (int k = 0; k < fares.size(); k++) {
            JsonObject f = fares.get(k);
            String dir = J.arr(f, "legs").size() > 1 ? "TRIP" : k == 0 ? "DEPARTURE" : "RETURN";
            JsonObject leg = J.obj(J.objs(J.arr(f, "legs")).get(0), "leg");
            trans.add(J.o("id", k + 1, "bookingNumber", J.s(b, "bookingNumber"), "bookingDirection", dir, "passengerNameRecord", J.s(b, "pnr" + k, J.s(b, "pnr0")), "etickets", J.s(b, "etickets"),
                    "originLocationCode", J.s(leg, "from"), "destinationLocationCode", J.s(leg, "to"), "carrierNo", J.s(leg, "flight"), "supplierCode", J.s(leg, "airline"), "supplierType", "AIR",
                    "baseFare", J.l(f, "base", 0), "serviceTax", J.l(f, "tax", 0), "totalFare", J.l(f, "total", 0), "totalTax", J.l(f, "tax", 0), "status", J.s(b, "status"),
                    "supplierBookingStatus", J.s(b, "supplierBookingStatus"), "issuedStatus", J.s(b, "issuedStatus"), "allowHold", true, "refundable", J.b(b, "refundable", true),
                    "noAdult", J.i(b, "adults", 1), "noChild", J.i(b, "children", 0), "noInfant", J.i(b, "infants", 0), "bookingCode", J.s(b, "bookingCode")));
        }
        if (b.has("hotel")) {
            JsonObject h = J.obj(b, "hotel");
            trans.add(J.o("id", trans.size() + 1, "bookingNumber", J.s(b, "bookingNumber"), "bookingDirection", "HOTEL", "passengerNameRecord", J.s(b, "pnr" + fares.size(), J.s(b, "pnr0")), "supplierType", "HOTEL", "supplierCode", J.s(h, "hotelId"),
                    "checkIn", J.s(h, "checkIn"), "checkOut", J.s(h, "checkOut"), "noAdult", J.i(h, "adults", 2), "noChild", J.i(h, "children", 0), "noInfant", 0, "totalFare", J.l(h, "base", 0),
                    "baseFare", J.l(h, "base", 0), "serviceTax", J.l(h, "tax", 0), "status", J.s(b, "status"), "supplierBookingStatus", J.s(b, "supplierBookingStatus"), "bookingCode", J.s(b, "bookingCode")));
        }
        JsonArray contacts = new JsonArray();
        for (JsonObject x : J.objs(J.arr(b, "contacts"))) contacts.add(J.with(x, "bookingNumber", J.s(b, "bookingNumber")));
        JsonObject inv = J.obj(b, "invoice");
        return J.o("id", J.i(b, "id", 0), "bookingCode", J.s(b, "bookingCode"), "bookingNumber", J.s(b, "bookingNumber"), "bookingDate", J.s(b, "bookingDate"), "bookingType", J.s(b, "flightType", J.s(b, "supplierType")),
                "status", J.s(b, "status"), "supplierType", J.s(b, "supplierType"), "departureDate", J.s(b, "departureDate"), "returnDate", J.s(b, "returnDate"),
                "fromLocationCode", J.s(b, "fromLocationCode"), "toLocationCode", J.s(b, "toLocationCode"), "fromCity", J.s(b, "fromCity"), "toCity", J.s(b, "toCity"),
                "fromLocationName", J.s(b, "fromLocationName"), "toLocationName", J.s(b, "toLocationName"), "roundType", J.s(b, "roundType"), "customerCode", J.s(b, "customerCode"),
                "agencyCode", J.s(b, "agencyCode"), "saleChannel", J.s(b, "channel"), "channelType", "ONLINE", "bookBy", J.s(b, "bookBy"), "bookByCode", J.s(b, "bookBy"),
                "paymentDate", J.s(b, "paymentDate"), "paymentType", J.s(b, "paymentType", ""), "paymentFee", J.d(b, "paymentFee", 0), "paymentTotalAmount", due + J.d(b, "paymentFee", 0),
                "paymentRefNumber", J.s(b, "paymentRefNumber"), "totalFare", (double) (!"HOTEL".equals(J.s(b, "supplierType")) ? J.l(b, "baseFare", 0) + J.l(b, "tax", 0) : due), "baseFare", J.d(b, "baseFare", 0), "serviceTax", J.d(b, "tax", 0), "totalTax", J.d(b, "tax", 0),
                "equivFare", J.d(J.obj(b, "hotel"), "tax", 0), "agencyMarkupValue", 0.0, "markupValue", 0.0, "cancellationFee", 0.0,
                "paymentStatus", J.s(b, "paymentStatus"), "supplierBookingStatus", J.s(b, "supplierBookingStatus"), "issuedStatus", J.s(b, "issuedStatus"),
                "totalSsrValue", (double) ssrTotal(b), "passengerNameRecords", J.s(b, "pnr0"), "discountRedeemId", J.s(b, "promotionId"), "discountVoucherCode", J.s(b, "voucher"),
                "discountAmount", J.d(b, "discount", 0), "discountDate", J.s(b, "discountDate"), "ownerBooking", true, "onlyPayLater", false,
                "showPayNowOption", true, "showPayLaterOption", !"HOTEL".equals(J.s(b, "supplierType")), "refundable", J.b(b, "refundable", true), "allowHold", true,
                "timeToLive", J.s(b, "timeToLive"), "etickets", J.s(b, "etickets"), "customerEmail", J.s(c, "email"), "customerPhoneNumber1", J.s(c, "phoneNumber1"),
                "customerFirstName", J.s(c, "firstName"), "customerLastName", J.s(c, "surName"), "taxReceiptRequest", J.b(inv, "taxReceiptRequest", false),
                "taxNumber", J.s(inv, "taxNumber"), "taxCompanyName", J.s(inv, "taxCompanyName"), "taxAddress1", J.s(inv, "taxAddress1"), "taxPersonalInfoContact", J.s(inv, "taxPersonalInfoContact"),
                "orgCode", "ORG1", "totalCombo", J.d(b, "comboTotal", 0), "transactionInfos", trans, "contactInfos", contacts, "travelerInfos", tInfos,
                "agencyMarkupInfos", new JsonArray(), "displayPriceInfo", J.o("bookingNumber", J.s(b, "bookingNumber"), "baseFare", J.d(b, "baseFare", 0), "serviceTax", J.d(b, "tax", 0),
                        "totalSsrValue", (double) ssrTotal(b), "equivFare", 0.0, "discountAmount", J.d(b, "discount", 0), "additionalFee", 0.0, "markupValue", 0.0, "agencyMarkupValue", 0.0, "cancellationFee", 0.0), "promotionID", J.empty(J.s(b, "promotionId")) ? new JsonArray() : J.a(J.s(b, "promotionId")));
    }

    /** The booking-detail shape (also the groupBooking of promotion/void). */
    static JsonObject detail(JsonObject b) {
        JsonArray airT = new JsonArray();
        int i = 0;
        for (JsonObject t : travellersOrSlots(b)) airT.add(airTraveller(t, i++));
        JsonArray contacts = new JsonArray();
        for (JsonObject x : J.objs(J.arr(b, "contacts"))) contacts.add(J.o("title", J.s(x, "gender"), "firstName", J.s(x, "firstName"), "lastName", J.s(x, "surName"), "areaCode", J.s(x, "phoneCode1", "84"), "phoneNumber1", J.s(x, "phoneNumber1"), "email", J.s(x, "email")));
        return J.o("id", String.valueOf(J.i(b, "id", 0)), "bookingNumber", J.s(b, "bookingNumber"), "bookingCode", J.s(b, "bookingCode"), "bookingDate", J.s(b, "bookingDate"),
                "updatedDate", Store.now(), "supplierType", J.s(b, "supplierType"), "bookingType", J.s(b, "flightType", J.s(b, "supplierType")), "channelType", "ONLINE", "saleChannel", J.s(b, "channel"),
                "cacheType", "DB", "isPerBookingType", false, "markupType", null, "orgCode", "ORG1", "customerCode", J.s(b, "customerCode"), "agencyCode", J.s(b, "agencyCode"),
                "bookingInfo", bookingInfo(b), "travelerInfo", J.o("airTravelers", airT, "contactInfos", contacts),
                "groupPricedItineraries", J.arr(b, "groups").size() > 0 ? ("COMBO".equals(J.s(b, "supplierType")) ? perType(J.arr(b, "groups")) : J.arr(b, "groups")) : null, "hotelAvailability", J.obj(b, "hotelAvailability").size() > 0 ? J.obj(b, "hotelAvailability") : null,
                "hotelProduct", J.obj(b, "hotelProduct").size() > 0 ? J.obj(b, "hotelProduct") : null);
    }

    /** A combo's fares as its price sheets read them: each passenger type's passengerFare for all passengers of that type. */
    static JsonArray perType(JsonArray groups) {
        JsonArray out = groups.deepCopy();
        for (JsonObject g : J.objs(out)) for (JsonObject it : J.objs(J.arr(g, "pricedItineraries"))) for (String type : new String[]{"adultFare", "childFare", "infantFare"}) {
            JsonObject fare = J.obj(J.obj(it, "airItineraryPricingInfo"), type);
            long n = J.l(J.obj(fare, "passengerTypeQuantities"), "quantity", 1);
            for (Map.Entry<String, JsonElement> e : J.obj(fare, "passengerFare").entrySet())
                if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("amount")) e.getValue().getAsJsonObject().addProperty("amount", J.l(e.getValue().getAsJsonObject(), "amount", 0) * n);
        }
        return out;
    }

    // ---------- travellers, contacts, SSR, insurance, OTP ----------
    static JsonObject addResp(JsonObject b, boolean ok, String errCode, String msg, JsonObject otp) {
        return J.o("success", ok, "bookingCode", J.o("bookingCode", J.s(b, "bookingCode"), "bookingNumber", J.s(b, "bookingNumber")), "duration", 30,
                "errors", ok || errCode == null ? null : J.a(J.o("code", errCode, "message", msg)), "infos", null, "textMessage", msg, "otpServiceRes", otp);
    }

    static Object addTravellers(Req r, String type) {
        JsonObject body = r.obj();
        JsonObject b = booking(J.s(body, "bookingNumber"));
        if ("EXPIRED".equals(J.s(b, "status"))) return addResp(b, false, "BOOKING_EXPIRED", "Đơn hàng đã hết hạn", null);
        if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) return addResp(b, false, "BOOKING_PAID", "Đơn hàng đã thanh toán", null);
        List<JsonObject> ts = J.objs(J.arr(body, "bookingTravelerInfos"));
        JsonArray contacts = J.arr(body, "bookingContacts");
        if (!"HOTEL".equals(type)) {
            int need = J.i(b, "adults", 1) + J.i(b, "children", 0) + J.i(b, "infants", 0);
            if (ts.size() != need && !(ts.isEmpty() && body.has("otpServiceReq"))) return addResp(b, false, "INVALID_TRAVELLERS", "Số hành khách không khớp (" + need + ")", null);
        } else if (ts.isEmpty()) return addResp(b, false, "INVALID_TRAVELLERS", "Thiếu thông tin khách", null);
        Set<String> names = new HashSet<>();
        for (JsonObject t : ts) {
            JsonObject tr = J.obj(t, "traveler");
            if (J.empty(J.s(tr, "firstName")) || J.empty(J.s(tr, "surName"))) return addResp(b, false, "INVALID_NAME", "Thiếu họ tên hành khách", null);
            if (!names.add((J.s(tr, "surName") + " " + J.s(tr, "firstName") + " " + J.s(tr, "gender")).toUpperCase())) return addResp(b, false, "DUPLICATE_NAME", "Trùng tên hành khách", null);
        }
        for (JsonObject c : J.objs(contacts)) if (J.empty(J.s(c, "phoneNumber1")) && J.empty(J.s(c, "email"))) return addResp(b, false, "INVALID_CONTACT", "Thiếu liên hệ", null);
        // guest OTP: a request with otpServiceReq but no code issues one; with a code it must match
        JsonObject otpReq = J.obj(body, "otpServiceReq");
        Account a = r.userOrNull();
        if (body.has("otpServiceReq")) {
            String phone = contacts.size() > 0 ? Store.norm(J.s(contacts.get(0).getAsJsonObject(), "phoneNumber1")) : "";
            if (J.empty(J.s(otpReq, "otpCode"))) {
                String ver = st().issueOtp(J.s(b, "bookingNumber"), "BOOKING", J.o("phone", phone));
                JsonObject issued = addResp(b, false, null, null, J.o("success", true, "phoneNumber", phone, "verificationCode", ver, "serviceID", "OTP", "matched", false, "outOfSlot", false));
                issued.getAsJsonObject("bookingCode").add("bookingCode", JsonNull.INSTANCE); // not booked until the code is entered
                return issued;
            }
            JsonObject ok = st().checkOtp(J.s(otpReq, "verificationCode"), J.s(otpReq, "otpCode"), "BOOKING");
            if (ok == null) return addResp(b, false, null, "OTP không đúng", J.o("success", false, "phoneNumber", phone, "verificationCode", J.s(otpReq, "verificationCode"), "matched", false, "outOfSlot", false));
            b.addProperty("otpVerified", true);
            // travellers and their SSRs stored by the call before the OTP stay: the OTP body carries none
            if (ts.isEmpty() || "BOOKED".equals(J.s(b, "status"))) return addResp(b, true, null, null, J.o("success", true, "matched", true, "verificationCode", J.s(otpReq, "verificationCode")));
        }
        JsonArray stored = new JsonArray();
        List<JsonObject> fares = fares(b);
        for (JsonObject t : ts) {
            JsonObject c = t.deepCopy();
            JsonArray srs = new JsonArray();
            for (JsonObject x : J.objs(J.arr(t, "serviceRequests"))) {
                if ("INSURANCE".equals(J.s(x, "serviceType"))) {
                    JsonObject plan = InsuranceApi.plan(J.s(x, "ssrId"), J.s(x, "ssrCode"));
                    if (plan == null) return addResp(b, false, "INVALID_INSURANCE", "Gói bảo hiểm không hợp lệ", null);
                    srs.add(J.with(x, "ssrAmount", J.l(plan, "price", 0) * ("ROUNDTRIP".equals(J.s(b, "roundType")) ? 2 : 1), "ssrName", J.s(plan, "name")));
                    continue;
                }
                JsonObject offer = ssrOffer(fares, J.s(x, "ssrId"));
                if (offer == null) return addResp(b, false, "INVALID_SSR", "Dịch vụ không hợp lệ: " + J.s(x, "ssrId"), null);
                srs.add(J.with(x, "ssrAmount", J.l(offer, "amount", 0), "ssrCode", J.s(offer, "code"), "ssrName", J.s(offer, "name")));
            }
            c.add("serviceRequests", srs);
            stored.add(c);
        }
        b.add("travellers", stored);
        b.add("contacts", contacts.deepCopy());
        if (body.has("taxReceiptRequest") && body.get("taxReceiptRequest").isJsonObject()) b.add("invoice", body.getAsJsonObject("taxReceiptRequest"));
        if (body.has("bookingNote")) b.addProperty("note", J.s(body, "bookingNote"));
        if (a != null && b.get("ownerId").isJsonNull()) b.addProperty("ownerId", a.id());
        b.addProperty("status", "BOOKED");
        b.addProperty("supplierBookingStatus", "BOOKED");
        for (int k = 0; k < Math.max(1, fares.size() + (b.has("hotel") ? 1 : 0)); k++) b.addProperty("pnr" + k, code(""));
        b.addProperty("timeToLive", Store.iso(System.currentTimeMillis() + J.i(st().config(), "holdMinutes", 120) * 60_000L));
        MiscApi.notify(b, "Đặt chỗ thành công", "Đơn hàng " + J.s(b, "bookingNumber") + " đã được giữ chỗ đến " + J.s(b, "timeToLive"));
        // a guest's booking that passed the OTP check says so, which lets the app go on to payment
        return addResp(b, true, null, null, J.b(b, "otpVerified", false) ? J.o("success", true, "matched", true, "outOfSlot", false, "verificationCode", J.s(otpReq, "verificationCode")) : null);
    }

    static JsonObject ssrOffer(List<JsonObject> fares, String id) {
        JsonObject ssr = st().obj("ssr");
        for (JsonObject f : fares) for (JsonObject l : J.objs(J.arr(f, "legs"))) {
            JsonObject leg = J.obj(l, "leg");
            String dir = "R".equals(J.s(l, "direction")) ? "RETURN" : "DEPARTURE";
            for (String kind : new String[]{"baggage", "meals"}) for (JsonObject s : J.objs(J.arr(ssr, kind))) {
                JsonObject item = FlightApi.ssrItem(s, kind.equals("baggage") ? "BAGGAGE" : "MEAL", dir, leg, f);
                if (J.s(item, "id").equals(id)) return item;
            }
        }
        return null;
    }

    static Object changeOwner(Req r) {
        Account a = r.user();
        JsonObject b = booking(J.s(r.obj(), "bookingNumber"));
        b.addProperty("ownerId", a.id());
        if (a.b2b()) { b.addProperty("agencyId", J.l(a.d, "agencyId", 0)); b.addProperty("channel", "B2B"); }
        return "\"OK\"";
    }

    // ---------- payment ----------
    static double feeRate(String type) { return J.d(J.obj(st().config(), "paymentFees"), type == null ? "" : type, 0.0); }

    static Object feeOptions(Req r) {
        JsonObject body = r.obj();
        JsonObject b = booking(J.s(body, "bookingNumber"));
        String type = J.s(body, "paymentType", "");
        if (!J.obj(st().config(), "paymentFees").has(type)) return J.o("success", false, "errors", J.a(J.o("code", "INVALID_PAYMENT_TYPE", "message", type)), "peymentFees", new JsonArray());
        // priced on the amount after the discount the payment screen shows (a voucher checked but not yet redeemed), else the stored one
        double base = Math.max(0, amountDue(b) + J.l(b, "discount", 0) - (body.has("tempDiscountAmount") ? J.d(body, "tempDiscountAmount", 0) : J.l(b, "discount", 0)));
        long fee = Math.round(base * feeRate(type));
        return J.o("success", true, "duration", 5, "peymentFees", J.a(J.o("paymentType", type, "amount", fee, "valueType", "AMOUNT")), "errors", null, "infos", null, "textMessage", null);
    }

    static JsonObject payResp(JsonObject b, boolean ok, String err, String msg) {
        return J.o("success", ok, "bookingCode", J.o("bookingCode", J.s(b, "bookingCode"), "bookingNumber", J.s(b, "bookingNumber")), "errors", ok ? null : J.a(J.o("code", err, "message", msg)),
                "textMessage", msg, "infos", null, "duration", 20, "hasPaymentAuth", false, "paymentAuthUrl", null, "billingCode", null, "md", null, "paReq", null, "termUrl", null);
    }

    static String base(Req r) { return st().base; }

    /** POST api/payment/pay: settles, holds or starts a gateway payment for a booking. */
    static Object pay(Req r) {
        JsonObject body = r.obj();
        JsonObject pt = J.obj(body, "bookingPaymentType");
        String number = J.s(body, "bookingNumber", J.s(pt, "bookingNumber"));
        String type = J.s(body, "paymentType", J.s(pt, "paymentType", ""));
        JsonObject b = booking(number);
        if (!"BOOKED".equals(J.s(b, "status"))) return payResp(b, false, GTDError("6106_PAYMENT_BOOKING_NOT_BOOKED"), "Đơn hàng chưa sẵn sàng để thanh toán (" + J.s(b, "status") + ")");
        if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) return payResp(b, false, "PAYMENT_DONE", "Đơn hàng đã thanh toán");
        if (!J.obj(st().config(), "paymentFees").has(type)) return payResp(b, false, "INVALID_PAYMENT_TYPE", "Hình thức thanh toán không hợp lệ");
        long due = amountDue(b), fee = Math.round(due * feeRate(type));
        // the amount a method's request names (payBy…Req) is what the gateway charges: what the booking owes with the fee
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("amount") && Math.round(J.d(e.getValue().getAsJsonObject(), "amount", 0)) != due + fee)
                return payResp(b, false, "INVALID_AMOUNT", "Số tiền thanh toán không khớp với đơn hàng");
        b.addProperty("paymentType", type);
        b.addProperty("paymentFee", fee);
        b.addProperty("paymentRefNumber", "PAY" + st().next());
        if (!J.empty(J.s(body, "appReturnUrl"))) b.addProperty("appReturnUrl", J.s(body, "appReturnUrl"));
        JsonObject resp = payResp(b, true, null, null);
        boolean card = !J.empty(J.s(J.obj(J.obj(body, "extentInfo"), "payByCreditReq"), "cardNumber"));
        switch (card ? "CREDIT" : type) {
            case "BALANCE": {
                Account a = r.user();
                JsonObject ag = a.b2b() ? st().agency(J.l(a.d, "agencyId", 0)) : null;
                if (ag == null) return payResp(b, false, "NOT_AGENT", "Chỉ đại lý được thanh toán bằng số dư");
                double bal = J.d(ag, "balance", 0), credit = J.d(ag, "credit", 0);
                if (bal + credit < due + fee) return payResp(b, false, "INSUFFICIENT_BALANCE", "Số dư không đủ");
                ag.addProperty("balance", bal - (due + fee));
                B2bApi.transaction(ag, a, b, -(due + fee), "PAYMENT");
                settle(b);
                return resp;
            }
            case "CASH":
                b.addProperty("timeToLive", Store.iso(System.currentTimeMillis() + 24 * 3600_000L));
                return resp;
            case "PAYOO":
                b.addProperty("billingCode", "PY" + (100000000 + st().rnd.nextInt(899999999)));
                resp.addProperty("billingCode", J.s(b, "billingCode"));
                return resp;
            case "CREDIT_PROMO": case "CREDIT":
                resp.addProperty("hasPaymentAuth", true);
                // card details sent with the payment: not paid until the 3-D Secure page is passed
                if (card) resp.addProperty("success", false);
                resp.addProperty("paymentAuthUrl", base(r) + "payment/3ds?bookingNumber=" + number);
                resp.addProperty("md", "MD" + J.s(b, "paymentRefNumber"));
                resp.addProperty("paReq", "PAREQ" + J.s(b, "paymentRefNumber"));
                resp.addProperty("termUrl", base(r) + "payment/3ds/return?bookingNumber=" + number);
                return resp;
            default:
                resp.addProperty("hasPaymentAuth", true);
                resp.addProperty("paymentAuthUrl", base(r) + "payment/gateway?bookingNumber=" + number + "&type=" + type);
                return resp;
        }
    }

    static String GTDError(String s) { return s; }

    /** Marks a booking paid and issued. */
    static void settle(JsonObject b) {
        b.addProperty("paymentStatus", "SUCCEEDED");
        b.addProperty("issuedStatus", "SUCCEEDED");
        b.addProperty("supplierBookingStatus", "CONFIRMED");
        b.addProperty("paymentDate", Store.now());
        StringBuilder et = new StringBuilder();
        int i = 0;
        for (JsonObject t : J.objs(J.arr(b, "travellers"))) {
            String e = "738" + (2000000000L + st().rnd.nextInt(999999999));
            t.addProperty("eticket", e);
            et.append(i++ == 0 ? "" : ",").append(e);
        }
        b.addProperty("etickets", et.toString());
        if (b.has("agencyId") && !b.get("agencyId").isJsonNull()) b.addProperty("channel", "B2B");
        MiscApi.notify(b, "Thanh toán thành công", "Đơn hàng " + J.s(b, "bookingNumber") + " đã thanh toán và xuất vé.");
        MiscApi.autoInvoice(b);
    }

    /** The gateway / 3-D Secure page: completes the payment and points back to the app. */
    static Object gatewayPage(Req r) {
        String card = r.q("card");
        if (card != null && r.q("bookingNumber") == null) {
            // card subscription 3-D Secure: the bank's page checks the form's PaReq and sends its answer (PaRes) to the
            // TermUrl; there the card becomes usable and the page ends at the return address the app waits for
            JsonObject c = null;
            for (Account a : st().accounts) for (JsonObject x : J.objs(a.cards())) if (J.s(x, "id").equals(card)) c = x;
            if (c == null) throw new Fail(404, J.o("title", "Card not found", "status", 404));
            if (!r.path.endsWith("return")) {
                boolean ok = ("PAREQ" + card).equals(r.q("PaReq"));
                String term = r.q("TermUrl", st().base + "payment/3ds/return?card=" + card);
                return redirect(term + (term.contains("?") ? "&" : "?") + "PaRes=" + (ok ? "PARES" : "DENIED") + card + "&MD=" + r.q("MD", ""));
            }
            boolean ok = ("PARES" + card).equals(r.q("PaRes"));
            if (ok) c.addProperty("verified", true);
            return redirect(st().base + "user-profile-card?success=" + ok);
        }
        String number = r.q("bookingNumber");
        JsonObject b = booking(number);
        if ("ATM_DEBIT".equals(r.q("type")) && J.empty(r.q("bank"))) {
            // domestic card gateway: pick the bank first
            StringBuilder sb = new StringBuilder("<html><body><h3>Chọn ngân hàng</h3><ul>");
            for (JsonObject bank : J.objs(st().arr("banks"))) sb.append("<li><a href='" + st().base + "payment/gateway?bookingNumber=").append(number).append("&type=ATM_DEBIT&bank=").append(J.s(bank, "code")).append("'>").append(J.s(bank, "name")).append("</a></li>");
            return new Resp(200, sb.append("</ul></body></html>").toString(), "text/html");
        }
        if (!J.empty(r.q("bank"))) {
            boolean known = false;
            for (JsonObject bank : J.objs(st().arr("banks"))) known |= J.s(bank, "code").equals(r.q("bank"));
            if (!known) return new Resp(400, "<html><body><h3>Ngân hàng không hỗ trợ</h3></body></html>", "text/html");
            b.addProperty("paymentBank", r.q("bank"));
        }
        if ("BOOKED".equals(J.s(b, "status")) && !"SUCCEEDED".equals(J.s(b, "paymentStatus"))) settle(b);
        String back = J.s(b, "appReturnUrl", "");
        String html = "<html><body><h3>Thanh toán " + number + ": " + J.s(b, "paymentStatus") + "</h3>" + (back.isEmpty() ? "" : "<a id='back' href='" + back + "'>Quay lại ứng dụng</a>") + "</body></html>";
        return new Resp(200, html, "text/html");
    }

    static Resp redirect(String url) { Resp r = new Resp(302, ""); r.location = url; return r; }

    // ---------- vouchers and promotions ----------
    static JsonObject findVoucher(String code) {
        for (JsonObject v : J.objs(J.arr(st().config(), "vouchers"))) if (J.s(v, "code").equalsIgnoreCase(code == null ? "" : code.trim())) return v;
        return null;
    }

    /** Discount a voucher gives on a booking, or a reason it does not apply (the 72xx codes the apps map to their messages). */
    static Object[] voucherDiscount(JsonObject b, String code) {
        JsonObject v = findVoucher(code);
        if (v == null) return new Object[]{0L, "7203_VOUCHER_NOT_FOUND", "Mã giảm giá không tồn tại"};
        if (LocalDate.parse(J.s(v, "validTo", "2099-12-31")).isBefore(LocalDate.now())) return new Object[]{0L, "7204_VOUCHER_EXPIRED", "Mã giảm giá đã hết hạn"};
        boolean typeOk = false;
        for (JsonElement e : J.arr(v, "productTypes")) typeOk |= e.getAsString().equals(J.s(b, "supplierType"));
        if (!typeOk) return J.arr(v, "productTypes").equals(J.a("HOTEL")) ? new Object[]{0L, "7210_VOUCHER_HOTEL_ONLY", "Mã chỉ dùng cho khách sạn"} : new Object[]{0L, "7207_VOUCHER_NOT_APPLICABLE", "Mã không áp dụng cho loại đơn này"};
        long total = amountDue(b) + J.l(b, "discount", 0);
        if (total < J.l(v, "minTotal", 0)) return new Object[]{0L, "7214_VOUCHER_MIN_TOTAL", "Đơn hàng chưa đạt giá trị tối thiểu"};
        long d = v.has("percent") ? Math.min(total * J.l(v, "percent", 0) / 100, J.l(v, "max", Long.MAX_VALUE)) : J.l(v, "amount", 0);
        return new Object[]{Math.min(d, total), null, null};
    }

    static Object voucher(Req r, boolean redeem) {
        JsonObject body = r.obj();
        String code = J.s(body, "voucherCode", "");
        JsonObject b = booking(J.s(body, "bookingNumber"));
        Object[] res = voucherDiscount(b, code);
        boolean ok = res[1] == null;
        if (ok && redeem) {
            b.addProperty("voucher", code.toUpperCase());
            b.addProperty("discount", (Long) res[0]);
            b.addProperty("discountDate", Store.now());
        }
        JsonArray errs = ok ? null : J.a(J.o("id", "1", "code", res[1], "message", res[2]));
        return redeem ? J.o("success", ok, "redeemValid", ok, "voucherCode", code, "bookingNumber", J.s(b, "bookingNumber"), "errors", errs, "textMessage", ok ? null : res[2], "discountAmount", res[0])
                : J.o("success", ok, "voucherValid", ok, "voucherCode", code, "bookingNumber", J.s(b, "bookingNumber"), "discountAmount", ((Long) res[0]).doubleValue(), "errors", errs, "textMessage", ok ? null : res[2], "duration", 5);
    }

    static Object creditPromotions(Req r) {
        String product = r.q("productType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : J.objs(J.arr(st().config(), "creditPromotions"))) {
            if (!J.empty(product) && !product.equalsIgnoreCase(J.s(p, "productType"))) continue;
            out.add(J.o("id", J.i(p, "id", 0), "name", J.s(p, "aliasName"), "description", J.s(p, "aliasName"), "status", "PUBLISHING", "priority", 1, "promotionType", J.s(p, "promotionType"),
                    "discountAmount", J.i(p, "discountAmount", 0), "discountValueType", J.s(p, "discountType"), "airlinesCode", J.empty(J.s(p, "airlinesCode")) ? new JsonArray() : J.a(J.s(p, "airlinesCode")),
                    "productType", J.a(J.s(p, "productType")), "saleChannel", J.a("B2C", "B2B"), "effectiveFrom", "2020-01-01T00:00:00Z", "effectiveTo", "2099-12-31T00:00:00Z", "usedSlot", 0));
        }
        return J.pageObj(out, r.qi("page", 0), r.qi("size", 20));
    }

    static Object redeemPromotion(Req r) {
        JsonObject body = r.obj();
        JsonObject b = booking(J.s(body, "bookingNumber"));
        String pid = J.s(body, "promotionId", J.s(body, "promotionID", ""));
        JsonObject promo = null;
        for (JsonObject p : J.objs(J.arr(st().config(), "creditPromotions"))) if (J.s(p, "id").equals(pid)) promo = p;
        if (promo == null) return J.o("success", false, "redeemValid", false, "errorCode", "PROMOTION_NOT_FOUND", "errors", J.a(J.o("code", "PROMOTION_NOT_FOUND", "message", "Khuyến mãi không tồn tại")), "bookingNumber", J.s(b, "bookingNumber"));
        String product = "COMBO".equals(J.s(b, "supplierType")) ? "AIR" : J.s(b, "supplierType");
        if (!J.s(promo, "productType").equalsIgnoreCase(product)) return J.o("success", false, "redeemValid", false, "errorCode", "PROMOTION_NOT_APPLICABLE", "errors", J.a(J.o("code", "PROMOTION_NOT_APPLICABLE", "message", "Khuyến mãi không áp dụng cho đơn này")), "bookingNumber", J.s(b, "bookingNumber"));
        long total = amountDue(b) + J.l(b, "discount", 0);
        long d = "PERCENT".equals(J.s(promo, "discountType")) ? Math.min(total * J.l(promo, "discountAmount", 0) / 100, J.l(promo, "max", Long.MAX_VALUE)) : J.l(promo, "discountAmount", 0);
        b.addProperty("promotionId", pid);
        b.addProperty("discount", Math.min(d, total));
        b.addProperty("discountDate", Store.now());
        return J.o("success", true, "redeemValid", true, "voucherCode", J.s(promo, "aliasName"), "bookingNumber", J.s(b, "bookingNumber"), "discountAmount", Math.min(d, total), "errors", null);
    }

    static Object voidPromotion(Req r) {
        JsonObject body = r.obj();
        JsonObject b = booking(J.s(body, "bookingNumber", J.s(body, "bookingCode")));
        b.add("promotionId", JsonNull.INSTANCE);
        b.add("voucher", JsonNull.INSTANCE);
        b.addProperty("discount", 0);
        return J.o("success", true, "groupBooking", detail(b), "duration", 5);
    }

    // ---------- history ----------
    static boolean visibleTo(JsonObject b, Account a) {
        if (a.b2b()) return b.has("agencyId") && !b.get("agencyId").isJsonNull() && J.l(b, "agencyId", -1) == J.l(a.d, "agencyId", -2);
        return J.l(b, "ownerId", -1) == a.id();
    }

    static List<JsonObject> bookingsOf(Account a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : st().bookings.values()) { expireIfDue(b); if (visibleTo(b, a) && !J.b(b, "deleted", false)) l.add(b); }
        l.sort((x, y) -> J.s(y, "createdDate").compareTo(J.s(x, "createdDate")));
        return l;
    }

    static Object history(Req r) {
        Account a = r.user();
        String supplier = r.q("supplierType"), statuses = r.q("listBookingStatus"), codeQ = r.q("bookingCode"), loc = r.q("fromLocationName"), from = r.q("fromDate"), to = r.q("toDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bookingsOf(a)) {
            if (!J.empty(supplier) && !supplier.equalsIgnoreCase(J.s(b, "supplierType"))) continue;
            if (!J.empty(statuses) && !Arrays.asList(statuses.toUpperCase().split(",")).contains(J.s(b, "supplierBookingStatus"))) continue;
            if (!J.empty(codeQ) && !J.s(b, "bookingNumber").toUpperCase().contains(codeQ.toUpperCase()) && !J.s(b, "bookingCode").equalsIgnoreCase(codeQ)) continue;
            if (!J.empty(loc) && !FlightApi.fold(J.s(b, "fromLocationName") + " " + J.s(b, "fromCity") + " " + J.s(b, "toCity")).contains(FlightApi.fold(loc))) continue;
            String day = J.s(b, "createdDate").substring(0, 10);
            if (!J.empty(from) && day.compareTo(isoDay(from)) < 0) continue;
            if (!J.empty(to) && day.compareTo(isoDay(to)) > 0) continue;
            out.add(historyItem(b));
        }
        return J.page(out, r.qi("page", 0), r.qi("size", 15));
    }

    /** A date from the filter (yyyy-MM-dd, dd-MM-yyyy or ISO) as yyyy-MM-dd. */
    static String isoDay(String s) {
        s = s.trim();
        if (s.matches("\\d{2}[-/]\\d{2}[-/]\\d{4}.*")) return s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    static JsonObject historyItem(JsonObject b) {
        JsonObject item = J.o("id", String.valueOf(J.i(b, "id", 0)), "bookingNumber", J.s(b, "bookingNumber"), "bookingCode", J.s(b, "bookingCode"), "supplierType", J.s(b, "supplierType"),
                "groupPricedItineraries", J.arr(b, "groups"), "hotelAvailability", J.obj(b, "hotelAvailability").size() > 0 ? J.obj(b, "hotelAvailability") : null,
                "hotelProduct", J.obj(b, "hotelProduct").size() > 0 ? J.obj(b, "hotelProduct") : null, "channelType", "ONLINE", "travelerInfo", J.obj(detail(b), "travelerInfo"));
        JsonObject content = J.o("id", J.i(b, "id", 0), "bookingNumber", J.s(b, "bookingNumber"), "bookingCode", J.s(b, "bookingCode"), "supplierType", J.s(b, "supplierType"),
                "bookingContent", J.o("id", J.s(b, "bookingNumber"), "items", J.a(item)).toString(), "groupBooking", J.o("id", J.s(b, "bookingNumber"), "items", J.a(item)),
                "createdDate", J.s(b, "createdDate"), "createdBy", J.s(b, "bookBy"), "channelType", "ONLINE", "saleChannel", J.s(b, "channel"));
        JsonObject inv = MiscApi.invoiceOf(J.s(b, "bookingNumber"));
        long due = amountDue(b);
        return J.o("id", J.i(b, "id", 0), "bookingNumber", J.s(b, "bookingNumber"), "bookingCode", J.s(b, "bookingCode"), "supplierType", J.s(b, "supplierType"), "bookingType", J.s(b, "flightType", J.s(b, "supplierType")),
                "status", J.s(b, "status"), "paymentStatus", J.s(b, "paymentStatus"), "issuedStatus", J.s(b, "issuedStatus"), "supplierBookingStatus", J.s(b, "supplierBookingStatus"),
                "channelType", "ONLINE", "saleChannel", J.s(b, "channel"), "roundType", J.s(b, "roundType"), "bookingDate", J.s(b, "bookingDate"), "createdDate", J.s(b, "createdDate"), "createdBy", J.s(b, "bookBy"),
                "bookBy", J.s(b, "bookBy"), "departureDate", FlightApi.listed(J.s(b, "departureDate")), "returnDate", FlightApi.listed(J.s(b, "returnDate")), "fromLocationCode", J.s(b, "fromLocationCode"), "fromCity", J.s(b, "fromCity"),
                "fromLocationName", J.s(b, "fromLocationName"), "toLocationCode", J.s(b, "toLocationCode"), "toCity", J.s(b, "toCity"), "toLocationName", J.s(b, "toLocationName"),
                "totalFare", (double) due, "baseFare", J.l(b, "baseFare", 0), "totalSsrValue", (double) ssrTotal(b), "serviceTax", J.d(b, "tax", 0), "totalTax", 0.0,
                "paymentTotalAmount", due + J.d(b, "paymentFee", 0), "paymentFee", J.d(b, "paymentFee", 0), "paymentType", J.s(b, "paymentType", ""), "agencyMarkupValue", 0.0,
                "discountAmount", J.l(b, "discount", 0), "timeToLive", J.s(b, "timeToLive"), "customerEmail", contact(b, "email"), "customerFirstName", contact(b, "firstName"),
                "customerLastName", contact(b, "surName"), "customerPhoneNumber1", contact(b, "phoneNumber1"), "approvalInvoiceId", inv == null ? null : J.l(inv, "id", 0),
                "invoiceStatus", inv == null ? null : J.s(inv, "approvedStatus"), "content", content);
    }

    static String contact(JsonObject b, String k) { List<JsonObject> c = J.objs(J.arr(b, "contacts")); return c.isEmpty() ? null : J.s(c.get(0), k); }

    static Object deleteBookings(Req r) {
        Account a = r.user();
        int n = 0;
        for (String id : r.q("ids", "").split(",")) for (JsonObject b : st().bookings.values())
            if ((J.s(b, "id").equals(id.trim()) || J.s(b, "bookingNumber").equals(id.trim())) && visibleTo(b, a)) {
                if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) throw new Fail(400, J.o("title", "Paid bookings cannot be deleted", "status", 400));
                b.addProperty("deleted", true); n++;
            }
        if (n == 0) throw new Fail(404, J.o("title", "Booking not found", "status", 404));
        return "\"OK\"";
    }
}
