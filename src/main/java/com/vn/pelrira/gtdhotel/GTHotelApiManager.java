/*
 * Static gateway to the hotel backend and map services. Each method creates a HotelAPI from a
 * Retrofit client inherited from RetrofitClient, enqueues one asynchronous call, and reports the
 * outcome to an APIListener through onRequestSuccess, onRequestError or a handleError overload.
 * Search results pass through HotelMapping into lists of HotelModel. Static fields link the calls:
 * getHotels records the search id that getHotelFilter later reuses, an unsorted filter replaces it
 * with its own id until the next getHotels, and the latest getHotels call is kept so
 * cancelSearchHotel can abort it. Because these fields are static, every caller in the process
 * shares them.
 */
package com.vn.pelrira.gtdhotel;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdhotel.model.HotelMapping;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.payload.PayloadHotel;
import com.vn.pelrira.gtdhotel.response.GTHotelDetailsResponse;
import com.vn.pelrira.gtdhotel.response.HotelPlacePopularResponse;
import com.vn.pelrira.gtdhotel.response.HotelSearchPlaceResponse;
import com.vn.pelrira.gtdhotel.response.HotelSearchResponse;
import com.vn.pelrira.gtdhotel.response.nearPlace.PlaceMapResponse;
import com.vn.pelrira.lib.GTLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GTHotelApiManager extends RetrofitClient {

    /**
     * Page size sent by getHotels and by both getHotelFilter branches. It is static, so
     * setPageSize changes it for every later call in the process.
     */
    public static int PAGE_SIZE = 15;
    static int PAGE_SIZE_TEST = 1;
    static int PAGE;
    /**
     * Total element count from the last successful unsorted getHotelFilter; getHotels and the
     * review-score branch do not update it.
     */
    public static int totalResult;
    public static String SORT = "price,asc";
    /**
     * Search id from the most recent status-200 getHotels response; getHotelFilter falls back to
     * it while fiterSearchId is empty.
     */
    static String currentSearchId = "";
    /**
     * Cleared by getHotels and set by an unsorted getHotelFilter.
     */
    static String fiterSearchId = "";
    /**
     * Raw-typed Call holding the latest getHotels request. Each new search overwrites it, so
     * cancelSearchHotel reaches only the newest call.
     */
    static Call hotelSearch;
    /**
     * Error code that getHotels hands to the listener when its call was cancelled, which tells a
     * cancel apart from the ERROR_UNKNOWN used for other failures.
     */
    public final static int CANCEL_REQUEST = -4;

    /**
     * Cancels the stored getHotels call if there is one. Retrofit then invokes that call's
     * onFailure, where isCanceled turns it into CANCEL_REQUEST. Any exception thrown by cancel is
     * printed and swallowed.
     */
    public static void cancelSearchHotel(){
        if (hotelSearch != null) {
            try {
                hotelSearch.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes effect for getHotels and getHotelFilter calls made afterwards, not for requests
     * already enqueued.
     */
    public static void setPageSize(int pageSize) {
        PAGE_SIZE = pageSize;
    }

    public static void callAPI() {

    }

    /**
     * Logs the throwable and, when a listener is given, reports ERROR_UNKNOWN with the message
     * "Fails"; the cause itself is not passed on.
     */
    public static void handleError(APIListener apiListener, Throwable e) {
        GTLogger.e("Error:" + e.toString());
        if (apiListener != null) {
            apiListener.onRequestError(ERROR_UNKNOWN, "Fails");
        }
    }

    private void getHotel(String searchId, String checkin, String checktout, String areaCode, int page, int pageSize, @NonNull final APIListener<List<HotelModel>> apiListener) {
        GTHotelApiManager.getJsonClient().create(HotelAPI.class).get_hotel(GTHotelApiManager.createJsonBody(PayloadHotel.getHotelBodyParam(searchId, checkin, checktout, areaCode, page, pageSize))).enqueue(new Callback<GTHotelDetailsResponse>() {
            @Override
            public void onResponse(Call<GTHotelDetailsResponse> call, Response<GTHotelDetailsResponse> response) {

            }

            @Override
            public void onFailure(Call<GTHotelDetailsResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Synchronous offline counterpart of getHotels. It parses the bundled asset
     * json/hotel_list.json with Gson, maps each hotel with HotelModel.fromResponse rather than
     * HotelMapping, and stamps the file's search id on every model. The listener runs on the
     * calling thread before the method returns. An IOException while opening the asset is only
     * printed, and the listener is then not called.
     */
    public static void getHotelDemo(Context context, @NonNull final APIListener<List<HotelModel>> apiListener){
        List<HotelModel> hotelModels = new ArrayList<>();
        try {
            InputStream inputStream = context.getAssets().open("json/hotel_list.json");
            Reader reader = new InputStreamReader(inputStream);
            Gson gson = new Gson();
            HotelSearchResponse response = gson.fromJson(reader, HotelSearchResponse.class);
            for (HotelSearchResponse.Hotel hotel : response.hotels) {
                HotelModel hotelModel = HotelModel.fromResponse(hotel);
                hotelModel.searchId = response.searchId;
                hotelModels.add(hotelModel);

            }
            if (apiListener != null) {
                apiListener.onRequestSuccess(hotelModels);
            }
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** Search Hotel By Key
     *
     * @param key key search hotel
     *
     */
    public static void getHotelKeySearch(String key, @NonNull final APIListener<List<Result>> apiListener) {
        // Uses the JSON client; the response body is the Hotel wrapper, and its result list is
        // what the listener receives.
        GTHotelApiManager.getJsonClient().create(HotelAPI.class).getHotelKeySearch(key)
                .enqueue(new Callback<Hotel>() {

                    @Override
                    public void onResponse(Call<Hotel> call, Response<Hotel> response) {
                        // Only status 200 counts as success; any other code, including other 2xx
                        // codes, goes to the two-argument handleError.
                        if (response.code() == 200) {
                            jsonString(response.body());
                            if (apiListener != null) {
                                apiListener.onRequestSuccess(response.body().getResult());
                            }
                        } else {
                            handleError(response, apiListener);
                        }
                    }

                    @Override
                    public void onFailure(Call<Hotel> call, Throwable t) {
                        handleError(apiListener, t);
                    }
                });
    }

    public static void getHotelDetail(
            String searchId,
            String checkin,
            String checktout,
            String areaCode,
            String hotelId,
            String extraParam,
            @NonNull final APIListener<GTHotelDetailsResponse> apiListener) {
        // Builds the body from PayloadHotel with hotelId and extraParam and posts it through the
        // same get_hotel endpoint that getHotel uses with page parameters.
        GTHotelApiManager.getJsonClient().create(HotelAPI.class)
                .get_hotel(GTHotelApiManager.createJsonBody(PayloadHotel.getHotelBodyParam(searchId, checkin, checktout, areaCode, hotelId, extraParam))).enqueue(new Callback<GTHotelDetailsResponse>() {
            @Override
            public void onResponse(Call<GTHotelDetailsResponse> call, Response<GTHotelDetailsResponse> response) {
                // Accepts either a 2xx status or a parsed body whose success flag is set.
                // apiListener must not be null, since it is called directly.
                if (response.isSuccessful() || (response.body() != null && response.body().success)) {
                    apiListener.onRequestSuccess(response.body());
                } else {
                    // This handleError overload receives only the listener, not the response or
                    // its status code.
                    handleError(apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTHotelDetailsResponse> call, Throwable t) {
                handleError(apiListener, t);
            }
        });
    }

    public static void getPlaceSearch(String query, String key, double latitude, double longitude, APIListener<PlaceMapResponse> apiListener) {
        // Sends the query to the map client with the location joined as "latitude,longitude", so
        // 10.77 and 106.7 become "10.77,106.7", followed by the fixed string "500" and the key.
        GTHotelApiManager.getJsonClientMap().create(HotelAPI.class).getPlaceSearch(query, latitude + "," + longitude, "500", key).enqueue(new Callback<PlaceMapResponse>() {
            @Override
            public void onResponse(Call<PlaceMapResponse> call, Response<PlaceMapResponse> response) {
                if (response.isSuccessful()) {
                    handleRequestSucess(response, apiListener);
                } else {
                    handleError(apiListener);
                }
            }

            @Override
            public void onFailure(Call<PlaceMapResponse> call, Throwable t) {
                // HTTP errors and transport failures both go to the one-argument handleError, so
                // the throwable is not passed on.
                handleError(apiListener);
            }
        });
    }

    public static void getDirectionString(double lat, double lng, double destLat, double destLng, String key, APIListener<String> apiListener) {
        // Uses the string client, so the body arrives as raw text; origin and destination are each
        // formatted as "lat,lng", as in getPlaceSearch.
        GTHotelApiManager.getStringClientMap().create(HotelAPI.class).getDirection(lat + "," + lng, destLat + "," + destLng, key).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    handleRequestSucess(response, apiListener);
                } else {
                    handleError(apiListener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /** Get Popular Hotel Places
     *
     * @param apiListener
     */
    public static void getPopularHotelPlace(APIListener<HotelPlacePopularResponse> apiListener){
        // Passes every response, whatever its status, straight to handleRequestSucess; only
        // transport failures go to handleError with the throwable.
        GTHotelApiManager.getJsonClient().create(HotelAPI.class).getPlaceSuggest().enqueue(new Callback<HotelPlacePopularResponse>() {
            @Override
            public void onResponse(Call<HotelPlacePopularResponse> call, Response<HotelPlacePopularResponse> response) {
                handleRequestSucess(response, apiListener);
            }

            @Override
            public void onFailure(Call<HotelPlacePopularResponse> call, Throwable t) {
                handleError(apiListener,  t);
            }
        });
    }

    /** Search Hotels Spot By KeyWord
     *
     * @param keyWord
     * @param apiListener
     */
    public static void getHotelPlaceBySearchKey(String keyWord, APIListener<HotelSearchPlaceResponse> apiListener){
        // Follows the same pattern as getPopularHotelPlace: the keyword goes to
        // getHotelPlaceByKey, and any response reaches handleRequestSucess without a status check
        // here.
        GTHotelApiManager.getJsonClient().create(HotelAPI.class).getHotelPlaceByKey(keyWord).enqueue(new Callback<HotelSearchPlaceResponse>() {
            @Override
            public void onResponse(Call<HotelSearchPlaceResponse> call, Response<HotelSearchPlaceResponse> response) {
                handleRequestSucess(response, apiListener);
            }

            @Override
            public void onFailure(Call<HotelSearchPlaceResponse> call, Throwable t) {
                handleError(apiListener,  t);
            }
        });
    }

    /** Get All Hotels At The Searched Place
     * @param searchInfo
     * @param page
     * @param apiListener
     */
    public static void getHotels(HotelSearchInfo searchInfo, int page, JsonArray body, @NonNull final APIListener<List<HotelModel>> apiListener) {
        // A new search resets the filter id, so the next getHotelFilter uses this search's id from
        // currentSearchId instead of an older filter's id.
        fiterSearchId = "";
        HotelAPI hotelAPI = GTHotelApiManager.getJsonClient().create(HotelAPI.class);
        // The JsonArray is serialized with toString and sent as the JSON request body alongside
        // the query parameters.
        RequestBody requestBody = GTHotelApiManager.createJsonBody(body.toString());
         // Stored before enqueue so that cancelSearchHotel can cancel it while it is in flight.
         hotelSearch = hotelAPI.search_hotel(searchInfo.adults, searchInfo.child, searchInfo.checkIn, searchInfo.checkOut, searchInfo.hotelAreaCode, page, PAGE_SIZE, requestBody);
        hotelSearch.enqueue(new Callback<HotelSearchResponse>() {
            @Override
            public void onResponse(Call<HotelSearchResponse> call, Response<HotelSearchResponse> response) {
                if (response.code() == 200) {
                    List<HotelModel> hotelModels = new ArrayList<>();
                    // Recorded so that getHotelFilter can refine this result set.
                    currentSearchId = response.body().searchId;
                    for (HotelSearchResponse.Hotel hotel : response.body().hotels) {
                        HotelModel hotelModel = HotelMapping.getHotelModel(hotel);
                        // Runs once per hotel with the same id, so an empty hotel list leaves
                        // GTHomeData unchanged.
                        GTHomeData.getInstance().setSearchID(response.body().searchId);
                        // Each model carries the overall match count as text, not the size of this
                        // page; for example, totalElements 42 becomes "42".
                        hotelModel.totalHotel = String.valueOf(response.body().page.totalElements);
                        hotelModel.searchId = response.body().searchId;
                        hotelModels.add(hotelModel);
                    }
                    if (apiListener != null) {
                        apiListener.onRequestSuccess(hotelModels);
                    }
                } else {
                    GTLogger.e("error:" + response.code());
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<HotelSearchResponse> call, Throwable t) {
                // Reads the call passed in, not the static hotelSearch, which a newer getHotels
                // may already have replaced.
                if(call.isCanceled()){
                    // A cancellation reports CANCEL_REQUEST with an empty message instead of
                    // ERROR_UNKNOWN.
                    apiListener.onRequestError(CANCEL_REQUEST, "");
                }else {
                    if (apiListener != null) {
                        apiListener.onRequestError(ERROR_UNKNOWN, "Fails"); //TODO: return status_code
                    }
                }
            }
        });
    }

    public static void getHotelFilter(int page, String sort, String reviewScores, @NonNull final APIListener<List<HotelModel>> apiListener) {
        HotelAPI hotelAPI = GTHotelApiManager.getJsonClient().create(HotelAPI.class);
        // Prefers the filter id and falls back to the search id. After getHotels returns "A", the
        // body uses "A". Once an unsorted filter returns "B", later filters use "B" until
        // getHotels clears it.
        String currentSearchIdFilter = TextUtils.isEmpty(fiterSearchId) ? currentSearchId : fiterSearchId;
        String searchFilter = PayloadHotel.getSearchFilter(currentSearchIdFilter, reviewScores);
        RequestBody body = GTHotelApiManager.createJsonBody(searchFilter);
        GTLogger.log("getHotelFilter Body: " + searchFilter);
        // An empty or null reviewScores takes the unsorted endpoint; otherwise reviewScores is
        // also sent as its own parameter to filterAvailability.
        if (TextUtils.isEmpty(reviewScores)) {
            // PAGE_SIZE and page are sent as decimal strings, so 15 and 2 become "15" and "2".
            hotelAPI.filterAvailabilityNotSort(String.valueOf(PAGE_SIZE), String.valueOf(page), body).enqueue(new Callback<HotelSearchResponse>() {
                @Override
                public void onResponse(Call<HotelSearchResponse> call, Response<HotelSearchResponse> response) {
                    if (response.code() == 200) {
                        List<HotelModel> hotelModels = new ArrayList<>();
                        // Only this branch stores the returned id, which chains later filters onto
                        // this result set.
                        fiterSearchId = response.body().searchId;
                        // totalResult is updated before the null-hotels check, so it changes even
                        // when the call then reports an error.
                        totalResult = response.body().page.totalElements;
                        // A null hotels list is reported as an error carrying the HTTP code, here
                        // 200. An empty list still succeeds, with an empty result.
                        if (response.body().hotels != null) {
                            for (HotelSearchResponse.Hotel hotel : response.body().hotels) {
                                HotelModel hotelModel = HotelMapping.getHotelModel(hotel);
                                hotelModel.searchId = response.body().searchId;
                                GTHomeData.getInstance().setSearchID(response.body().searchId);
                                hotelModels.add(hotelModel);
                            }
                            if (apiListener != null) {
                                apiListener.onRequestSuccess(hotelModels);
                            }
                        } else {
                            if (apiListener != null) {
                                apiListener.onRequestError(response.code(), "Fails");
                            }
                        }

                    } else {
                        handleError(response, apiListener);
                    }

                }

                @Override
                public void onFailure(Call<HotelSearchResponse> call, Throwable t) {
                    // A transport failure reports ERROR_UNKNOWN without logging the throwable,
                    // unlike the review-score branch.
                    if (apiListener != null) {
                        apiListener.onRequestError(ERROR_UNKNOWN, "Fails");
                    }
                }
            });
        } else {
            hotelAPI.filterAvailability(String.valueOf(PAGE_SIZE), String.valueOf(page), reviewScores, body).enqueue(new Callback<HotelSearchResponse>() {
                @Override
                public void onResponse(Call<HotelSearchResponse> call, Response<HotelSearchResponse> response) {
                    // This branch leaves fiterSearchId, totalResult and GTHomeData untouched, so a
                    // later filter still chains from the earlier id.
                    if (response.code() == 200) {
                        jsonString(response.body());
                        List<HotelModel> hotelModels = new ArrayList<>();
                        if (response.body().hotels != null) {
                            for (HotelSearchResponse.Hotel hotel : response.body().hotels) {
                                HotelModel hotelModel = HotelMapping.getHotelModel(hotel);
                                hotelModel.searchId = response.body().searchId;
                                hotelModels.add(hotelModel);
                            }
                            if (apiListener != null) {
                                apiListener.onRequestSuccess(hotelModels);
                            }
                        } else {
                            if (apiListener != null) {
                                // Here a null hotels list reports ERROR_UNKNOWN rather than the
                                // HTTP code used by the unsorted branch.
                                apiListener.onRequestError(ERROR_UNKNOWN, "Fails");
                            }
                        }

                    } else {
                        handleError(response, apiListener);
                    }
                }

                @Override
                public void onFailure(Call<HotelSearchResponse> call, Throwable t) {
                    // Logs the throwable through handleError before reporting ERROR_UNKNOWN.
                    handleError(apiListener, t);
                }
            });
        }
    }

}
