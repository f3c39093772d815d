/*
 * Wraps a Retrofit interface of account, profile, traveller, payment card, version check, invoice
 * and notification endpoints in static helpers that build JSON bodies and relay results to
 * callers. Most helpers create a UserAPIInterface proxy from a RetrofitClient client and enqueue
 * the call. When the response or failure arrives, they pass the body to an APIListener or raw
 * Callback, and many route non-success statuses and transport failures through the inherited
 * handleError overloads. The profile loaders work differently: they run several blocking calls in
 * sequence on an AsyncTask background thread and hand one assembled GTUser to the listener in
 * onPostExecute. Bulk notification updates and deletes send one request per message and join the
 * answers with RxJava zip. Private mappers turn card and traveller responses into the app's CCard
 * and GTTraveller models.
 */
package com.vn.pelrira.lib.api.auth;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.ResponeRegisterPhoneResultStep2;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdhotel.model.NotificationModel;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.api.ContentLookup;
import com.vn.pelrira.lib.api.CustomerProfileReponseByID;
import com.vn.pelrira.lib.api.GTAccountPayload;
import com.vn.pelrira.lib.api.GTCheckVersion;
import com.vn.pelrira.lib.api.GTUser;
import com.vn.pelrira.lib.api.GTUserResponse;
import com.vn.pelrira.lib.api.GetConfigDTO;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.api.NotificationListAll;
import com.vn.pelrira.lib.api.PushTokenModel;
import com.vn.pelrira.lib.api.ResponeRegisterPhoneResult;
import com.vn.pelrira.lib.api.ResponeRegisterResult;
import com.vn.pelrira.lib.api.ShortProfileResult;
import com.vn.pelrira.lib.api.UserProfile;
import com.vn.pelrira.lib.api.booking.GTCardSubcriptionResponse;
import com.vn.pelrira.lib.api.ccard.GTCardResponse;
import com.vn.pelrira.lib.api.jsonmodels.LoginResponse;
import com.vn.pelrira.lib.models.CCard;
import com.vn.pelrira.lib.ui.booking.invoice.Business;
import com.vn.pelrira.lib.ui.booking.invoice.CreateInvoiceRequest;
import com.vn.pelrira.lib.ui.booking.invoice.CreateInvoiceResponse;
import com.vn.pelrira.lib.ui.booking.invoice.HistoryInvoiceResponse;
import com.vn.pelrira.lib.ui.booking.invoice.InvoiceByBookingNumberRS;
import com.vn.pelrira.lib.ui.booking.invoice.ResultInvoice;
import com.vn.pelrira.lib.ui.booking.invoice.SignedPdf;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class B2CUsers extends RetrofitClient{

    /**
     * Code given to onRequestError when the cause is not an HTTP status. getCards uses it for
     * transport failures, and the profile chains use it for any exception. In the chains it also
     * makes errorCode non-zero, which is what onPostExecute tests to choose between error and
     * success.
     */
    private static final int ERROR_UNKNOWN = -1;

    /**
     * Sends {"password", "rememberMe": true, "username"} to api/authenticate and hands the raw
     * Callback a LoginResponse decoded by the JSON client. rememberMe is always sent as true. The
     * caller's Callback must inspect the status itself, because no success check or error mapping
     * happens here.
     */
    public static void login(String userName, String password, final Callback<LoginResponse> callback) {
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        object.addProperty("rememberMe", true);
        object.addProperty("username", userName);
        // The media type names no charset, so OkHttp encodes the JSON string as UTF-8. Most
        // body-building helpers below create their RequestBody in this same way.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<LoginResponse> call = api.login(body);
        // enqueue returns at once; the result arrives later through the caller's callback, so
        // login never blocks the calling thread.
        call.enqueue(callback);
    }

    /**
     * Success is decided by ApiErrorCode.isSuccess on the HTTP status, not by
     * Response.isSuccessful. On success, the decoded body goes to the listener, and a null
     * listener is skipped. Otherwise, the whole response and the listener go to the two-argument
     * handleError. The listener null check covers only the success branch. The Response parameter
     * is raw, so the body reaches the listener through an unchecked conversion and must match the
     * listener's type argument.
     */
    public static void handleRequestSucess(Response response, APIListener listener) {
        if (ApiErrorCode.isSuccess(response.code())) {
            if (listener != null) listener.onRequestSuccess(response.body());
        } else {
            handleError(response, listener);
        }
    }

    /**
     * Sends DELETE to customersrv/api/mobile-tokens/{userId}/{token}. The string client returns
     * the body as raw text. Both id and token become path segments, so they must be non-null.
     */
    public static void deleteToken(String id, String token, final APIListener<String> listener) {
        UserAPIInterface api = getStringClient().create(UserAPIInterface.class);
        api.deleteToken(id, token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any exception thrown by handleRequestSucess or by the listener's own code is
                // caught here and discarded, so nothing propagates out of onResponse.
                try {
                    handleRequestSucess(response, listener);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure comes with no Response, so the one-argument handleError
                // overload is used.
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Deletes a push token through utilitysrv. The token is sent as the query parameter token, so
     * unlike deleteToken no user id is needed.
     */
    public static void deleteTokenNew(String token, final APIListener<String> listener) {
        UserAPIInterface api = getStringClient().create(UserAPIInterface.class);
        api.deleteTokenNew(token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    handleRequestSucess(response, listener);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }


    /**
     * Register with user_name={email}| phone
     */
    public static void registerUser(String jsonBody, Callback<ResponeRegisterResult> callback) {
        // jsonBody is posted verbatim to api/register. Its format is entirely up to the caller,
        // and the raw Callback receives the decoded ResponeRegisterResult or the error response
        // unchanged.
        UserAPIInterface reg = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<ResponeRegisterResult> call = reg.account_register(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Register by phone
     */
    public static void registerUserByPhome(String jsonBody, Callback<ResponeRegisterPhoneResult> callback) {
        // Step 1 of phone registration posts to api/register/phone-number. Step 2 is
        // registerUserByPhoneStep2, which posts to the activate endpoint. resendOTP returns the
        // same result type as step 1, so a caller can handle both the same way.
        UserAPIInterface reg = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<ResponeRegisterPhoneResult> call = reg.registerPhoneNumber(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Posts to api/register/phone-number/resend-otp. The body is passed through unchanged.
     */
    public static void resendOTP(String jsonBody, Callback<ResponeRegisterPhoneResult> callback) {
        UserAPIInterface reg = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<ResponeRegisterPhoneResult> call = reg.resentOTP(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Completes a phone password reset started by forgotPhoneNumberStep1. It posts to
     * reset-password/complete, and the response has the same type as the step 2 of phone
     * registration.
     */
    public static void forgotPhoneNumberStep2(String jsonBody, Callback<ResponeRegisterPhoneResultStep2> callback) {
        UserAPIInterface reg = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<ResponeRegisterPhoneResultStep2> call = reg.forgotPhoneNumberStep2(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Posts to the same api/register endpoint as the String overload, but the body is built from
     * the GTUser by GTAccountPayload.getRequestParams, and the proxy comes from the string client.
     */
    public static void registerUser(GTUser user, Callback<ResponeRegisterResult> callback) {
        UserAPIInterface reg = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        Call<ResponeRegisterResult> call = reg.account_register(RequestBody.create(MediaType.parse("application/json"), GTAccountPayload.getRequestParams(user)));
        call.enqueue(callback);
    }

    /**
     * Posts a caller-built JSON body to api/authenticate. The response is read as raw text, and
     * the String callback gets it without any status check.
     */
    public static void loginUser(String jsonBody, Callback<String> callback) {
        UserAPIInterface reg = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        Call<String> call = reg.account_login(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Posts to social/mobile/auth and hands the raw Callback the plain-text reply.
     * loginUserBySocial calls the same endpoint but routes the result through handleRequestSucess.
     */
    public static void loginUserBySocialNetWork(String jsonBody, Callback<String> callback) {
        UserAPIInterface reg = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        Call<String> call = reg.accountLoginSocial(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Step 2 Register by phone
     */
    public static void registerUserByPhoneStep2(String jsonBody, Callback<ResponeRegisterPhoneResultStep2> callback) {
        UserAPIInterface reg = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<ResponeRegisterPhoneResultStep2> call = reg.registerPhoneNumberStep2(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Has no try/catch around handleRequestSucess, unlike deleteToken, so an exception thrown by
     * the listener in onResponse is not caught here.
     */
    public static void loginUserBySocial(String jsonBody, final APIListener<String> callback) {
        UserAPIInterface reg = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        Call<String> call = reg.accountLoginSocial(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                    handleRequestSucess(response, callback);
                }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                RetrofitClient.handleError(callback);
            }
        });
    }

    /**
     * Step 1 Forgot password by phone
     */
    public static void forgotPhoneNumberStep1(String param, Callback<ResponeRegisterPhoneResult> callback) {
        // Step 1 of the phone password reset posts to
        // api/account/phone-number/reset-password/init. The caller's JSON is sent as is.
        UserAPIInterface reg = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<ResponeRegisterPhoneResult> call = reg.forgotPhoneNumberStep1(RequestBody.create(MediaType.parse("application/json"), param));
        call.enqueue(callback);
    }

    /**
     * Posts to api/account/reset-password-mobile/init. The raw text reply goes to the callback
     * without a status check.
     */
    public static void userForgotPassw(String jsonBody, Callback<String> callback) {
        UserAPIInterface api = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        Call<String> call = api.account_forgot_passw(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        call.enqueue(callback);
    }

    /**
     * Posts caller-built JSON to api/account/change-password. The success branch calls the
     * listener without a null check, so the listener must be non-null. A transport failure goes to
     * the two-argument handleError with a null response instead of the one-argument overload.
     */
    public static void userChangePassw(String param, final APIListener<String> listener) {
        UserAPIInterface api = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        Call<String> call = api.account_change_passw(RequestBody.create(MediaType.parse("application/json"), param));
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    listener.onRequestSuccess(response.body());
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleError(null, listener);
            }
        });
    }

    /**
     * Builds {"newPassword", "oldPassword"} itself and then behaves exactly like the single-string
     * overload. A null password is added as JSON null, because Gson stores a null string as
     * JsonNull.
     */
    public static void userChangePassw(String oldPass, String newPass, final APIListener<String> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newPassword", newPass);
        jsonObject.addProperty("oldPassword", oldPass);
        UserAPIInterface api = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        Call<String> call = api.account_change_passw(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    listener.onRequestSuccess(response.body());
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleError(null, listener);
            }
        });
    }

    /**
     * get payment card
     */
    public static void getCards(final APIListener<List<CCard>> listener) {
        // Fetches the saved payment cards from pricingsrv/api/credit-cards and converts them to
        // CCard before calling the listener. An error status gives the listener the HTTP code and
        // message, and a transport failure gives ERROR_UNKNOWN with "Fails".
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        api.get_cards().enqueue(new Callback<List<GTCardResponse>>() {

            @Override
            public void onResponse(Call<List<GTCardResponse>> call, Response<List<GTCardResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    // getCardsMaping iterates the body directly, so a success status must come
                    // with a list. A null body would throw inside this callback.
                    if (listener != null) listener.onRequestSuccess(getCardsMaping(response.body()));
                    RetrofitClient.jsonString(response.body());
                } else {
                    if (listener != null) listener.onRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<List<GTCardResponse>> call, Throwable t) {
                if (listener != null) listener.onRequestError(ERROR_UNKNOWN, "Fails");
            }
        });
    }

    /**
     * Produces one CCard per response element, in the same order. For example, a list of two cards
     * gives a two-element list whose first entry maps the first response. An empty input gives an
     * empty list.
     */
    private static List<CCard> getCardsMaping(List<GTCardResponse> cardResponses) {
        List<CCard> list = new ArrayList<>();
        for (GTCardResponse cardResponse : cardResponses) {
            list.add(getCard(cardResponse));
        }
        return list;
    }

    /**
     * Copies six fields, with id going to cardId and type going to cardType. Nothing is validated
     * or converted. It is public so that a single card response can be converted outside the list
     * path.
     */
    public static CCard getCard(GTCardResponse cardResponse) {
        CCard cCard = new CCard();
        cCard.cardId = cardResponse.id;
        cCard.cardType = cardResponse.type;
        cCard.cardNumber = cardResponse.cardNumber;
        cCard.expireMonth = cardResponse.expireMonth;
        cCard.expireYear = cardResponse.expireYear;
        cCard.fullName = cardResponse.fullName;
        return cCard;
    }

    /**
     * Builds a full GTUser from five blocking calls run one after another on the AsyncTask's
     * background thread: short profile, customer profile by id, default traveller, account, then
     * avatar. Each step reads ids set by the one before it, so the order cannot change. Any
     * exception stops the chain and skips every later step. That covers a null body, an unparsable
     * traveller id or an IO error, and the exception is logged. The listener then receives
     * onRequestError on the main thread instead of onRequestSuccess.
     */
    public static void getUserProfileNew(final APIListener<GTUser> listener, final Context context) {

        // The anonymous task keeps errorCode and user as fields because doInBackground fills them
        // and onPostExecute reads them. AsyncTask makes the background writes visible to
        // onPostExecute on the main thread. errorCode starts at 0, which means success.
        new AsyncTask<Void, Void, Void>() {
            int errorCode = 0;
            GTUser user;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // A fresh GTUser is created on each run, so a failed run never returns a user that
                // is partly left over from an earlier run.
                user = new GTUser();
                UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
                Call<ShortProfileResult> call = api.getShortProfile();
                try {
                    // execute blocks until the reply arrives. That is allowed only because this
                    // runs on the background thread; on the main thread Android rejects network
                    // calls.
                    Response<ShortProfileResult> shortProfile = call.execute();

                    ShortProfileResult shortProfileResult = shortProfile.body();
                    // profileId is boxed: intValue below throws if it is null, which jumps to the
                    // catch. user.Id keeps the value that is later concatenated into path
                    // segments.
                    user.Id = shortProfileResult.profileId;
                    user.profileId = shortProfileResult.profileId.intValue();
                    // The profile id is saved only when it is not negative. For example, 42 is
                    // stored as "42", while -1 is skipped.
                    if(user.profileId > -1){
                        GTAppSettings.saveProfileID(context, String.valueOf(user.profileId));
                    }
                    user.userMembership = shortProfileResult.membershipClass;
                    user.langKey = shortProfileResult.lang;
                    // user.Id + "" forms the path segment, so an id of 42 requests
                    // api/customer/profiles/42. A null body here throws on the next line.
                    Response<CustomerProfileReponseByID> getCustomerInformation = api.getCustomerProfilesByID(user.Id + "").execute();
                    // String.valueOf of a null defaultTravellerId gives "null". Long.parseLong
                    // then throws NumberFormatException at the traveller step, and the whole chain
                    // reports an error.
                    user.travellerId = String.valueOf(getCustomerInformation.body().defaultTravellerId);
                    user.vatCompany = getCustomerInformation.body().taxCompanyName;
                    user.vatAddress = getCustomerInformation.body().taxAddress1;
                    user.vatTaxNo = getCustomerInformation.body().taxNumber;
                    user.customerCode = getCustomerInformation.body().customerCode;
                    user.branchCode = getCustomerInformation.body().branchCode;
                    user.orgCode = getCustomerInformation.body().orgCode;
                    user.status = getCustomerInformation.body().status;
                    user.loginUser = getCustomerInformation.body().loginUsername;
                    // loginId is unboxed, so a missing login id also ends the chain with an error.
                    user.loginID = getCustomerInformation.body().loginId.intValue();
                    Response<GTUserResponse.CustomerTravelerResponse> getTravellerProfileInfomation = api.traveller_profile_new(Long.parseLong(user.travellerId)).execute();
                    // Retrofit leaves body() null for non-2xx replies. The status is therefore
                    // checked next, and only 404 leads to the create-traveller path. Other
                    // statuses leave the traveller fields unset and continue to the account step.
                    if (getTravellerProfileInfomation.body() == null) {
                        // traveller not found: create it from the profile payload
                        if (getTravellerProfileInfomation.code() == 404) {
                            // The payload is built from the user as filled so far: short profile
                            // plus customer profile, with no traveller fields.
                            String param = GTAccountPayload.getProfilePayload_olds(user);
                            GTLogger.log("param: " + param);
                            RequestBody res = RequestBody.create(MediaType.parse("application/json"), param);
                            // The creation path runs only when the short profile id is 0. For any
                            // other id a 404 simply skips the traveller fields.
                            if (user.Id == 0) {
                                // The PUT returns every saved traveller. Each one is fetched
                                // again, and its fields overwrite the user on every pass, so the
                                // last element wins. For example, returned ids [7, 9] cause two
                                // GETs, and the user ends up with traveller 9's data and
                                // travellerId "9".
                                Response<List<GTUserResponse.CustomerTravelerResponse>> listCustomerInformation = api.account_update(res).execute();
                                for (int i = 0; i < listCustomerInformation.body().size(); i++) {
                                    user.travellerId = String.valueOf(listCustomerInformation.body().get(i).id);
                                    //Traveller
                                    Response<GTUserResponse.CustomerTravelerResponse> users = api.traveller_profile_new(Long.parseLong(user.travellerId)).execute();
                                    user.firstname = users.body().firstName;
                                    user.surname = users.body().surName;
                                    user.gender = users.body().gender;
                                    user.dob = users.body().dob;
                                    user.phoneNumber = users.body().phoneNumber1;
                                    user.documentNumber = users.body().documentNumber;
                                    user.expiredDate = users.body().expiredDate;
                                    user.nationality = users.body().nationality;
                                    user.documentType = users.body().documentType;
                                    user.address = users.body().address1;
                                    user.country = users.body().country;
                                    // profileId is replaced by the traveller's own profile id,
                                    // overriding the value taken from the short profile.
                                    user.profileId = users.body().profileId.intValue();
                                    user.setMemberCards(users.body().memberCards);
                                }
                            }
                        }
                    } else {
                        //Traveller
                        user.firstname = getTravellerProfileInfomation.body().firstName;
                        user.surname = getTravellerProfileInfomation.body().surName;
                        user.gender = getTravellerProfileInfomation.body().gender;
                        user.dob = getTravellerProfileInfomation.body().dob;
                        user.phoneNumber = getTravellerProfileInfomation.body().phoneNumber1;
                        user.phoneNumber2 = getTravellerProfileInfomation.body().phoneNumber2;
                        user.phoneNumber3 = getTravellerProfileInfomation.body().phoneNumber3;
                        user.phoneNumber4 = getTravellerProfileInfomation.body().phoneNumber4;
                        user.phoneNumber5 = getTravellerProfileInfomation.body().phoneNumber5;
                        user.postalCode = getTravellerProfileInfomation.body().postalCode;
                        user.documentNumber = getTravellerProfileInfomation.body().documentNumber;
                        user.expiredDate = getTravellerProfileInfomation.body().expiredDate;
                        user.nationality = getTravellerProfileInfomation.body().nationality;
                        user.documentType = getTravellerProfileInfomation.body().documentType;
                        user.address = getTravellerProfileInfomation.body().address1;
                        user.country = getTravellerProfileInfomation.body().country;
                        user.profileId = getTravellerProfileInfomation.body().profileId.intValue();
                        user.email = getTravellerProfileInfomation.body().email;
                        user.setMemberCards(getTravellerProfileInfomation.body().memberCards);
                        // Saves again after profileId was replaced by the traveller's value. This
                        // save has no negative check, unlike the one after the short profile.
                        GTAppSettings.saveProfileID(context, "" + user.profileId);

                    }
                    //Account
                    Response<GTUserResponse.AccountResponse> reponse1 = api.account_profile().execute();
                    user.socialUser = reponse1.body().socialUser;
                    // The avatar is looked up by user.Id, the short-profile id, not by the
                    // traveller's profileId that may have replaced it above.
                    Response<UserProfile> getAvatar = api.getAvatarProfile(user.Id + "").execute();

                    user.userRefCode = reponse1.body().userRefCode;
                    // The reference code is stored in app settings even if the avatar body then
                    // turns out to be null and the run ends in error.
                    GTAppSettings.saveUserRefCode(context, reponse1.body().userRefCode);
                    user.avatarUrl = getAvatar.body().avatarImage;
                    user.createdDate = getAvatar.body().createdDate;
                    user.inUsed = getAvatar.body().inUsed;
                    user.idImg = getAvatar.body().id;
                    user.idImg = getAvatar.body().id;
                } catch (Exception e) {
                    GTLogger.log("Error get account:" + e);
                    errorCode = ERROR_UNKNOWN;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // With a null listener the result is dropped, though the settings writes made in
                // doInBackground remain.
                if (listener != null) {
                    // A chain that failed part way is reported as an error.
                    if (errorCode != 0) {
                        listener.onRequestError(errorCode, "Fails");
                    } else {
                        listener.onRequestSuccess(user);
                    }
                }
            }
        }.execute();

    }

    /**
     * Same chain as the overload that takes a Context, but nothing is written to the app settings,
     * and lastname is also filled from surName. Failures are logged, and the listener gets
     * onRequestError instead of onRequestSuccess.
     */
    public static void getUserProfileNew(final APIListener<GTUser> listener) {

        // Has the same task structure as the Context overload: errorCode 0 means success, and user
        // is rebuilt on every run.
        new AsyncTask<Void, Void, Void>() {
            int errorCode = 0;
            GTUser user;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                user = new GTUser();
                UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
                Call<ShortProfileResult> call = api.getShortProfile();
                try {
                    Response<ShortProfileResult> shortProfile = call.execute();

                    ShortProfileResult shortProfileResult = shortProfile.body();
                    // Id and profileId both come from the short profile. Without a Context,
                    // nothing is saved when profileId is zero or more.
                    user.Id = shortProfileResult.profileId;
                    user.profileId = shortProfileResult.profileId.intValue();
                    user.userMembership = shortProfileResult.membershipClass;
                    user.langKey = shortProfileResult.lang;
                    Response<CustomerProfileReponseByID> getCustomerInformation = api.getCustomerProfilesByID(user.Id + "").execute();
                    user.travellerId = String.valueOf(getCustomerInformation.body().defaultTravellerId);
                    user.vatCompany = getCustomerInformation.body().taxCompanyName;
                    user.vatAddress = getCustomerInformation.body().taxAddress1;
                    user.vatTaxNo = getCustomerInformation.body().taxNumber;
                    user.customerCode = getCustomerInformation.body().customerCode;
                    user.branchCode = getCustomerInformation.body().branchCode;
                    user.orgCode = getCustomerInformation.body().orgCode;
                    user.status = getCustomerInformation.body().status;
                    user.loginUser = getCustomerInformation.body().loginUsername;
                    user.loginID = getCustomerInformation.body().loginId.intValue();
                    // A null or non-numeric travellerId string throws NumberFormatException here,
                    // and the run reports ERROR_UNKNOWN.
                    Response<GTUserResponse.CustomerTravelerResponse> getTravellerProfileInfomation = api.traveller_profile_new(Long.parseLong(user.travellerId)).execute();
                    if (getTravellerProfileInfomation.body() == null) {
                        // traveller not found: create it from the profile payload
                        if (getTravellerProfileInfomation.code() == 404) {
                            String param = GTAccountPayload.getProfilePayload_olds(user);
                            GTLogger.log("param: " + param);
                            RequestBody res = RequestBody.create(MediaType.parse("application/json"), param);
                            // As in the Context overload, travellers are created only for a short
                            // profile id of 0, and each returned traveller overwrites the previous
                            // one in the loop.
                            if (user.Id == 0) {
                                Response<List<GTUserResponse.CustomerTravelerResponse>> listCustomerInformation = api.account_update(res).execute();
                                for (int i = 0; i < listCustomerInformation.body().size(); i++) {
                                    user.travellerId = String.valueOf(listCustomerInformation.body().get(i).id);
                                    //Traveller
                                    Response<GTUserResponse.CustomerTravelerResponse> users = api.traveller_profile_new(Long.parseLong(user.travellerId)).execute();
                                    user.firstname = users.body().firstName;
                                    user.surname = users.body().surName;
                                    // lastname receives the same surName value as surname, so
                                    // callers that read either field see the traveller's surname.
                                    user.lastname = users.body().surName;
                                    user.gender = users.body().gender;
                                    user.dob = users.body().dob;
                                    user.phoneNumber = users.body().phoneNumber1;
                                    user.documentNumber = users.body().documentNumber;
                                    user.expiredDate = users.body().expiredDate;
                                    user.nationality = users.body().nationality;
                                    user.documentType = users.body().documentType;
                                    user.address = users.body().address1;
                                    user.country = users.body().country;
                                    user.profileId = users.body().profileId.intValue();
                                    user.setMemberCards(users.body().memberCards);
                                }
                            }
                        }
                    } else {
                        //Traveller
                        user.firstname = getTravellerProfileInfomation.body().firstName;
                        user.surname = getTravellerProfileInfomation.body().surName;
                        user.lastname = getTravellerProfileInfomation.body().surName;
                        user.gender = getTravellerProfileInfomation.body().gender;
                        user.dob = getTravellerProfileInfomation.body().dob;
                        user.phoneNumber = getTravellerProfileInfomation.body().phoneNumber1;
                        user.phoneNumber2 = getTravellerProfileInfomation.body().phoneNumber2;
                        user.phoneNumber3 = getTravellerProfileInfomation.body().phoneNumber3;
                        user.phoneNumber4 = getTravellerProfileInfomation.body().phoneNumber4;
                        user.phoneNumber5 = getTravellerProfileInfomation.body().phoneNumber5;
                        user.postalCode = getTravellerProfileInfomation.body().postalCode;
                        user.documentNumber = getTravellerProfileInfomation.body().documentNumber;
                        user.expiredDate = getTravellerProfileInfomation.body().expiredDate;
                        user.nationality = getTravellerProfileInfomation.body().nationality;
                        user.documentType = getTravellerProfileInfomation.body().documentType;
                        user.address = getTravellerProfileInfomation.body().address1;
                        user.country = getTravellerProfileInfomation.body().country;
                        user.profileId = getTravellerProfileInfomation.body().profileId.intValue();
                        user.email = getTravellerProfileInfomation.body().email;
                        user.setMemberCards(getTravellerProfileInfomation.body().memberCards);

                    }
                    //Account
                    Response<GTUserResponse.AccountResponse> reponse1 = api.account_profile().execute();
                    user.socialUser = reponse1.body().socialUser;
                    // A null avatar body throws on the next line, so a profile with no avatar
                    // record makes the whole run report an error.
                    Response<UserProfile> getAvatar = api.getAvatarProfile(user.Id + "").execute();
                    user.avatarUrl = getAvatar.body().avatarImage;
                    user.createdDate = getAvatar.body().createdDate;
                    user.inUsed = getAvatar.body().inUsed;
                    user.idImg = getAvatar.body().id;
                } catch (Exception e) {
                    GTLogger.log("Error get account:" + e);
                    errorCode = ERROR_UNKNOWN;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (listener != null) {
                    if (errorCode != 0) {
                        listener.onRequestError(errorCode, "Fails");
                    } else {
                        listener.onRequestSuccess(user);
                    }
                }
            }
        }.execute();

    }

    /**
     * Older chain that starts from api/account instead of the short profile. The account id is
     * used as the login id for customer_profile_new, and then the default traveller is fetched.
     * There is no 404 handling. A missing traveller body throws and is logged, and the listener
     * gets onRequestError.
     */
    public static void getUserProfile(final APIListener<GTUser> listener) {

        // The task keeps an errorCode that starts at 0 and is set to ERROR_UNKNOWN by the catch in
        // doInBackground. onPostExecute reads it to choose between onRequestError and
        // onRequestSuccess.
        new AsyncTask<Void, Void, Void>() {
            int errorCode = 0;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            // This field is written in doInBackground and read in onPostExecute. Declaring it
            // after onPreExecute makes no difference in an anonymous class.
            GTUser user;

            @Override
            protected Void doInBackground(Void... params) {
                user = new GTUser();
                UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
                Call<GTUserResponse.AccountResponse> call = api.account_profile();
                try {
                    // A null body, for example on a non-2xx reply, makes the next line throw, and
                    // the listener gets onRequestError.
                    GTUserResponse.AccountResponse accountResponse = call.execute().body();
                    user.Id = accountResponse.id;
                    user.emailLogin = accountResponse.login;
                    user.email = accountResponse.email;
                    user.userMembership = accountResponse.membershipClass;
                    user.avatarUrl = accountResponse.imageUrl;
                    user.socialUser = accountResponse.socialUser;

                    // The account id from api/account is used as the login id for
                    // customersrv/api/customer-profiles/login-id/{id}. For example, account 15
                    // requests .../login-id/15.
                    Response<GTUserResponse.CustomerProfileResponse> user_data = api.customer_profile_new(user.Id + "").execute();
                    user.travellerId = String.valueOf(user_data.body().defaultTravellerId);
                    user.vatCompany = user_data.body().taxCompanyName;
                    user.vatAddress = user_data.body().taxAddress1;
                    user.vatTaxNo = user_data.body().taxNumber;
                    user.customerCode = user_data.body().customerCode;
                    user.branchCode = user_data.body().branchCode;
                    user.orgCode = user_data.body().orgCode;
                    user.status = user_data.body().status;
                    // This chain has no 404 branch, so a missing traveller makes users.body() null
                    // and ends the run with an error.
                    Response<GTUserResponse.CustomerTravelerResponse> users = api.traveller_profile_new(Long.parseLong(user.travellerId)).execute();
                    user.firstname = users.body().firstName;
                    user.surname = users.body().surName;
                    user.gender = users.body().gender;
                    user.dob = users.body().dob;
                    user.phoneNumber = users.body().phoneNumber1;
                    user.documentNumber = users.body().documentNumber;
                    user.expiredDate = users.body().expiredDate;
                    user.nationality = users.body().nationality;
                    user.documentType = users.body().documentType;
                    user.address = users.body().address1;


                    user.country = users.body().country;
                    user.profileId = users.body().profileId.intValue();
                    // Runs after every field is set, so it only sees a fully read traveller
                    // response.
                    RetrofitClient.jsonString(users);

                } catch (Exception e) {
                    GTLogger.log("Error get account:" + e);
                    errorCode = ERROR_UNKNOWN;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (listener != null) {
                    if (errorCode != 0) {
                        listener.onRequestError(errorCode, "Fails");
                    } else {
                        listener.onRequestSuccess(user);
                    }
                }
            }
        }.execute();

    }

    /**
     * update user profile basic
     */
    public static void userProfileUpdate(GTUser user, String countryN, boolean socialUser, String documentNameType, String language, String nationalityname, String phoneNumber, String DobFormat, String jsonBody, String documentName, List<MemberCard> memberCards, final APIListener<List<GTUserResponse.CustomerTravelerResponse>> callback) {
        // GTAccountPayload.getProfilePayload merges the user with the caller's overrides (country,
        // document, language, nationality, phone, formatted date of birth, member cards) into one
        // JSON body. The PUT's list of saved travellers reaches the listener unconverted.
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        String param = GTAccountPayload.getProfilePayload(user, countryN, socialUser, documentNameType, language, nationalityname, phoneNumber, DobFormat, jsonBody, documentName, memberCards);
        GTLogger.log("profile update:" + param);
        p.account_update(RequestBody.create(MediaType.parse("application/json"), param)).enqueue(new Callback<List<GTUserResponse.CustomerTravelerResponse>>() {
            @Override
            public void onResponse(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Response<List<GTUserResponse.CustomerTravelerResponse>> response) {
                handleRequestSucess(response, callback);
            }

            @Override
            public void onFailure(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Throwable t) {
                RetrofitClient.handleError(callback);
            }
        });
    }

    /**
     * upload avatar image
     */
    public static void uploadImages(String jsonBody, boolean inUsed, long profileId, long avartarId, final APIListener<UserProfile> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        // The first argument is passed through together with a fixed "image/png" type, the inUsed
        // flag, the profile id and the avatar id. The resulting JSON is sent with PUT to
        // customersrv/api/customer-avatars.
        String param = GTAccountPayload.bodyParamsUserProfile(jsonBody, "image/png", inUsed, profileId, avartarId);
        GTLogger.log("profile params:" + param);
        p.update_profile(RequestBody.create(MediaType.parse("application/json"), param)).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                handleRequestSucess(response, callback);
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                RetrofitClient.handleError(callback);
            }
        });
    }

    /**
     * param becomes the {id} segment of customersrv/api/customer-avatars/profile/{id}. The profile
     * chains call the same endpoint with user.Id + "".
     */
    public static void getAvatarProfile(String param, final APIListener<UserProfile> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        p.getAvatarProfile(param).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                handleRequestSucess(response, callback);
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                RetrofitClient.handleError(callback);
            }
        });
    }

    /**
     * Sends GET to customersrv/api/customer-profiles/{param} and forwards the decoded customer
     * profile through handleRequestSucess.
     */
    public static void getTravellerID(String param, final APIListener<GTUserResponse.CustomerProfileResponse> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        p.update_TravellerID(param).enqueue(new Callback<GTUserResponse.CustomerProfileResponse>() {
            @Override
            public void onResponse(Call<GTUserResponse.CustomerProfileResponse> call, Response<GTUserResponse.CustomerProfileResponse> response) {
                handleRequestSucess(response, callback);
            }

            @Override
            public void onFailure(Call<GTUserResponse.CustomerProfileResponse> call, Throwable t) {
                RetrofitClient.handleError(callback);
            }
        });
    }

    public static void customerProfile(GTUser user, String jsonBody, String tax, String payment, final APIListener<GTUserResponse.CustomerProfileResponse> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        // Long.parseLong(user.travellerId) runs on the caller's thread before anything is sent. A
        // null or non-numeric travellerId therefore throws NumberFormatException out of
        // customerProfile, and the listener is never called.
        String param = GTAccountPayload.bodyParamsCustomerProfile(user.profileId, user.orgCode, user.branchCode, user.customerCode, user.loginID, user.email, user.userMembership, user.status, Long.parseLong(user.travellerId), jsonBody, tax, payment);
        GTLogger.log("profile update:" + param);
        p.customerProfiles(RequestBody.create(MediaType.parse("application/json"), param)).enqueue(new Callback<GTUserResponse.CustomerProfileResponse>() {
        @Override
        public void onResponse(Call<GTUserResponse.CustomerProfileResponse> call, Response<GTUserResponse.CustomerProfileResponse> response) {
            handleRequestSucess(response, callback);
        }

        @Override
        public void onFailure(Call<GTUserResponse.CustomerProfileResponse> call, Throwable t) {
            RetrofitClient.handleError(callback);
        }
    });
}

    /**
     * Get Domain MemberCard Name List Set Data
     */
    public static void getLookups(String domain, String cardLookup, final APIListener<List<ContentLookup>> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        // Page and size are sent as the strings "0" and "1000", so only the first 1000 lookups are
        // fetched. A transport failure goes to the one-argument handleError.
        p.lookups(domain, cardLookup, "0", "1000").enqueue(new Callback<List<ContentLookup>>() {
            @Override
            public void onResponse(Call<List<ContentLookup>> call, Response<List<ContentLookup>> response) {
                handleRequestSucess(response, callback);
            }

            @Override
            public void onFailure(Call<List<ContentLookup>> call, Throwable t) {
                handleError(callback);
            }
        });

    }

    /**
     * Get Domain MemberCard List Set Data
     */
    public static void getMemberCardList(String domain, String cardName, final APIListener<List<MemberCard>> callback) {
        // Reads one page of up to 1000 lookups. It keeps only those whose lookupType equals "VN"
        // in any letter case and turns each into a MemberCard with a fixed description. For
        // example, lookups typed "vn", "QH" and "VN" give two cards. A null lookupType throws
        // inside onResponse.
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        p.lookups(domain, cardName, "0", "1000").enqueue(new Callback<List<ContentLookup>>() {
            @Override
            public void onResponse(Call<List<ContentLookup>> call, Response<List<ContentLookup>> response) {
                // Success here means any 2xx status, tested with isSuccessful rather than
                // ApiErrorCode. A non-success reply goes to the one-argument handleError without
                // the response.
                if (response.isSuccessful()) {
                    List<MemberCard> memberCards = new ArrayList<>();
                    for (ContentLookup contentLookup : response.body()) {
                        if (contentLookup.lookupType.equalsIgnoreCase("VN")){
                            MemberCard memberCard = new MemberCard();
                            memberCard.cardType = contentLookup.lookupType;
                            memberCard.description = "Lotusmiles (VN)";
                            memberCard.lookupValue = contentLookup.lookupValue;
                            memberCards.add(memberCard);
                        }
                    }
                    if (callback != null) {
                        callback.onRequestSuccess(memberCards);
                    }
                } else {
                    handleError(callback);
                }
            }

            @Override
            public void onFailure(Call<List<ContentLookup>> call, Throwable t) {
                handleError(callback);
            }
        });
    }

    /**
     * Sends the same {"password", "rememberMe": true, "username"} body as login, but through the
     * string client. The result goes through handleRequestSucess, so the listener receives the raw
     * reply text.
     */
    public static void loginUser(String userName, String password, final APIListener<String> listener) {
        UserAPIInterface api = RetrofitClient.getStringClient().create(UserAPIInterface.class);
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        object.addProperty("rememberMe", true);
        object.addProperty("username", userName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Call<String> call = api.account_login(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Calls api/profile/short and decodes it as GTUserResponse.ShortProfile, not
     * ShortProfileResult. It runs asynchronously and does not chain any further calls.
     */
    public static void getShortProfile(final APIListener<GTUser> listener) {
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<GTUserResponse.ShortProfile> call = api.short_profile();
        call.enqueue(new Callback<GTUserResponse.ShortProfile>() {
            @Override
            public void onResponse(Call<GTUserResponse.ShortProfile> call, Response<GTUserResponse.ShortProfile> response) {
                RetrofitClient.jsonString(response);
                // The listener gets a user with the fields getUserProfileNew takes from the short profile.
                if (response.isSuccessful() && response.body() != null) {
                    GTUser user = new GTUser();
                    user.Id = response.body().profileId;
                    user.profileId = response.body().profileId;
                    user.userMembership = response.body().membershipClass;
                    user.langKey = response.body().lang;
                    if (listener != null) {
                        listener.onRequestSuccess(user);
                    }
                } else {
                    // A 2xx reply with an empty body also takes this branch, so the listener hears
                    // about it through handleError.
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTUserResponse.ShortProfile> call, Throwable t) {
                GTLogger.e(t.getMessage());
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * idNumber becomes the {ids} path segment of a DELETE on customersrv/api/customer-travellers.
     * The plain-text reply goes through handleRequestSucess.
     */
    public static void deleteTraveller(String idNumber, final APIListener<String> callback) {
        UserAPIInterface p = getStringClient().create(UserAPIInterface.class);
        p.deleteTraveller(idNumber).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                handleRequestSucess(response, callback);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleError(callback);
            }
        });
    }

    /**
     * The caller supplies a complete RequestBody for the customer-travellers-collection PUT. The
     * returned travellers are converted through getTravellerModel. A success status with a null
     * body would throw in the for-each loop.
     */
    public static void updateOrAddTraveller(RequestBody res, final APIListener<List<GTTraveller>> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        p.account_update(res).enqueue(new Callback<List<GTUserResponse.CustomerTravelerResponse>>() {
            @Override
            public void onResponse(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Response<List<GTUserResponse.CustomerTravelerResponse>> response) {
                // The saved travellers are converted as in getTraveller.
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<GTTraveller> gtTraveller = new ArrayList<>();
                    for (GTUserResponse.CustomerTravelerResponse travelerResponse : response.body()) {
                        gtTraveller.add(getTravellerModel(travelerResponse));
                    }
                    if (callback != null) callback.onRequestSuccess(gtTraveller);
                } else {
                    handleError(response, callback);
                }
            }

            @Override
            public void onFailure(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Throwable t) {
                RetrofitClient.handleError(callback);
            }
        });
    }

    /**
     * travelerUpdatePassenger uses the same customer-travellers-collection URL as account_update.
     * Here the reply body goes through handleRequestSucess unconverted.
     */
    public static void updateTraveller(String jsonBody, final APIListener<List<GTTraveller>> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        p.travelerUpdatePassenger(RequestBody.create(MediaType.parse("application/json"), jsonBody)).enqueue(new Callback<List<GTUserResponse.CustomerTravelerResponse>>() {
            @Override
            public void onResponse(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Response<List<GTUserResponse.CustomerTravelerResponse>> response) {
                handleRequestSucess(response, callback);
            }

            @Override
            public void onFailure(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Throwable t) {
                RetrofitClient.handleError(callback);
            }
        });
    }

    /**
     * Update traveller or add new
     */
    public static void updateTravellers(String jsonBody, final APIListener<List<GTTraveller>> callback) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        p.travelerUpdatePassenger(RequestBody.create(MediaType.parse("application/json"), jsonBody)).enqueue(new Callback<List<GTUserResponse.CustomerTravelerResponse>>() {
            @Override
            public void onResponse(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Response<List<GTUserResponse.CustomerTravelerResponse>> response) {
                // isSuccessful filters to 2xx first, and handleRequestSucess then checks
                // ApiErrorCode.isSuccess. A reply must pass both checks to reach the listener as a
                // success, and a non-2xx status uses the one-argument handleError without the
                // response.
                if (response.isSuccessful()) {
                    handleRequestSucess(response, callback);
                } else {
                    handleError(callback);
                }
            }

            @Override
            public void onFailure(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Throwable t) {
                handleError(callback);
            }
        });
    }

    /**
     * Builds the check-version JSON from every argument. phoneNumber is left out entirely when
     * null, while the other arguments are added as given; a null becomes JSON null. userLevel and
     * userRefId are always sent as empty strings.
     */
    public static void checkVersion(String apiKey, String appName, String appVersion, String deviceID, String deviceName, String language, String network, String osName, String osVersion, String phoneNumber, String provider, String userId, final APIListener<GTCheckVersion> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("apiKey", apiKey);
        jsonObject.addProperty("appName", appName);
        jsonObject.addProperty("appVersion", appVersion);
        jsonObject.addProperty("deviceID", deviceID);
        jsonObject.addProperty("deviceName", deviceName);
        jsonObject.addProperty("language", language);
        jsonObject.addProperty("network", network);
        jsonObject.addProperty("osName", osName);
        jsonObject.addProperty("osVersion", osVersion);
        if (phoneNumber != null) {
            jsonObject.addProperty("phoneNumber", phoneNumber);
        }
        jsonObject.addProperty("provider", provider);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("userLevel", "");
        jsonObject.addProperty("userRefId", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        GTLogger.log("body checkVersion: " + jsonObject);
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        api.checkVersion(body).enqueue(new Callback<GTCheckVersion>() {
            @Override
            public void onResponse(Call<GTCheckVersion> call, Response<GTCheckVersion> response) {
                // The body is forwarded for every status with no success check. An error reply
                // therefore reaches onRequestSuccess with a null body, and only a transport
                // failure reaches handleError.
                if (listener != null) {
                    listener.onRequestSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<GTCheckVersion> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * The caller supplies the whole check-version JSON as misc. It is sent unchanged, and, as in
     * checkVersion, any reply status reaches onRequestSuccess.
     */
    public static void checkUpdateVersion(String misc, final APIListener<GTCheckVersion> listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), misc);
        GTLogger.log("param checkVersion: " + misc);

        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        api.checkVersion(body).enqueue(new Callback<GTCheckVersion>() {
            @Override
            public void onResponse(Call<GTCheckVersion> call, Response<GTCheckVersion> response) {
                if (listener != null) {
                    listener.onRequestSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<GTCheckVersion> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Sends GET to api/get-config and forwards the decoded GetConfigDTO for any status. Only a
     * transport failure goes to handleError.
     */
    public static void checkOnOffComboFeature(final APIListener<GetConfigDTO> listener) {
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<GetConfigDTO> call = api.getConfig();
        call.enqueue(new Callback<GetConfigDTO>() {

            @Override
            public void onResponse(Call<GetConfigDTO> call, Response<GetConfigDTO> response) {

                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<GetConfigDTO> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * page and size go straight into the query string. Each returned traveller is converted by
     * getTravellerModel, so age category, phone list and member cards are already worked out for
     * the listener.
     */
    public static void getTraveller(int page, int size, final APIListener<List<GTTraveller>> listener) {
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        api.get_travellers(page, size).enqueue(new Callback<List<GTUserResponse.CustomerTravelerResponse>>() {

            @Override
            public void onResponse(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Response<List<GTUserResponse.CustomerTravelerResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<GTTraveller> gtTraveller = new ArrayList<>();
                    for (GTUserResponse.CustomerTravelerResponse travelerResponse : response.body()) {
                        gtTraveller.add(getTravellerModel(travelerResponse));
                    }
                    if (listener != null) listener.onRequestSuccess(gtTraveller);
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<List<GTUserResponse.CustomerTravelerResponse>> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    public static void addCard(String jsonBody, final APIListener<GTCardSubcriptionResponse> listener) {
        UserAPIInterface p = getJsonClient().create(UserAPIInterface.class);
        p.addCard(RequestBody.create(MediaType.parse("application/json"), jsonBody)).enqueue(new Callback<GTCardSubcriptionResponse>() {
            @Override
            public void onResponse(Call<GTCardSubcriptionResponse> call, Response<GTCardSubcriptionResponse> response) {
                // The body is handed to jsonString before the status is checked, so this runs for
                // error replies too, when the body is null.
                RetrofitClient.jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) listener.onRequestSuccess(response.body());
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTCardSubcriptionResponse> call, Throwable t) {
                // A transport failure uses the two-argument handleError with a null response, like
                // the change-password helpers.
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    /*
     *  Notification
     * */
    public static void getAllMsgNotification(String userRefCode, int size, int page, final APIListener<NotificationListAll> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getJsonClient().create(B2CUsers.UserAPIInterface.class);
        // The server sorts by id descending, so the highest ids come first. The interface takes
        // size before page, which is why the arguments appear in that order.
        Call<NotificationListAll> call = api.getAllNotification(userRefCode, size, page, "id,DESC");
        call.enqueue(new Callback<NotificationListAll>() {
            @Override
            public void onResponse(Call<NotificationListAll> call, Response<NotificationListAll> response) {
                // Only exactly 200 counts as success here. A 201 or 204 goes to handleError like
                // any other status.
                if (response.code() == 200) {
                    if (listener != null) listener.onRequestSuccess(response.body());
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<NotificationListAll> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    public static void getListBusinesss(String userRefCode, final APIListener<NotificationListAll> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getJsonClient().create(B2CUsers.UserAPIInterface.class);
        // Calls the same saved-business endpoint as getListBusiness, but decodes the reply as
        // NotificationListAll instead of a List of Business.
        Call<NotificationListAll> call = api.getListBusinesss(userRefCode);
        call.enqueue(new Callback<NotificationListAll>() {
            @Override
            public void onResponse(Call<NotificationListAll> call, Response<NotificationListAll> response) {
                if (response.code() == 200) {
                    if (listener != null) listener.onRequestSuccess(response.body());
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<NotificationListAll> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /*
     * API register push notification
     * */
    public static void registerPushToken(String pushToken, String userRefCode, final APIListener<PushTokenModel> listener) {
        // Registers a push token by posting {"userRefCode", "token"} to
        // utilitysrv/api/notify-mobile-tokens. The decoded reply goes to the listener for any
        // status.
        B2CUsers.UserAPIInterface api = RetrofitClient.getJsonClient().create(B2CUsers.UserAPIInterface.class);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userRefCode", userRefCode);
        jsonObject.addProperty("token", pushToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        GTLogger.log("body checkVersion: " + jsonObject);
        Call<PushTokenModel> call = api.registerPushTokenNotification(body);
        call.enqueue(new Callback<PushTokenModel>() {
            @Override
            public void onResponse(Call<PushTokenModel> call, Response<PushTokenModel> response) {
                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PushTokenModel> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Decodes the saved-business reply as a List of Business. It forwards the body for any status,
     * so an error reply arrives as a null list.
     */
    public static void getListBusiness(String userRefCode, final APIListener<List<Business>> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getJsonClient().create(B2CUsers.UserAPIInterface.class);
        Call<List<Business>> call = api.getListBusiness(userRefCode);
        call.enqueue(new Callback<List<Business>>() {
            @Override
            public void onResponse(Call<List<Business>> call, Response<List<Business>> response) {
                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<Business>> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    public static void getListHistoryInvoice(String userRefCode, int page, int size, final APIListener<HistoryInvoiceResponse> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getJsonClient().create(B2CUsers.UserAPIInterface.class);
        // The method takes page before size, but the interface call takes size before page, so the
        // two arguments are swapped here. adminIssue is always sent as false, and the sort is
        // "id,desc".
        Call<HistoryInvoiceResponse> call = api.getListHistoryInvoice(userRefCode, size, page, "id,desc",false);
        call.enqueue(new Callback<HistoryInvoiceResponse>() {
            @Override
            public void onResponse(Call<HistoryInvoiceResponse> call, Response<HistoryInvoiceResponse> response) {
                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<HistoryInvoiceResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * invoiceId fills the {approvalInvoiceId} path segment. Any reply status reaches
     * onRequestSuccess with whatever body was decoded.
     */
    public static void getObjectInvoiceByID(Integer invoiceId, final APIListener<ResultInvoice> listener) {
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<ResultInvoice> call = api.getObjectInvoiceByID(invoiceId);
        call.enqueue(new Callback<ResultInvoice>() {
            @Override
            public void onResponse(Call<ResultInvoice> call, Response<ResultInvoice> response) {
                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ResultInvoice> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Requests the signed PDF URL for one invoice. As with the other invoice helpers, only a
     * transport failure goes to handleError.
     */
    public static void getInvoiceSignedPdf(Long invoiceId, final APIListener<SignedPdf> listener) {
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        Call<SignedPdf> call = api.getInvoiceSignedPdf(invoiceId);
        call.enqueue(new Callback<SignedPdf>() {
            @Override
            public void onResponse(Call<SignedPdf> call, Response<SignedPdf> response) {
                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<SignedPdf> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /*
     * API CreateInvoice
     * */

    public static void createInvoice(CreateInvoiceRequest invoiceRequest, String userRefCode, final APIListener<CreateInvoiceResponse> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getJsonClient().create(B2CUsers.UserAPIInterface.class);
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        GTLogger.log("body checkVersion: " + jsonObject);
        // The CreateInvoiceRequest object is passed as @Body, so the JSON client's converter
        // serializes it when the request is built.
        Call<CreateInvoiceResponse> call = api.createInvoice(invoiceRequest);
        call.enqueue(new Callback<CreateInvoiceResponse>() {
            @Override
            public void onResponse(Call<CreateInvoiceResponse> call, Response<CreateInvoiceResponse> response) {
                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreateInvoiceResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /*
     * API getInvoiceByBookingNumber
     * */

    public static void getInvoiceByBookingNumber(String bookingNumber, final APIListener<InvoiceByBookingNumberRS> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getJsonClient().create(B2CUsers.UserAPIInterface.class);
        Call<InvoiceByBookingNumberRS> call = api.getInvoiceByBookingNumber(bookingNumber);
        call.enqueue(new Callback<InvoiceByBookingNumberRS>() {
            @Override
            public void onResponse(Call<InvoiceByBookingNumberRS> call, Response<InvoiceByBookingNumberRS> response) {
                if (listener != null) listener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<InvoiceByBookingNumberRS> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /*
     *  Update Status Notification
     * */
    public static void updateStatusNotification(String userRefCode, long[] notifyMessageIds, final APIListener<String> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getStringClient().create(B2CUsers.UserAPIInterface.class);
        JsonArray jsonArray = new JsonArray();
        for (int id = 0; id < notifyMessageIds.length; id++) {
            jsonArray.add(notifyMessageIds[id]);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString(jsonArray));
        GTLogger.log("params:" + jsonString(jsonArray));
        // Retrofit turns the long[] into one notifyMessageIds query parameter per element. For
        // example, {5, 9} gives notifyMessageIds=5&notifyMessageIds=9, followed by userRefCode.
        Call<Integer> call = api.updateNotificationStatus(notifyMessageIds, userRefCode);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // The reply body is an Integer. String.valueOf turns it into text, so a missing
                // body reaches the listener as the string "null".
                try {
                    if (listener != null) {
                        listener.onRequestSuccess(String.valueOf(response.body()));
                    }
                } catch (Exception e) {
                    RetrofitClient.handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });

    }

    /*
     *  get Count Unread Message
     * */
    public static void getCountUnread(String userRefCode, final APIListener<Integer> listener) {
        // Sends GET to the unread-count endpoint and expects a JSON object with a count member.
        UserAPIInterface api = RetrofitClient.getJsonClient().create(UserAPIInterface.class);
        api.get_count_unread(userRefCode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                RetrofitClient.jsonString(response.body());
                if (response.body() != null) {
                    try {
                        // JsonElement.toString gives the JSON text of the member. A numeric count
                        // of 3 yields "3" and parses to 3. A count sent as the string "3" yields
                        // "\"3\"", and a missing member makes get return null. In both cases the
                        // exception is caught and printed, and the listener is not called.
                        int count = Integer.parseInt(response.body().get("count").toString());
                        if (listener != null) listener.onRequestSuccess(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null body, including any error reply, reaches the listener as error -1
                    // with an empty message.
                    if (listener != null) listener.onRequestError(-1, "");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (listener != null) listener.onRequestError(-1, "");
            }
        });
    }

    /*
     *  get UnRead Notification
     * */
    public static void getUnReadNotification(String userId, final APIListener<String> listener) {
        // Sends GET to customersrv/api/message-items/count-unread-message/{userId}. The raw reply
        // text goes through handleRequestSucess, and any exception from that is discarded.
        B2CUsers.UserAPIInterface api = RetrofitClient.getStringClient().create(B2CUsers.UserAPIInterface.class);
        Call<String> call = api.getUnReadNotification(userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    handleRequestSucess(response, listener);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /*
     *  delete Notification
     * */
    public static void deleteNotification(String userRefCode, long[] notifyMessageIds, final APIListener<String> listener) {
        JsonArray jsonArray = new JsonArray();
        for (int id = 0; id < notifyMessageIds.length; id++) {
            jsonArray.add(notifyMessageIds[id]);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString(jsonArray));
        B2CUsers.UserAPIInterface api = RetrofitClient.getStringClient().create(B2CUsers.UserAPIInterface.class);
        // As in updateStatusNotification, the ids are sent as one notifyMessageIds query parameter
        // per element, with userRefCode last, in a PUT to notify-user-messages-some.
        Call<String> call = api.deleteNotification(notifyMessageIds, userRefCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (listener != null) {
                        // String.valueOf keeps the text reply as it is and turns a null body into
                        // "null".
                        listener.onRequestSuccess(String.valueOf(response.body()));
                    }
                } catch (Exception e) {
                    RetrofitClient.handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Sends one DELETE per notification and joins the replies with zip. zip waits until every
     * request has emitted once and pairs the results in list order. If one request fails, the
     * error handler runs once and the results of the others are dropped. With an empty list, zip
     * completes without emitting, so neither handler runs and the listener is never called.
     */
    public static void callMultiDelete(String userId, List<NotificationModel>
            notificationModels, final APIListener<String> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getStringClientAdapter().create(B2CUsers.UserAPIInterface.class);
        List<Observable<String>> observables = new ArrayList<>();
        for (int i = 0; i < notificationModels.size(); i++) {
            // messageId is turned into text for the path, so message 17 of user "u1" becomes
            // customersrv/api/message-items/u1/17.
            Observable<String> observable = api.delMultiNotify(userId, String.valueOf(notificationModels.get(i).messageId));
            observables.add(observable);
        }
        // subscribeOn(Schedulers.io()) makes the requests subscribe off the main thread, and
        // observeOn(mainThread) brings the joined result back to the main thread for the listener.
        Observable.zip(observables, args -> {
            List<String> result = new ArrayList<>();
            for (Object x : args) {
                GTLogger.e(x.toString());
                // The cast holds because every source here emits String.
                result.add((String) x);
            }
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lsStr -> {
                    Gson gson = new Gson();
                    GTLogger.e(gson.toJson(lsStr));
                    // The joined results are sent as a JSON array. For example, replies "ok" and
                    // "done" become ["ok","done"].
                    if (listener != null) listener.onRequestSuccess(gson.toJson(lsStr));
                }, throwable -> {
                    GTLogger.e("Throwable" + throwable);
                    if (listener != null) listener.onRequestSuccess("Throwable" + throwable);
                });

    }

    /**
     * Marks each notification read with its own PUT to message-items/mark-as-read, then joins the
     * replies with zip. The threading, ordering and empty-list behaviour are the same as in
     * callMultiDelete.
     */
    public static void callMultiUpdateNotify(String userId, List<NotificationModel>
            notificationModels, final APIListener<String> listener) {
        B2CUsers.UserAPIInterface api = RetrofitClient.getStringClientAdapter().create(B2CUsers.UserAPIInterface.class);
        List<Observable<String>> observables = new ArrayList<>();
        for (int i = 0; i < notificationModels.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", userId);
            // A messageId of -1 is left out, so that entry's body carries only {"userId": ...}.
            // Other ids are sent as strings, for example {"userId":"u1","messageId":"17"}.
            if (notificationModels.get(i).messageId != -1) {
                jsonObject.addProperty("messageId", String.valueOf(notificationModels.get(i).messageId));
            }
            Observable<String> observable = api.updateMultiNotify(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
            observables.add(observable);
        }
        Observable.zip(observables, args -> {
            List<String> result = new ArrayList<>();
            for (Object x : args) {
                GTLogger.e(x.toString());
                result.add((String) x);
            }
            return result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lsStr -> {
                    Gson gson = new Gson();
                    GTLogger.e(gson.toJson(lsStr));
                    if (listener != null) listener.onRequestSuccess(gson.toJson(lsStr));
                }, throwable -> {
                    GTLogger.e("Throwable" + throwable);
                    if (listener != null) listener.onRequestSuccess("Throwable" + throwable);
                });

    }

    /**
     * Converts one traveller response into a GTTraveller. It copies the identity, contact and
     * document fields, works out the passenger age category, collects the non-empty phone numbers
     * in order, and converts the member cards.
     */
    private static GTTraveller getTravellerModel(GTUserResponse.CustomerTravelerResponse travelerResponse) {
        GTTraveller traveller = new GTTraveller();
        traveller.lastName = travelerResponse.surName;
        traveller.firstName = travelerResponse.firstName;
        traveller.id = String.valueOf(travelerResponse.id);
        traveller.email = travelerResponse.email;
        traveller.gender = travelerResponse.gender;
        traveller.country = travelerResponse.country;
        traveller.customerCode = travelerResponse.customerCode;
        // With a date of birth, the infant, child and adult checks run in that order and the first
        // match wins. Without one, a gender of MALE or FEMALE in any case gives ADULT and any
        // other non-empty gender gives CHILD. An empty gender leaves passengerAge at its default.
        if (!TextUtils.isEmpty(travelerResponse.dob)) {
            if (GTDateUtils.isInfantAge(travelerResponse.dob)) {
                traveller.passengerAge = GTTraveller.INFANT;
            } else if (GTDateUtils.isChildAge(travelerResponse.dob)) {
                traveller.passengerAge = GTTraveller.CHILD;
            } else if (GTDateUtils.isAdultAge(travelerResponse.dob)) {
                traveller.passengerAge = GTTraveller.ADULT;
            }
        } else {
            if (!TextUtils.isEmpty(traveller.gender)) {
                if (traveller.gender.equalsIgnoreCase("MALE") || traveller.gender.equalsIgnoreCase("FEMALE")) {
                    traveller.passengerAge = GTTraveller.ADULT;
                } else {
                    traveller.passengerAge = GTTraveller.CHILD;
                }
            }
        }
        traveller.address = travelerResponse.address1;
        traveller.phoneNumber = travelerResponse.phoneNumber1;
        traveller.documentType = travelerResponse.documentType;
        // documentNumber is copied into both passportNo and documentNumber.
        traveller.passportNo = travelerResponse.documentNumber;
        traveller.documentNumber = travelerResponse.documentNumber;
        traveller.expiredDate = travelerResponse.expiredDate;
        // The expiry date is parsed only when present, so passportExpired keeps its default when
        // the response has no date.
        if (!TextUtils.isEmpty(travelerResponse.expiredDate)) {
            traveller.passportExpired = GTDateUtils.getDate(travelerResponse.expiredDate);
        }
        traveller.dobTraveller = travelerResponse.dob;
        // updateAgeTypeFromDob runs only after dob has been parsed, because it needs the parsed
        // date.
        if (!TextUtils.isEmpty(travelerResponse.dob)) {
            traveller.dob = GTDateUtils.getDate(travelerResponse.dob);
            traveller.updateAgeTypeFromDob();
        }
        traveller.nationality = travelerResponse.nationality;
        // Only non-empty numbers are collected, in slot order. For example, phone1 "A", phone2 ""
        // and phone3 "B" give a list of [A, B].
        if (!TextUtils.isEmpty(travelerResponse.phoneNumber1))
            traveller.phoneList.add(travelerResponse.phoneNumber1);
        if (!TextUtils.isEmpty(travelerResponse.phoneNumber2))
            traveller.phoneList.add(travelerResponse.phoneNumber2);
        if (!TextUtils.isEmpty(travelerResponse.phoneNumber3))
            traveller.phoneList.add(travelerResponse.phoneNumber3);
        if (!TextUtils.isEmpty(travelerResponse.phoneNumber4))
            traveller.phoneList.add(travelerResponse.phoneNumber4);
        if (!TextUtils.isEmpty(travelerResponse.phoneNumber5))
            traveller.phoneList.add(travelerResponse.phoneNumber5);
        traveller.isDefault = travelerResponse.isDefault;
        // Each card is copied field by field into the core MemberCard model, keeping list order.
        // The loop is skipped when the list is null or empty.
        if (travelerResponse.memberCards != null && travelerResponse.memberCards.size() > 0) {
            for (int i = 0; i < travelerResponse.memberCards.size(); i++) {
                com.vn.pelrira.core.models.MemberCard model = new com.vn.pelrira.core.models.MemberCard();
                model.id = travelerResponse.memberCards.get(i).id;
                model.travellerId = travelerResponse.memberCards.get(i).travellerId;
                model.cardNumber = travelerResponse.memberCards.get(i).cardNumber;
                model.cardType = travelerResponse.memberCards.get(i).cardType;
                model.customerCode = travelerResponse.memberCards.get(i).customerCode;
                model.description = travelerResponse.memberCards.get(i).description;
                model.expiredDate = travelerResponse.memberCards.get(i).expiredDate;
                traveller.memberCards.add(model);
            }
        }
        return traveller;
    }

    public String getInvoiceParam() {
        return "";
    }

    /**
     * The Retrofit service interface. Each helper above creates a proxy of it from one of
     * RetrofitClient's clients, and paths are resolved against that client's base URL. Some paths
     * are declared twice with different return types, for example api/authenticate and
     * api/profile/short, so the same endpoint can be decoded into whatever each caller needs.
     */
    public interface UserAPIInterface {

        @POST("api/authenticate")
        Call<LoginResponse> login(@Body RequestBody body);

        @POST("api/authenticate")
        Call<String> account_login(@Body RequestBody body);

        @POST("social/mobile/auth")
        Call<String> accountLoginSocial(@Body RequestBody body);

        @GET("api/account")
        Call<GTUserResponse.AccountResponse> account_profile();

        /**
         * Update customer traveller and profile
         */
        @PUT("customersrv/api/customer-travellers-collection")
        Call<List<GTUserResponse.CustomerTravelerResponse>> account_update(@Body RequestBody body);

        /**
         * Returns an Observable rather than a Call, so the client it is created from must support
         * RxJava return types. That is why the multi-notify helpers use getStringClientAdapter.
         */
        @PUT("customersrv/api/message-items/mark-as-read")
        Observable<String> updateMultiNotify(@Body RequestBody body);

        /**
         * Both segments are path parameters, so userId and messageId must be non-null text.
         */
        @DELETE("customersrv/api/message-items/{userId}/{messageId}")
        Observable<String> delMultiNotify(@Path("userId") String userId, @Path("messageId") String messageId);

        /**
         * Register account
         */
        @POST("api/register")
        Call<ResponeRegisterResult> account_register(@Body RequestBody param);

        @POST("api/register/phone-number")
        Call<ResponeRegisterPhoneResult> registerPhoneNumber(@Body RequestBody body);

        @POST("api/register/phone-number/activate")
        Call<ResponeRegisterPhoneResultStep2> registerPhoneNumberStep2(@Body RequestBody body);

        @POST("api/register/phone-number/resend-otp")
        Call<ResponeRegisterPhoneResult> resentOTP(@Body RequestBody body);

        @POST("api/account/phone-number/reset-password/init")
        Call<ResponeRegisterPhoneResult> forgotPhoneNumberStep1(@Body RequestBody body);

        @POST("api/account/phone-number/reset-password/complete")
        Call<ResponeRegisterPhoneResultStep2> forgotPhoneNumberStep2(@Body RequestBody body);

        /**
         * Forgot password
         */
        @POST("api/account/reset-password-mobile/init")
        Call<String> account_forgot_passw(@Body RequestBody param);

        /**
         * Change password
         */
        @POST("api/account/change-password")
        Call<String> account_change_passw(@Body RequestBody param);

        /**
         * Delete user token
         */
        @DELETE("customersrv/api/mobile-tokens/{userId}/{token}")
        Call<String> deleteToken(@Path("userId") String id, @Path("token") String token);

        /**
         * Delete user token
         */
        @DELETE("utilitysrv/api/delete-notify-mobile-tokens-by-token")
        Call<String> deleteTokenNew(@Query("token") String token);

        /**
         * get payment card
         */
        @GET("pricingsrv/api/credit-cards")
        Call<List<GTCardResponse>> get_cards();

        /**
         * get count unread message
         */
        @GET("utilitysrv/api/get-count-unread-notify-message/{userRefCode}")
        Call<JsonObject> get_count_unread(@Path("userRefCode") String userRefCode);

        @PUT("customersrv/api/customer-avatars")
        Call<UserProfile> update_profile(@Body RequestBody body);

        @GET("customersrv/api/customer-avatars/profile/{id}")
        Call<UserProfile> getAvatarProfile(@Path("id") String path);

        @GET("customersrv/api/customer-profiles/{id}")
        Call<GTUserResponse.CustomerProfileResponse> update_TravellerID(@Path("id") String path);

        @PUT("customersrv/api/customer-profiles")
        Call<GTUserResponse.CustomerProfileResponse> customerProfiles(@Body RequestBody body);

        @GET("api/customer/profiles/{id}")
        Call<CustomerProfileReponseByID> getCustomerProfilesByID(@Path("id") String path);

        /*
         *
         * Domain lookups
         * */
        @GET("api/_search/lookups")
        Call<List<ContentLookup>> lookups(@Query("domain_name") String domain_name,
                                          @Query("object_name") String object_name,
                                          @Query("page") String page,
                                          @Query("size") String size);

        @DELETE("customersrv/api/customer-travellers/{ids}")
        Call<String> deleteTraveller(@Path("ids") String id);

        @GET("api/profile/short")
        Call<ShortProfileResult> getShortProfile();

        @GET("api/profile/short")
        Call<GTUserResponse.ShortProfile> short_profile();

        @GET("customersrv/api/customer-travellers/{id}")
        Call<GTUserResponse.CustomerTravelerResponse> traveller_profile(@Path("id") String path);

        //update per traveler
        @PUT("customersrv/api/customer-travellers-collection")
        Call<List<GTUserResponse.CustomerTravelerResponse>> travelerUpdatePassenger(@Body RequestBody body);

        @PUT("customersrv/api/air-customer-travellers-collection")
        Call<List<GTUserResponse.CustomerTravelerResponse>> travelerUpdatePassengerFlight(@Body RequestBody body);

        @GET("customersrv/api/customer-profiles/login-id/{id}")
        Call<GTUserResponse.CustomerProfileResponse> customer_profile_new(@Path("id") String path);

        @GET("customersrv/api/customer-profiles/login-id/{id}")
        Call<GTUserResponse.CustomerProfileResponse> customer_profile(@Path("id") String path);

        @GET("customersrv/api/customer-travellers/{id}")
        Call<GTUserResponse.CustomerTravelerResponse> traveller_profile_new(@Path("id") long path);

        /**
         * Check version and update notification
         */
        @POST("api/version/check-version")
        Call<GTCheckVersion> checkVersion(@Body RequestBody body);

        @GET("api/get-config")
        Call<GetConfigDTO> getConfig();

        /**
         * Get page traveler
         */
        @GET("customersrv/api/customer-travellers")
        Call<List<GTUserResponse.CustomerTravelerResponse>> get_travellers(@Query("page") int page, @Query("size") int size);

        /**
         * service for adding/updating payment card
         */
        @POST("api/payment/card-subscription")
        Call<GTCardSubcriptionResponse> addCard(@Body RequestBody body);

        /**
         * service for notification
         */
        @GET("utilitysrv/api/get-notify-message-with-page/{userRefCode}")
        Call<NotificationListAll> getAllNotification(@Path("userRefCode") String userRefCode, @Query("size") int size, @Query("page") int page, @Query("sort") String sort);

        @GET("utilitysrv/api/approval-invoices/saved-business")
        Call<NotificationListAll> getListBusinesss(@Query("userRefCode") String userRefCode);

        @GET("utilitysrv/api/approval-invoices/saved-business")
        Call<List<Business>> getListBusiness(@Query("userRefCode") String userRefCode);

        @GET("utilitysrv/api/approval-invoices/history")
        Call<HistoryInvoiceResponse> getListHistoryInvoice(@Query("userRefCode") String userRefCode, @Query("size") int size, @Query("page") int page, @Query("sort") String sort, @Query("adminIssue") Boolean adminIssue);

        @POST("utilitysrv/api/approval-invoices/pre-invoices")
        Call<CreateInvoiceResponse> createInvoice(@Body CreateInvoiceRequest invoiceRequest);

        @GET("utilitysrv/api/approval-invoices/{approvalInvoiceId}")
        Call<ResultInvoice> getObjectInvoiceByID(@Path("approvalInvoiceId") Integer invoiceId);

        @GET("utilitysrv/api/approval-invoices/booking-number")
        Call<InvoiceByBookingNumberRS> getInvoiceByBookingNumber(@Query("bookingNumber") String bookingNumber);

        @GET("utilitysrv/api/approval-invoices/einvoice-pdf-url/{approvalInvoiceId}")
        Call<SignedPdf> getInvoiceSignedPdf(@Path("approvalInvoiceId") Long invoiceId);

        @GET("customersrv/api/message-items/count-unread-message/{userId}")
        Call<String> getUnReadNotification(@Path("userId") String userId);

        @PUT("utilitysrv/api/notify-user-message/mark-as-read")
        Call<Integer> updateNotificationStatus(@Query("notifyMessageIds") long[] notifyMessageIds, @Query("userRefCode") String userRefCode);

        @PUT("utilitysrv/api/notify-user-messages-some")
        Call<String> deleteNotification(@Query("notifyMessageIds") long[] notifyMessageIds, @Query("userRefCode") String userRefCode);

        /**
         * service for notification
         */
        @POST("utilitysrv/api/notify-mobile-tokens")
        Call<PushTokenModel> registerPushTokenNotification(@Body RequestBody body);

    }

}
