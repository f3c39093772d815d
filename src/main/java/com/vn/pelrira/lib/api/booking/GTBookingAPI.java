/*
 * Wraps the booking, payment, voucher, promotion, traveller, OTP, history and B2B endpoints of the
 * Retrofit interface FlightBookingAPI in static methods. Each network method builds a request
 * (usually a JSON body), enqueues the call asynchronously and routes the outcome to an
 * APIListener, either directly or through the RetrofitClient success and error helpers.
 * Booking-detail responses are flattened into BookingDetail or BookingFlightDetail models by the
 * getBookingModelDetails family, which relies on getTraveller to convert each traveller and its
 * baggage and meal services. The calls share no state except GTAppSettings.B2BEndpoint, which
 * decides whether the B2B summary and login calls can be built at all.
 */
package com.vn.pelrira.lib.api.booking;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.gtdflight.GTFlightModelMap;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.gtdflight.model.FlightInsurance;
import com.vn.pelrira.gtdflight.response.GTAddTravellerComboRS;
import com.vn.pelrira.gtdflight.response.GTAddTravellerResponse;
import com.vn.pelrira.gtdflight.response.GTBookHistory;
import com.vn.pelrira.gtdflight.response.GTModelMapping;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.api.jsonmodels.SumaryResponse;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.models.BookingFlightDetail;
import com.vn.pelrira.lib.models.CCard;
import com.vn.pelrira.lib.models.GTPromoModel;
import com.vn.pelrira.lib.ui.booking.covid.CovidModel;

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
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Extends RetrofitClient so the static helpers getJsonClient, getStringClient,
 * getJsonClientWithUrl, getBodyRequest, jsonString, handleError and handleRequestSucess can be
 * called unqualified, and so PAGE_SIZE is inherited. Every public method is static and returns
 * immediately. Results arrive later through the listener, on whatever thread the client's Retrofit
 * callback executor uses.
 */
public class GTBookingAPI extends RetrofitClient {
    public static final int BOOK_ERROR_4008 = 4008;
    public static final String PAYMENT_ERROR_6106 = "6106_PAYMENT_BOOKING_NOT_BOOKED";

