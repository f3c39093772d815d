/*
 * Wraps the B2B agency backend's REST endpoints in static, callback-style methods for the Android
 * app. B2BInterface declares each endpoint for Retrofit, and getApi, getApiList and getApiString
 * each build a service from it against the shared B2Bendpoint base URL, each through a different
 * inherited client builder. Each public wrapper builds its request body or query values, enqueues
 * the call and routes the outcome to an APIListener, usually through the inherited
 * handleRequestSucess, handleError or handleErrorT helpers. ApiErrorCode supplies the status test
 * and the user-facing messages. The list overload of getFinanceSum instead combines several RxJava
 * Observables and delivers one result on the main thread.
 */
package app.pelrira.b2b.apib2b;

import app.pelrira.b2b.apib2b.request.B2bUserRegisterRequest;
import app.pelrira.b2b.apib2b.response.B2BAgentResponse;
import app.pelrira.b2b.apib2b.response.B2BBookerResponse;
import app.pelrira.b2b.apib2b.response.B2BCustomerProfile;
import app.pelrira.b2b.apib2b.response.B2BCustomerResponse;
import app.pelrira.b2b.apib2b.response.B2BSupplierResponse;
import app.pelrira.b2b.apib2b.response.B2BUploadImageResponse;
import app.pelrira.b2b.apib2b.response.B2BUserProfile;
import app.pelrira.b2b.apib2b.response.CreateNotifyResponse;
import app.pelrira.b2b.apib2b.response.DSTransactionResponse;
import app.pelrira.b2b.apib2b.response.DSTransactions;
import app.pelrira.b2b.apib2b.response.GTOrderTicketResponse;
import app.pelrira.b2b.apib2b.response.JsonRegister;
import app.pelrira.b2b.apib2b.response.LeaderBoardRes;
import app.pelrira.b2b.apib2b.response.LoginResponse;
import app.pelrira.b2b.apib2b.response.LookupRegionResponse;
import app.pelrira.b2b.apib2b.response.SumaryResponse;
import app.pelrira.b2b.apib2b.response.TransactionResponse;
import app.pelrira.b2b.models.B2BFilterBookingModel;
import app.pelrira.b2b.models.B2BTransationSumModel;
import app.pelrira.b2b.ui.referen.model.AddInviteCodeResponse;
import app.pelrira.b2b.ui.referen.model.B2BAgentInviteCodeResponse;
import app.pelrira.b2b.ui.referen.model.B2BCheckOnOffReferResponse;
import app.pelrira.b2b.ui.referen.model.ListInviteCodeResponse;
import app.pelrira.b2b.ui.referen.model.ReportInviteCodeResponse;

