/*
 * Registers the agent (B2B) routes on a StubServer, and most handlers start with agent(), which
 * rejects non-B2B accounts with 403, then find the agency through the account's agencyId. The
 * handlers read and change the shared Store lists (agencies, accounts, customers,
 * agencyTransactions, referrals) and reuse BookingApi for bookings and amounts. Transaction
 * history gets each entry's running balance by taking the agency's current balance, subtracting
 * the sum of all its transaction amounts, and adding the amounts back oldest first. Registration
 * takes two calls: a body without an OTP code issues one, and a body with a matching code creates
 * the agency, its admin account and a password reset key.
 */
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;
import stubserver.Store.Account;

import java.time.*;
import java.util.*;

/** B2B agent API (under b2b/): profile, agency, dashboard sums, transactions, finance, leaderboard, customers, registration, referrals. */
class B2bApi {
    static Store st() { return Store.get(); }

    static void routes(StubServer s) {
        s.get("api/user-profiles", r -> userProfile(agent(r)));
        s.get("api/agencies/{id}", B2bApi::agencyDetail);
        s.put("api/agencies/common-info", B2bApi::updateAgency);
        s.get("api/header-summary", B2bApi::summary);
        s.get("api/dashboard-transactions", r -> { Account a = agent(r); List<JsonObject> l = new ArrayList<>(); for (JsonObject b : J.page(BookingApi.bookingsOf(a), 0, 10)) l.add(dsTransaction(b)); return l; });
        s.get("api/dashboard-history-balances", r -> J.page(transactionsOf(agent(r), r), 0, 10));
        s.get("api/_search/booking-transactions", B2bApi::bookingTransactions);
        s.get("api/_search/agency-transactions", r -> J.page(transactionsOf(agent(r), r), r.qi("page", 0), r.qi("size", 20)));
        s.get("api/_sum/agency-transactions", B2bApi::sumTransactions);
        s.get("api/leaderboard", B2bApi::leaderboard);
        s.get("api/_search/customers", B2bApi::customers);
        s.get("api/customers/{id}", r -> customer(agent(r), r.p("id")));
        s.post("api/customers", r -> saveCustomer(r, false));
        s.put("api/customers", r -> saveCustomer(r, true));
        s.delete("api/customers/{id}", r -> { JsonObject c = customer(agent(r), r.p("id")); c.addProperty("status", "DELETED"); return new Resp(200, ""); });
        s.post("agentsrv/api/agent-avatars", B2bApi::uploadAvatar);
        s.get("agentsrv/api/agent-avatars/findByProfileId/{profileId}", r -> { Account a = agent(r); return a.d.has("agentAvatar") ? J.a(a.d.get("agentAvatar")) : new JsonArray(); });
        s.post("api/agencies/register", B2bApi::register);
        s.post("api/auto/agencies", r -> { Object o = register(r); return o instanceof JsonObject && J.b((JsonObject) o, "success", false) ? "\"OK\"" : o; });
        s.post("api/air-tickets/order-tickets", B2bApi::orderTickets);
        s.post("api/hotel/order-hotel", B2bApi::orderTickets);
        s.get("api/_search/agencies", AccountApi::lookups);
        s.get("api/booking/supplies", r -> suppliers());
        s.get("api/booker-or-admin", B2bApi::bookers);
        s.get("agentsrv/api/my_invite_code", B2bApi::inviteCode);
        s.get("agentsrv/api/referral_check", r -> J.o("success", true, "result", J.b(J.obj(st().config(), "referral"), "enabled", true)));
        s.get("agentsrv/api/exist_invite_code/{id}", B2bApi::existInvite);
        s.get("agentsrv/api/add_referral_by", B2bApi::addReferral);
        s.get("agentsrv/api/referrals", B2bApi::referrals);
        s.get("agentsrv/api/report_referral", B2bApi::reportReferral);
    }

    static Account agent(Req r) {
        Account a = r.user();
        if (!a.b2b()) throw new Fail(403, J.o("title", "Agent account required", "status", 403));
        return a;
    }