    /**
     * Sends voucherCode and bookingNumber as one JSON object. A success status passes the parsed
     * GTVoucherResponse through unchanged. Any other status goes to handleError together with the
     * response, so the helper can read its status and error body. A transport failure calls the
     * same helper with a null response, which leaves it no HTTP details to report.
     */
    public static void validateVoucher(String bookingNumber, String voucher, final APIListener<GTVoucherResponse> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("voucherCode", voucher);
        jsonObject.addProperty("bookingNumber", bookingNumber);

        getApi().validVoucher(getBodyRequest(jsonObject.toString())).enqueue(new Callback<GTVoucherResponse>() {
            @Override
            public void onResponse(Call<GTVoucherResponse> call, Response<GTVoucherResponse> response) {
                // The decision uses only the status code through ApiErrorCode.isSuccess. The body
                // is forwarded as parsed, without checking any success flag inside it.
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTVoucherResponse> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    /**
     * The payload is a JSON string that the caller has already built, and it is sent exactly as
     * given. Success and error routing follow the same pattern as validateVoucher.
     */
    public static void reDeemVoucher(String payload, final APIListener<GTRedeemVoucher> listener) {
        getApi().redeemVoucher(getBodyRequest(payload)).enqueue(new Callback<GTRedeemVoucher>() {
            @Override
            public void onResponse(Call<GTRedeemVoucher> call, Response<GTRedeemVoucher> response) {
                // This runs before the status check, so it also sees error responses, where
                // Retrofit leaves body() null.
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTRedeemVoucher> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    /**
     * A success callback needs both a success status and the body's redeemValid flag. A body that
     * parses but is not valid goes to onRequestError with the fixed code -1 and the server's
     * errorCode string, so callers can tell a server-side rejection from a transport failure.
     */
    public static void redeemPromotion(String payload, final APIListener<GTRedeemPromotionResponse> listener) {
        getApi().redeem_promotion(getBodyRequest(payload)).enqueue(new Callback<GTRedeemPromotionResponse>() {
            @Override
            public void onResponse(Call<GTRedeemPromotionResponse> call, Response<GTRedeemPromotionResponse> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code()) && response.body().redeemValid) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    // When the body is null, this branch makes no callback at all. A listener
                    // therefore gets an error only when the server returned a readable body.
                    if(response.body() != null){
                        if(listener != null)
                            listener.onRequestError(-1,response.body().errorCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<GTRedeemPromotionResponse> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    /**
     * Creates a hotel draft booking from the availability id and product id. The listener receives
     * a new BookingDetail in which only bookingNumber is filled, taken from the draft response's
     * bookingCode object. That number is the handle the later traveller and payment calls work
     * with.
     */
    public static void create_hotel_booking(String hotelAvailabilityCode, String bookingCode, final APIListener<BookingDetail> listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("hotelAvailabilityId", hotelAvailabilityCode);
        jsonObject.addProperty("productId", bookingCode);
        GTLogger.log("param: " + jsonObject);
        getApi().create_hotel_draftBooking(getBodyRequest(jsonObject.toString())).enqueue(new Callback<BookingRes.DraftBookingResponse>() {
            @Override
            public void onResponse(Call<BookingRes.DraftBookingResponse> call, Response<BookingRes.DraftBookingResponse> response) {
                BookingDetail model = new BookingDetail();
                // The status must be exactly 200. Any other code, including other 2xx codes, is
                // treated as an error.
                if (response.code() == 200) {
                    // Both the body and its bookingCode must be present. Otherwise the
                    // one-argument handleError is used, which is passed no response details.
                    if (response.body() != null && response.body().bookingCode != null) {
                        model.bookingNumber = response.body().bookingCode.getBookingNumber();
                        if (listener != null) {
                            listener.onRequestSuccess(model);
                        }
                    } else
                        RetrofitClient.handleError(listener);
                } else
                    RetrofitClient.handleError(listener);
            }

            @Override
            public void onFailure(Call<BookingRes.DraftBookingResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Deletes booking history entries through the string client, which matches the Call<String>
     * return type of deleteHistory. The id string is sent as the ids query parameter. Success
     * reports the placeholder value 0. An HTTP error passes the status code and message, and a
     * transport failure passes -1 and "Fails".
     */
    public static void deleteBooking(String bookingId, final APIListener<Integer> listener) {
        getStringClient().create(FlightBookingAPI.class).deleteHistory(bookingId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(0);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onRequestError(-1, "Fails");
                }
            }
        });
    }

    /**
     * Retrofit service whose paths are relative to the base URL of whichever client creates it.
     * The same interface is created from the JSON client, the string client and the B2B URL
     * client, so each endpoint only works through a client whose base URL and converter suit its
     * return type. Some paths are declared twice with different types:
     * api/payments/promotion/redeem (redeemCredit, redeem_promotion),
     * api/payment/card-subscription (addCard, cardSubscription) and bookingsrv/api/bookings/search
     * (booking_search, booking_search_v2).
     */
    public interface FlightBookingAPI {
        /**
         * booking_details and final_booking_details both parse into GTBookingDetails. Callers
         * choose between them by which booking state they need to show, and both are mapped by
         * getBookingModelDetails.
         */
        @GET("api/products/booking-detail")
        Call<GTBookingDetails> booking_details(@Query("booking_number") String bookingNumber);

        @GET("api/products/final-booking-detail")
        Call<GTBookingDetails> final_booking_details(@Query("booking_number") String bookingNumber);

        /**
         * One endpoint serves updateBookingTravellerFlight, requestOTP and validOTP. Only the
         * payload built by GTBookingPayload tells the server which step is meant.
         */
        @POST("api/air-tickets/add-booking-traveller")
        Call<GTAddTravellerResponse> add_traveller(@Body RequestBody json);

        @GET("ticketsrv/api/notification")
        Call<List<CovidModel>> getNotifyCovid(@Query("type") String bookingType);

        /**
         * The combo counterpart of add_traveller. It is shared in the same way by
         * addBookingTravellerCombo, requestOTPCombo and validOTPCombo.
         */
        @POST("api/combo/add-booking-traveller")
        Call<GTAddTravellerComboRS> addTravellerCombo(@Body RequestBody json);

        /**
         * Both hotel endpoints carry a fixed client-IP header, declared separately on this method
         * and on create_hotel_draftBooking. A change to one declaration does not reach the other.
         */
        @Headers({"x-hotel-client-ip: 203.0.113.10"})
        @POST("api/hotel/add-booking-traveller")
        Call<GTAddTravellerResponse> add_traveller_hotel(@Body RequestBody json);

        /**
         * Query values for the promotion search are productType, status, page size and zero-based
         * page. The callers in this class always send status PUBLISHING and page 0.
         */
        @GET("api/_search/promotion-credit-card")
        Call<GTCreditPromoResponse> credit_promotion(@Query("productType") String productType,
                                                     @Query("status") String status,
                                                     @Query("size") int size, @Query("page") int page);

        @POST("api/payments/promotion/redeem")
        Call<GTRedeemPromotionResponse> redeemCredit(@Body RequestBody jsonBody);


        @POST("api/payments/promotion/discount")
        Call<GTCreditPromoDiscountResponse> credit_promotion_discount(@Body RequestBody jsonBody);

        @GET("pricingsrv/api/credit-cards")
        Call<List<GTCardResponse>> get_cards();

        @POST("api/payment/pay")
        Call<GTPaymentResponse> payment_bookingNew(@Body RequestBody body);

        /**
         * This POST carries no body. The response is a plain list of payment type names.
         */
        @POST("api/payment/get-available-payment-type")
        Call<List<String>> getAvailablePayment();

        @POST("api/payments/promotion/redeem")
        Call<GTRedeemPromotionResponse> redeem_promotion(@Body RequestBody body);

        @POST("api/payments/voucher/redeem")
        Call<GTRedeemVoucher> redeemVoucher(@Body RequestBody body);

        @POST("api/payments/voucher/validate")
        Call<GTVoucherResponse> validVoucher(@Body RequestBody body);

        @POST("api/air-tickets/change-draft-booking-owner")
        Call<String> changeBookingOwner(@Body RequestBody body);

        @POST("api/payments/promotion/void")
        Call<GTPromotionVoid> promotionVoid(@Body RequestBody body);

        @POST("api/payments/payment-fee-options")
        Call<GTPaymentFee.ResponseContent> payment_fee_option(@Body RequestBody body);

        @Headers({"x-hotel-client-ip: 203.0.113.10"})
        @POST("api/hotel/draft-booking")
        Call<BookingRes.DraftBookingResponse> create_hotel_draftBooking(@Body RequestBody body);

        @DELETE("bookingsrv/api/bookings")
        Call<String> deleteHistory(@Query("ids") String bookingId);

        @GET("bookingsrv/api/bookings/search")
        Call<List<GTBookHistory.GTBookHistoryResponse>> booking_search(@Query("supplierType") String supplierType,
                                                                       @Query("size") int size, @Query("page") int page);

        /**
         * listBookingStatus and fromLocationName use encoded = true, so Retrofit puts them into
         * the URL verbatim. Callers must percent-encode these values themselves, for example a
         * location name containing spaces. The other string parameters are encoded by Retrofit.
         */
        @GET("bookingsrv/api/bookings/search")
        Call<List<GTBookHistory.GTBookHistoryResponse>> booking_search_v2(@Query("supplierType") String supplierType,
                                                                          @Query(value = "listBookingStatus",
                                                                              encoded = true) String listBookingStatus,
                                                                          @Query("bookingCode") String bookingCode,
                                                                          @Query(value = "fromLocationName",
                                                                              encoded = true) String fromLocationName,
                                                                          @Query("fromDate") String fromDate,
                                                                          @Query("toDate") String toDate,
                                                                          @Query("size") int size,
                                                                          @Query("page") int page
        );

        @POST("api/payment/card-subscription")
        Call<GTCardSubcriptionResponse> addCard(@Body RequestBody body);

        @POST("api/authenticate")
        Call<LoginResponseB2B> loginB2B(@Body RequestBody body);

        @GET("api/header-summary")
        Call<SumaryResponse> get_sumary();

        @POST("api/hotel/order-hotel")
        Call<ResponseOrderHotel> order_hotel(@Body RequestBody body);

        @POST("api/payment/card-subscription")
        Call<GTSaveSubscription> cardSubscription(@Body RequestBody body);
    }


    /**
     * Builds the same JSON-client service as getApi. Within this class, only getNotifyCovid uses
     * it.
     */
    private static FlightBookingAPI getApiCovid() {
        return getJsonClient().create(FlightBookingAPI.class);
    }

    /**
     * Fetches the final booking detail and maps it with getBookingModelDetails before the listener
     * sees it. An HTTP error passes the status code and message, and a transport failure passes -1
     * and "Fails". The mapping dereferences bookingInfo and supplierType, so the response must
     * contain them.
     */
    public static void getFinalBookDetails(String bookingNumber, final APIListener<BookingDetail> listener) {
        getApi().final_booking_details(bookingNumber).enqueue(new Callback<GTBookingDetails>() {
            @Override
            public void onResponse(Call<GTBookingDetails> call, Response<GTBookingDetails> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(getBookingModelDetails(response.body()));
                    }
                    jsonString(response.body());
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GTBookingDetails> call, Throwable t) {
                if (listener != null) {
                    listener.onRequestError(-1, "Fails");
                }
            }
        });
    }

    /**
     * Sums the amount of every entry in peymentFees and delivers the total as a Double. For
     * example, fees of 10000 and 2500 give 12500.0, and an empty fee list gives 0.0. The body's
     * success flag must be true as well as the status being a success. Any other outcome goes to
     * the one-argument handleError.
     */
    public static void getPaymentFee(String params, final APIListener<Double> listener) {
        getApi().payment_fee_option(getBodyRequest(params)).enqueue(new Callback<GTPaymentFee.ResponseContent>() {
            @Override
            public void onResponse(Call<GTPaymentFee.ResponseContent> call, Response<GTPaymentFee.ResponseContent> response) {
                if (ApiErrorCode.isSuccess(response.code()) && response.body().success) {
                    double payment_fee = 0;
                    for (GTPaymentFee.PeymentFee fee : response.body().peymentFees) {
                        payment_fee += fee.amount;
                    }
                    if (listener != null)
                        listener.onRequestSuccess(payment_fee);
                } else
                    RetrofitClient.handleError(listener);
            }

            @Override
            public void onFailure(Call<GTPaymentFee.ResponseContent> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Convenience overload that fixes the product type to AIR.
     */
    public static void list_credit_promotion_flight(final APIListener<List<GTPromoModel>> listener) {
        final String productType = "AIR";
        list_credit_promotion(productType, listener);

    }

    /**
     * Returns the server's list of payment type names unchanged. Errors go through handleError,
     * with or without the response.
     */
    public static void getAvailablePayments(final APIListener<List<String>> listener) {
        getApi().getAvailablePayment().enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    /**
     * Loads the first page (page 0) of PUBLISHING credit-card promotions for the product type,
     * sized by the inherited PAGE_SIZE, and converts each entry into a GTPromoModel. Only that
     * first page is ever requested, so promotions beyond PAGE_SIZE are not returned.
     */
    public static void list_credit_promotion(String productType, final APIListener<List<GTPromoModel>> listener) {
        getApi().credit_promotion(productType, "PUBLISHING", PAGE_SIZE, 0).enqueue(new Callback<GTCreditPromoResponse>() {
            @Override
            public void onResponse(Call<GTCreditPromoResponse> call, Response<GTCreditPromoResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<GTPromoModel> list = new ArrayList<>();
                    for (GTCreditPromoResponse.Content content : response.body().content) {
                        GTPromoModel model = new GTPromoModel();
                        // id and discountAmount are narrowed to int with intValue, so the model
                        // holds whole numbers only.
                        model.id = content.id.intValue();
                        model.displayName = content.aliasName;
                        model.discountAmount = content.discountAmount.intValue();
                        model.promotionType = content.promotionType;
                        model.airlineCodes = content.airlinesCode;
                        model.discountValueType = content.discountValueType;
                        // Price bounds are copied only when they are present, so otherwise the
                        // GTPromoModel defaults stay in place. Start and end times are turned into
                        // strings with String.valueOf.
                        if (content.lowerPrice != null)
                            model.lowerPrice = content.lowerPrice;
                        if (content.upperPrice != null)
                            model.upperPrice = content.upperPrice;
                        if (content.startTime != null) {
                            model.startTime = String.valueOf(content.startTime);
                        }
                        if (content.endTime != null) {
                            model.endTime = String.valueOf(content.endTime);
                        }
                        model.effectiveFrom = content.effectiveFrom;
                        model.effectiveTo = content.effectiveTo;
                        list.add(model);
                    }
                    if (listener != null) listener.onRequestSuccess(list);
                } else {
                    RetrofitClient.handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<GTCreditPromoResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Loads the first page of AIR booking history. GTModelMapping.getHistoryList converts the raw
     * search rows into BookHistory items. An HTTP error passes the status code and message, and a
     * transport failure goes to handleError.
     */
    public static void get_flight_books(final APIListener<List<BookHistory>> listener) {
        String supply = "AIR";
        getApi().booking_search(supply, PAGE_SIZE, 0).enqueue(new Callback<List<GTBookHistory.GTBookHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Response<List<GTBookHistory.GTBookHistoryResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<BookHistory> brands = GTModelMapping.getHistoryList(response.body());
                    if (listener != null) {
                        listener.onRequestSuccess(brands);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * A general form of get_flight_books in which the caller picks the supplier type and the
     * zero-based page. Page 0 is the same request that get_flight_books and get_hotel_books send.
     */
    public static void get_history(String supply, int page, final APIListener<List<BookHistory>> listener) {
        getApi().booking_search(supply, PAGE_SIZE, page).enqueue(new Callback<List<GTBookHistory.GTBookHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Response<List<GTBookHistory.GTBookHistoryResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<BookHistory> brands = GTModelMapping.getHistoryList(response.body());
                    if (listener != null) {
                        listener.onRequestSuccess(brands);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Same flow as get_flight_books with the supplier type fixed to HOTEL.
     */
    public static void get_hotel_books(final APIListener<List<BookHistory>> listener) {
        String supply = "HOTEL";
        getApi().booking_search(supply, PAGE_SIZE, 0).enqueue(new Callback<List<GTBookHistory.GTBookHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Response<List<GTBookHistory.GTBookHistoryResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<BookHistory> brands = GTModelMapping.getHistoryList(response.body());
                    if (listener != null) {
                        listener.onRequestSuccess(brands);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Filtered AIR history search. It delegates to the eight-argument getBookingHistoryV2, which
     * applies a page size of 15.
     */
    public static void getFlightHistoryv2(int page, String listBookingStatus, String bookingCode, String fromLocationName, String fromDate, String toDate, final APIListener<List<BookHistory>> listener) {
        String supplier = "AIR";
        getBookingHistoryV2(supplier, listBookingStatus, bookingCode, fromLocationName, fromDate, toDate, page, listener);
    }

    /**
     * The filtered history search. The method takes page before pageSize, but the interface takes
     * size before page, so the arguments are swapped when they are passed on. For example, page 2
     * and pageSize 15 produce size=15&page=2. The rows are mapped by
     * GTModelMapping.getHistoryList, as in the unfiltered search.
     */
    public static void getBookingHistoryV2(String supply, String bookingStatus, String bookingCode, String fromLocationName, String fromDate, String toDate, int page, int pageSize, final APIListener<List<BookHistory>> listener) {
        getJsonClient().create(FlightBookingAPI.class).booking_search_v2(supply, bookingStatus, bookingCode, fromLocationName, fromDate, toDate, pageSize, page).enqueue(new Callback<List<GTBookHistory.GTBookHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Response<List<GTBookHistory.GTBookHistoryResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<BookHistory> brands = GTModelMapping.getHistoryList(response.body());
                    if (listener != null) {
                        listener.onRequestSuccess(brands);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Overload without a page size that fixes the size at 15 rows.
     */
    public static void getBookingHistoryV2(String supply, String bookingStatus, String bookingCode, String fromLocationName, String fromDate, String toDate, int page, final APIListener<List<BookHistory>> listener) {
        getBookingHistoryV2(supply, bookingStatus, bookingCode, fromLocationName, fromDate, toDate, page, 15 ,listener);
    }

    /**
     * Creates a new service from the JSON client on every call. Each request method calls it again
     * instead of keeping a cached instance.
     */
    private static FlightBookingAPI getApi() {
        return GTBookingAPI.getJsonClient().create(GTBookingAPI.FlightBookingAPI.class);
    }

    /**
     * Returns null when GTAppSettings.B2BEndpoint is null or empty, because TextUtils.isEmpty
     * covers both cases. Otherwise it builds a service against that URL. Every caller has to
     * handle the null result.
     */
    private static FlightBookingAPI getB2BApi() {

        if (TextUtils.isEmpty(GTAppSettings.B2BEndpoint)) return null;
        return GTBookingAPI.getJsonClientWithUrl(GTAppSettings.B2BEndpoint).create(GTBookingAPI.FlightBookingAPI.class);
    }

    /**
     * Sends the flight traveller payload built from the booking. The result is decided from the
     * response body alone, not from the HTTP status. The branches are checked in this order:
     * overall success, then a listed error, then an OTP result that did not succeed, and finally a
     * generic error.
     */
    public static void updateBookingTravellerFlight(BookingDetail model, final APIListener<GTAddTravellerResponse> listener) {
        String params = GTBookingPayload.getFlightTravellerPayload(model);
        GTLogger.log("request traveller:" + params);
        getApi().add_traveller(getBodyRequest(params)).enqueue(new Callback<GTAddTravellerResponse>() {
            @Override
            public void onResponse(Call<GTAddTravellerResponse> call, Response<GTAddTravellerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        RetrofitClient.handleRequestSucess(response, listener);
                    } else if (response.body().errors != null && response.body().errors.size() > 0) {
                        String errorCode = response.body().errors.get(0).code;
                        String errorMessage = response.body().errors.get(0).message;
                        if (listener != null) listener.onRequestError(1, errorMessage);
                    } else if (response.body().getOtpServiceRes() != null && !response.body().getOtpServiceRes().isSuccess()) {
                        handleRequestSucess(response, listener);
                    } else {
                        RetrofitClient.handleError(response, listener);
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTAddTravellerResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * The combo traveller update looks at the nested bookingCodeRS instead of a top-level flag. A
     * failed nested result is broken down the same way as in the flight version: first a listed
     * error message with code 1, then an OTP result that did not succeed (passed to the success
     * handler), then a generic error.
     */
    public static void addBookingTravellerCombo(BookingDetail bookingDetail, final APIListener<GTAddTravellerComboRS> listener) {
        String params = GTBookingPayload.getComboTravellerPayLoad(bookingDetail);
        GTLogger.log("request traveller:" + params);
        getApi().addTravellerCombo(getBodyRequest(params)).enqueue(new Callback<GTAddTravellerComboRS>() {
            @Override
            public void onResponse(Call<GTAddTravellerComboRS> call, Response<GTAddTravellerComboRS> response) {
                if (response.body() != null) {
                    // When bookingCodeRS is missing, or when it reports success, control falls to
                    // the success handler. A body without the nested result therefore counts as
                    // success.
                    if (response.body().getBookingCodeRS() != null && !response.body().getBookingCodeRS().getSuccess()) {
                        GTAddTravellerResponse bookRS = response.body().getBookingCodeRS();
                        if (bookRS.errors != null && bookRS.errors.size() > 0) {
                            String errorMessage = bookRS.errors.get(0).message;
                            if (listener != null) listener.onRequestError(1, errorMessage);
                        } else if (bookRS.getOtpServiceRes() != null && !bookRS.getOtpServiceRes().isSuccess()) {
                            handleRequestSucess(response, listener);
                        } else {
                            RetrofitClient.handleError(response, listener);
                        }
                    } else {
                        RetrofitClient.handleRequestSucess(response, listener);
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTAddTravellerComboRS> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Sends the hotel traveller payload. A success flag goes to the success handler. The provider
     * hold error 9_API_PROVIDER_HOLD_HOTEL_ERROR, matched without regard to case on the first
     * listed error, is reported as code 3001 with the server's message. A null body is reported as
     * code 8888. Every other outcome goes to handleError with the response.
     */
    public static void addBookingTravellerHotel(BookingDetail model, final APIListener<GTAddTravellerResponse> listener) {
        String params = GTBookingPayload.getHotelTravellerPayload(model);
        GTLogger.log("param:" + params);
        getApi().add_traveller_hotel(getBodyRequest(params)).enqueue(new Callback<GTAddTravellerResponse>() {
            @Override
            public void onResponse(Call<GTAddTravellerResponse> call, Response<GTAddTravellerResponse> response) {
                jsonString(response.body());
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        handleRequestSucess(response, listener);
                    } else if (response.body().errors != null && response.body().errors.size() > 0) {
                        String errorCode = response.body().errors.get(0).code;
                        String errorMessage = response.body().errors.get(0).message;
                        if (errorCode.equalsIgnoreCase("9_API_PROVIDER_HOLD_HOTEL_ERROR")) {
                            if (listener != null) {
                                listener.onRequestError(3001, errorMessage);
                            }
                        } else {
                            RetrofitClient.handleError(response, listener);
                        }
                    } else {
                        RetrofitClient.handleError(response, listener);
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(8888, "response nulllll");
                    }
                }

            }

            @Override
            public void onFailure(Call<GTAddTravellerResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Asks for an OTP through the flight traveller endpoint using an OTP-request payload. It
     * reports success only when the body, its OTP result and that result's success flag are all
     * present and true. Every other outcome, including a null body, goes to handleError with the
     * response.
     */
    public static void requestOTP(BookingDetail model, final APIListener<GTAddTravellerResponse> listener) {
        String params = GTBookingPayload.requestOTP(model);
        GTLogger.log("request traveller:" + params);
        getApi().add_traveller(getBodyRequest(params)).enqueue(new Callback<GTAddTravellerResponse>() {
            @Override
            public void onResponse(Call<GTAddTravellerResponse> call, Response<GTAddTravellerResponse> response) {
                if (response.body() != null && response.body().getOtpServiceRes() != null && response.body().getOtpServiceRes().isSuccess()) {
                    RetrofitClient.handleRequestSucess(response, listener);
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTAddTravellerResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * The combo version of requestOTP. The OTP result sits inside bookingCodeRS, so the body,
     * bookingCodeRS and the OTP result must all be non-null and successful before the success
     * handler is called.
     */
    public static void requestOTPCombo(BookingDetail model, final APIListener<GTAddTravellerComboRS> listener) {
        String params = GTBookingPayload.requestOTPCombo(model);
        GTLogger.log("request traveller:" + params);
        getApi().addTravellerCombo(getBodyRequest(params)).enqueue(new Callback<GTAddTravellerComboRS>() {
            @Override
            public void onResponse(Call<GTAddTravellerComboRS> call, Response<GTAddTravellerComboRS> response) {

                if (response.body() != null) {
                    if (response.body().getBookingCodeRS() != null && response.body().getBookingCodeRS().getOtpServiceRes() != null &&
                            response.body().getBookingCodeRS().getOtpServiceRes().isSuccess()) {
                        handleRequestSucess(response, listener);
                    } else
                        RetrofitClient.handleError(response, listener);
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTAddTravellerComboRS> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Sends the OTP check payload and gives every response, whatever its status or body, to
     * handleRequestSucess. That helper and the caller decide whether the OTP was accepted.
     */
    public static void validOTP(BookingDetail model, final APIListener<GTAddTravellerResponse> listener) {
        String params = GTBookingPayload.validOTP(model);
        GTLogger.log("request traveller:" + params);
        getApi().add_traveller(getBodyRequest(params)).enqueue(new Callback<GTAddTravellerResponse>() {
            @Override
            public void onResponse(Call<GTAddTravellerResponse> call, Response<GTAddTravellerResponse> response) {
                RetrofitClient.handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<GTAddTravellerResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * The combo version of validOTP, which also forwards every response to the success handler
     * without checking it.
     */
    public static void validOTPCombo(BookingDetail model, final APIListener<GTAddTravellerComboRS> listener) {
        String params = GTBookingPayload.validOTPCombo(model);
        GTLogger.log("request traveller:" + params);
        getApi().addTravellerCombo(getBodyRequest(params)).enqueue(new Callback<GTAddTravellerComboRS>() {
            @Override
            public void onResponse(Call<GTAddTravellerComboRS> call, Response<GTAddTravellerComboRS> response) {
                RetrofitClient.handleRequestSucess(response, listener);
            }

            @Override
            public void onFailure(Call<GTAddTravellerComboRS> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Fetches the current booking detail and maps it with getBookingModelDetails. Error routing
     * matches getFinalBookDetails.
     */
    public static void getBookDetails(String bookingNumber, final APIListener<BookingDetail> listener) {
        getApi().booking_details(bookingNumber).enqueue(new Callback<GTBookingDetails>() {
            @Override
            public void onResponse(Call<GTBookingDetails> call, Response<GTBookingDetails> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(getBookingModelDetails(response.body()));
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GTBookingDetails> call, Throwable t) {
                if (listener != null) {
                    listener.onRequestError(-1, "Fails");
                }
            }
        });

    }

    /**
     * Fetches notification entries through getApiCovid. The type argument becomes the type query
     * parameter. An HTTP error passes the status code and message, and a transport failure passes
     * -1 and "Fails".
     */
    public static void getNotifyCovid(String type, final APIListener<List<CovidModel>> listener) {

        getApiCovid().getNotifyCovid(type).enqueue(new Callback<List<CovidModel>>() {
            @Override
            public void onResponse(Call<List<CovidModel>> call, Response<List<CovidModel>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null)
                        listener.onRequestSuccess(response.body());
                } else if (listener != null)
                    listener.onRequestError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<List<CovidModel>> call, Throwable t) {
                if (listener != null)
                    listener.onRequestError(-1, "Fails");
            }
        });
    }

    /**
     * Sends the same booking_details request and uses the same mapping as getBookDetails, so both
     * methods deliver identical BookingDetail results for a given booking number.
     */
    public static void getListBussiness(String bookingNumber, final APIListener<BookingDetail> listener) {
        getApi().booking_details(bookingNumber).enqueue(new Callback<GTBookingDetails>() {
            @Override
            public void onResponse(Call<GTBookingDetails> call, Response<GTBookingDetails> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(getBookingModelDetails(response.body()));
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GTBookingDetails> call, Throwable t) {
                if (listener != null) {
                    listener.onRequestError(-1, "Fails");
                }
            }
        });

    }

    /**
     * Voids the promotion on a booking. The bookingCode string is sent as the raw request body
     * with a JSON media type, so the caller must pass JSON text. A success status reaches the
     * listener only when the body has a groupBooking, which is mapped by
     * getBookingModelDetailsFromVoid. If there is none, no callback is made.
     */
    public static void promotionVoid(String bookingCode, final APIListener<BookingDetail> listener) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bookingCode);
        getApi().promotionVoid(body).enqueue(new Callback<GTPromotionVoid>() {
            @Override
            public void onResponse(Call<GTPromotionVoid> call, Response<GTPromotionVoid> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null && response.body().groupBooking != null) {
                        listener.onRequestSuccess(getBookingModelDetailsFromVoid(response.body()));
                    }
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GTPromotionVoid> call, Throwable t) {
                if (listener != null) {
                    listener.onRequestError(-1, "Fails");
                }
            }
        });

    }


    /**
     * Posts a payment whose parameters the caller has already built. payment_booking,
     * payment_bookingNewAPi, paymentBookingCreditNew and payment_booking_balance use the same
     * endpoint and routing. They differ only in where the parameters come from and whether the
     * request and response are logged.
     */
    public static void paymentBookingNew(String paymentParams, final APIListener<GTPaymentResponse> listener) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paymentParams);
        getApi().payment_bookingNew(requestBody).enqueue(new Callback<GTPaymentResponse>() {
            @Override
            public void onResponse(Call<GTPaymentResponse> call, Response<GTPaymentResponse> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTPaymentResponse> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });

    }

    /**
     * Builds the payment parameters from the booking model and context with
     * GTPaymentParams.getParamsNew, logs them, and posts them. A success status passes the
     * GTPaymentResponse through. Any other status goes to handleError with the response.
     */
    public static void payment_booking(Context context, BookingDetail model, final APIListener<GTPaymentResponse> listener) {
        String paymentParams = GTPaymentParams.getParamsNew(model, context);
        GTLogger.log(paymentParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paymentParams);
        getApi().payment_bookingNew(requestBody).enqueue(new Callback<GTPaymentResponse>() {
            @Override
            public void onResponse(Call<GTPaymentResponse> call, Response<GTPaymentResponse> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTPaymentResponse> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });

    }

    /**
     * Follows the same steps as payment_booking: parameters from getParamsNew, logging, the pay
     * endpoint and identical routing.
     */
    public static void payment_bookingNewAPi(Context context, BookingDetail bookingDetailV2, final APIListener<GTPaymentResponse> listener) {
        String paymentParams = GTPaymentParams.getParamsNew(bookingDetailV2, context);
        GTLogger.log(paymentParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paymentParams);
        getApi().payment_bookingNew(requestBody).enqueue(new Callback<GTPaymentResponse>() {
            @Override
            public void onResponse(Call<GTPaymentResponse> call, Response<GTPaymentResponse> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTPaymentResponse> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    /**
     * Identical to paymentBookingNew. The caller supplies the credit-card payment parameters as a
     * JSON string.
     */
    public static void paymentBookingCreditNew(String paymentParams, final APIListener<GTPaymentResponse> listener) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paymentParams);
        getApi().payment_bookingNew(requestBody).enqueue(new Callback<GTPaymentResponse>() {
            @Override
            public void onResponse(Call<GTPaymentResponse> call, Response<GTPaymentResponse> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(response.body());
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTPaymentResponse> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });

    }

    /**
     * Fetches saved cards and converts them with the list overload of getCards before calling the
     * listener. An HTTP error passes the status code and message, and a transport failure passes
     * -1 and "Fails".
     */
    public static void getCards(final APIListener<List<CCard>> listener) {
        getApi().get_cards().enqueue(new Callback<List<GTCardResponse>>() {
            @Override
            public void onResponse(Call<List<GTCardResponse>> call, Response<List<GTCardResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(getCards(response.body()));
                    }
                    jsonString(response.body());
                } else {
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GTCardResponse>> call, Throwable t) {
                if (listener != null) {
                    listener.onRequestError(-1, "Fails");
                }
            }
        });

    }

    /**
     * Returns one CCard per response entry, in the same order. An empty input gives an empty list,
     * and the input itself must not be null.
     */
    public static List<CCard> getCards(List<GTCardResponse> list) {
        List<CCard> cards = new ArrayList<>();
        for (GTCardResponse gtCard : list) {
            cards.add(getCard(gtCard));
        }
        return cards;
    }

    /**
     * Copies the id, type, card number, expiry month and year, and holder name field by field,
     * without changing any of them.
     */
    public static CCard getCard(GTCardResponse gtCard) {
        CCard card = new CCard();
        card.cardId = gtCard.id;
        card.cardType = gtCard.type;
        card.cardNumber = gtCard.cardNumber;
        card.expireMonth = gtCard.expireMonth;
        card.expireYear = gtCard.expireYear;
        card.fullName = gtCard.fullName;
        return card;
    }

    /**
     * Flattens a booking-detail response into a BookingDetail. bookingInfo and supplierType are
     * dereferenced without guards, so both must be present. The insurance block, the flight model
     * loop, the transaction-direction block and the hotel traveller counts can each fail on their
     * own without stopping the rest. The first three are guarded by checks or a try, and the last
     * is wrapped in a try.
     */
    public static BookingDetail getBookingModelDetails(GTBookingDetails response) {
        BookingDetail model = new BookingDetail();
        model.bookingCode = response.bookingCode;
        model.bookingNumber = response.bookingNumber;
        model.bookingDate = response.bookingDate;
        model.supplierType = response.supplierType;
        model.bookingStatus = response.bookingInfo.status;
        model.issuedStatus = response.bookingInfo.issuedStatus;
        model.supplierBookingStatus = response.bookingInfo.supplierBookingStatus;
        model.paymentStatus = response.bookingInfo.paymentStatus;
        model.etickets = response.bookingInfo.etickets;
        model.paymentFare = response.bookingInfo.paymentFee;
        model.totalFare = response.bookingInfo.totalFare;
        model.baseFare = response.bookingInfo.baseFare;
        model.serviceTax = response.bookingInfo.serviceTax;
        model.equivFare = response.bookingInfo.equivFare;
        model.discountFare = response.bookingInfo.discountAmount;
        model.paymentType = response.bookingInfo.paymentType;
        model.paymentRefNumber = response.bookingInfo.paymentRefNumber;
        model.groupPricedItineraries = response.groupPricedItineraries;
        // With a non-null list that has entries, the first promotion id is taken. A null list
        // gives an empty string. A non-null but empty list leaves the model's default value.
        if (response.bookingInfo.promotionID != null) {
            if (response.bookingInfo.promotionID.size() > 0)
                model.promotionID = response.bookingInfo.promotionID.get(0);
        } else
            model.promotionID = "";
        model.totalSsrValue = response.bookingInfo.totalSsrValue;
        model.allowHold = response.bookingInfo.allowHold;
        model.showPayLaterOption = response.bookingInfo.showPayLaterOption;
        model.showPayNowOption = response.bookingInfo.showPayNowOption;
        model.refundable = response.bookingInfo.refundable;
        model.timeToLive = response.bookingInfo.timeToLive;
        // Assigns the same first promotion id again. The result is the same as the assignment
        // above.
        if (response.bookingInfo.promotionID != null)
            if (response.bookingInfo.promotionID.size() > 0)
                model.promotionID = response.bookingInfo.promotionID.get(0);


        // Insurance is built only when the first traveller has at least one service request. Its
        // code, id, name and price come from that first request, whatever its type. The total sums
        // ssrAmount over every INSURANCE request of every traveller. For example, two travellers
        // with one 50000 INSURANCE request each give a totalMount of 100000.
        if (response.bookingInfo.travelerInfos != null && response.bookingInfo.travelerInfos.size() > 0) {
            if (response.bookingInfo.travelerInfos.get(0).serviceRequests != null) {

                if (response.bookingInfo.travelerInfos.get(0).serviceRequests.size() > 0) {
                    ServiceRequest traveller = response.bookingInfo.travelerInfos.get(0).serviceRequests.get(0);
                    FlightInsurance insurance = new FlightInsurance();
                    insurance.code = traveller.ssrCode;
                    insurance.id = traveller.ssrCode;
                    insurance.name = traveller.ssrName;
                    // The amount is narrowed to float for the insurance price, while the total
                    // below is added up as a double.
                    insurance.price = traveller.ssrAmount.floatValue();
                    double totalinsurance = 0;
                    for (TravelerInfo traveller_ : response.bookingInfo.travelerInfos) {
                        if (traveller_.serviceRequests != null && traveller_.serviceRequests.size() > 0) {
                            for (ServiceRequest req : traveller_.serviceRequests) {
                                // Service types are compared without regard to case. Requests of
                                // any other type do not count toward the total.
                                if (req.serviceType.equalsIgnoreCase("INSURANCE")) {
                                    totalinsurance += req.ssrAmount;
                                }
                            }

                        }
                    }
                    insurance.totalMount = totalinsurance;
                    model.flightInsurance = insurance;
                }

            }
        }

        // The same passenger name records value goes into both passengerNameRecord and PNRcode.
        model.passengerNameRecord = response.bookingInfo.passengerNameRecords;
        model.PNRcode = response.bookingInfo.passengerNameRecords;
        model.mainContact.firstName = response.bookingInfo.customerFirstName;
        model.mainContact.lastName = response.bookingInfo.customerLastName;
        model.mainContact.email = response.bookingInfo.customerEmail;
        model.mainContact.phone = response.bookingInfo.customerPhoneNumber1;
        model.travelerInfos = response.bookingInfo.travelerInfos;
        // contacts receives the mainContact object itself, so later changes to mainContact also
        // appear in contacts.
        model.contacts.add(model.mainContact);
        model.flightTrip = GTFlightModelMap.getFlightTrip(response.groupPricedItineraries);
        List flightModels = new ArrayList<>();
        // Each group's flight model goes through a scratch list that is appended and cleared on
        // every pass. Models built before a failing group stay in flightModel, and the remaining
        // groups are skipped because the exception is swallowed.
        try {
            for (GroupPricedItinerary group : response.groupPricedItineraries) {
                flightModels.add(GTFlightModelMap.getFlightModel(group, ""));
                model.flightModel.addAll(flightModels);
                flightModels.clear();
            }
        } catch (Exception ignored) {
        }
        // Spreads the PNR and e-tickets of each transaction over the leg it belongs to. RETURN and
        // DEPARTURE entries fill both the model fields and the matching flightTrip leg. A TRIP
        // entry uses one PNR for both directions and takes the e-tickets from bookingInfo. For
        // example, one DEPARTURE entry and one RETURN entry set separate pnrDEPARTURE and
        // pnrRETURN values. Any exception, such as a null list or a missing leg, is printed, and
        // the assignments already made stay in place.
        try {
            if (response.bookingInfo.transactionInfos.size() > 0) {
                model.transactionInfos = response.bookingInfo.transactionInfos;
                for (TransactionInfo transactionInfo : response.bookingInfo.transactionInfos) {
                    // Directions are matched without regard to case. An entry with any other
                    // direction changes nothing.
                    if (transactionInfo.bookingDirection.equalsIgnoreCase("RETURN")) {
                        model.flightTrip.returnFlight.prn = transactionInfo.passengerNameRecord;
                        model.pnrRETURN = transactionInfo.passengerNameRecord;
                        if (transactionInfo.etickets != null) {
                            model.flightTrip.returnFlight.etickets = transactionInfo.etickets;
                            model.eticketsRETURN = transactionInfo.etickets;
                        }
                    }
                    if (transactionInfo.bookingDirection.equalsIgnoreCase("DEPARTURE")) {
                        model.pnrDEPARTURE = transactionInfo.passengerNameRecord;
                        model.flightTrip.departureFlight.prn = transactionInfo.passengerNameRecord;
                        if (transactionInfo.etickets != null) {
                            model.eticketsDEPARTURE = transactionInfo.etickets;
                            model.flightTrip.departureFlight.etickets = transactionInfo.etickets;
                        }
                    }
                    // Unlike the other two directions, TRIP updates only the model fields and
                    // leaves the flightTrip legs untouched.
                    if (transactionInfo.bookingDirection.equalsIgnoreCase("TRIP")) {
                        model.pnrDEPARTURE = transactionInfo.passengerNameRecord;
                        model.pnrRETURN = transactionInfo.passengerNameRecord;
                        model.eticketsDEPARTURE = response.bookingInfo.etickets;
                        model.eticketsRETURN = response.bookingInfo.etickets;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        model.bookingInfo = response.bookingInfo;

        model.hotelAvailability = response.hotelAvailability;
        model.hotelProductJson = response.hotelProduct;

        // Counts the air travellers by age type while converting each one with getTraveller.
        // roomCount is set to the number of travellers, whatever their type. For example, two
        // adults and one infant give adult 2, child 0, infant 1 and roomCount 3.
        int child = 0;
        int adult = 0;
        int infant = 0;
        if (response.travelerInfo != null) {
            List<AirTraveler> airTravellers = response.travelerInfo.airTravelers;
            if (airTravellers != null) {
                model.roomCount = airTravellers.size();
                for (AirTraveler airTraveler : airTravellers) {
                    GTTraveller gtTraveller = getTraveller(airTraveler);
                    if (gtTraveller.passengerAge == GTTraveller.ADULT) adult += 1;
                    if (gtTraveller.passengerAge == GTTraveller.CHILD) child += 1;
                    if (gtTraveller.passengerAge == GTTraveller.INFANT) infant += 1;
                    model.passengers.add(gtTraveller);
                }
            }
        }

        // The counts reach the trip only when getFlightTrip produced one. Otherwise they are
        // computed and then discarded.
        if (model.flightTrip != null) {
            model.flightTrip.setChild(child);
            model.flightTrip.setAdult(adult);
            model.flightTrip.setInfant(infant);
        }

        model.voucherCode = response.bookingInfo.discountVoucherCode;

        // For hotel bookings, the adult and child numbers come from the first transaction info. If
        // it is missing, the exception is printed and both fields keep their defaults.
        if (response.supplierType.equalsIgnoreCase("HOTEL")) {
            try {
                model.adult = response.bookingInfo.transactionInfos.get(0).noAdult;
                model.child = response.bookingInfo.transactionInfos.get(0).noChild;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return model;
    }

    /**
     * Maps the groupBooking inside a promotion-void response into a BookingDetail, using a smaller
     * set of fields than getBookingModelDetails: no insurance, transaction directions, promotion
     * id, voucher, roomCount or hotel product. Everything runs in one try, so the first exception
     * stops the mapping and the model is returned with only the fields set up to that point.
     */
    public static BookingDetail getBookingModelDetailsFromVoid(GTPromotionVoid response) {
        BookingDetail model = new BookingDetail();
        try {
            model.bookingCode = response.groupBooking.bookingCode;
            model.bookingNumber = response.groupBooking.bookingNumber;
            model.supplierType = response.groupBooking.supplierType;
            model.bookingStatus = response.groupBooking.bookingInfo.status;
            model.issuedStatus = response.groupBooking.bookingInfo.issuedStatus;
            model.supplierBookingStatus = response.groupBooking.bookingInfo.supplierBookingStatus;
            model.paymentStatus = response.groupBooking.bookingInfo.paymentStatus;
            model.etickets = response.groupBooking.bookingInfo.etickets;
            model.paymentFare = response.groupBooking.bookingInfo.paymentFee;
            model.totalFare = response.groupBooking.bookingInfo.totalFare;
            model.baseFare = response.groupBooking.bookingInfo.baseFare;
            model.serviceTax = response.groupBooking.bookingInfo.serviceTax;
            model.equivFare = response.groupBooking.bookingInfo.equivFare;
            model.discountFare = response.groupBooking.bookingInfo.discountAmount;
            model.totalSsrValue = response.groupBooking.bookingInfo.totalSsrValue;
            model.allowHold = response.groupBooking.bookingInfo.allowHold;
            model.showPayLaterOption = response.groupBooking.bookingInfo.showPayLaterOption;
            model.showPayNowOption = response.groupBooking.bookingInfo.showPayNowOption;
            model.refundable = response.groupBooking.bookingInfo.refundable;
            model.timeToLive = response.groupBooking.bookingInfo.timeToLive;
            model.passengerNameRecord = response.groupBooking.bookingInfo.passengerNameRecords;
            model.PNRcode = response.groupBooking.bookingInfo.passengerNameRecords;
            model.mainContact.firstName = response.groupBooking.bookingInfo.customerFirstName;
            model.mainContact.lastName = response.groupBooking.bookingInfo.customerLastName;
            model.mainContact.email = response.groupBooking.bookingInfo.customerEmail;
            model.mainContact.phone = response.groupBooking.bookingInfo.customerPhoneNumber1;
            model.contacts.add(model.mainContact);
            model.flightTrip = GTFlightModelMap.getFlightTrip(response.groupBooking.groupPricedItineraries);
            List flightModels = new ArrayList<>();
            // All flight models are collected before the single addAll below. If any group throws,
            // none of this booking's flight models are added.
            for (GroupPricedItinerary group : response.groupBooking.groupPricedItineraries) {
                flightModels.add(GTFlightModelMap.getFlightModel(group, ""));
            }

            model.flightModel.addAll(flightModels);

            model.bookingInfo = response.groupBooking.bookingInfo;
            model.hotelAvailability = response.groupBooking.hotelAvailability;
            int child = 0;
            int adult = 0;
            int infant = 0;
            if (response.groupBooking.travelerInfo != null) {
                List<AirTraveler> airTravellers = response.groupBooking.travelerInfo.airTravelers;
                if (airTravellers != null) {
                    for (AirTraveler airTraveler : airTravellers) {
                        GTTraveller gtTraveller = getTraveller(airTraveler);
                        if (gtTraveller.passengerAge == GTTraveller.ADULT) adult += 1;
                        if (gtTraveller.passengerAge == GTTraveller.CHILD) child += 1;
                        if (gtTraveller.passengerAge == GTTraveller.INFANT) infant += 1;
                        model.passengers.add(gtTraveller);
                    }
                }
            }

            if (model.flightTrip != null) {
                model.flightTrip.setChild(child);
                model.flightTrip.setAdult(adult);
                model.flightTrip.setInfant(infant);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return model;
    }

    /**
     * Builds the lighter BookingFlightDetail from a booking-detail response: statuses, fares,
     * contact data, trip and passengers. It skips e-tickets, insurance, transactions and flight
     * models. Nothing is wrapped in a try, so a missing bookingInfo throws to the caller.
     */
    public static BookingFlightDetail getBookingFlightDetails(GTBookingDetails response) {
        BookingFlightDetail model = new BookingFlightDetail();
        model.bookingCode = response.bookingCode;
        model.bookingNumber = response.bookingNumber;
        model.bookingStatus = response.bookingInfo.status;
        model.supplierType = response.supplierType;
        model.issuedStatus = response.bookingInfo.issuedStatus;
        model.supplierBookingStatus = response.bookingInfo.supplierBookingStatus;
        model.paymentStatus = response.bookingInfo.paymentStatus;
        model.paymentFare = response.bookingInfo.paymentFee;
        model.totalFare = response.bookingInfo.totalFare;
        model.baseFare = response.bookingInfo.baseFare;
        model.serviceTax = response.bookingInfo.serviceTax;
        model.equivFare = response.bookingInfo.equivFare;
        model.discountFare = response.bookingInfo.discountAmount;
        model.totalSsrValue = response.bookingInfo.totalSsrValue;
        model.allowHold = response.bookingInfo.allowHold;
        model.showPayLaterOption = response.bookingInfo.showPayLaterOption;
        model.showPayNowOption = response.bookingInfo.showPayNowOption;
        model.refundable = response.bookingInfo.refundable;
        model.timeToLive = response.bookingInfo.timeToLive;
        model.passengerNameRecord = response.bookingInfo.passengerNameRecords;
        model.PNRcode = response.bookingInfo.passengerNameRecords;
        model.mainContact.firstName = response.bookingInfo.customerFirstName;
        model.mainContact.lastName = response.bookingInfo.customerLastName;
        model.mainContact.email = response.bookingInfo.customerEmail;
        model.mainContact.phone = response.bookingInfo.customerPhoneNumber1;
        model.flightTrip = GTFlightModelMap.getFlightTrip(response.groupPricedItineraries);


        int child = 0;
        int adult = 0;
        int infant = 0;
        if (response.travelerInfo != null) {
            List<AirTraveler> airTravellers = response.travelerInfo.airTravelers;
            if (airTravellers != null) {
                for (AirTraveler airTraveler : airTravellers) {
                    GTTraveller gtTraveller = getTraveller(airTraveler);
                    if (gtTraveller.passengerAge == GTTraveller.ADULT) adult += 1;
                    if (gtTraveller.passengerAge == GTTraveller.CHILD) child += 1;
                    if (gtTraveller.passengerAge == GTTraveller.INFANT) infant += 1;
                    model.passengers.add(gtTraveller);
                }
            }
        }

        if (model.flightTrip != null) {
            model.flightTrip.setChild(child);
            model.flightTrip.setAdult(adult);
            model.flightTrip.setInfant(infant);
        }


        return model;
    }

    /**
     * Converts one air traveller into a GTTraveller. passengerName and passport must be non-null,
     * because both are dereferenced directly. A missing passport number becomes an empty string.
     * The age type is applied only when passengerType is non-empty, so otherwise the GTTraveller
     * default stays.
     */
    public static GTTraveller getTraveller(AirTraveler airTraveler) {
        GTTraveller traveller = new GTTraveller();
        traveller.firstName = airTraveler.passengerName.firstName;
        traveller.lastName = airTraveler.passengerName.lastName;
        traveller.gender = airTraveler.gender;
        traveller.dob = airTraveler.dateOfBirth;
        if (airTraveler.passport.passportNumber != null) {
            traveller.passportNo = airTraveler.passport.passportNumber.toString();
        } else
            traveller.passportNo = "";
        if (!TextUtils.isEmpty(airTraveler.passengerType)) {
            traveller.setAgeType(airTraveler.passengerType);
        }
        // Each SSR item becomes an offer. BAGGAGE offers go into listBaggage and the list for
        // their direction. Only offers with an amount above zero become the selected
        // departureBaggage or returnBaggage, and later positive items replace earlier ones. For
        // example, DEPARTURE items of 0 and then 150000 are both listed, and the 150000 item is
        // selected. MEAL offers only go into lists. Type and direction matches here are
        // case-sensitive.
        if (airTraveler.specialServiceRequest != null)
            if (airTraveler.specialServiceRequest.ssrItems != null) {
                for (SsrItem service : airTraveler.specialServiceRequest.ssrItems) {
                    GTBookingServiceOffer offer = new GTBookingServiceOffer();
                    offer.bookingDirection = service.direction;
                    offer.serviceType = service.serviceType;
                    // The amount is narrowed to float. Item types other than BAGGAGE and MEAL are
                    // built but not stored on the traveller.
                    offer.amount = service.amount.floatValue();
                    offer.serviceType = service.serviceType;
                    offer.displayName = service.name;
                    offer.fareCode = service.fareCode;
                    offer.id = service.id;
                    if (offer.serviceType.equals("BAGGAGE")) {
                        traveller.listBaggage.add(offer);
                        if (offer.bookingDirection.equals("DEPARTURE")) {
                            traveller.departureListBaggage.add(offer);
                            if (offer.amount > 0) {
                                traveller.departureBaggage = offer;
                            }
                        }
                        if (offer.bookingDirection.equals("RETURN")) {
                            traveller.returnListBaggage.add(offer);
                            if (offer.amount > 0) {
                                traveller.returnBaggage = offer;
                            }
                        }
                    }

                    if (offer.serviceType.equals("MEAL")) {
                        traveller.listMeal.add(offer);
                        if (offer.bookingDirection.equals("DEPARTURE")) {
                            traveller.departureListMeal.add(offer);
                        }
                        if (offer.bookingDirection.equals("RETURN")) {
                            traveller.returnListMeal.add(offer);
                        }
                    }
                }
            }

        return traveller;
    }

    /**
     * Uses the same promotion mapping as list_credit_promotion, but the page size is fixed at 20
     * instead of PAGE_SIZE, and only page 0 is requested.
     */
    public static void getCreditPromotion(String productType, final APIListener<List<GTPromoModel>> listener) {
        getApi().credit_promotion(productType, "PUBLISHING", 20, 0).enqueue(new Callback<GTCreditPromoResponse>() {
            @Override
            public void onResponse(Call<GTCreditPromoResponse> call, Response<GTCreditPromoResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<GTPromoModel> list = new ArrayList<>();
                    for (GTCreditPromoResponse.Content content : response.body().content) {
                        GTPromoModel model = new GTPromoModel();
                        model.id = content.id.intValue();
                        model.displayName = content.aliasName;
                        model.discountAmount = content.discountAmount.intValue();
                        model.promotionType = content.promotionType;
                        model.airlineCodes = content.airlinesCode;
                        model.discountValueType = content.discountValueType;
                        if (content.lowerPrice != null)
                            model.lowerPrice = content.lowerPrice;
                        if (content.upperPrice != null)
                            model.upperPrice = content.upperPrice;
                        if (content.startTime != null) {
                            model.startTime = String.valueOf(content.startTime);
                        }
                        if (content.endTime != null) {
                            model.endTime = String.valueOf(content.endTime);
                        }
                        model.effectiveFrom = content.effectiveFrom;
                        model.effectiveTo = content.effectiveTo;
                        list.add(model);
                    }
                    if (listener != null) listener.onRequestSuccess(list);
                } else {
                    RetrofitClient.handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<GTCreditPromoResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Moves the draft booking given by bookingNumber to a new owner through the string client.
     * Success needs both ApiErrorCode.isSuccess and Retrofit's isSuccessful (a 2xx status). Errors
     * use the one-argument handleError, so no status reaches the listener.
     */
    public static void changeBookingOwner(String bookingNumber, APIListener<String> listener) {
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("bookingNumber", bookingNumber);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestParam.toString());
        getStringClient().create(GTBookingAPI.FlightBookingAPI.class).changeBookingOwner(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (ApiErrorCode.isSuccess(response.code()) && response.isSuccessful()) {
                    RetrofitClient.handleRequestSucess(response, listener);
                } else {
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
     * Follows the same flow as payment_booking but neither logs the parameters nor passes the body
     * to jsonString.
     */
    public static void payment_booking_balance(Context context, BookingDetail model, final APIListener<GTPaymentResponse> listener) {
        String paymentParams = GTPaymentParams.getParamsNew(model, context);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paymentParams);
        getApi().payment_bookingNew(requestBody).enqueue(new Callback<GTPaymentResponse>() {
            @Override
            public void onResponse(Call<GTPaymentResponse> call, Response<GTPaymentResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) listener.onRequestSuccess(response.body());
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<GTPaymentResponse> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    /**
     * When no B2B endpoint is configured, this returns without calling the listener, so callers
     * get no callback in that case. Otherwise getB2BApi builds the service a second time for the
     * request. A success status goes to handleRequestSucess, and any other status goes to the
     * one-argument handleError.
     */
    public static void getSumary(final APIListener<SumaryResponse> listener) {
        if (getB2BApi() == null) return;
        getB2BApi().get_sumary().enqueue(new Callback<SumaryResponse>() {
            @Override
            public void onResponse(Call<SumaryResponse> call, Response<SumaryResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    jsonString(response.body());
                    RetrofitClient.handleRequestSucess(response, listener);
                } else
                    RetrofitClient.handleError(listener);
            }

            @Override
            public void onFailure(Call<SumaryResponse> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }


    /**
     * Sends the username and password as JSON to the B2B authenticate endpoint. If no B2B endpoint
     * is configured, the error is reported at once through handleError.
     */
    public static void loginB2B(String user, String pass, APIListener<String> listener) {
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("password", pass);
        requestParam.addProperty("username", user);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestParam.toString());
        FlightBookingAPI b2bApi = getB2BApi();
        if (b2bApi == null) {
            RetrofitClient.handleError(listener);
            return;
        }
        b2bApi.loginB2B(requestBody).enqueue(new Callback<LoginResponseB2B>() {
            @Override
            public void onResponse(Call<LoginResponseB2B> call, Response<LoginResponseB2B> response) {
                // A non-empty token is delivered as a plain string. An empty token produces no
                // callback. A null body makes the token lookup throw, and the catch turns that
                // into handleError with the response.
                try {
                    if (!TextUtils.isEmpty(response.body().token)) {
                        listener.onRequestSuccess(response.body().token);
                    }
                } catch (Exception e) {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<LoginResponseB2B> call, Throwable t) {
                RetrofitClient.handleError(listener);
            }
        });
    }

    /**
     * Orders a hotel booking identified by both bookingCode and bookingNumber. A success status
     * reports an empty string, and the response body is not passed to the listener. Any other
     * status goes to handleError with the response.
     */
    public static void orderHotel(String bookingCode, String bookingNumber, final APIListener<String> listener) {
        JsonObject jsonOrder = new JsonObject();
        jsonOrder.addProperty("bookingCode", bookingCode);
        jsonOrder.addProperty("bookingNumber", bookingNumber);
        getApi().order_hotel(getBodyRequest(jsonOrder.toString())).enqueue(new Callback<ResponseOrderHotel>() {
            @Override
            public void onResponse(Call<ResponseOrderHotel> call, Response<ResponseOrderHotel> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess("");
                    }
                } else {
                    RetrofitClient.handleError(response, listener);
                }
            }

            @Override
            public void onFailure(Call<ResponseOrderHotel> call, Throwable t) {
                RetrofitClient.handleError(null, listener);
            }
        });
    }

    public class LoginResponseB2B {
        @Expose
        @SerializedName("id_token")
        public String token;
    }

}
