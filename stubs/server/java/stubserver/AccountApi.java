package stubserver;

import com.google.gson.*;
import stubserver.StubServer.*;
import stubserver.Store.Account;

import java.util.*;

/** Auth and account: login, social login, registration, OTP, password reset/change, profile, saved travellers, cards, lookups, version check. */
class AccountApi {
    static Store st() { return Store.get(); }

    static Fail bad(int httpCode, int code, String msg) { return new Fail(httpCode, J.o("success", false, "error", J.o("code", code, "message", msg), "title", msg, "status", httpCode)); }

    static void routes(StubServer s) {
        s.post("api/authenticate", AccountApi::login);
        s.post("social/mobile/auth", AccountApi::social);
        s.get("api/account", r -> account(r.user()));
        s.get("api/profile/short", r -> shortProfile(r.user()));
        s.get("api/customer/profiles/{id}", r -> customerProfile(own(r)));
        s.get("customersrv/api/customer-profiles/{id}", r -> customerProfile(own(r)));
        s.get("customersrv/api/customer-profiles/login-id/{id}", r -> customerProfile(own(r)));
        s.put("customersrv/api/customer-profiles", AccountApi::saveTax);
        s.get("customersrv/api/customer-travellers/{id}", AccountApi::travellerById);
        s.get("customersrv/api/customer-travellers", r -> { Account a = r.user(); return J.page(allTravellers(a), r.qi("page", 0), r.qi("size", 100)); });
        s.put("customersrv/api/customer-travellers-collection", AccountApi::saveTravellers);
        s.put("customersrv/api/air-customer-travellers-collection", AccountApi::saveTravellers);
        s.delete("customersrv/api/customer-travellers/{ids}", AccountApi::deleteTravellers);
        s.get("customersrv/api/customer-avatars/profile/{id}", r -> avatar(own(r)));
        s.put("customersrv/api/customer-avatars", AccountApi::saveAvatar);
        s.get("api/_search/lookups", AccountApi::lookups);
        s.get("api/landingpage/_search/lookups", AccountApi::lookups);
        s.post("api/register", AccountApi::registerEmail);
        s.post("api/register/phone-number", r -> phoneOtp(r, "REGISTER"));
        s.post("api/register/phone-number/resend-otp", AccountApi::resendOtp);
        s.post("api/register/phone-number/activate", AccountApi::activatePhone);
        s.post("api/account/phone-number/reset-password/init", r -> phoneOtp(r, "RESET"));
        s.post("api/account/phone-number/reset-password/complete", AccountApi::resetByPhone);
        s.post("api/account/reset-password-mobile/init", AccountApi::resetByMail);
        s.post("api/account/reset_password/init", AccountApi::resetByMail);
        s.post("api/account/reset_password/finish", AccountApi::resetFinish);
        s.post("api/account/change-password", AccountApi::changePassword);
        s.post("api/account/change_password", AccountApi::changePasswordPlain);
        s.post("api/account/verify-current-password", r -> { Account a = r.user(); if (!a.s("password").equals(plain(r.body))) throw new Fail(400, J.o("title", "Incorrect password", "status", 400)); return "\"OK\""; });
        s.get("pricingsrv/api/credit-cards", r -> cards(r.user()));
        s.post("api/payment/card-subscription", AccountApi::addCard);
        s.post("api/version/check-version", AccountApi::checkVersion);
        s.get("api/get-config", r -> { boolean c = J.b(st().config(), "comboEnabled", true); return J.o("combo", c, "combo-android", c, "combo-ios", c); });
    }

    /** A JSON string body ("abc") or a raw one. */
    static String plain(String body) {
        String b = body == null ? "" : body.trim();
        try { JsonElement e = JsonParser.parseString(b); if (e.isJsonPrimitive()) return e.getAsString(); if (e.isJsonObject()) { JsonObject o = e.getAsJsonObject(); for (String k : new String[]{"password", "newPassword", "currentPassword"}) if (o.has(k)) return J.s(o, k); } } catch (Exception ignored) {}
        return b;
    }

