/*
 * Serves one POST route that drafts a combined flight and hotel booking. It looks up each
 * itinerary's stored fare, gets the hotel choice from HotelApi and builds the booking through
 * BookingApi. It then adds the hotel's base and tax into the flight totals before answering.
 */
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;

import java.util.*;

/** Combo (base api/): draft booking of flight + hotel together; search and filters reuse the flight and hotel handlers. */
class ComboApi {
    static Store st() { return Store.get(); }

    static void routes(StubServer s) {
        s.post("api/combo/draft-booking", ComboApi::draft);
    }

    static JsonObject fail(String code, String msg) {
        return J.o("success", false, "errors", J.a(J.o("code", code, "message", msg)), "textMessage", msg, "booking", null, "duration", 5, "infos", null);
    }

    static Object draft(Req r) {
        JsonObject body = r.obj();
        List<JsonObject> fs = new ArrayList<>();
        for (JsonObject it : J.objs(J.arr(J.obj(body, "ticketDraftBookingVM"), "itineraryInfos"))) {
            JsonObject f = st().fares.get(J.s(it, "fareSourceCode", ""));
            if (f == null) return fail("FARE_NOT_FOUND", "Giá vé không còn");
            fs.add(f);
        }
        if (fs.isEmpty()) return fail("NO_ITINERARY", "Chưa chọn chuyến bay");
        JsonObject[] hc;
        try { hc = HotelApi.choice(J.obj(body, "createDraftBookingHotelPayload")); }
        catch (Fail f) { return fail("HOTEL_UNAVAILABLE", String.valueOf(J.s((JsonObject) f.body, "textMessage"))); }
        JsonObject b = BookingApi.newBooking(r, "COMBO");
        BookingApi.fillFlight(b, fs);
        HotelApi.hotelBooking(r, hc, b);
        JsonObject hb = J.obj(b, "hotel");
        long flightTotal = J.l(b, "baseFare", 0) + J.l(b, "tax", 0);
        b.addProperty("baseFare", J.l(b, "baseFare", 0) + J.l(hb, "base", 0));
        b.addProperty("tax", J.l(b, "tax", 0) + J.l(hb, "tax", 0));
        b.addProperty("comboTotal", flightTotal + J.l(hb, "total", 0));
        long total = BookingApi.amountDue(b);
        return J.o("success", true, "duration", 60, "errors", null, "infos", null, "textMessage", null,
                "booking", J.o("id", J.i(b, "id", 0), "bookingNumber", J.s(b, "bookingNumber"), "bookingCode", J.s(b, "bookingCode"), "status", J.s(b, "status"), "supplierType", "COMBO",
                        "bookingType", J.s(b, "flightType"), "roundType", J.s(b, "roundType"), "paymentStatus", "PENDING", "issuedStatus", "PENDING", "bookingDate", J.s(b, "bookingDate"),
                        "departureDate", J.s(b, "departureDate"), "returnDate", J.s(b, "returnDate"), "fromLocationCode", J.s(b, "fromLocationCode"), "toLocationCode", J.s(b, "toLocationCode"),
                        "fromCity", J.s(b, "fromCity"), "toCity", J.s(b, "toCity"), "fromLocationName", J.s(b, "fromLocationName"), "toLocationName", J.s(b, "toLocationName"),
                        "totalFare", total, "baseFare", J.l(b, "baseFare", 0), "totalTax", J.l(b, "tax", 0), "equivFare", total, "paymentTotalAmount", total, "timeToLive", J.s(b, "timeToLive"),
                        "createdDate", J.s(b, "createdDate"), "saleChannel", J.s(b, "channel"), "channelType", J.s(b, "channel"), "promotionID", new JsonArray()));
    }
}
