/*
 * Builds JSON request bodies from a GTUser, or from two passwords, and sends them asynchronously
 * through Retrofit to customer and account endpoints. Each outcome goes to an APIListener. Each
 * public method assembles its body with Gson, wraps it with getBodyRequest and enqueues the call
 * on a proxy from getApi. The profile, avatar and VAT methods treat only HTTP 200 as success, pass
 * other statuses on with the server message, and use -1 for transport failures. The password
 * change uses a separate success test and error path.
 */
package com.vn.pelrira.lib.api.auth;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.GTUserResponse;
import com.vn.pelrira.lib.api.MemberCard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public class B2CUserApi extends RetrofitClient{

    /**
     * Creates a new Retrofit proxy from the shared JSON client on every call; no proxy is cached
     * in this class.
     */
    private static UserAPIInterface getApi() {
        return getJsonClient().create(UserAPIInterface.class);
    }
    private static UserAPIInterface getApiString() {
        return getStringClient().create(UserAPIInterface.class);
    }

    /**
     * Retrofit endpoint declarations; paths resolve against the base URL of whichever client
     * creates the proxy, and each method takes a ready-made JSON RequestBody.
     */
    public interface UserAPIInterface {
        @PUT("customersrv/api/customer-travellers-collection")
        Call<List<GTUserResponse.CustomerTravelerResponse>> account_update(@Body RequestBody data);

        @PUT("customersrv/api/customer-avatars")
        Call<GTUserResponse.UpdateAvatarResponse> updateAvatar(@Body RequestBody data);

        @POST("api/account/change-password")
        Call<JsonChangePass> account_change_passw(@Body RequestBody params);

        @PUT("customersrv/api/customer-profiles")
        Call<GTUserResponse.CustomerProfileResponse> customer_vat(@Body RequestBody data);
    }

    /**
     * Sends the user's default traveller record, with its member cards, as a one-element JSON
     * array because the endpoint takes a collection; success reports 0 rather than any part of the
     * response.
     */
    public static void save_profile(final GTUser user, final APIListener<Integer> listener) {
        JsonArray arr = new JsonArray();
        JsonObject b = new JsonObject();

        b.addProperty("id",user.travellerId);
        b.addProperty("customerCode",user.customerCode);
        b.addProperty("isDefault",true);
        b.addProperty("email",user.email);
        b.addProperty("gender",user.gender);
        b.addProperty("firstName",user.firstname);
        b.addProperty("surName",user.surname);
        // Only the calendar date survives: the time part is literal text in the pattern, so a day
        // D is always sent as D followed by T00:00:00.000Z.
        b.addProperty("dob",GTDateUtils.stringBy(user.dob,"yyyy-MM-dd'T00:00:00.000Z'"));
        b.addProperty("country",user.country);
        b.addProperty("phoneNumber1",user.phoneNumber);
        // The document type is fixed to Passport, so documentNumber and expiredDate are sent as
        // passport data.
        b.addProperty("documentType","Passport");
        b.addProperty("nationality",user.nationality);
        b.addProperty("documentNumber",user.passport);
        b.addProperty("expiredDate",GTDateUtils.stringBy(user.expiredDate,"yyyy-MM-dd'T00:00:00.000Z'"));

        JsonArray memberCards = new JsonArray();

        for(MemberCard memberCard:user.getMemberCards()){
            JsonObject memberCardItem = new JsonObject();
            // Existing cards carry their id; new ones are sent with the "cur" fields instead
            if(memberCard.id > 0l){
                memberCardItem.addProperty("id",memberCard.id);
                memberCardItem.addProperty("customerCode",memberCard.customerCode);
                memberCardItem.addProperty("cardType",memberCard.cardType);
                memberCardItem.addProperty("cardNumber",memberCard.cardNumber);
                memberCardItem.addProperty("expiredDate",String.valueOf(memberCard.expiredDate));
                memberCardItem.addProperty("travellerId",memberCard.travellerId);
            }else{
                // Reached for any id of zero or below; the same type and number are written to
                // both the plain and the cur fields.
                memberCardItem.addProperty("cardType",memberCard.cardType);
                memberCardItem.addProperty("cardNumber",memberCard.cardNumber);
                memberCardItem.addProperty("curCardType",memberCard.cardType);
                memberCardItem.addProperty("curCardNumber",memberCard.cardNumber);
            }

            memberCards.add(memberCardItem);
        }

        b.add("memberCards",memberCards);

        // The traveller object is the array's only element.
        arr.add(b);
        getApi().account_update(getBodyRequest(arr.toString())).enqueue(new Callback<List<GTUserResponse.CustomerTravelerResponse>>() {
            @Override
            public void onResponse(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Response<List<GTUserResponse.CustomerTravelerResponse>> response) {
                // Only exactly 200 counts as success; another 2xx status such as 204 reaches
                // onRequestError with that code.
                if (response.code() == 200) {
                    RetrofitClient.jsonString(response.body());

                    if (listener != null)
                        listener.onRequestSuccess(0);
                } else {
                    if (listener != null)
                        listener.onRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Throwable t) {
                // -1 marks a transport or conversion failure and keeps it apart from real HTTP
                // status codes.
                if (listener != null)
                    listener.onRequestError(-1, t.getMessage());
            }
        });
    }

    /**
     * Sends the avatar data already held on the user, labelled jpg and in use, with the current
     * UTC time as its creation date; the listener receives the parsed response body.
     */
    public static void updateAvatar(GTUser user, APIListener<GTUserResponse.UpdateAvatarResponse> listener){
        // The formatter is set to UTC so that the literal trailing Z is accurate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = sdf.format(new Date());

        JsonObject b = new JsonObject();
        b.addProperty("id",user.travellerId);
        b.addProperty("avatarImage",user.avatarImage);
        b.addProperty("avatarImageContentType","jpg");
        b.addProperty("createdDate",timestamp);
        b.addProperty("inUsed",true);
        // The record's id comes from travellerId, while profileId is sent as a separate link to
        // the profile.
        b.addProperty("profileId",user.profileId);

        getApi().updateAvatar(getBodyRequest(b.toString())).enqueue(new Callback<GTUserResponse.UpdateAvatarResponse>() {
            @Override
            public void onResponse(Call<GTUserResponse.UpdateAvatarResponse> call, Response<GTUserResponse.UpdateAvatarResponse> response) {
                if (response.code() == 200) {
                    RetrofitClient.jsonString(response.body());
                    if (listener != null)
                        listener.onRequestSuccess(response.body());
                } else {
                    if (listener != null)
                        listener.onRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<GTUserResponse.UpdateAvatarResponse> call, Throwable t) {
                if (listener != null)
                    listener.onRequestError(-1, t.getMessage());
            }
        });
    }

    /**
     * Updates the customer profile with the user's VAT invoice details; the response body is not
     * read, and success reports 0.
     */
    public static void saveVAT(GTUser user, APIListener<Integer> listener){
        JsonObject b = new JsonObject();
        // Both id and loginId take profileId, and defaultTravellerId takes the user's travellerId.
        b.addProperty("id",user.profileId);
        b.addProperty("orgCode",user.orgCode);
        b.addProperty("branchCode",user.branchCode);
        b.addProperty("customerCode",user.customerCode);
        b.addProperty("loginId",user.profileId);
        b.addProperty("loginUsername",user.loginUser);
        b.addProperty("defaultTravellerId",user.travellerId);
        b.addProperty("taxCompanyName",user.vatCompany);
        b.addProperty("taxAddress1",user.vatAddress);
        b.addProperty("taxNumber",user.vatTaxNo);

        getApi().customer_vat(getBodyRequest(b.toString())).enqueue(new Callback<GTUserResponse.CustomerProfileResponse>() {
            @Override
            public void onResponse(Call<GTUserResponse.CustomerProfileResponse> call, Response<GTUserResponse.CustomerProfileResponse> response) {
                int code = response.code();
                if (code == 200) {
                    if(listener!=null) listener.onRequestSuccess(0);
                }else{
                    if (listener != null)
                        listener.onRequestError(response.code(),response.message());
                }
            }

            @Override
            public void onFailure(Call<GTUserResponse.CustomerProfileResponse> call, Throwable t) {
                if(listener!=null) listener.onRequestError(-1, t.getMessage());
            }
        });
    }

    /**
     * Posts the old and new passwords; the listener is a required argument here because both
     * callbacks call it without a null check.
     */
    public static void change_passw(String oldPass, String newPass, final APIListener<Integer> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newPassword", newPass);
        jsonObject.addProperty("oldPassword", oldPass);

        getApi().account_change_passw(getBodyRequest(jsonObject.toString())).enqueue(new Callback<JsonChangePass>() {
            @Override
            public void onResponse(Call<JsonChangePass> call, Response<JsonChangePass> response) {
                // Success is decided by ApiErrorCode.isSuccess instead of a direct comparison with
                // 200.
                if (ApiErrorCode.isSuccess(response.code())) {
                    listener.onRequestSuccess(0);
                } else {
                    // Any rejection is reported as code 1 with an empty message, so the HTTP
                    // status and response body are not passed on.
                    listener.onRequestError(1,"");
                }
            }

            @Override
            public void onFailure(Call<JsonChangePass> call, Throwable t) {
                // handleError receives null in place of the throwable, so the failure cause is not
                // forwarded from here.
                handleError(null, listener);
            }
        });
    }

}