    static Object login(Req r) {
        JsonObject b = r.obj();
        Account a = st().byLogin(J.s(b, "username"));
        if (a == null || !a.s("password").equals(J.s(b, "password", "")) || J.b(a.d, "locked", false))
            throw new Fail(401, J.o("title", "Unauthorized", "status", 401, "detail", "Bad credentials", "id_token", null));
        return J.o("id_token", st().newToken(a), "userRefCode", a.s("userRefCode"));
    }

    static Object social(Req r) {
        JsonObject b = r.obj();
        String email = J.s(b, "email"), provider = J.s(b, "providerId", "social"), pid = J.s(b, "providerUserId", J.s(b, "accessToken"));
        if (J.empty(pid) && J.empty(email)) throw new Fail(400, J.o("title", "Missing account", "status", 400));
        Account a = null;
        for (Account x : st().accounts) if (pid != null && pid.equals(x.s("social:" + provider))) a = x;
        if (a == null && !J.empty(email)) a = st().byLogin(email);
        if (a == null) {
            String name = J.s(b, "displayName", email == null ? provider : email);
            a = newB2C(J.empty(email) ? provider + "_" + pid : email, email, "", randomPassword(), name, "");
            a.set("socialUser", true);
        }
        a.set("social:" + provider, pid);
        return J.o("id_token", st().newToken(a), "userRefCode", a.s("userRefCode"));
    }

    static String randomPassword() { return Long.toHexString(st().rnd.nextLong()); }

    static Account newB2C(String login, String email, String phone, String password, String firstName, String lastName) {
        int id = st().next();
        JsonObject d = J.o("id", id, "type", "B2C", "login", login, "email", email == null ? "" : email, "phoneNumber", phone == null ? "" : phone, "password", password,
                "firstName", firstName, "lastName", lastName, "gender", "MALE", "userRefCode", "U" + id, "customerCode", "C" + id, "travellerId", id + 4000,
                "membershipClass", "MEMBER", "nationality", "VN", "country", "VN", "createdDate", Store.now(), "travellers", new JsonArray(), "cards", new JsonArray());
        Account a = new Account(d);
        st().accounts.add(a);
        return a;
    }

    /** The account a path id names (profile id, login id or traveller id); only the caller's own. */
    static Account own(Req r) {
        Account a = r.user();
        String id = r.p("id");
        if (id != null && !id.equals(String.valueOf(a.id())) && !id.equals(a.s("travellerId")) && !id.equals(a.s("login"))) throw new Fail(404, J.o("title", "Not found", "status", 404));
        return a;
    }

    static JsonObject account(Account a) {
        return J.o("id", a.id(), "login", a.s("login"), "email", a.s("email"), "firstName", a.s("firstName"), "lastName", a.s("lastName"), "activated", true,
                "langKey", "vi", "imageUrl", a.s("avatarImage"), "authorities", J.a(a.b2b() ? "ROLE_AGENT" : "ROLE_USER"), "createdBy", "system", "createdDate", a.s("createdDate"),
                "phoneNumber", a.s("phoneNumber"), "membershipClass", a.s("membershipClass"), "socialUser", J.b(a.d, "socialUser", false), "userRefCode", a.s("userRefCode"), "dob", a.s("dob"));
    }

    static JsonObject shortProfile(Account a) {
        JsonObject ag = a.b2b() ? st().agency(J.l(a.d, "agencyId", 0)) : null;
        return J.o("profileId", a.id(), "requesterId", String.valueOf(a.id()), "requesterName", a.fullName(), "requesterCode", a.s("customerCode"),
                "requesterType", a.b2b() ? "AGENT" : "CUSTOMER", "orgCode", "ORG1", "agencyId", ag == null ? null : J.l(ag, "id", 0), "agencyCode", ag == null ? null : J.s(ag, "agencyCode"),
                "branchCode", null, "lang", "vi", "membershipClass", a.s("membershipClass"), "userRefCode", a.s("userRefCode"), "expirationInMilis", 86400000L);
    }