    static JsonObject agencyOf(Account a) {
        JsonObject ag = st().agency(J.l(a.d, "agencyId", 0));
        if (ag == null) throw new Fail(404, J.o("title", "Agency not found", "status", 404));
        return ag;
    }

    static JsonObject userProfile(Account a) {
        JsonObject ag = agencyOf(a);
        // fullName, stateName and stateCode are the agency's: the profile form shows them and saves them back to common-info
        return J.o("id", a.id(), "loginId", a.id(), "loginUsername", a.s("login"), "fullName", J.s(ag, "fullName"), "agentName", a.fullName(), "email", a.s("email"), "mobile", a.s("phoneNumber"),
                "cellPhone", a.s("phoneNumber"), "phoneNumber1", J.s(ag, "phoneNumber1"), "phoneNumber2", J.s(ag, "phoneNumber2"), "agencyId", J.l(ag, "id", 0), "agencyName", J.s(ag, "shortName"),
                "branchName", null, "address1", J.s(ag, "address1"), "address2", J.s(ag, "address2"), "cityName", J.s(ag, "cityName"), "cityCode", J.s(ag, "cityCode"), "stateName", J.s(ag, "stateName"),
                "stateCode", J.s(ag, "stateCode"), "countryCode", J.s(ag, "countryCode"), "countryName", J.s(ag, "countryName"), "balance", J.d(ag, "balance", 0), "credit", J.d(ag, "credit", 0),
                "status", "ACTIVATED", "adminAgency", a.s("roles").contains("ADMIN") || J.arr(a.d, "roles").toString().contains("ADMIN"), "displayRoles", a.s("displayRoles"),
                "avatar", a.d.has("agentAvatar") ? J.s(a.d.getAsJsonObject("agentAvatar"), "avatarImage") : null, "avatarContentType", "image/jpeg", "avatarId", null,
                "customerCareEmail", J.s(ag, "email"), "faxNumber", J.s(ag, "faxNumber"), "note", J.s(ag, "note"), "agencyCACodes", new JsonArray());
    }

    static JsonObject agencyJson(JsonObject ag, Account viewer) {
        JsonObject o = ag.deepCopy();
        o.addProperty("purchasingPower", J.d(ag, "balance", 0) + J.d(ag, "credit", 0));
        o.addProperty("currentAgency", viewer != null && J.l(viewer.d, "agencyId", -1) == J.l(ag, "id", -2));
        o.addProperty("status", J.s(ag, "status", "ACTIVATED"));
        o.addProperty("agencyNumber", J.s(ag, "agencyCode"));
        if (!o.has("agencyCACodes")) o.add("agencyCACodes", new JsonArray());
        JsonArray profiles = new JsonArray();
        for (Account x : st().accounts) if (x.b2b() && J.l(x.d, "agencyId", -1) == J.l(ag, "id", -2))
            profiles.add(J.o("id", x.id(), "agentCode", "AGT" + x.id(), "agentName", x.fullName(), "agencyCode", J.s(ag, "agencyCode"), "status", "ACTIVATED", "defaultAgent", true, "orgCode", "ORG1", "createdBy", "system", "createdDate", x.s("createdDate")));
        o.add("agentProfiles", profiles);
        o.addProperty("profileId", viewer == null ? 0 : viewer.id());
        o.addProperty("loginId", viewer == null ? 0 : viewer.id());
        return o;
    }

    static Object agencyDetail(Req r) {
        Account a = agent(r);
        JsonObject ag = st().agency(Long.parseLong(r.p("id").replaceAll("\\D", "0")));
        if (ag == null) throw new Fail(404, J.o("title", "Agency not found", "status", 404));
        if (J.l(a.d, "agencyId", -1) != J.l(ag, "id", -2)) throw new Fail(403, J.o("title", "Forbidden", "status", 403));
        return agencyJson(ag, a);
    }

    static Object updateAgency(Req r) {
        Account a = agent(r);
        JsonObject ag = agencyOf(a), b = r.obj();
        for (String k : new String[]{"shortName", "fullName", "address1", "address2", "cityName", "stateName", "stateCode", "countryCode", "countryName", "phoneNumber2", "faxNumber", "note", "representativeFirstName", "representativeLastName", "contactPerson1"})
            if (b.has(k) && !b.get(k).isJsonNull()) ag.add(k, b.get(k));
        return userProfile(a);
    }

