/*
 * Wraps the flight-booking HTTP endpoints in static helpers built on the inherited Retrofit
 * client. A nested Retrofit interface declares three endpoints: booking detail, paged booking
 * search and add-traveller. The booking-history helpers enqueue the search call and map its
 * response list into BookHistory models for an APIListener. getBodyRequest builds the JSON body
 * that add_traveller expects.
 */
package com.vn.pelrira.gtdflight;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdflight.model.BookHistory;
import com.vn.pelrira.gtdflight.response.GTAddTravellerResponse;
import com.vn.pelrira.gtdflight.response.GTBookHistory;
import com.vn.pelrira.gtdflight.response.GTBookingDetails;
import com.vn.pelrira.gtdflight.response.GTModelMapping;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GTFlightBookingAPI extends RetrofitClient {

    /**
     * Retrofit builds an implementation of this interface at runtime, and each method's
     * annotations give the relative path and query parameters.
     */
    static public interface FlightBookingAPI {
        @GET("api/products/booking-detail")
        Call<GTBookingDetails> booking_details(@Query("booking_number") String booking_number);

        @GET("bookingsrv/api/bookings/search")
        Call<List<GTBookHistory.GTBookHistoryResponse>> booking_searchv2(@Query("supplierType") String supplierType,
                                                                         @Query("listBookingStatus") String listBookingStatus,
                                                                         @Query("bookingCode") String bookingCode,
                                                                         @Query("fromDate") String fromDate,
                                                                         @Query("toDate") String toDate,
                                                                         @Query("size") int numberPerPage,
                                                                         @Query("page") int page);

        /**
         * The body is sent as is, so callers build it with getBodyRequest to get the JSON content
         * type.
         */
        @POST("api/air-tickets/add-booking-traveller")
        Call<GTAddTravellerResponse> add_traveller(@Body RequestBody body);
    }

    /**
     * Creates a fresh proxy on each call from the inherited JSON client, so client settings come
     * from RetrofitClient.
     */
    private static FlightBookingAPI getApi() {
        return getJsonClient().create(FlightBookingAPI.class);
    }

    /**
     * Labels the given JSON text as application/json so the server parses it as JSON.
     */
    public static RequestBody getBodyRequest(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    public static void getFlightHistoryv2(final int page, String listBookingStatus,
                                          String bookingCode, String fromDate, String toDate,
                                          final APIListener<List<BookHistory>> listener) {
        // Fixes the supplier type to "AIR" so only flight bookings come back, and passes every
        // other filter through unchanged.
        GTFlightBookingAPI.getBookingHistoryv2(listener, "AIR", listBookingStatus, bookingCode, fromDate, toDate, page);
    }

    public static void getBookingHistoryv2(
            final APIListener<List<BookHistory>> listener, String supplierType, String listBookingStatus,
            String bookingCode, String fromDate, String toDate, int page) {
        // Page size is fixed at 20, so page n asks for items 20n onward if the server counts pages
        // from zero. The call is asynchronous, and the listener hears back only through the
        // callback below.
        getApi().booking_searchv2(supplierType, listBookingStatus, bookingCode, fromDate, toDate, 20, page).enqueue(new Callback<List<GTBookHistory.GTBookHistoryResponse>>() {
            @Override
            public void onResponse(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Response<List<GTBookHistory.GTBookHistoryResponse>> response) {
                // Success is decided by the HTTP status through ApiErrorCode, not by the body, so
                // the mapper may get a null body on an empty success reply.
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<BookHistory> result = GTModelMapping.getHistoryList(response.body());
                    if (listener != null)
                        listener.onRequestSuccess(result);
                } else {
                    // Each listener call is guarded because callers may pass a null listener to
                    // fire the request without waiting for the result.
                    if (listener != null)
                        listener.onRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<List<GTBookHistory.GTBookHistoryResponse>> call, Throwable t) {
                // Transport or parsing failures carry no HTTP code, so they go to the shared
                // handleError path instead of onRequestError.
                handleError(listener);
            }
        });
    }

}