import com.google.gson.JsonObject;
import com.vn.pelrira.api.response.GTCheckVersion;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.lib.api.booking.GTPaymentResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GTB2BApi extends RetrofitClient {
    /**
     * Base URL read every time getApi, getApiList or getApiString builds a service, so it has to
     * hold the server address before any wrapper that uses them is called. Changing it affects
     * only services built afterwards; a call already enqueued keeps the base it was built with.
     */
    public static String B2Bendpoint = "";

    /**
     * Groups status constants with two lookups that turn numeric result codes into text for the
     * user. HTTP_SUCESS and HTTP_200 are both 200. The two negative values lie outside the HTTP
     * range, so they cannot be confused with a real status. ERROR_UNKNOWN is what registerUser and
     * register_agent report when an error body cannot be read.
     */
    public static class ApiErrorCode {
        public static final int HTTP_SUCESS = 200;
        public static final int ERROR_TIMEOUT = -2;
        public static final int ERROR_UNKNOWN = -1;
        public static final int HTTP_200 = 200, HTTP_201 = 201, HTTP_400 = 400, HTTP_401 = 401, HTTP_417 = 417;
        public static final int HTTP_204 = 204;

        /**
         * Only 200, 201 and 204 count as success. Every other code
         * returns false, including other 2xx values.
         */
        public static boolean isSuccess(int code) {
            if (code == HTTP_200) {
                return true;
            }
            if (code == HTTP_201) {
                return true;
            }

            if (code == HTTP_204) {
                return true;
            }
            return false;
        }

        /**
         * Maps a result code to a Vietnamese message through a switch in which every case returns
         * at once, so no case falls through to the next. The codes mix server result codes such as
         * 1105 or 2103 with numbers that are also HTTP statuses. Codes 201 to 204 get success
         * wording rather than error wording, so a message other than the default does not by
         * itself mean a failure.
         */
        public static String msgFromCode(int code) {
            switch (code) {
                case 100:
                    return "Sai mật khẩu. Vui lòng thử lại.";
                case 101:
                    return "Tài khoản đã được sử dụng.";
                case 102:
                    return "Email đã tồn tại trên hệ thống.";
                case 104:
                    return "Tài khoản không tồn tại.";
                case 105:
                    return "Tài khoản chưa được kích hoạt.";
                case 106:
                    return "Truy cập hết hạn.";
                case 107:
                    return "Tài khoản đã tồn tại nhưng chưa được kích hoạt.";
                case 108:
                    return "Vui lòng nhập đầy đủ thông tin.";
                case 109:
                    return "Lỗi tạo tài khoản mạng xã hội.";
                case 2103:
                    return "Mã OTP không đúng";
                case 2201:
                    return "Bạn đã thay đổi mật khẩu thành công";
                case 1201:
                    return "Tạo tài khoản thành công.";
                case 1105:
                    return "Mã OTP hết hạn.";
                case 1101:
                    return "Tài khoản đã được sử dụng.";
                case 1102:
                    return "Số điện thoại chưa active";
                case 1104:
                    return "Tài khoản không tồn tại";
                case 406:
                    return "Vượt quá số lần quy định";
                case 201:
                    return "Thành công.";
                case 202:
                    return "Đổi mật khẩu thành công.";
                case 203:
                    return "Email đã được gửi.";
                case 204:
                    return "Đăng xuất thành công.";
            }

            // Reached for each code with no case, including ERROR_TIMEOUT, ERROR_UNKNOWN and a
            // plain 400, all of which get the same generic retry message.
            return "Có lỗi xảy ra, vui lòng thử lại.";
        }

        /**
         * English counterpart of msgFromCode, with fewer cases: only 100 to 109, 1101 and 201 to
         * 204. A code that has Vietnamese text but no English case falls to the generic message.
         * For example, msgFromCode(1105) gives the expired-OTP text, while msgFromCodeENG(1105)
         * gives "An error has occurred, please try again." Codes 101 and 1101 share the same
         * wording.
         */
        public static String msgFromCodeENG(int code) {
            switch (code) {
                case 100:
                    return "Password is incorrect. Please try again";
                case 101:
                    return "Account already in use.";
                case 102:
                    return "Email already exists on the system.";
                case 104:
                    return "Account does not exist.";
                case 105:
                    return "Account has not been activated.";
                case 106:
                    return "Access expired.";
                case 107:
                    return "Account already exists but has not been activated.";
                case 108:
                    return "Please enter full information.";
                case 109:
                    return "Error creating social network account.";
                case 1101:
                    return "Account already in use.";


                case 201:
                    return "success";
                case 202:
                    return "Change password successfully.";
                case 203:
                    return "Email has been sent.";
                case 204:
                    return "Sign out successfully.";
            }

            // Default for every code not matched above, among them 406, 1102, 1104, 1105, 1201,
            // 2103 and 2201.
            return "An error has occurred, please try again.";
        }
    }

    /**
     * Retrofit service description for the backend. Every path is relative with no leading slash,
     * so Retrofit resolves it against the path of the base URL of whichever instance creates the
     * service. Most paths start with api/, while the avatar and referral endpoints sit under
     * agentsrv/ and the mobile token endpoints under utilitysrv/. The wrappers below run the
     * Call-returning methods they use with enqueue, and subscribe to the one method that returns
     * an Observable.
     */
    public interface B2BInterface {
        /**
         * Paged customer search. The sort value takes the form field,direction; customers() sends
         * "id,desc" together with the ACTIVATED status filter.
         */
        @GET("api/_search/customers")
        Call<B2BCustomerResponse> get_customers(@Query("sort") String sort,
                                                @Query("page") int page,
                                                @Query("size") int size,
                                                @Query("status") String status);

        @GET("api/customers/{id}")
        Call<B2BCustomerProfile> get_customer_detail(@Path("id") String id);

        /**
         * Creation and update take a ready-made RequestBody and return the raw answer as a String,
         * so the caller chooses both the JSON and its content type.
         */
        @POST("api/customers")
        Call<String> customer_add(@Body RequestBody body);

        @PUT("api/customers")
        Call<String> customer_update(@Body RequestBody body);

        /**
         * //header-summary: get sumary tren thong bao
         * //dashboard-transactions: get list booking tren dashboar
         * //dashboard-history-balances: get history commision
         */
        @GET("api/header-summary")
        Call<SumaryResponse> get_sumary();

        /**
         * Returns a bare JSON array, hence the List type rather than a paging wrapper.
         */
        @GET("api/dashboard-transactions")
        Call<List<DSTransactions>> get_dashboard_transaction();

        @GET("api/dashboard-history-balances")
        Call<List<TransactionResponse>> get_dashboard_accounting();

        /***
         * search ds booking
         * filter
         */
        @GET("api/_search/booking-transactions")
        Call<DSTransactionResponse> get_transactions(
                @Query("action") String action,
                @Query("bookingDateFrom") String bookingDateFrom,
                @Query("bookingDateTo") String bookingDateTo,
                @Query("checkInDate") String checkInDate,
                @Query("page") int page,
                @Query("size") int size,
                @Query("status") String status
        );

        @GET("api/_search/booking-transactions")
        Call<DSTransactionResponse> get_filter_booking(
                @Query("action") String action,
                @Query("checkInDate") String checkInDate,
                @Query("issuedDateFrom") String issuedDateFrom,
                @Query("issuedDateTo") String issuedDateTo,
                @Query("productCode") String productCode,
                @Query("supplierCode") String supplierCode,
                @Query("bookingDateFrom") String bookingDateFrom,
                @Query("bookingDateTo") String bookingDateTo,
                @Query("status") String status,

                @Query("providerBrn") String providerBrn,
                @Query("email") String email,
                @Query("customerName") String customerName,
                @Query("bookingNumber") String bookingNumber,
                @Query("page") int page,
                @Query("size") int size
        );

        /**
         * tai chinh
         */
        @GET("api/_search/agency-transactions")
        Call<List<TransactionResponse>> get_transactions_account(
                @Query("bookingRefNumber") String bookingNumber,
                @Query("createdBy") String userName,
                @Query("transDateFrom") String transDateFrom,
                @Query("transDateTo") String transDateTo,
                @Query("amountFrom") String amountFrom,
                @Query("amountTo") String amountTo,
                @Query("transType") String transType,
                @Query("sort") String sort,
                @Query("page") int page,
                @Query("size") int size
        );

        /**
         * Overload of the booking search name with a different endpoint, and Java picks it by
         * argument list. The seven-argument call in bookings reaches booking-transactions.
         * getTransactions passes ("id,asc", page, PAGE_SIZE_100) and so reaches
         * agency-transactions.
         */
        @GET("api/_search/agency-transactions")
        Call<List<TransactionResponse>> get_transactions(
                @Query("sort") String sort,
                @Query("page") int page,
                @Query("size") int size
        );

        /**
         * The Java parameter names say created, but the query names actually sent are
         * transDateFrom, transDateTo and transType. getFinanceSum fills them from the
         * issuedDateFrom, issuedDateTo and transType fields of the filter model.
         */
        @GET("api/_sum/agency-transactions")
        Call<B2BTransationSumModel> get_transactions_sum(
                @Query("transDateFrom") String createdDateFrom,
                @Query("transDateTo") String createdDateTo,
                @Query("transType") String createdTransType
        );

        /**
         * Same request as get_transactions_sum but returned as an RxJava Observable. Retrofit can
         * only produce that type through an instance with an RxJava call adapter; the list
         * overload of getFinanceSum builds its service with getApiList for this call.
         */
        @GET("api/_sum/agency-transactions")
        Observable<B2BTransationSumModel> get_transactions_sum_list(
                @Query("transDateFrom") String createdDateFrom,
                @Query("transDateTo") String createdDateTo,
                @Query("transType") String createdTransType
        );

        /***
         * account
         * user_profile_update: cap nhat thong tin
         */
        @GET("api/user-profiles")
        Call<B2BUserProfile> user_profile();

        /**
         * The plain String body is serialized by the converter of whichever service makes the
         * call. changePass and checkOldPass build theirs through getApiString.
         */
        @POST("api/account/change_password")
        Call<String> changePass(@Body String password);

        /**
         * The server answers with the updated profile, which userProfileUpdate passes on.
         */
        @PUT("api/agencies/common-info")
        Call<B2BUserProfile> user_profile_update(@Body RequestBody body);

        @POST("api/account/verify-current-password")
        Call<String> checkOldPass(@Body String oldPass);

        /**
         * Multipart upload in which only the file travels as a part; the MIME type and the profile
         * id go in the query string. The caller builds the MultipartBody.Part, including its form
         * name and file name.
         */
        @Multipart
        @POST("agentsrv/api/agent-avatars")
        Call<B2BUploadImageResponse> uploadAvatar(
                @Query("mineType") String mineType,
                @Query("profileId") int profileId,
                @Part MultipartBody.Part file);

        /**
         * The response is a list even though it is looked up by a single profile id.
         */
        @GET("agentsrv/api/agent-avatars/findByProfileId/{profileId}")
        Call<List<B2BUploadImageResponse>> getAvatar(@Path("profileId") int profileId);

        /***
         * login logout
         * user_reset_pass
         * user_create_pass
         * user_register
         */
        @POST("api/authenticate")
        Call<LoginResponse> login(@Body RequestBody body);

        /**
         * First step of a password reset; resetPassword sends the email here. The second step,
         * reset_password/finish below, takes the key and new password that create_password
         * assembles.
         */
        @POST("api/account/reset_password/init")
        Call<String> user_reset_pass(@Body RequestBody body);

        @POST("api/account/reset_password/finish")
        Call<String> user_create_pass(@Body RequestBody body);

        /**
         * Two different registration endpoints. registerUser posts to this one through the String
         * service, while register_agent posts to agencies/register and parses a JsonRegister.
         */
        @POST("api/auto/agencies")
        Call<String> user_register(@Body RequestBody body);

        @POST("api/agencies/register")
        Call<JsonRegister> user_agency_register(@Body RequestBody body);

        @POST("api/air-tickets/order-tickets")
        Call<GTOrderTicketResponse> order_ticket(@Body RequestBody body);

        @POST("api/payments/payment-booking")
        Call<GTPaymentResponse> payment_booking(@Body RequestBody body);

        /**
         * Same query set as get_lookup_region below, but sent to the agencies search endpoint.
         */
        @GET("api/_search/agencies")
        Call<List<LookupRegionResponse>> get_agencies(
                @Query("domain_name") String domain_name,
                @Query("lookupType") String lookupType,
                @Query("object_name") String object_name,
                @Query("query") String query,
                @Query("page") int page,
                @Query("size") int size
        );

        @GET("api/agencies/{id}")
        Call<B2BAgentResponse> get_agencies_detail(@Path("id") String id);

        /**
         * Landing-page lookup search. getLookupRegion fills these values in a fixed pattern that
         * does not follow the parameter names; see that method.
         */
        @GET("api/landingpage/_search/lookups")
        Call<List<LookupRegionResponse>> get_lookup_region(
                @Query("domain_name") String domain_name,
                @Query("lookupType") String lookupType,
                @Query("object_name") String object_name,
                @Query("query") String query,
                @Query("page") int page,
                @Query("size") int size
        );

        @GET("api/booking/supplies")
        Call<List<B2BSupplierResponse>> get_supplier();

        /**
         * checkUpdateVersion posts a caller-built JSON string here.
         */
        @POST("api/version/check-version")
        Call<GTCheckVersion> checkVersion(@Body RequestBody body);

        @GET("api/booker-or-admin")
        Call<List<B2BBookerResponse>> getBookerOrAdmin();

        /**
         * Registers a device push token. deleteNotifyMobileToken removes one by the numeric id
         * placed in the path.
         */
        @POST("utilitysrv/api/notify-mobile-tokens")
        Call<CreateNotifyResponse> createNotifyMobileToken(@Body RequestBody body);

        @DELETE("utilitysrv/api/notify-mobile-tokens/{id}")
        Call<CreateNotifyResponse> deleteNotifyMobileToken(@Path("id") int id);

        @GET("api/leaderboard")
        Call<LeaderBoardRes> get_leaderboard();

        // Content: mã giới thiệu
        @GET("agentsrv/api/my_invite_code")
        Call<B2BAgentInviteCodeResponse> getInviteCode();


        // Content: check bật tắt chương trình giới thiệu
        @GET("agentsrv/api/referral_check")
        Call<B2BCheckOnOffReferResponse> getCheckOnOffReferal();


        // Content: Nhập mã giới thiệu
        @GET("agentsrv/api/add_referral_by")
        Call<AddInviteCodeResponse> addReferral
                (@Query(value = "email", encoded = true) String email, @Query(value = "code", encoded = true) String code);

        // Content: Check có tồn tại mã hay không
        @GET("agentsrv/api/exist_invite_code/{id}")
        Call<B2BAgentInviteCodeResponse> checkExist(@Path("id") String id);

        // Content: danh sách mã giới thiệu
        @GET("agentsrv/api/referrals")
        Call<ListInviteCodeResponse> listReferrals();

        // Content: danh sách report mã giới thiệu
        @GET("agentsrv/api/report_referral")
        Call<ReportInviteCodeResponse> reportReferrals();

    }


    /**
     * Builds a fresh JSON service against B2Bendpoint on each call, so every wrapper that uses it
     * picks up the base URL current at the moment it creates its request.
     */
    static B2BInterface getApi() {
        return getJsonClientWithUrl(B2Bendpoint).create(B2BInterface.class);
    }

    /**
     * Builds the service through getJsonClient, which takes no URL, so its base comes from the
     * inherited client rather than from B2Bendpoint.
     */
    static B2BInterface getApiB2c() {
        return getJsonClient().create(B2BInterface.class);
    }

    /**
     * Uses the caller's base URL through getJsonClientWithUrlNoAuth instead of B2Bendpoint.
     */
    static B2BInterface getLeaderBoardApi(String url) {
        return getJsonClientWithUrlNoAuth(url).create(B2BInterface.class);
    }

    /**
     * Uses getJsonClientAdapter with B2Bendpoint; the Observable-returning sum endpoint is called
     * through this service.
     */
    static B2BInterface getApiList() {
        return getJsonClientAdapter(B2Bendpoint).create(B2BInterface.class);
    }

    /**
     * Uses getStringClient. The wrappers that post a raw String or expect a Call<String> build
     * their calls here: registerUser, resetPassword, checkOldPass, changePass and create_password.
     */
    static B2BInterface getApiString() {
        return getStringClient(B2Bendpoint).create(B2BInterface.class);
    }

    /**
     * Loads the header summary. Unlike most wrappers here, it tests the status with isSuccess
     * first, so only 200, 201 and 204 reach handleRequestSucess. Any other status and any
     * transport failure both end in handleError(listener), which is not given the response.
     */
    public static void getSumary(final APIListener<SumaryResponse> listener) {
        Call<SumaryResponse> call = getApi().get_sumary();
        Callback<SumaryResponse> callback = new Callback<SumaryResponse>() {
            @Override
            public void onResponse(Call<SumaryResponse> call, Response<SumaryResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    // The body is passed to jsonString before the success handler runs; nothing
                    // from that call is kept here.
                    jsonString(response.body());
                    handleRequestSucess(response, listener);
                } else {
                    handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<SumaryResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Uses the same status filter as getSumary to deliver the dashboard booking list, without the
     * jsonString step.
     */
    public static void getDashBoardTransaction(final APIListener<List<DSTransactions>> listener) {
        Call<List<DSTransactions>> call = getApi().get_dashboard_transaction();
        Callback<List<DSTransactions>> callback = new Callback<List<DSTransactions>>() {
            @Override
            public void onResponse(Call<List<DSTransactions>> call, Response<List<DSTransactions>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    handleRequestSucess(response, listener);
                } else {
                    handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<List<DSTransactions>> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Served from the agency transaction search. It delegates to transactions with a null filter,
     * which is replaced by an empty B2BFilterBookingModel, and asks for page 0 with 20 rows sorted
     * id,asc.
     */
    public static void getDashBoardAccounting(APIListener<List<TransactionResponse>> listener) {
        transactions(null, 0, 20, listener);
    }

    /**
     * Booking search with action SEARCH and a fixed page size of 10. The check-in date is passed
     * as null, so Retrofit drops it from the URL, while the dates and status are sent as given. As
     * in getSumary, only 200, 201 and 204 count as success. Here jsonString receives the whole
     * Response rather than its body.
     */
    public static void bookings(int page, String formDate, String toDate, String status, String sortField, final APIListener<DSTransactionResponse> listener) {
        Call<DSTransactionResponse> call = getApi().get_transactions("SEARCH", formDate, toDate, null, page, 10, status);
        Callback<DSTransactionResponse> callback = new Callback<DSTransactionResponse>() {
            @Override
            public void onResponse(Call<DSTransactionResponse> call, Response<DSTransactionResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    jsonString(response);
                    handleRequestSucess(response, listener);
                } else {
                    handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<DSTransactionResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    public static void agencies() {


    }

    /**
     * Convenience overload for an unfiltered page: it passes empty strings for both dates, the
     * status and the sort field. bookings_booked follows the same route with only the status
     * filled.
     */
    public static void bookings(int page, final APIListener<DSTransactionResponse> listener) {
        bookings(page, "", "", "", "", listener);
    }

    /**
     * Loads one page of active customers, newest id first, with PAGE_SIZE rows per page. Each
     * B2BCustomerProfile is converted into a GTTraveller before delivery, so callers see the app's
     * traveller model rather than the wire type.
     */
    public static void customers(int page, final APIListener<List<GTTraveller>> listener) {
        Call<B2BCustomerResponse> call = getApi().get_customers("id,desc", page, PAGE_SIZE, "ACTIVATED");
        Callback<B2BCustomerResponse> callback = new Callback<B2BCustomerResponse>() {
            @Override
            public void onResponse(Call<B2BCustomerResponse> call, Response<B2BCustomerResponse> response) {
                List<GTTraveller> travellers = new ArrayList<>();
                // Retrofit fills errorBody only for a non-2xx status, so this is the status check.
                // The response is handed to handleError so the error payload travels with it.
                if (response.errorBody() != null) {
                    handleError(response, listener);
                    return;
                }
                // A 2xx answer with no body or content list is reported as success with an empty
                // list, not as an error.
                if (response.body() == null || response.body().content == null) {
                    if (listener != null) {
                        listener.onRequestSuccess(travellers);
                    }
                    return;
                }
                // The list keeps the server's order, so the id,desc sort survives the conversion.
                for (B2BCustomerProfile profile : response.body().content) {
                    travellers.add(profile.toGTTraveller());
                }
                if (listener != null) {
                    listener.onRequestSuccess(travellers);
                }
            }

            @Override
            public void onFailure(Call<B2BCustomerResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    public static void customerUpdate(GTTraveller traveller, APIListener<String> listener) {
    }

    /**
     * No status check here: every HTTP answer, error or not, goes to handleRequestSucess, and only
     * a transport failure reaches handleError. String.valueOf returns a String id unchanged; a
     * null id becomes the text "null" in the path.
     */
    public static void getCustomerDetail(String id, APIListener<B2BCustomerProfile> listener) {
        Call<B2BCustomerProfile> call = getApi().get_customer_detail(String.valueOf(id));
        Callback<B2BCustomerProfile> callback = new Callback<B2BCustomerProfile>() {
            @Override
            public void onResponse(Call<B2BCustomerProfile> call, Response<B2BCustomerProfile> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BCustomerProfile> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Pages the agency transaction list with optional filters. A null model is swapped for an
     * empty B2BFilterBookingModel so the field reads below cannot throw. The model maps onto the
     * query as follows: bookingNumber to bookingRefNumber, createUser to createdBy, issuedDateFrom
     * and issuedDateTo to the transaction dates, and valueFrom and valueTo to the amount range.
     * Results come sorted id,asc.
     */
    public static void transactions(B2BFilterBookingModel model, int page, int pageSize, final APIListener<List<TransactionResponse>> listener) {
        if (model == null)
            model = new B2BFilterBookingModel();
        Call<List<TransactionResponse>> call = getApi().get_transactions_account(model.bookingNumber, model.createUser, model.issuedDateFrom, model.issuedDateTo, model.valueFrom, model.valueTo, model.transType, "id,asc", page, pageSize);
        call.enqueue(new Callback<List<TransactionResponse>>() {
            @Override
            public void onResponse(Call<List<TransactionResponse>> call, Response<List<TransactionResponse>> response) {
                // Success is judged by the body alone. Retrofit leaves body() null for any non-2xx
                // answer and also for an empty successful one, and both cases end in handleError.
                if (response.body() == null) {
                    handleError(listener);
                    return;
                }
                if (listener != null) {
                    listener.onRequestSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<TransactionResponse>> call, Throwable t) {
                handleError(listener);
            }
        });
    }

    /**
     * Unfiltered agency transaction page of PAGE_SIZE_100 rows in ascending id order, with the
     * same body-based success test as transactions.
     */
    public static void getTransactions(int page, final APIListener<List<TransactionResponse>> listener) {
        Call<List<TransactionResponse>> call = getApi().get_transactions("id,asc", page, PAGE_SIZE_100);
        call.enqueue(new Callback<List<TransactionResponse>>() {
            @Override
            public void onResponse(Call<List<TransactionResponse>> call, Response<List<TransactionResponse>> response) {
                if (response.body() == null) {
                    handleError(listener);
                    return;
                }
                if (listener != null) {
                    listener.onRequestSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<TransactionResponse>> call, Throwable t) {
                handleError(listener);
            }
        });
    }

    /**
     * Single total for one filter. Only the model's date range and transaction type are sent, and
     * a null model becomes an empty one, as in transactions.
     */
    public static void getFinanceSum(B2BFilterBookingModel model, APIListener<B2BTransationSumModel> listener) {
        if (model == null)
            model = new B2BFilterBookingModel();
        Call<B2BTransationSumModel> call = getApi().get_transactions_sum(model.issuedDateFrom, model.issuedDateTo, model.transType);
        call.enqueue(new Callback<B2BTransationSumModel>() {
            @Override
            public void onResponse(Call<B2BTransationSumModel> call, Response<B2BTransationSumModel> response) {
                if (response.body() == null) {
                    handleError(listener);
                    return;
                }
                if (listener != null) {
                    listener.onRequestSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<B2BTransationSumModel> call, Throwable t) {
                handleError(listener);
            }
        });
    }

    /**
     * Fetches one total per filter in a single step. Each model yields its own Observable, and
     * Observable.zip waits for one item from each source and hands them over as an array in the
     * order of modelList, so result i belongs to filter i. For example, filters for this month and
     * last month give a two-item list in that order. If any source fails, the zip ends once with
     * that error and handleError(listener) runs instead of delivering a partial list.
     */
    public static void getFinanceSum(List<B2BFilterBookingModel> modelList, APIListener<List<B2BTransationSumModel>> listener) {
        List<Observable<B2BTransationSumModel>> list = new ArrayList<>();
        for (B2BFilterBookingModel model : modelList) {
            list.add(getApiList().get_transactions_sum_list(model.issuedDateFrom, model.issuedDateTo, model.transType));
        }
        // RxJava gives the zipper an Object[], so each element is cast back to the sum model.
        Observable.zip(list, objects -> {
            List<B2BTransationSumModel> rs = new ArrayList<>();
            for (Object object : objects) {
                rs.add((B2BTransationSumModel) object);
            }
            return rs;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listTran -> {
                    // The listener runs on the Android main thread because of observeOn, while the
                    // requests were subscribed on the io scheduler; errors take the same
                    // main-thread route to handleError.
                    if (listener != null) {
                        listener.onRequestSuccess(listTran);
                    }
                }, error -> handleError(listener));
    }

    /**
     * No status check here: the body goes to jsonString, then every response is passed to
     * handleRequestSucess.
     */
    public static void userProfile(final APIListener<B2BUserProfile> listener) {
        Call<B2BUserProfile> call = getApi().user_profile();
        Callback<B2BUserProfile> callback = new Callback<B2BUserProfile>() {
            @Override
            public void onResponse(Call<B2BUserProfile> call, Response<B2BUserProfile> response) {
                jsonString(response.body());
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BUserProfile> call, Throwable t) {
                handleError(listener);
            }
        };

        call.enqueue(callback);
    }

    /**
     * Uploads a new avatar for profileId. The caller prepares the multipart file part and the MIME
     * type string, and any HTTP answer is passed to handleRequestSucess.
     */
    public static void updateAvatar(String mineType, int profileId, MultipartBody.Part file, final APIListener<B2BUploadImageResponse> listener) {
        Call<B2BUploadImageResponse> call = getApi().uploadAvatar(mineType, profileId, file);
        Callback<B2BUploadImageResponse> callback = new Callback<B2BUploadImageResponse>() {
            @Override
            public void onResponse(Call<B2BUploadImageResponse> call, Response<B2BUploadImageResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BUploadImageResponse> call, Throwable t) {
                handleError(listener);
            }
        };

        call.enqueue(callback);
    }

    /**
     * Loads the avatar records for a profile and delivers them as the list the endpoint returns.
     */
    public static void getAvatar(int profileId, final APIListener<List<B2BUploadImageResponse>> listener) {
        Call<List<B2BUploadImageResponse>> call = getApi().getAvatar(profileId);
        Callback<List<B2BUploadImageResponse>> callback = new Callback<List<B2BUploadImageResponse>>() {
            @Override
            public void onResponse(Call<List<B2BUploadImageResponse>> call, Response<List<B2BUploadImageResponse>> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<List<B2BUploadImageResponse>> call, Throwable t) {
                handleError(listener);
            }
        };

        call.enqueue(callback);
    }

    /**
     * The caller's JSON string is sent as is, with content type application/json; nothing here
     * checks that it parses.
     */
    public static void userProfileUpdate(String json, final APIListener<B2BUserProfile> listener) {
        Call<B2BUserProfile> call = getApi().user_profile_update(getJsonParamBody(json));
        Callback<B2BUserProfile> callback = new Callback<B2BUserProfile>() {
            @Override
            public void onResponse(Call<B2BUserProfile> call, Response<B2BUserProfile> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BUserProfile> call, Throwable t) {
                handleError(listener);
            }

        };

        call.enqueue(callback);
    }

    /**
     * Asks the backend to issue tickets for a booking. A status accepted by isSuccess still counts
     * as a failure unless the body's success flag is true; that case calls handleError(listener)
     * without the response, while a rejected status passes the response to handleError. On success
     * the listener gets an empty string, since only the flag is read.
     */
    public static void orderTicket(String bookingCode, String bookingNumber, final APIListener<String> listener) {
        // The body is built with Gson as a JSON object holding bookingCode and bookingNumber.
        final JsonObject parameters = new JsonObject();
        parameters.addProperty("bookingCode", bookingCode);
        parameters.addProperty("bookingNumber", bookingNumber);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parameters.toString());

        Call<GTOrderTicketResponse> call = getApi().order_ticket(body);
        Callback<GTOrderTicketResponse> callback = new Callback<GTOrderTicketResponse>() {
            @Override
            public void onResponse(Call<GTOrderTicketResponse> call, Response<GTOrderTicketResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (response.body().success) {
                        if (listener != null) {
                            listener.onRequestSuccess("");
                        }
                    } else {
                        handleError(listener);
                    }
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTOrderTicketResponse> call, Throwable t) {
                handleError(listener);
            }
        };

        call.enqueue(callback);
    }

    public static void bookings_booked(int page, final APIListener<DSTransactionResponse> listener) {
        // "BOOKED" is the status query of the booking search.
        bookings(page, "", "", "BOOKED", "", listener);
    }

    /**
     * Region lookup whose values do not follow the parameter names. domainName goes to
     * domain_name, the fixed "vn" to lookupType, the type argument to object_name and the fixed
     * text objectName:'region' to query. For example, getLookupRegion(d, "x", 0, 50, l) sends
     * domain_name=d, lookupType=vn, object_name=x, page=0 and size=50. Every HTTP answer reaches
     * handleRequestSucess.
     */
    public static void getLookupRegion(String domainName, String type, int page, int size, final APIListener<List<LookupRegionResponse>> listener) {
        Call<List<LookupRegionResponse>> call = getApi().get_lookup_region(domainName, "vn", type, "objectName:'region'", page, size);
        Callback<List<LookupRegionResponse>> callback = new Callback<List<LookupRegionResponse>>() {
            @Override
            public void onResponse(Call<List<LookupRegionResponse>> call, Response<List<LookupRegionResponse>> response) {
                handleRequestSucess(response, listener);

            }

            @Override
            public void onFailure(Call<List<LookupRegionResponse>> call, Throwable t) {
                handleError(listener);
            }

        };

        call.enqueue(callback);
    }


    /**
     * Self-registration through the String service. isSuccessful accepts any 2xx, a wider set than
     * ApiErrorCode.isSuccess. The listener is called directly without a null check, so callers
     * must pass one.
     */
    public static void registerUser(B2bUserRegisterRequest request, final APIListener<String> listener) {
        getApiString().user_register(createJsonBody(request.toJson())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    listener.onRequestSuccess(response.body());
                } else {
                    try {
                        // An OkHttp error body can be read only once. Its raw text goes to the
                        // listener together with the real status, and an IOException while reading
                        // falls back to ERROR_UNKNOWN with an empty message.
                        listener.onRequestError(response.code(), response.errorBody().string());
                    } catch (IOException e) {
                        listener.onRequestError(ApiErrorCode.ERROR_UNKNOWN, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure is reported as code 0, which differs from every HTTP status
                // and from the negative ApiErrorCode values.
                listener.onRequestError(0, "");
            }
        });
    }

    /**
     * Agency registration with the same success and error mapping as registerUser, but parsed into
     * JsonRegister through the JSON service. The call is built before setAuthToken("") runs and is
     * enqueued after it.
     */
    public static void register_agent(final B2bUserRegisterRequest request, final APIListener<JsonRegister> listener) {
        final Call<JsonRegister> call = getApi().user_agency_register(createJsonBody(request.toJson()));
        setAuthToken("");
        call.enqueue(new Callback<JsonRegister>() {
            @Override
            public void onResponse(Call<JsonRegister> call, Response<JsonRegister> response) {
                if (response.isSuccessful()) {
                    listener.onRequestSuccess(response.body());
                } else {
                    try {
                        listener.onRequestError(response.code(), response.errorBody().string());
                    } catch (IOException e) {
                        listener.onRequestError(ApiErrorCode.ERROR_UNKNOWN, "");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonRegister> call, Throwable t) {
                listener.onRequestError(0, "");
            }
        });
    }

    /**
     * Only the email string is given to createJsonBody, and any HTTP answer is passed to
     * handleRequestSucess.
     */
    public static void resetPassword(String email, final APIListener<String> listener) {

        Call<String> call = getApiString().user_reset_pass(createJsonBody(email));
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleError(listener);
            }

        };

        call.enqueue(callback);
    }

    /**
     * Supplier list with the plain pattern: any HTTP answer goes to handleRequestSucess and a
     * transport failure to handleError.
     */
    public static void getSupplier(final APIListener<List<B2BSupplierResponse>> listener) {
        Call<List<B2BSupplierResponse>> call = getApi().get_supplier();
        Callback<List<B2BSupplierResponse>> callback = new Callback<List<B2BSupplierResponse>>() {
            @Override
            public void onResponse(Call<List<B2BSupplierResponse>> call, Response<List<B2BSupplierResponse>> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<List<B2BSupplierResponse>> call, Throwable t) {
                handleError(listener);
            }

        };

        call.enqueue(callback);
    }

    public static void paymentBalance() {

    }


    /**
     * Sends username and password as JSON with rememberMe set to true. setAuthToken("") runs
     * before getApi builds the service, so the login call is created after that token change.
     */
    public static void login(String usrName, String pass, final APIListener<LoginResponse> listener) {
        final JsonObject parameters = new JsonObject();
        parameters.addProperty("password", pass);
        parameters.addProperty("rememberMe", true);
        parameters.addProperty("username", usrName);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), parameters.toString());
        setAuthToken("");

        Call<LoginResponse> call = getApi().login(body);
        Callback<LoginResponse> callback = new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                handleError(listener);
            }
        };

        call.enqueue(callback);
    }


    /**
     * The listener receives response.body() for any HTTP answer, with no handler in between.
     * Retrofit leaves that body null for a non-2xx status, so the listener must accept null.
     */
    public static void checkUpdateVersion(final String json, final APIListener<GTCheckVersion> listener) {
        Call<GTCheckVersion> call = getApi().checkVersion(getJsonParamBody(json));
        call.enqueue(new Callback<GTCheckVersion>() {
            @Override
            public void onResponse(Call<GTCheckVersion> call, Response<GTCheckVersion> response) {
                if (listener != null) {
                    listener.onRequestSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<GTCheckVersion> call, Throwable t) {
                handleError(listener);
            }
        });
    }

    /**
     * Registers a push token. The body carries the given token, with expiredDate and userRefCode
     * sent as empty strings.
     */
    public static void createNotifyMobileToken(final String httpToken, final APIListener<CreateNotifyResponse> listener) {
        final JsonObject param = new JsonObject();
        param.addProperty("expiredDate", "");
        param.addProperty("token", httpToken);
        param.addProperty("userRefCode", "");
        Call<CreateNotifyResponse> call = getApi().createNotifyMobileToken(getJsonParamBody(param.toString()));
        call.enqueue(new Callback<CreateNotifyResponse>() {
            @Override
            public void onResponse(Call<CreateNotifyResponse> call, Response<CreateNotifyResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<CreateNotifyResponse> call, Throwable t) {
                handleError(listener);
            }
        });
    }

    /**
     * Removes a registered token by the id in the path, with the plain success and failure
     * routing.
     */
    public static void deleteNotifyMobileToken(int id, final APIListener<CreateNotifyResponse> listener) {
        Call<CreateNotifyResponse> call = getApi().deleteNotifyMobileToken(id);
        call.enqueue(new Callback<CreateNotifyResponse>() {
            @Override
            public void onResponse(Call<CreateNotifyResponse> call, Response<CreateNotifyResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<CreateNotifyResponse> call, Throwable t) {
                handleError(listener);
            }
        });
    }

    /**
     * Full booking filter search with PAGE_SIZE_100 rows per page. Unlike transactions, this
     * method reads filter directly, so it must not be null. A transport failure goes to
     * handleErrorT with its Throwable rather than to handleError.
     */
    public static void filterBooking(B2BFilterBookingModel filter, int page, final APIListener<DSTransactionResponse> listener) {
        Call<DSTransactionResponse> call = getApi().get_filter_booking(B2BFilterBookingModel.ACTION_SEARCH, filter.checkInDate, filter.issuedDateFrom, filter.issuedDateTo,
                filter.productCode, filter.supplierCode, filter.bookingDateFrom, filter.bookingDateTo
                , filter.status, filter.providerBrn, filter.email, filter.customerName, filter.bookingNumber, page, PAGE_SIZE_100);
        call.enqueue(new Callback<DSTransactionResponse>() {
            @Override
            public void onResponse(Call<DSTransactionResponse> call, Response<DSTransactionResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<DSTransactionResponse> call, Throwable t) {
                handleErrorT(t, listener);
            }
        });

    }

    /**
     * Lists booker or admin users. As in filterBooking, a transport failure passes its Throwable
     * to handleErrorT.
     */
    public static void getBookerOrAdmin(final APIListener<List<B2BBookerResponse>> listener) {
        Call<List<B2BBookerResponse>> call = getApi().getBookerOrAdmin();
        call.enqueue(new Callback<List<B2BBookerResponse>>() {
            @Override
            public void onResponse(Call<List<B2BBookerResponse>> call, Response<List<B2BBookerResponse>> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<List<B2BBookerResponse>> call, Throwable t) {
                handleErrorT(t, listener);
            }
        });
    }

    /**
     * Posts the typed current password as a raw String body through the String service. Any 2xx
     * goes straight to the listener, which therefore must be non-null. Any other status goes with
     * its response to handleError, and a transport failure goes to handleErrorT.
     */
    public static void checkOldPass(String oldPass, final APIListener<String> listener) {
        Call<String> call = getApiString().checkOldPass(oldPass);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    listener.onRequestSuccess(response.body());
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleErrorT(t, listener);
            }
        });
    }

    /**
     * Same flow as checkOldPass, here for the new password, which is sent to change_password.
     */
    public static void changePass(String newPass, final APIListener<String> listener) {
        Call<String> call = getApiString().changePass(newPass);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    listener.onRequestSuccess(response.body());
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleErrorT(t, listener);
            }
        });
    }

    /**
     * Second step of a password reset. The key and the new password are packed with org.json into
     * an object with key and newPassword fields and posted to reset_password/finish. Response
     * routing matches changePass.
     */
    public static void create_password(String key, String newPassword, final APIListener<String> listener) {
        JSONObject rq = new JSONObject();
        try {
            rq.put("key", key);
            rq.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<String> call = getApiString().user_create_pass(getJsonParamBody(rq.toString()));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    listener.onRequestSuccess(response.body());
                } else {
                    handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleErrorT(t, listener);
            }
        });
    }

    /**
     * Wraps an already serialized JSON string with content type application/json, without parsing
     * it.
     */
    static RequestBody getJsonParamBody(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    /**
     * Overload for a Gson JsonObject, which is serialized with toString first; a String argument
     * still selects the overload above.
     */
    static RequestBody getJsonParamBody(JsonObject json) {
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    /**
     * Agency detail by id; any HTTP answer goes to handleRequestSucess.
     */
    public static void agent_info(String id, final APIListener<B2BAgentResponse> listener) {
        Call<B2BAgentResponse> call = getApi().get_agencies_detail(id);
        Callback<B2BAgentResponse> callback = new Callback<B2BAgentResponse>() {
            @Override
            public void onResponse(Call<B2BAgentResponse> call, Response<B2BAgentResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BAgentResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the leaderboard through the B2Bendpoint service from getApi.
     */
    public static void getLeaderBoard(final APIListener<LeaderBoardRes> listener) {
        Call<LeaderBoardRes> call = getApi().get_leaderboard();
        Callback<LeaderBoardRes> callback = new Callback<LeaderBoardRes>() {


            @Override
            public void onResponse(Call<LeaderBoardRes> call, Response<LeaderBoardRes> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<LeaderBoardRes> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Current agent's invite code. The referral wrappers from here on share the same plain
     * routing, and none of them checks the status before calling handleRequestSucess.
     */
    public static void getInviteCode(final APIListener<B2BAgentInviteCodeResponse> listener) {
        Call<B2BAgentInviteCodeResponse> call = getApi().getInviteCode();
        Callback<B2BAgentInviteCodeResponse> callback = new Callback<B2BAgentInviteCodeResponse>() {


            @Override
            public void onResponse(Call<B2BAgentInviteCodeResponse> call, Response<B2BAgentInviteCodeResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BAgentInviteCodeResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Reads whether the referral programme is switched on.
     */
    public static void getCheckOnOffReferal(final APIListener<B2BCheckOnOffReferResponse> listener) {
        Call<B2BCheckOnOffReferResponse> call = getApi().getCheckOnOffReferal();
        Callback<B2BCheckOnOffReferResponse> callback = new Callback<B2BCheckOnOffReferResponse>() {


            @Override
            public void onResponse(Call<B2BCheckOnOffReferResponse> call, Response<B2BCheckOnOffReferResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BCheckOnOffReferResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Records a referral for an email and a code. Both query values are declared with encoded =
     * true, so Retrofit puts them into the URL without encoding them. A caller passing raw text
     * that contains characters such as + or & must encode it first.
     */
    public static void addReferral(String email,String code, final APIListener<AddInviteCodeResponse> listener) {
        Call<AddInviteCodeResponse> call = getApi().addReferral(email, code);
        Callback<AddInviteCodeResponse> callback = new Callback<AddInviteCodeResponse>() {


            @Override
            public void onResponse(Call<AddInviteCodeResponse> call, Response<AddInviteCodeResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<AddInviteCodeResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Asks whether an invite code exists; the code is placed in the path as the id.
     */
    public static void checkExist(String id, final APIListener<B2BAgentInviteCodeResponse> listener) {
        Call<B2BAgentInviteCodeResponse> call = getApi().checkExist(id);
        Callback<B2BAgentInviteCodeResponse> callback = new Callback<B2BAgentInviteCodeResponse>() {


            @Override
            public void onResponse(Call<B2BAgentInviteCodeResponse> call, Response<B2BAgentInviteCodeResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<B2BAgentInviteCodeResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Lists the referrals linked to the current agent's code.
     */
    public static void listReferrals(final APIListener<ListInviteCodeResponse> listener) {
        Call<ListInviteCodeResponse> call = getApi().listReferrals();
        Callback<ListInviteCodeResponse> callback = new Callback<ListInviteCodeResponse>() {


            @Override
            public void onResponse(Call<ListInviteCodeResponse> call, Response<ListInviteCodeResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<ListInviteCodeResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }

    /**
     * Fetches the referral report, with the same routing as the other referral calls.
     */
    public static void reportReferrals(final APIListener<ReportInviteCodeResponse> listener) {
        Call<ReportInviteCodeResponse> call = getApi().reportReferrals();
        Callback<ReportInviteCodeResponse> callback = new Callback<ReportInviteCodeResponse>() {


            @Override
            public void onResponse(Call<ReportInviteCodeResponse> call, Response<ReportInviteCodeResponse> response) {
                handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<ReportInviteCodeResponse> call, Throwable t) {
                handleError(listener);
            }
        };
        call.enqueue(callback);
    }
}