    static long revenue(List<JsonObject> bookings) {
        long s = 0;
        for (JsonObject b : bookings) if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) s += BookingApi.amountDue(b) + J.l(b, "paymentFee", 0);
        return s;
    }

    static List<JsonObject> agencyCustomers(Account a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st().customers) if (J.l(c, "agencyId", -1) == J.l(a.d, "agencyId", -2) && !"DELETED".equals(J.s(c, "status"))) l.add(c);
        return l;
    }

    static Object summary(Req r) {
        Account a = agent(r);
        JsonObject ag = agencyOf(a);
        List<JsonObject> bs = BookingApi.bookingsOf(a);
        int pending = 0;
        for (JsonObject b : bs) if ("BOOKED".equals(J.s(b, "status")) && "PENDING".equals(J.s(b, "paymentStatus"))) pending++;
        int coming = 0;
        LocalDate today = LocalDate.now();
        for (JsonObject c : agencyCustomers(a)) {
            try {
                LocalDate dob = LocalDate.parse(J.s(c, "dob").substring(0, 10));
                LocalDate next = dob.withYear(today.getYear());
                if (next.isBefore(today)) next = next.plusYears(1);
                if (!next.isAfter(today.plusDays(30))) coming++;
            } catch (Exception ignored) {}
        }
        double bal = J.d(ag, "balance", 0), credit = J.d(ag, "credit", 0);
        long rev = revenue(bs);
        return J.o("balance", bal, "credit", credit, "purchasingPower", bal + credit, "revenue", (double) rev, "commission", rev * J.d(ag, "commission", 0),
                "allBooking", bs.size(), "pendingBooking", pending, "allCustomer", agencyCustomers(a).size(), "comingDob", coming);
    }

    /** Writes an agency transaction (negative amount = money out) with the running balance. */
    static void transaction(JsonObject ag, Account a, JsonObject booking, double amount, String kind) {
        String type = "HOTEL".equals(J.s(booking, "supplierType")) ? "HOTEL_TRANSACTION" : "COMBO".equals(J.s(booking, "supplierType")) ? "COMBO_TRANSACTION" : "TICKET_TRANSACTION";
        st().agencyTransactions.add(J.o("id", st().next(), "agencyId", J.l(ag, "id", 0), "transType", type, "amount", amount, "bookingRefNumber", J.s(booking, "bookingNumber"),
                "reason", kind + " " + J.s(booking, "bookingNumber"), "createdBy", a.s("login"), "transDate", Store.now(), "paymentType", "BALANCE", "balanceAfter", J.d(ag, "balance", 0)));
    }

    static String day(String s) { return s == null ? null : BookingApi.isoDay(s); }

    /** The local day of an instant in the given pattern; "" without one. */
    static String day(String instant, String pattern) {
        return J.empty(instant) ? "" : LocalDate.ofInstant(Instant.ofEpochMilli(Store.millis(instant)), ZoneId.systemDefault()).format(java.time.format.DateTimeFormatter.ofPattern(pattern));
    }

    /** The agency's transactions, filtered by the query, oldest first, with running balances. */
    static List<JsonObject> transactionsOf(Account a, Req r) {
        JsonObject ag = agencyOf(a);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : st().agencyTransactions) if (J.l(t, "agencyId", -1) == J.l(ag, "id", -2)) mine.add(t);
        mine.sort(Comparator.comparing(t -> J.s(t, "transDate")));
        // running balance: the current balance minus what came later
        double total = 0;
        for (JsonObject t : mine) total += J.d(t, "amount", 0);
        double running = J.d(ag, "balance", 0) - total;
        List<JsonObject> out = new ArrayList<>();
        String ref = r.q("bookingRefNumber"), by = r.q("createdBy"), from = day(r.q("transDateFrom")), to = day(r.q("transDateTo")), type = r.q("transType");
        String aFrom = r.q("amountFrom"), aTo = r.q("amountTo");
        for (JsonObject t : mine) {
            double last = running;
            running += J.d(t, "amount", 0);
            String d = J.s(t, "transDate").substring(0, 10);
            if (!J.empty(ref) && !J.s(t, "bookingRefNumber", "").contains(ref)) continue;
            if (!J.empty(by) && !by.equalsIgnoreCase(J.s(t, "createdBy"))) continue;
            if (!J.empty(from) && d.compareTo(from) < 0 || !J.empty(to) && d.compareTo(to) > 0) continue;
            if (!J.empty(type) && !Arrays.asList(type.split(",")).contains(J.s(t, "transType"))) continue;
            double amt = J.d(t, "amount", 0);
            try { if (!J.empty(aFrom) && Math.abs(amt) < Double.parseDouble(aFrom) || !J.empty(aTo) && Math.abs(amt) > Double.parseDouble(aTo)) continue; } catch (NumberFormatException ignored) {}
            // the amount without its sign: the apps put "+ " or "- " before it by the transaction's type
            out.add(J.o("id", J.i(t, "id", 0), "bookingRefNumber", J.s(t, "bookingRefNumber"), "bookingNumber", J.s(t, "bookingRefNumber"), "transType", J.s(t, "transType"), "amount", Math.abs(amt),
                    "lastBalance", last, "balance", running, "transDate", J.s(t, "transDate"), "createdDate", J.s(t, "transDate"), "createdBy", J.s(t, "createdBy"), "reason", J.s(t, "reason"),
                    "agencyCode", J.s(ag, "agencyCode"), "paymentType", J.s(t, "paymentType", "TRANSFER"), "transCode", "T" + J.i(t, "id", 0), "accountId", J.l(ag, "id", 0), "accountCode", J.s(ag, "agencyCode"), "accountName", J.s(ag, "shortName")));
        }
        if (r.q("sort", "id,asc").endsWith("desc")) Collections.reverse(out);
        return out;
    }

    static Object sumTransactions(Req r) {
        Account a = agent(r);
        double sum = 0;
        for (JsonObject t : transactionsOf(a, r)) sum += J.d(t, "amount", 0); // magnitudes, as the amounts
        return J.o("sumResult", sum, "time", Store.now(), "criteriaMap", J.o("transType", r.q("transType"), "transDateFrom", r.q("transDateFrom"), "transDateTo", r.q("transDateTo"), "agencyCode", J.s(agencyOf(a), "agencyCode")));
    }

    static Object leaderboard(Req r) {
        Account a = agent(r);
        String month = LocalDate.now().toString().substring(0, 7);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ag : st().agencies) {
            double rev = 0; int n = 0;
            for (JsonObject t : st().agencyTransactions) if (J.l(t, "agencyId", -1) == J.l(ag, "id", -2) && J.s(t, "transType").endsWith("_TRANSACTION") && J.s(t, "transDate").startsWith(month)) { rev -= J.d(t, "amount", 0); n++; }
            rows.add(J.o("agencyId", J.l(ag, "id", 0), "agencyEmail", J.s(ag, "email"), "agencyRevenue", rev, "agencyNumberOfBooking", n));
        }
        rows.sort((x, y) -> Double.compare(J.d(y, "agencyRevenue", 0), J.d(x, "agencyRevenue", 0)));
        int idx = -1; // the agent's rank, from 1 (the app hides "no rank" for a positive one); -1 without revenue
        for (int i = 0; i < rows.size(); i++) if (J.l(rows.get(i), "agencyId", -1) == J.l(a.d, "agencyId", -2) && J.d(rows.get(i), "agencyRevenue", 0) > 0) idx = i + 1;
        JsonObject lb = J.obj(st().config(), "leaderboard");
        return J.o("enable", true, "agencyBoardItems", J.list(rows), "currentAgencyRevenue", idx < 0 ? 0.0 : J.d(rows.get(idx - 1), "agencyRevenue", 0), "currentAgencyIndex", idx,
                "rules", J.s(lb, "rules"), "imgBannerUrl", BookingApi.base(r) + J.s(lb, "imgBannerUrl"));
    }

    static JsonObject dsTransaction(JsonObject b) {
        JsonObject h = BookingApi.historyItem(b);
        h.remove("content");
        h.addProperty("pnrCode", J.s(b, "pnr0"));
        h.addProperty("bookingRefNo", J.s(b, "bookingCode"));
        h.addProperty("bookingDateStr", J.s(b, "bookingDate"));
        h.addProperty("departureDate", J.s(b, "departureDate")); h.addProperty("returnDate", J.s(b, "returnDate"));
        h.add("groupPricedItineraries", J.arr(b, "groups"));
        h.add("travelerInfos", J.arr(BookingApi.bookingInfo(b), "travelerInfos"));
        return h;
    }

    static Object bookingTransactions(Req r) {
        Account a = agent(r);
        String status = r.q("status"), from = day(r.q("bookingDateFrom")), to = day(r.q("bookingDateTo")), number = r.q("bookingNumber");
        List<JsonObject> l = new ArrayList<>();
        int paid = 0, held = 0;
        for (JsonObject b : BookingApi.bookingsOf(a)) {
            String d = J.s(b, "createdDate").substring(0, 10);
            if (!J.empty(status) && !status.equalsIgnoreCase(J.s(b, "status"))) continue;
            if (!J.empty(number) && !J.s(b, "bookingNumber").contains(number)) continue;
            if (!J.empty(from) && d.compareTo(from) < 0 || !J.empty(to) && d.compareTo(to) > 0) continue;
            if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) paid++; else if ("BOOKED".equals(J.s(b, "status"))) held++;
            l.add(dsTransaction(b));
        }
        return J.o("page", J.pageObj(l, r.qi("page", 0), r.qi("size", 20)), "bookingSummary", J.o("totalBooking", l.size(), "paidBooking", paid, "holdBooking", held), "revenueSummary", null);
    }

    // ---------- customers ----------
    static JsonObject customer(Account a, String id) {
        for (JsonObject c : agencyCustomers(a)) if (J.s(c, "id").equals(id)) return c;
        throw new Fail(404, J.o("title", "Customer not found", "status", 404));
    }

    static Object customers(Req r) {
        Account a = agent(r);
        List<JsonObject> l = new ArrayList<>();
        String status = r.q("status");
        for (JsonObject c : agencyCustomers(a)) if (J.empty(status) || status.equals(J.s(c, "status"))) l.add(c);
        l.sort((x, y) -> Long.compare(J.l(y, "id", 0), J.l(x, "id", 0)));
        return J.pageObj(l, r.qi("page", 0), r.qi("size", 20));
    }

    static Object saveCustomer(Req r, boolean update) {
        Account a = agent(r);
        JsonObject b = r.obj();
        if (J.empty(J.s(b, "firstName")) || J.empty(J.s(b, "lastName")) || J.empty(J.s(b, "gender"))) throw new Fail(400, J.o("title", "firstName, lastName and gender are required", "status", 400));
        JsonObject c;
        if (update) { c = customer(a, J.s(b, "id")); }
        else { c = J.o("id", st().next() + 8000, "agencyId", J.l(a.d, "agencyId", 0), "status", "ACTIVATED", "createdDate", Store.now()); st().customers.add(c); }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getKey().equals("id") && !e.getKey().equals("agencyId")) c.add(e.getKey(), e.getValue());
        c.addProperty("agentProfileId", a.id());
        c.addProperty("agencyCode", J.s(agencyOf(a), "agencyCode"));
        return new Resp(update ? 200 : 201, new JsonPrimitive(J.s(c, "id")));
    }

    static Object uploadAvatar(Req r) {
        Account a = agent(r);
        String img = Base64.getEncoder().encodeToString(r.body.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        JsonObject av = J.o("id", st().next(), "agentProfileId", r.qi("profileId", (int) a.id()), "avatarImage", img.length() > 200000 ? img.substring(0, 200000) : img, "avatarImageContentType", r.q("mineType", "image/jpeg"), "inUsed", true);
        a.set("agentAvatar", av);
        return av;
    }

    // ---------- registration ----------
    static JsonObject otpRes(String ver, String phone, boolean matched, boolean success) {
        return J.o("serviceID", "REGISTER", "lifeTimeInMin", 3, "verificationCode", ver, "phoneNumber", phone, "success", success, "matched", matched, "outOfSlot", false,
                "fullQuota", false, "smsServiceAvailable", true, "expDate", Store.iso(System.currentTimeMillis() + 180_000), "duration", 10);
    }

    /** Agency registration: first call (no OTP code) sends an OTP; the call with the code creates agency and agent and returns a reset key for the password. */
    static Object register(Req r) {
        JsonObject b = r.obj();
        String phone = Store.norm(J.s(b, "phoneNumber1", J.s(b, "representativePhone", "")));
        String email = J.s(b, "email", "");
        String cls = J.s(b, "cooperationClass", J.s(b, "cooperationForm", "sa"));
        JsonObject agencyTO = J.o("fullName", J.s(b, "fullName"), "shortName", J.s(b, "shortName"), "email", email, "phoneNumber1", phone, "cooperationClass", cls, "status", "PENDING", "activeNow", J.b(b, "activeNow", true));
        if (phone.length() < 9) return J.o("success", false, "errors", J.a(J.o("code", 1004, "message", "Số điện thoại không hợp lệ")), "result", null);
        if (!Arrays.asList("sa", "cn", "nv", "ca").contains(cls)) return J.o("success", false, "errors", J.a(J.o("code", 1010, "message", "Loại hợp tác không hợp lệ")), "result", null);
        Account existing = st().byLogin(phone);
        if (existing == null && !J.empty(email)) existing = st().byLogin(email);
        if (!J.b(b, "activeNow", true)) {
            // re-send the activation mail for an account created earlier
            if (existing == null) return J.o("success", false, "errors", J.a(J.o("code", 1006, "message", "Tài khoản chưa đăng ký")), "result", null);
            return J.o("success", true, "result", J.o("agencyTO", agencyTO, "actived", false, "resetKey", null));
        }
        if (existing != null) return J.o("success", false, "errors", J.a(J.o("code", 1005, "message", "Số điện thoại hoặc email đã được đăng ký")), "result", null);
        JsonObject otpReq = J.obj(b, "otpServiceReq");
        if (J.empty(J.s(otpReq, "otpCode"))) {
            String ver = st().issueOtp(phone, "AGENCY", null);
            agencyTO.add("otpServiceRes", otpRes(ver, phone, false, true));
            return J.o("success", true, "result", J.o("agencyTO", agencyTO, "actived", false, "resetKey", null), "errors", null);
        }
        JsonObject ok = st().checkOtp(J.s(otpReq, "verificationCode"), J.s(otpReq, "otpCode"), "AGENCY");
        if (ok == null) {
            agencyTO.add("otpServiceRes", otpRes(J.s(otpReq, "verificationCode"), phone, false, false));
            return J.o("success", true, "result", J.o("agencyTO", agencyTO, "actived", false, "resetKey", null), "errors", null);
        }
        int agId = st().next();
        JsonObject ag = J.o("id", agId, "agencyCode", "AG" + agId, "shortName", J.s(b, "shortName", J.s(b, "fullName")), "fullName", J.s(b, "fullName"), "cooperationClass", cls, "agencyClass", "NEW",
                "balance", 0, "credit", 0, "commission", 0.01, "email", email, "phoneNumber1", phone, "address1", J.s(b, "address1"), "stateName", J.s(b, "stateName"), "stateCode", J.s(b, "stateCode"),
                "countryCode", J.s(b, "countryCode", "VN"), "countryName", J.s(b, "countryName", "Việt Nam"), "inviteCode", ("AG" + agId), "representativeFirstName", J.s(b, "representativeFirstName"),
                "representativeLastName", J.s(b, "representativeLastName"), "orgCode", "ORG1", "createdDate", Store.now());
        st().agencies.add(ag);
        int id = st().next();
        Account a = new Account(J.o("id", id, "type", "B2B", "login", phone, "email", email, "phoneNumber", phone, "password", Long.toHexString(st().rnd.nextLong()),
                "firstName", J.s(b, "representativeFirstName", ""), "lastName", J.s(b, "representativeLastName", ""), "userRefCode", "A" + id, "customerCode", "AG" + id, "agencyId", agId,
                "roles", J.a("ROLE_AGENT_ADMIN"), "displayRoles", "Quản trị đại lý", "createdDate", Store.now()));
        st().accounts.add(a);
        String key = Long.toString(Math.abs(st().rnd.nextLong()), 36);
        st().resetKeys.put(key, phone);
        agencyTO.addProperty("status", "ACTIVATED");
        agencyTO.addProperty("id", agId);
        agencyTO.addProperty("agencyCode", "AG" + agId);
        agencyTO.add("otpServiceRes", otpRes(J.s(otpReq, "verificationCode"), phone, true, true));
        return J.o("success", true, "result", J.o("agencyTO", agencyTO, "actived", true, "resetKey", key), "errors", null);
    }

    static Object orderTickets(Req r) {
        Account a = agent(r);
        JsonObject b = BookingApi.booking(J.s(r.obj(), "bookingNumber"));
        if (!BookingApi.visibleTo(b, a)) throw new Fail(403, J.o("title", "Forbidden", "status", 403));
        if (!"SUCCEEDED".equals(J.s(b, "paymentStatus"))) return J.o("success", false, "errors", J.a(J.o("code", "NOT_PAID", "message", "Đơn hàng chưa thanh toán")), "bookingCode", null);
        b.addProperty("issuedStatus", "SUCCEEDED");
        return J.o("success", true, "bookingCode", J.o("bookingCode", J.s(b, "bookingCode"), "bookingNumber", J.s(b, "bookingNumber")), "duration", 10);
    }

    static Object suppliers() {
        JsonArray out = new JsonArray();
        for (JsonObject a : J.objs(st().arr("airlines"))) out.add(J.o("supplierCode", J.s(a, "code"), "supplierName", J.s(a, "name"), "supplierType", "AIR"));
        for (JsonObject h : HotelApi.hotels()) out.add(J.o("supplierCode", J.s(h, "id"), "supplierName", J.s(h, "name"), "supplierType", "HOTEL"));
        return out;
    }

    static Object bookers(Req r) {
        Account a = agent(r);
        JsonObject ag = agencyOf(a);
        JsonArray out = new JsonArray();
        for (Account x : st().accounts) if (x.b2b() && J.l(x.d, "agencyId", -1) == J.l(ag, "id", -2))
            out.add(J.o("id", x.id(), "loginId", x.id(), "loginUsername", x.s("login"), "agentName", x.fullName(), "agentCode", "AGT" + x.id(), "agencyId", J.l(ag, "id", 0), "agencyCode", J.s(ag, "agencyCode"),
                    "agencyName", J.s(ag, "shortName"), "email", x.s("email"), "mobile", x.s("phoneNumber"), "currentLoginUser", x == a, "balance", J.d(ag, "balance", 0), "credit", J.d(ag, "credit", 0),
                    "displayRoles", x.s("displayRoles"), "status", "ACTIVATED", "defaultAgent", true));
        return out;
    }

    // ---------- referrals ----------
    static JsonObject referenceModel(JsonObject ag, Req r) {
        int n = 0;
        for (JsonObject x : st().referrals) if (J.s(x, "code").equals(J.s(ag, "inviteCode"))) n++;
        return J.o("inviteCode", J.s(ag, "inviteCode"), "url", J.s(J.obj(st().config(), "referral"), "shareUrl") + J.s(ag, "inviteCode"), "fullName", J.s(ag, "fullName"), "email", J.s(ag, "email"), "inviteDate", day(J.s(ag, "createdDate"), "yyyy-MM-dd"), "transactionCount", n);
    }

    static Object inviteCode(Req r) { Account a = agent(r); return J.o("success", true, "result", referenceModel(agencyOf(a), r)); }

    static JsonObject agencyByInvite(String code) {
        for (JsonObject ag : st().agencies) if (J.s(ag, "inviteCode").equalsIgnoreCase(code == null ? "" : code)) return ag;
        return null;
    }

    static Object existInvite(Req r) {
        JsonObject ag = agencyByInvite(r.p("id"));
        return ag == null ? J.o("success", false, "textMessage", "Mã giới thiệu không tồn tại", "errors", "NOT_FOUND", "result", null) : J.o("success", true, "result", referenceModel(ag, r));
    }

    static Object addReferral(Req r) {
        JsonObject ag = agencyByInvite(r.q("code"));
        String email = r.q("email", "");
        if (ag == null) return J.o("success", false, "textMessage", "Mã giới thiệu không tồn tại", "errors", "NOT_FOUND");
        if (J.empty(email)) return J.o("success", false, "textMessage", "Thiếu email", "errors", "EMAIL_REQUIRED");
        for (JsonObject x : st().referrals) if (J.s(x, "email").equalsIgnoreCase(email)) return J.o("success", false, "textMessage", "Email đã được giới thiệu", "errors", "DUPLICATE");
        JsonObject ref = J.o("code", J.s(ag, "inviteCode"), "email", email, "inviteDate", LocalDate.now().toString());
        st().referrals.add(ref);
        return J.o("success", true, "result", J.o("inviteCode", J.s(ag, "inviteCode"), "email", email, "inviteDate", J.s(ref, "inviteDate"), "fullName", "", "url", "", "transactionCount", 0));
    }

    /** Referred agencies: those whose account email was referred with this agency's code; their paid bookings count. */
    static List<JsonObject[]> referred(JsonObject ag) {
        List<JsonObject[]> l = new ArrayList<>();
        for (JsonObject x : st().referrals) if (J.s(x, "code").equals(J.s(ag, "inviteCode"))) l.add(new JsonObject[]{x, null});
        return l;
    }

    static Object referrals(Req r) {
        Account a = agent(r);
        JsonObject ag = agencyOf(a);
        JsonArray out = new JsonArray();
        int tx = 0; double amount = 0;
        for (JsonObject[] x : referred(ag)) {
            Account ra = st().byLogin(J.s(x[0], "email"));
            int n = 0;
            if (ra != null) for (JsonObject b : BookingApi.bookingsOf(ra)) if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) { n++; amount += (BookingApi.amountDue(b)) * J.d(J.obj(st().config(), "referral"), "rewardPercent", 0.5) / 100; }
            tx += n;
            out.add(J.o("inviteCode", J.s(x[0], "code"), "email", J.s(x[0], "email"), "fullName", ra == null ? "" : ra.fullName(), "inviteDate", J.s(x[0], "inviteDate"), "transactionCount", n, "url", ""));
        }
        return J.o("success", true, "totalReferal", out.size(), "transactionCount", tx, "totalReferralAmount", amount, "result", out);
    }

    static Object reportReferral(Req r) {
        Account a = agent(r);
        JsonObject ag = agencyOf(a);
        JsonArray out = new JsonArray();
        double total = 0, pct = J.d(J.obj(st().config(), "referral"), "rewardPercent", 0.5) / 100;
        for (JsonObject[] x : referred(ag)) {
            Account ra = st().byLogin(J.s(x[0], "email"));
            if (ra == null) continue;
            for (JsonObject b : BookingApi.bookingsOf(ra)) if ("SUCCEEDED".equals(J.s(b, "paymentStatus"))) {
                double amt = BookingApi.amountDue(b) * pct; total += amt;
                out.add(J.o("bookingType", J.s(b, "supplierType"), "paymentType", J.s(b, "paymentType"), "bookingNumber", J.s(b, "bookingNumber"), "bookingRefNo", J.s(b, "bookingCode"), "pnrCode", J.s(b, "pnr0"),
                        "agentId", ra.id(), "agentName", ra.fullName(), "email", ra.s("email"), "totalFare", (double) BookingApi.amountDue(b), "bookingDate", day(J.s(b, "bookingDate"), "dd/MM/yyyy"), "referralAmount", amt));
            }
        }
        return J.o("success", true, "totalReferal", referred(ag).size(), "transactionCount", out.size(), "totalReferralAmount", total, "result", out);
    }
}