    static JsonObject customerProfile(Account a) {
        return J.o("id", a.id(), "orgCode", "ORG1", "branchCode", "BR1", "customerCode", a.s("customerCode"), "loginId", a.id(), "loginUsername", a.s("login"),
                "customerClass", a.s("membershipClass"), "status", "ACTIVATED", "defaultTravellerId", J.l(a.d, "travellerId", 0), "taxCompanyName", a.s("taxCompanyName"),
                "taxAddress1", a.s("taxAddress1"), "taxAddress2", null, "taxNumber", a.s("taxNumber"), "createdDate", a.s("createdDate"), "createdBy", "system", "userRefCode", a.s("userRefCode"));
    }

    static Object saveTax(Req r) {
        Account a = r.user();
        JsonObject b = r.obj();
        for (String k : new String[]{"taxCompanyName", "taxAddress1", "taxNumber"}) if (b.has(k)) a.set(k, J.s(b, k, ""));
        return customerProfile(a);
    }

    /** The account's own traveller record (the default traveller). */
    static JsonObject defaultTraveller(Account a) {
        return J.o("id", J.l(a.d, "travellerId", 0), "profileId", a.id(), "customerCode", a.s("customerCode"), "isDefault", true, "firstName", a.s("firstName"), "surName", a.s("lastName"),
                "gender", a.s("gender"), "dob", a.s("dob"), "email", a.s("email"), "phoneNumber1", a.s("phoneNumber"), "phoneNumber2", a.s("phoneNumber2"), "phoneNumber3", null, "phoneNumber4", null, "phoneNumber5", null,
                "postalCode", a.s("postalCode"), "address1", a.s("address"), "country", a.s("country"), "nationality", a.s("nationality"), "documentType", J.s(a.d, "documentType", "Passport"),
                "documentNumber", a.s("documentNumber"), "expiredDate", a.s("expiredDate"), "adultType", "ADT", "userRefCode", a.s("userRefCode"),
                "memberCards", a.d.has("memberCards") ? a.d.get("memberCards") : new JsonArray());
    }

    static List<JsonObject> allTravellers(Account a) {
        List<JsonObject> l = new ArrayList<>();
        l.add(defaultTraveller(a));
        for (JsonObject t : J.objs(a.travellers())) {
            JsonObject c = t.deepCopy();
            c.addProperty("profileId", a.id()); c.addProperty("customerCode", a.s("customerCode")); c.addProperty("isDefault", false);
            if (!c.has("memberCards")) c.add("memberCards", new JsonArray());
            l.add(c);
        }
        return l;
    }

    static Object travellerById(Req r) {
        Account a = r.user();
        for (JsonObject t : allTravellers(a)) if (J.s(t, "id").equals(r.p("id"))) return t;
        throw new Fail(404, J.o("title", "Traveller not found", "status", 404));
    }

    static Object saveTravellers(Req r) {
        Account a = r.user();
        JsonElement e = r.json();
        JsonArray in = e.isJsonArray() ? e.getAsJsonArray() : J.a(e);
        JsonArray out = new JsonArray();
        for (JsonObject t : J.objs(in)) {
            String id = J.s(t, "id");
            boolean isDefault = J.b(t, "isDefault", false) && (J.empty(id) || id.equals(a.s("travellerId"))) || a.s("travellerId").equals(id);
            if (isDefault) {
                String[][] map = {{"firstName", "firstName"}, {"surName", "lastName"}, {"gender", "gender"}, {"dob", "dob"}, {"email", "email"}, {"phoneNumber1", "phoneNumber"},
                        {"country", "country"}, {"nationality", "nationality"}, {"documentNumber", "documentNumber"}, {"documentType", "documentType"}, {"expiredDate", "expiredDate"}, {"address1", "address"}, {"postalCode", "postalCode"}};
                for (String[] m : map) if (t.has(m[0]) && !t.get(m[0]).isJsonNull()) a.set(m[1], J.s(t, m[0]));
                if (t.has("memberCards")) a.set("memberCards", cardsWithIds(a, J.arr(t, "memberCards")));
                out.add(defaultTraveller(a));
                continue;
            }
            JsonObject found = null;
            for (JsonObject x : J.objs(a.travellers())) if (J.s(x, "id").equals(id)) found = x;
            if (found == null) { found = new JsonObject(); found.addProperty("id", st().next() + 4000); a.travellers().add(found); }
            for (Map.Entry<String, JsonElement> en : t.entrySet()) if (!en.getKey().equals("id")) found.add(en.getKey(), en.getValue());
            if (found.has("memberCards")) found.add("memberCards", cardsWithIds(a, J.arr(found, "memberCards")));
            JsonObject c = found.deepCopy(); c.addProperty("profileId", a.id()); c.addProperty("customerCode", a.s("customerCode"));
            out.add(c);
        }
        return out;
    }

