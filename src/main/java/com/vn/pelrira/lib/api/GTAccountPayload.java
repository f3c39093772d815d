/*
 * Builds JSON request bodies as strings with Gson's JsonObject and JsonArray, for registration,
 * login, forgotten password, password change, customer profile, traveller profile and avatar
 * updates. The registration path uses an instance: the constructor copies login fields from a
 * GTUser and keeps the user, then getPayload reads the rest from it. Every other body comes from a
 * static method that reads only its arguments or the passed user. Nothing is cached between calls,
 * so each call yields a new string.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.List;

public class GTAccountPayload {
    /**
     * Sent as langKey in the registration body; "vi" unless changed before getPayload is called.
     */
    public String langKey = "vi";
    public String password;
    public String login;
    public String email;
    /**
     * Kept so getPayload can read names, phone and referencedBy at the moment the body is built,
     * not at construction.
     */
    GTUser _user;
    /**
     * login is set from email, so registration sends the email address both as login and as email.
     */
    public GTAccountPayload(GTUser user) {
        _user = user;
        this.email = user.email;
        this.password = user.passw;
        this.login = user.email;
    }


    /**
     * Mixes two sources: firstName, lastName, email, password, phoneNumber and referencedBy are
     * read from _user now, while langKey and login come from this object's fields. activated is
     * always true and socialUser always false in this body.
     */
    public String getPayload() {

        JsonObject object = new JsonObject();
        object.addProperty("activated", true);
        object.addProperty("firstName", _user.firstname);
        object.addProperty("lastName", _user.lastname);
        object.addProperty("email", _user.email);
        object.addProperty("password", _user.passw);
        object.addProperty("langKey", langKey);
        object.addProperty("login", login);
        object.addProperty("phoneNumber", _user.phoneNumber);

        object.addProperty("socialUser", false);
        object.addProperty("referencedBy", _user.referencedBy);

        return object.toString();
    }


    /**
     * Shortcut that builds a registration payload in one call.
     */
    public static String getRequestParams(GTUser user) {
        GTAccountPayload payload = new GTAccountPayload(user);
        return payload.getPayload();
    }

    /**
     * Login body: the user's email is sent as username, and rememberMe is always true.
     */
    public static String getRequestParamsLogin(GTUser user) {
        JsonObject object = new JsonObject();
        object.addProperty("password", user.passw);
        object.addProperty("rememberMe", true);
        object.addProperty("username", user.email);

        return object.toString();
    }

    /**
     * Forgotten-password body with a single key, mail.
     */
    public static String getForgotPassw(String mail) {
        JsonObject object = new JsonObject();
        object.addProperty("mail", mail);
        return object.toString();
    }


    /**
     * Profile body with mostly empty placeholders, wrapped in a one-element array. socialUser
     * comes from isSocialUser(), which is true only for Facebook and Google logins.
     */
    public static String getProfilePayload_olds(GTUser user) {

        // id and profileId both take user.Id here, and gender and nationality are fixed values
        // rather than read from the user.
        final JsonArray objectArray = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("id", user.Id);
        object.addProperty("customerCode", user.customerCode);
        object.addProperty("isDefault", true);
        object.addProperty("email", user.email);

        object.addProperty("gender", "MALE");
        object.addProperty("firstName", "");
        object.addProperty("surName", "");
        object.addProperty("adultType", "ADT");
        object.addProperty("country", "");
        object.addProperty("city", "");
        object.addProperty("address1", "");
        object.addProperty("address2", "");
        object.addProperty("phoneNumber1", "");
        object.addProperty("phoneNumber2", "");

        object.addProperty("phoneNumber3", "");
        object.addProperty("phoneNumber4", "");
        object.addProperty("phoneNumber5", "");
        object.addProperty("documentType", "");
        object.addProperty("nationality", "vn");

        object.addProperty("nationalityName", "");
        object.addProperty("documentNumber", "");
        object.addProperty("expiredDate", "");
        object.addProperty("issuedDate", "");
        object.addProperty("issuingCountry", "");
        object.addProperty("memberCard", "");
        object.addProperty("profileId", user.Id);

        // editMemberCards is an array holding one empty object, while memberCardsTemp and
        // memberCards are empty arrays.
        JsonArray eArray = new JsonArray();
        eArray.add(new JsonObject());

        object.add("editMemberCards", eArray);
        object.add("memberCardsTemp", new JsonArray());
        object.add("memberCards", new JsonArray());

        // phoneNumbers is a single object here, whereas getProfilePayload sends an array of such
        // objects.
        JsonObject mobjectT = new JsonObject();
        mobjectT.addProperty("text", "");
        object.add("phoneNumbers", mobjectT);


        object.addProperty("type", "profile");
        object.addProperty("mode", "edit");
        object.addProperty("socialUser", user.isSocialUser());

        objectArray.add(object);

        return objectArray.toString();
    }

    /**
     * Customer profile body whose keys are the same ones CustomerProfileReponseByID reads back,
     * except userRefCode, which is not sent.
     */
    public static String bodyParamsCustomerProfile(long id,
                                                   String orgCode,
                                                   String branchCode,
                                                   String customerCode,
                                                   long loginId,
                                                   String loginUsername,
                                                   String customerClass,
                                                   String status,
                                                   long defaultTravellerId,
                                                   String taxCompanyName,
                                                   String taxAddress1,
                                                   String taxNumber
    ) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("orgCode", orgCode);
        object.addProperty("branchCode", branchCode);
        object.addProperty("customerCode", customerCode);
        object.addProperty("loginId", loginId);

        object.addProperty("loginUsername", loginUsername);
        object.addProperty("customerClass", customerClass);
        object.addProperty("status", status);
        object.addProperty("defaultTravellerId", defaultTravellerId);
        object.addProperty("taxCompanyName", taxCompanyName);


        object.addProperty("taxAddress1", taxAddress1);
        // taxAddress2 and the four created and updated fields are always sent as empty strings,
        // whatever the caller has.
        object.addProperty("taxAddress2", "");
        object.addProperty("taxNumber", taxNumber);
        object.addProperty("createdDate", "");
        object.addProperty("createdBy", "");

        object.addProperty("updatedDate", "");
        object.addProperty("updatedBy", "");

        return object.toString();
    }

    /**
     * Traveller profile body, wrapped in a one-element JSON array like getProfilePayload_olds but
     * filled from the user and the arguments. memberCards must not be null, since the loop calls
     * size() on it; an empty list gives empty memberCards and memberCardsTemp arrays.
     */
    public static String getProfilePayload(GTUser user, String avatarImage, boolean isupdateAvat, String _country_input, String _nationality_input, String address1, String documentNumber, String expiredDate, String dob, String documentType, List<MemberCard> memberCards) {

        final JsonArray objectArray = new JsonArray();
        JsonObject object = new JsonObject();
        // id is the traveller id string, while profileId further down is the numeric profile id.
        object.addProperty("id", user.travellerId);
        object.addProperty("customerCode", user.customerCode);
        object.addProperty("isDefault", true);
        object.addProperty("email", user.email);

        object.addProperty("gender", user.gender);
        object.addProperty("firstName", user.firstname);
        object.addProperty("surName", user.surname);
        // dob is passed through GTDateUtils.convertDateProfile before sending, so callers give it
        // in the form that method expects.
        object.addProperty("dob", GTDateUtils.convertDateProfile(dob));
        object.addProperty("adultType", "ADT");
        object.addProperty("country", _country_input);
        object.addProperty("city", "");

        object.addProperty("address1", address1);
        object.addProperty("address2", "");
        object.addProperty("phoneNumber1", user.phoneNumber);
        object.addProperty("phoneNumber2", "");
        object.addProperty("phoneNumber3", "");

        object.addProperty("phoneNumber4", "");
        object.addProperty("phoneNumber5", "");
        object.addProperty("documentType", documentType);

        object.addProperty("nationality", _nationality_input);

        object.addProperty("nationalityName", "");
        object.addProperty("documentNumber", documentNumber);

        // expiredDate is converted with the input pattern MM/yyyy and the output pattern
        // yyyy-MM-dd'T'HH:mm:ss.SSS'Z', so callers pass a month and year such as 05/2027.
        object.addProperty("expiredDate", GTDateUtils.converToFormatDateTime(expiredDate, "MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        object.addProperty("issuedDate", "");
        object.addProperty("issuingCountry", "");
        object.addProperty("memberCard", "");

        // The same value is sent under both profileId and profileid, so the body carries both
        // spellings.
        object.addProperty("profileId", user.profileId);
        object.addProperty("profileid", user.profileId);


        JsonArray memberCardsArr = new JsonArray();
        for (int i = 0; i < memberCards.size(); i++) {
            JsonObject mObject = new JsonObject();
            // A card with a positive id counts as existing and is sent with its id, owner and
            // expiry; any other card counts as new. For example, cards with ids 12 and 0 give one
            // full object and one object with only type and number.
            if (memberCards.get(i).id > 0) {
                // existing card
                mObject.addProperty("id", memberCards.get(i).id);
                mObject.addProperty("customerCode", memberCards.get(i).customerCode);
                mObject.addProperty("cardType", memberCards.get(i).cardType);
                mObject.addProperty("cardNumber", memberCards.get(i).cardNumber);
                mObject.addProperty("expiredDate", String.valueOf(memberCards.get(i).expiredDate));
                mObject.addProperty("travellerId", memberCards.get(i).travellerId);
            } else {
                // new card
                mObject.addProperty("cardType", memberCards.get(i).cardType);
                mObject.addProperty("cardNumber", memberCards.get(i).cardNumber);
                mObject.addProperty("curCardType", memberCards.get(i).cardType);
                mObject.addProperty("curCardNumber", memberCards.get(i).cardNumber);
            }
            memberCardsArr.add(mObject);
        }


        object.add("memberCards", memberCardsArr);

        JsonArray mArrT = new JsonArray();
        JsonObject mobjectT = new JsonObject();
        // phoneNumbers is a one-element array whose only entry holds the user's phone number as
        // text.
        mobjectT.addProperty("text", user.phoneNumber);
        mArrT.add(mobjectT);
        object.add("phoneNumbers", mArrT);

        JsonArray eArray = new JsonArray();
        eArray.add(new JsonObject());
        object.add("editMemberCards", eArray);
        object.addProperty("type", "profile");
        object.addProperty("mode", "edit");
        // socialUser is always false in this body, unlike getProfilePayload_olds, which uses
        // isSocialUser().
        object.addProperty("socialUser", false);
        // include the avatar only when it is being updated
        if (isupdateAvat) {
            // The avatar object takes user.Id as its id and always declares the content type
            // image/png.
            JsonObject avat = new JsonObject();
            avat.addProperty("id", user.Id);
            avat.addProperty("avatarImage", avatarImage);
            avat.addProperty("avatarImageContentType", "image/png");
            avat.addProperty("inUsed", true);
            avat.addProperty("createdDate", user.createdDate);
            avat.addProperty("profileId", user.profileId);
            object.add("avatar", avat);
        }

        // The same array instance is added under memberCardsTemp, so it serializes with the same
        // contents as memberCards.
        object.add("memberCardsTemp", memberCardsArr);

        objectArray.add(object);
        return objectArray.toString();
    }


    /**
     * Standalone avatar body with the same keys as the avatar object inside getProfilePayload,
     * except createdDate.
     */
    public static String bodyParamsUserProfile(String avatarImage, String avatarImageContentType, boolean inUsed, long profileId, long id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("avatarImage", avatarImage);
        object.addProperty("avatarImageContentType", avatarImageContentType);
        object.addProperty("inUsed", inUsed);
        object.addProperty("profileId", profileId);
        return object.toString();
    }


    /**
     * Takes the old password first and the new one second, and writes them under oldPassword and
     * newPassword.
     */
    public static String getChangePassword(String old, String ne) {
        JsonObject object = new JsonObject();
        object.addProperty("newPassword", ne);
        object.addProperty("oldPassword", old);
        return object.toString();
    }

    /**
     * Builds the same two-key body as getChangePassword from the same two arguments.
     */
    public static String getSocialLogin(String old, String ne) {
        JsonObject object = new JsonObject();
        object.addProperty("newPassword", ne);
        object.addProperty("oldPassword", old);
        return object.toString();
    }


}
