/*
 * Runs one page of hotel search and lets the caller turn the raw response into E through an
 * IMapModel. searchInfo and pageIndex are package fields that must be set before request. A null
 * searchInfo makes request throw NullPointerException before any call is made.
 */
package com.vn.pelrira.gtdhotel;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.IMapModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.payload.PayloadHotel;
import com.vn.pelrira.gtdhotel.response.HotelSearchResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GTRequestSearchHotel<E> {

    /**
     * This class's own page size of 20, independent of GTHotelApiManager.PAGE_SIZE and
     * setPageSize.
     */
    static int PAGE_SIZE = 20;
    int pageIndex;
    HotelSearchInfo searchInfo;

    /**
     * mapModel turns the raw search response into E. Status 200 reaches the listener as success;
     * other codes and failures reach it as an error.
     */
    public void request(final APIListener<E> apiListener, final IMapModel<HotelSearchResponse, E> mapModel) {
        HotelAPI api = GTHotelApiManager.getJsonClient().create(HotelAPI.class);
        // Adults and children go both into the JSON body built by PayloadHotel and into the query
        // parameters.
        RequestBody body = GTHotelApiManager.createJsonBody(PayloadHotel.getSearchBody(searchInfo.adults, searchInfo.child));
        api.search_hotel(
                searchInfo.adults, //adults
                searchInfo.child, //children
                searchInfo.checkIn, //checkin
                searchInfo.checkOut, //checkout
                searchInfo.hotelAreaCode, //google place ID
                pageIndex, //page
                PAGE_SIZE,   //page size
                body //jsonArray
        ).enqueue(new Callback<HotelSearchResponse>() {
            @Override
            public void onResponse(Call<HotelSearchResponse> call, Response<HotelSearchResponse> response) {
                if (response.code() == 200) {
                    if (apiListener != null) {
                        apiListener.onRequestSuccess(mapModel.getEntity(response.body()));
                    }
                } else {
                    // Codes other than 200 go to the two-argument handleError with the raw
                    // response.
                    GTHotelApiManager.handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<HotelSearchResponse> call, Throwable t) {
                // handleError logs transport failures and reports them as ERROR_UNKNOWN.
                GTHotelApiManager.handleError(apiListener, t);
            }
        });
    }
}