    static JsonArray cardsWithIds(Account a, JsonArray cards) {
        JsonArray r = new JsonArray();
        for (JsonObject c : J.objs(cards)) {
            r.add(J.o("id", J.l(c, "id", 0) > 0 ? J.l(c, "id", 0) : st().next(), "customerCode", a.s("customerCode"), "cardType", J.s(c, "cardType", J.s(c, "curCardType")),
                    "cardNumber", J.s(c, "cardNumber", J.s(c, "curCardNumber")), "expiredDate", J.s(c, "expiredDate"), "travellerId", J.l(a.d, "travellerId", 0)));
        }
        return r;
    }

    static Object deleteTravellers(Req r) {
        Account a = r.user();
        Set<String> ids = new HashSet<>(Arrays.asList(r.p("ids").split(",")));
        if (ids.contains(a.s("travellerId"))) throw new Fail(400, J.o("title", "The default traveller cannot be deleted", "status", 400));
        int before = a.travellers().size();
        JsonArray keep = new JsonArray();
        for (JsonObject t : J.objs(a.travellers())) if (!ids.contains(J.s(t, "id"))) keep.add(t);
        if (keep.size() == before) throw new Fail(404, J.o("title", "Traveller not found", "status", 404));
        a.set("travellers", keep);
        return "\"OK\"";
    }

    static JsonObject avatar(Account a) {
        return J.o("id", J.l(a.d, "avatarId", a.id()), "profileId", a.id(), "avatarImage", a.s("avatarImage"), "avatarImageContentType", J.s(a.d, "avatarType", "jpg"),
                "createdDate", J.s(a.d, "avatarDate", a.s("createdDate")), "inUsed", !a.s("avatarImage").isEmpty());
    }

    static Object saveAvatar(Req r) {
        Account a = r.user();
        JsonObject b = r.obj();
        a.set("avatarImage", J.s(b, "avatarImage", ""));
        a.set("avatarType", J.s(b, "avatarImageContentType", "jpg"));
        a.set("avatarDate", Store.now());
        if (!a.d.has("avatarId")) a.set("avatarId", st().next());
        return avatar(a);
    }

    static Object lookups(Req r) {
        String domain = r.q("domain_name"), object = r.q("object_name"), type = r.q("lookupType");
        List<JsonObject> out = new ArrayList<>();
        int i = 0;
        for (JsonObject l : J.objs(st().arr("lookups"))) {
            i++;
            if (!J.empty(domain) && !domain.equals(J.s(l, "domainName"))) continue;
            if (!J.empty(object) && !object.equals(J.s(l, "objectName"))) continue;
            if (!J.empty(type) && !type.equalsIgnoreCase(J.s(l, "lookupType"))) continue;
            out.add(J.with(l, "id", i, "sortOrder", i, "lang", "vi", "lookupCode", J.s(l, "lookupCode", J.s(l, "lookupType")), "name", J.s(l, "lookupValue")));
        }
        return J.page(out, r.qi("page", 0), r.qi("size", 1000));
    }

