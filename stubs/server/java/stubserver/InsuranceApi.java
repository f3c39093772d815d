/*
 * Serves the insurance routes from the seed insurance plans and the stored bookings. It offers
 * only plans matching the route's domestic or international scope, and doubles the price when a
 * return date is given. addPolicy stores the request body on the booking, and byBooking and
 * purchase build their answers from that booking. Several fields are fixed values, such as
 * currency VND, ages 2 to 80, and the policy number POL plus the booking code.
 */
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;

import java.util.*;

/** Insurance (base gtd_service_inventory/): plans priced for the passengers, policies per booking. */
class InsuranceApi {
    static final String P = "gtd_service_inventory/api/insurance/";
    static Store st() { return Store.get(); }

    static void routes(StubServer s) {
        s.get(P + "available_plans", InsuranceApi::plans);
        s.post(P + "add_policy", InsuranceApi::addPolicy);
        s.get(P + "policy_by_booking/{bookingNumber}", InsuranceApi::byBooking);
        s.post(P + "purchase", InsuranceApi::purchase);
    }

    static JsonObject plan(String id, String code) {
        for (JsonObject p : J.objs(st().arr("insurance"))) if (J.s(p, "id").equals(id) || J.s(p, "code").equals(code)) return p;
        return null;
    }

    static Object plans(Req r) {
        String from = r.q("fromLocation", ""), to = r.q("toLocation", "");
        if (FlightApi.airport(from) == null || FlightApi.airport(to) == null) throw new Fail(400, J.o("success", false, "errorCode", 400, "message", "Unknown location", "data", null));
        int insured = r.qi("adult", 1) + r.qi("child", 0);
        String scope = FlightApi.domestic(from, to) ? "DOMESTIC" : "INTERNATIONAL";
        JsonArray data = new JsonArray();
        for (JsonObject p : J.objs(st().arr("insurance"))) {
            if (!scope.equals(J.s(p, "appliesTo"))) continue;
            long price = J.l(p, "price", 0) * (J.empty(r.q("returnDate")) ? 1 : 2);
            data.add(J.o("id", J.s(p, "id"), "code", J.s(p, "code"), "name", J.s(p, "name"), "amount", (double) price * insured,
                    "extras", J.o("chargeType", "PER_PAX", "content", J.s(p, "description"), "description", J.s(p, "description"),
                            "pricingBreakdown", J.o("currencyCode", "VND", "premiumAmount", (double) price, "minAge", 2, "maxAge", 80, "gender", "ALL"))));
        }
        return J.o("success", true, "errorCode", null, "message", null, "data", data);
    }

    static JsonObject policy(JsonObject b, JsonObject p, double amount) {
        return J.o("id", J.l(b, "id", 0), "bookingNumber", J.s(b, "bookingNumber"), "amount", amount, "currencyCode", "VND", "insuranceName", J.s(p, "name"),
                "insurancePlanCode", J.s(p, "code"), "insurancePlanId", J.s(p, "id"), "insuranceSupplier", J.s(p, "provider"), "insuranceType", "FLIGHT",
                "insuranceContent", J.s(p, "description"), "insuranceDescription", J.s(p, "description"),
                "status", "SUCCEEDED".equals(J.s(b, "paymentStatus")) ? "CONFIRMED" : "WAITING", "policyNo", "SUCCEEDED".equals(J.s(b, "paymentStatus")) ? "POL" + J.s(b, "bookingCode") : null,
                "issueDate", J.s(b, "paymentDate"), "purchaseDate", J.s(b, "paymentDate"), "createDate", J.s(b, "createdDate"));
    }

    static Object byBooking(Req r) {
        JsonObject b = BookingApi.booking(r.p("bookingNumber"));
        JsonArray data = new JsonArray();
        JsonObject p = null; double amount = 0;
        for (JsonObject t : J.objs(J.arr(b, "travellers"))) for (JsonObject x : J.objs(J.arr(t, "serviceRequests")))
            if ("INSURANCE".equals(J.s(x, "serviceType"))) { p = plan(J.s(x, "ssrId"), J.s(x, "ssrCode")); amount += J.d(x, "ssrAmount", 0); }
        JsonObject added = J.obj(b, "insurancePolicy");
        if (p == null && added.size() > 0) { p = plan(J.s(added, "insuranceId"), J.s(added, "insuranceCode")); amount = J.d(added, "amount", 0); }
        if (p != null) data.add(policy(b, p, amount));
        return J.o("success", true, "data", data);
    }

    static Object addPolicy(Req r) {
        JsonObject body = r.obj();
        JsonObject b = BookingApi.booking(J.s(body, "bookingNumber"));
        JsonObject p = plan(J.s(body, "insuranceId"), J.s(body, "insuranceCode"));
        if (p == null) throw new Fail(400, J.o("success", false, "errorCode", 400, "message", "Unknown plan", "data", null));
        b.add("insurancePolicy", body);
        return J.o("success", true, "data", policy(b, p, J.d(body, "amount", J.l(p, "price", 0))));
    }

    static Object purchase(Req r) {
        JsonObject body = r.obj();
        JsonObject b = BookingApi.booking(J.s(body, "bookingNumber"));
        if (!"SUCCEEDED".equals(J.s(b, "paymentStatus"))) return J.o("success", false, "errorCode", 409, "message", "Booking not paid", "data", null);
        JsonArray pax = new JsonArray();
        for (JsonObject x : J.objs(J.arr(body, "passengers"))) pax.add(J.o("firstName", J.s(x, "firstName"), "lastName", J.s(x, "lastName"), "dob", J.s(x, "dob"), "policyNo", "POL" + J.s(b, "bookingCode"), "identityNo", null, "policyURLLink", null));
        return J.o("success", true, "data", J.a(J.o("pnr", J.s(b, "pnr0"), "policyNo", "POL" + J.s(b, "bookingCode"), "proposalState", "CONFIRMED", "policyPurchasedDateTime", Store.now(), "confirmedPassengers", J.o("confirmedPassenger", pax))));
    }
}