    static Object registerEmail(Req r) {
        JsonObject b = r.obj();
        String email = J.s(b, "email", J.s(b, "login"));
        String pw = J.s(b, "password", "");
        if (J.empty(email) || !email.contains("@")) throw bad(400, 1001, "Email không hợp lệ");
        if (pw.length() < 4) throw bad(400, 1002, "Mật khẩu quá ngắn");
        if (st().byLogin(email) != null) throw bad(400, 102, "Email đã được đăng ký");
        Account a = newB2C(email, email, J.s(b, "phoneNumber", ""), pw, J.s(b, "firstName", ""), J.s(b, "lastName", ""));
        if (!J.empty(J.s(b, "referencedBy"))) a.set("referencedBy", J.s(b, "referencedBy"));
        // the app reads the outcome from error.code even on success (1201: account created)
        return new Resp(201, J.o("success", true, "error", J.o("code", 1201, "message", "Tạo tài khoản thành công")));
    }

    static Object phoneOtp(Req r, String purpose) {
        JsonObject b = r.obj();
        String phone = Store.norm(J.s(b, "phoneNumber"));
        if (phone.length() < 9) throw bad(400, 1004, "Số điện thoại không hợp lệ");
        Account a = st().byLogin(phone);
        if ("REGISTER".equals(purpose) && a != null) throw bad(400, 1005, "Số điện thoại đã được đăng ký");
        if ("RESET".equals(purpose) && a == null) throw bad(400, 1006, "Số điện thoại chưa đăng ký");
        String ref = a != null ? a.s("userRefCode") : "U" + st().next();
        String ver = st().issueOtp(phone, purpose, J.o("userRefCode", ref, "referencedBy", J.s(b, "referencedBy")));
        return J.o("success", true, "error", null, "phoneNumber", phone, "verificationCode", ver, "userRefCode", ref);
    }

    static Object resendOtp(Req r) {
        JsonObject b = r.obj();
        String phone = Store.norm(J.s(b, "phoneNumber"));
        String purpose = null, ref = null; JsonObject extra = null;
        for (Iterator<Map.Entry<String, JsonObject>> it = st().otps.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonObject> e = it.next();
            if (phone.equals(J.s(e.getValue(), "subject"))) { purpose = J.s(e.getValue(), "purpose"); ref = J.s(e.getValue(), "userRefCode"); extra = e.getValue(); it.remove(); }
        }
        if (purpose == null) { Account a = st().byLogin(phone); purpose = a == null ? "REGISTER" : "RESET"; ref = a == null ? "U" + st().next() : a.s("userRefCode"); extra = J.o("userRefCode", ref); }
        String ver = st().issueOtp(phone, purpose, extra);
        return J.o("success", true, "error", null, "phoneNumber", phone, "verificationCode", ver, "userRefCode", ref);
    }

    static Object activatePhone(Req r) {
        JsonObject b = r.obj();
        JsonObject otp = st().checkOtp(J.s(b, "verificationCode"), J.s(b, "otpCode"), "REGISTER");
        if (otp == null) throw bad(400, 2103, "Mã OTP không đúng hoặc đã hết hạn");
        String phone = J.s(otp, "subject");
        if (st().byLogin(phone) != null) throw bad(400, 1005, "Số điện thoại đã được đăng ký");
        String pw = J.s(b, "password", "");
        if (pw.length() < 4) throw bad(400, 1002, "Mật khẩu quá ngắn");
        Account a = newB2C(phone, "", phone, pw, J.s(b, "firstName", ""), J.s(b, "lastName", ""));
        String ref = J.s(otp, "userRefCode");
        if (!J.empty(ref)) a.set("userRefCode", ref);
        if (!J.empty(J.s(otp, "referencedBy"))) a.set("referencedBy", J.s(otp, "referencedBy"));
        return J.o("success", true, "error", J.o("code", 1201, "message", "Tạo tài khoản thành công"));
    }

    static Object resetByPhone(Req r) {
        JsonObject b = r.obj();
        JsonObject otp = st().checkOtp(J.s(b, "verificationCode"), J.s(b, "otpCode"), "RESET");
        if (otp == null) throw bad(400, 2103, "Mã OTP không đúng hoặc đã hết hạn");
        Account a = st().byLogin(J.s(otp, "subject"));
        if (a == null) throw bad(400, 1006, "Số điện thoại chưa đăng ký");
        String pw = J.s(b, "password", "");
        if (pw.length() < 4) throw bad(400, 1002, "Mật khẩu quá ngắn");
        a.set("password", pw);
        // the app reads the outcome of a reset from error.code even on success (2201: changed)
        return J.o("success", true, "error", J.o("code", 2201, "message", "Đổi mật khẩu thành công"));
    }

    /** Mail reset: stores a reset key (the mail itself is not sent; tests read it via lastOtp). */
    static Object resetByMail(Req r) {
        String mail = J.s(r.obj(), "mail", J.s(r.obj(), "email", plain(r.body)));
        Account a = st().byLogin(mail);
        if (a == null) throw new Fail(400, J.o("title", "Email address not registered", "status", 400, "errorKey", "emailnotfound"));
        String key = Long.toString(Math.abs(st().rnd.nextLong()), 36);
        st().resetKeys.put(key, a.s("login"));
        st().lastOtp = key;
        return "\"OK\"";
    }

    static Object resetFinish(Req r) {
        JsonObject b = r.obj();
        String login = st().resetKeys.remove(J.s(b, "key", ""));
        Account a = st().byLogin(login);
        if (a == null) throw new Fail(400, J.o("title", "No user was found for this reset key", "status", 400));
        a.set("password", J.s(b, "newPassword", J.s(b, "password", "")));
        return "\"OK\"";
    }

    static Object changePassword(Req r) {
        Account a = r.user();
        JsonObject b = r.obj();
        String oldP = J.s(b, "oldPassword", J.s(b, "currentPassword", "")), newP = J.s(b, "newPassword", "");
        if (!a.s("password").equals(oldP)) throw new Fail(400, J.o("title", "Incorrect password", "status", 400));
        if (newP.length() < 4) throw new Fail(400, J.o("title", "Incorrect password", "status", 400));
        a.set("password", newP);
        return J.o("success", true);
    }

    /** B2B form: the body is the new password itself (or {currentPassword,newPassword}). */
    static Object changePasswordPlain(Req r) {
        Account a = r.user();
        JsonElement e = r.json();
        if (e.isJsonObject() && e.getAsJsonObject().has("currentPassword") && !a.s("password").equals(J.s(e.getAsJsonObject(), "currentPassword"))) throw new Fail(400, J.o("title", "Incorrect password", "status", 400));
        String np = e.isJsonObject() ? J.s(e.getAsJsonObject(), "newPassword", "") : plain(r.body);
        if (np.length() < 4) throw new Fail(400, J.o("title", "Incorrect password", "status", 400));
        a.set("password", np);
        return "\"OK\"";
    }

    static JsonArray cards(Account a) {
        JsonArray out = new JsonArray();
        for (JsonObject c : J.objs(a.cards())) {
            if (!J.b(c, "verified", true)) continue; // waiting for 3-D Secure
            String exp = J.s(c, "expiry", "01/30");
            out.add(J.o("id", J.l(c, "id", 0), "ownerType", "CUSTOMER", "orgCode", "ORG1", "customerId", a.id(), "customerCode", a.s("customerCode"), "fullName", J.s(c, "cardHolder"),
                    "cardNumber", J.s(c, "cardNumber"), "expireMonth", Integer.parseInt(exp.substring(0, 2)), "expireYear", 2000 + Integer.parseInt(exp.substring(3)), "type", J.s(c, "cardType"),
                    "billToFirstName", a.s("firstName"), "billToLastName", a.s("lastName"), "billToEmail", a.s("email"), "paymentSubscriptionId", "SUB" + J.l(c, "id", 0), "createdDate", J.s(c, "createdDate", Store.now())));
        }
        return out;
    }

    /** Card subscription: stores the card (masked) and answers with the 3-D Secure form data. */
    static Object addCard(Req r) {
        Account a = r.user();
        JsonObject b = r.obj();
        JsonObject card = J.obj(b, "card").size() > 0 ? J.obj(b, "card") : b;
        String number = J.s(card, "cardNumber", J.s(card, "number", "")).replaceAll("\\s", "");
        String cvv = J.s(card, "cvNumber", J.s(card, "cvvNumber", ""));
        if (!J.empty(J.s(b, "paToken"))) {
            // second step after 3-D Secure: the pending card with this number becomes usable
            String masked = number.length() < 12 ? "" : number.substring(0, 6) + "xxxxxx" + number.substring(number.length() - 4);
            for (JsonObject c : J.objs(a.cards())) if (masked.equals(J.s(c, "cardNumber")) && !J.b(c, "verified", true)) {
                c.addProperty("verified", true);
                return J.o("success", true, "errors", null, "textMessage", null, "card", J.o("id", J.l(c, "id", 0)), "authReq", null);
            }
            return J.o("success", false, "errors", J.a(J.o("code", "CARD_NOT_PENDING", "message", "Không có thẻ chờ xác thực")), "textMessage", "CARD_NOT_PENDING");
        }
        if (number.length() < 12 && J.empty(J.s(b, "paToken"))) return J.o("success", false, "errors", J.a(J.o("code", "INVALID_CARD", "message", "Số thẻ không hợp lệ")), "textMessage", "INVALID_CARD");
        if (!J.empty(cvv) && !cvv.matches("\\d{3,4}")) return J.o("success", false, "errors", J.a(J.o("code", "INVALID_CVV", "message", "CVV không hợp lệ")), "textMessage", "INVALID_CVV");
        int id = st().next();
        String mm = String.format("%02d", J.i(card, "expireMonth", 12)), yy = String.format("%02d", J.i(card, "expireYear", 2030) % 100);
        a.cards().add(J.o("id", id, "cardNumber", number.substring(0, 6) + "xxxxxx" + number.substring(number.length() - 4), "cardType", number.startsWith("4") ? "VISA" : number.startsWith("5") ? "MASTER" : "JCB",
                "cardHolder", J.s(card, "fullName", a.fullName()), "expiry", mm + "/" + yy, "createdDate", Store.now(), "verified", false));
        String base = st().base;
        // not added until the 3-D Secure page is passed: success false with the form data
        return J.o("success", false, "errors", null, "textMessage", null, "card", J.o("id", id),
                "authReq", J.o("acsUrl", base + "payment/3ds?card=" + id, "mdxId", "MD" + id, "paEnrollCode", "Y", "paReq", "PAREQ" + id, "termUrl", base + "payment/3ds/return?card=" + id));
    }

    static int versionNumber(String v) {
        if (v == null) return -1;
        String n = v.replace(".", "");
        if (!n.matches("\\d+")) return -1;
        int x = Integer.parseInt(n);
        return n.length() == 2 ? x * 10 : x;
    }

    static Object checkVersion(Req r) {
        JsonObject cv = J.obj(st().config(), "currentVersion");
        String app = J.s(r.obj(), "appVersion", "");
        int have = versionNumber(app), cur = versionNumber(J.s(cv, "android")), force = versionNumber(J.s(cv, "forceBelow"));
        boolean update = have >= 0 && have < cur;
        return J.o("isUpdate", update, "isForce", update && have < force, "version", J.s(cv, "android"), "msg", J.s(cv, "msg"), "title", J.s(cv, "title"),
                "btnOk", J.s(cv, "btnOk"), "btnDeny", J.s(cv, "btnDeny"), "urlUpdate", J.s(cv, "urlUpdate"), "urlImage", J.s(cv, "urlImage"));
    }
}
