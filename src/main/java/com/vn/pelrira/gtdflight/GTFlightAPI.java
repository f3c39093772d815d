/*
 * Wraps the flight booking HTTP service in static Retrofit calls. Most public methods build query
 * values or a JSON body, enqueue an asynchronous request through the inherited getJsonClient, map
 * the response into app models and report to an APIListener, either directly or through the
 * inherited handleError helpers. Outbound searches are signed with an HMAC-SHA256 of their query
 * values plus a timestamp. Their results set the static search ids that the domestic return search
 * reads later. Other shared state lives in the FlightTrip singleton, which picks domestic or
 * international routing, and in the GTAirportRepo lists that the popular-airport calls fill.
 */
package com.vn.pelrira.gtdflight;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdflight.model.FlightFilter;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightOption;
import com.vn.pelrira.gtdflight.model.FlightPlace;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.model.FlightTripSsrOffer;
import com.vn.pelrira.gtdflight.payload.FlightPayload;
import com.vn.pelrira.gtdflight.payload.GTFlightFilterPayload;
import com.vn.pelrira.gtdflight.payload.GTFlightPayment;
import com.vn.pelrira.gtdflight.response.GTAddTravellerResponse;
import com.vn.pelrira.gtdflight.response.GTAirPort;
import com.vn.pelrira.gtdflight.response.GTAirPortJson;
import com.vn.pelrira.gtdflight.response.GTBookingDetails;
import com.vn.pelrira.gtdflight.response.GTDraffBookingResponse;
import com.vn.pelrira.gtdflight.response.GTFareRule;
import com.vn.pelrira.gtdflight.response.GTFilterResponse;
import com.vn.pelrira.gtdflight.response.GTFlightResponse;
import com.vn.pelrira.gtdflight.response.GTFlightSearch;
import com.vn.pelrira.gtdflight.response.GTMarkkupResponse;
import com.vn.pelrira.gtdflight.response.GTPopularAirportResponse;
import com.vn.pelrira.gtdflight.response.GTReturnFlighInt;
import com.vn.pelrira.gtdflight.response.GTSsrOffer;
import com.vn.pelrira.gtdflight.response.PricedItinerary;
import com.vn.pelrira.lib.GTLogger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every member is static, so all callers share one set of search ids, one pending search call and
 * one context. The helpers getJsonClient, setApiKey, setEndPoint, handleError, getBodyRequest,
 * createJsonBody, handleRequestSucess and jsonString are called unqualified, so they come from
 * RetrofitClient.
 */
public class GTFlightAPI extends RetrofitClient {

    /**
     * This is public and mutable. It is sent as the size query of both search overloads and of the
     * international return request, and it is also part of the signed search text, so changing it
     * changes both the request and its signature.
     */
    public static int PAGE_SIZE = 15;
    /**
     * The local error codes are negative, so they cannot be confused with the HTTP status codes
     * that other branches pass to onRequestError.
     */
    public static final int SOCKET_CLOSE = -3;
    public static final int CANCEL_REQUEST = -4;

    public static final int ERROR_TIMEOUT = -2;
    public static final int ERROR_UNKNOWN = -1;
    /**
     * This is set by both getFlights overloads whenever a search response has a page.
     * currentReturnSearchId is overwritten only when the response carries a returnSearchId, so it
     * can still hold a value from an earlier search. getDomesticReturnFlights reads it to build
     * its payload.
     */
    public static String currentFlightSearchId;
    public static String currentReturnSearchId;

    /**
     * This is assigned only by init and held for as long as the class is loaded.
     */
    static Context context;

    /**
     * Passes the key and endpoint to the inherited setters and keeps the context in the static
     * field.
     */
    public static void init(Context _context, String API_KEY, String ENDPOINT) {
        setApiKey(API_KEY);
        setEndPoint(ENDPOINT);
        context = _context;
    }


    /**
     * Looks up airports by free text and turns each result into a GTPlaceModel that is keyed by
     * city rather than by airport. A non-2xx status or a missing body goes to handleError together
     * with the response.
     */
    public static void search_place(String query, final APIListener<List<GTPlaceModel>> apiListener) {
        getAPI().query_airport(query).enqueue(new Callback<List<GTAirPort>>() {
            @Override
            public void onResponse(Call<List<GTAirPort>> call, Response<List<GTAirPort>> response) {
                // The list is created before the status check but is only handed out on success.
                // An empty result list still reaches onRequestSuccess as an empty list.
                List<GTPlaceModel> listPlaces = new ArrayList<>();
                if (!ApiErrorCode.isSuccess(response.code()) || response.body() == null) {
                    handleError(response, apiListener);
                    return;
                }
                // Both code and displayName take the city values, not airport values.
                for (GTAirPort gtAirPort : response.body()) {
                    // Unlike in popular_places, the name field is left unset here.
                    GTPlaceModel gtPlaceModel = new GTPlaceModel();
                    gtPlaceModel.cityName = gtAirPort.city;
                    gtPlaceModel.cityCode = gtAirPort.cityCode;
                    gtPlaceModel.countryName = gtAirPort.country;
                    gtPlaceModel.countryCode = gtAirPort.countryCode;
                    gtPlaceModel.code = gtAirPort.cityCode;
                    gtPlaceModel.displayName = gtAirPort.city;
                    listPlaces.add(gtPlaceModel);
                }
                if (apiListener != null) apiListener.onRequestSuccess(listPlaces);
            }

            @Override
            public void onFailure(Call<List<GTAirPort>> call, Throwable t) {
                // Transport failures all map to ERROR_UNKNOWN with the throwable's message. There
                // are no socket-specific codes here, unlike the search methods.
                apiListener.onRequestError(ERROR_UNKNOWN, t.getMessage());
            }
        });
    }

    /**
     * Serves popular places from the GTAirportRepo.listPlaces cache when it holds anything.
     * Otherwise it fetches the popular-airport response, stores its domestic and international
     * lists in the repo, builds places from the international cities and appends them to the
     * cache.
     */
    public static void popular_places(final APIListener<List<GTPlaceModel>> apiListener) {
        if (GTAirportRepo.listPlaces.size() > 0){
            // On a cache hit the listener runs synchronously, before this method returns. On the
            // network path it runs later, from the Retrofit callback.
            apiListener.onRequestSuccess(GTAirportRepo.listPlaces);
            return;
        }
        getAPI().popular_airport().enqueue(new Callback<GTPopularAirportResponse>() {
            @Override
            public void onResponse(Call<GTPopularAirportResponse> call, Response<GTPopularAirportResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<GTPlaceModel> listPlaces = new ArrayList<>();
                    // Each successful fetch replaces both repo lists with the new response lists.
                    GTAirportRepo.listVNAirPort = response.body().domesticCities;
                    GTAirportRepo.listInternationAirPort = response.body().internationalCities;
                    // Only international cities become GTPlaceModel entries. Domestic cities are
                    // kept only in GTAirportRepo.listVNAirPort.
                    for (GTAirPort gtAirPort : response.body().internationalCities) {
                        GTPlaceModel gtPlaceModel = new GTPlaceModel();
                        gtPlaceModel.cityName = gtAirPort.city;
                        gtPlaceModel.cityCode = gtAirPort.cityCode;
                        gtPlaceModel.countryName = gtAirPort.country;
                        gtPlaceModel.countryCode = gtAirPort.countryCode;
                        gtPlaceModel.code = gtAirPort.cityCode;
                        gtPlaceModel.displayName = gtAirPort.city;
                        gtPlaceModel.name = gtAirPort.city;
                        listPlaces.add(gtPlaceModel);
                    }
                    // Appending to the shared cache makes the next call take the early return
                    // above.
                    GTAirportRepo.listPlaces.addAll(listPlaces);
                    if (apiListener != null) apiListener.onRequestSuccess(listPlaces);
                } else {
                    // Non-2xx statuses are reported through the handleError overload that takes no
                    // response, so status details are not passed along.
                    handleError(apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTPopularAirportResponse> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * Fills GTAirportRepo with domestic, international and normal-city lists and adds a
     * FlightPlace to popularList for each international city. The listener gets an empty string,
     * so callers read the results from the repo rather than from the callback value.
     */
    public static void getPopularAirports(final APIListener<String> apiListener) {
        FlightAPIIterface api = getJsonClient().create(FlightAPIIterface.class);
        api.popular_airport().enqueue(new Callback<GTPopularAirportResponse>() {
            @Override
            public void onResponse(Call<GTPopularAirportResponse> call, Response<GTPopularAirportResponse> response) {
                // The body goes to jsonString before the status is checked, so this call also runs
                // for error responses.
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    GTAirportRepo.listVNAirPort = response.body().domesticCities;
                    GTAirportRepo.listInternationAirPort = response.body().internationalCities;
                    GTAirportRepo.listNormalCitiesVietnam = response.body().normalCitiesVietnam;
                    for (GTAirPort gtAirPort : response.body().internationalCities) {
                        FlightPlace gtPlaceModel = new FlightPlace();
                        gtPlaceModel.cityName = gtAirPort.city;
                        gtPlaceModel.cityCode = gtAirPort.cityCode;
                        gtPlaceModel.countryName = gtAirPort.country;
                        gtPlaceModel.countryCode = gtAirPort.countryCode;
                        gtPlaceModel.code = gtAirPort.cityCode;
                        gtPlaceModel.displayName = gtAirPort.city;
                        GTAirportRepo.popularList.add(gtPlaceModel);
                    }
                    // The success value carries no data; the repo fields set above are the result.
                    if (apiListener != null) apiListener.onRequestSuccess("");
                } else {
                    handleError(apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTPopularAirportResponse> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * Creates a fresh service proxy from getJsonClient on each call. Several methods below repeat
     * the same expression inline.
     */
    private static FlightAPIIterface getAPI() {
        return getJsonClient().create(FlightAPIIterface.class);
    }

    /**
     * Computes an HMAC-SHA256 of value, keyed by key, with both converted to UTF-8 bytes, and
     * returns the digest in Base64. The 32-byte digest always encodes to 44 characters, ending in
     * one padding '='. If anything throws, the stack trace is printed and the initial empty result
     * is returned, so callers never see an exception.
     */
    public static String calculateHMACSHA256(String value, String key) {
        String base64 = "";
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);

            byte[] digest = mac.doFinal(value.getBytes("UTF-8"));
            // NO_WRAP keeps the output on one line. Android's DEFAULT flags would add a trailing
            // newline, which would then end up in the key query parameter.
            base64 = Base64.encodeToString(digest, Base64.NO_WRAP);

            GTLogger.e("base64:" + base64);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64;
    }

    /**
     * Holds the most recent outbound search call, which is overwritten by every getFlights call.
     * cancelSearchFlight can reach only this call; an earlier search still in flight is no longer
     * referenced here.
     */
    static Call<GTFlightSearch.GTFlightsResult> fightSearch;


    /**
     * Runs one page of the outbound flight search. The query values and a millisecond timestamp
     * are joined into one string and signed, then sent to the domestic or international search
     * endpoint chosen by flightTrip.isDomestic. Parsed results go to the listener, and the search
     * ids are stored for follow-up calls.
     */
    public static void getFlights(int page, final FlightTrip flightTrip, final APIListener<List<FlightModel>> apiListener) {
        FlightAPIIterface api = getJsonClient().create(FlightAPIIterface.class);
        // The same timestamp is put into the signed text and sent as the time query, so the
        // signature is tied to this exact moment.
        long timeSign = System.currentTimeMillis();
        String departureCode = flightTrip.getDepartureAirport().code;
        String arriveCode = flightTrip.getArriveAirport().code;
        // Parts are joined with no separators, in the same order as the query values. For example,
        // adults 2, children 1, infants 0, page 2 and PAGE_SIZE 15 contribute "210215", so the
        // signed text changes whenever any value or the order changes.
        String filters = "" + departureCode + arriveCode
                + flightTrip.getDateDepartureString() + flightTrip.getDateReturnString()
                + "E" + flightTrip.getRouteType() + flightTrip.getAdults() + flightTrip.getChilds() + flightTrip.getInfants()
                + page + PAGE_SIZE + ""
                + timeSign + "";
        // The resulting Base64 signature is sent as the key query parameter.
        String keyHash = calculateHMACSHA256(filters, "HMAC_KEY_PLACEHOLDER");
        // The domestic call is built first and stored in fightSearch. For international trips it
        // is replaced below, and only the call left in fightSearch is enqueued.
        fightSearch = api.flights_domestic_new(
                departureCode,
                arriveCode,
                flightTrip.getDateDepartureString(), flightTrip.getDateReturnString(),
                "E", flightTrip.getRouteType(), flightTrip.getAdults() + "",
                flightTrip.getChilds() + "", flightTrip.getInfants() + "",
                "" + page,
                "" + PAGE_SIZE,
                "departureDate,asc",
                keyHash, "" + timeSign);
        // The international request sends an empty cabin_class, while the domestic one sends "E".
        if (!flightTrip.isDomestic){
            fightSearch = api.flights_International_new(
                    departureCode,
                    arriveCode,
                    flightTrip.getDateDepartureString(), flightTrip.getDateReturnString(),
                    "", flightTrip.getRouteType(), flightTrip.getAdults() + "",
                    flightTrip.getChilds() + "", flightTrip.getInfants() + "",
                    "" + page,
                    "" + PAGE_SIZE,
                    "departureDate,asc",
                    keyHash, "" + timeSign);
        }
        fightSearch.enqueue(new Callback<GTFlightSearch.GTFlightsResult>() {
            @Override
            public void onResponse(Call<GTFlightSearch.GTFlightsResult> call, Response<GTFlightSearch.GTFlightsResult> response) {
                List<FlightModel> listFlightSearch = new ArrayList<>();
                // Non-2xx statuses are reported with the HTTP code and message directly, not
                // through handleError.
                if (!ApiErrorCode.isSuccess(response.code())) {
                    GTLogger.log("error:" + response.code());
                    if (apiListener != null) apiListener.onRequestError(response.code(), response.message());
                    return;
                }

                GTFlightSearch.GTFlightsResult content = response.body();
                // A missing body or page counts as an empty result. The search ids keep their
                // previous values in that case.
                if (content == null || content.page == null){
                    if (apiListener != null) apiListener.onRequestSuccess(listFlightSearch);
                    return;
                }

                int totalElemment = content.page.totalElements;
                // These ids link later requests, such as the domestic return search, to this
                // search.
                currentFlightSearchId = content.searchId;
                if (content.returnSearchId != null)currentReturnSearchId = content.returnSearchId.toString();
                GTLogger.log("total " + totalElemment + " flights");
                // Turning the response into FlightModel entries is left to GTFlightModelMap.
                listFlightSearch = GTFlightModelMap.getListFlightSearch(content);
                if (apiListener != null) apiListener.onRequestSuccess(listFlightSearch);
            }

            @Override
            public void onFailure(Call<GTFlightSearch.GTFlightsResult> call, Throwable t) {
                // This checks the call passed in, not the shared fightSearch. A cancelled search is
                // reported as CANCEL_REQUEST with an empty message, before any socket handling.
                if (call.isCanceled()){
                    apiListener.onRequestError(CANCEL_REQUEST,"");
                    return;
                }
                // SocketTimeoutException is not a subclass of SocketException, so the first two
                // branches never overlap. Timeouts give ERROR_TIMEOUT, other socket errors give
                // SOCKET_CLOSE, and anything else gives ERROR_UNKNOWN.
                if (t instanceof SocketTimeoutException) {
                    GTLogger.e("Timeout Socket...");
                    if (apiListener != null) apiListener.onRequestError(ERROR_TIMEOUT, "Time out,please try again.");
                } else if (t instanceof SocketException) {

                    if (apiListener != null) apiListener.onRequestError(SOCKET_CLOSE, "message:" + t.getMessage());
                } else {
                    if (apiListener != null) apiListener.onRequestError(ERROR_UNKNOWN, "Fails request:" + t.getMessage());
                }
            }
        });
    }

    // Non-null dates replace the trip's departure / return dates in the search.
    public static void getFlights(int scrollCount, final FlightTrip flightTrip, Date departureDate, Date returnStringDate, final APIListener<List<FlightModel>> apiListener) {
        // Starts from the trip's own date strings. For example, a null departureDate with a
        // non-null returnStringDate keeps the trip's departure date and sends only the new return
        // date, formatted by GTDateUtils.stringMMDDYYYY.
        String departureDateString = flightTrip.getDateDepartureString();
        String returnDateString = flightTrip.getDateReturnString();
        if (departureDate != null) departureDateString = GTDateUtils.stringMMDDYYYY(departureDate);
        if (returnStringDate != null) returnDateString = GTDateUtils.stringMMDDYYYY(returnStringDate);

        // From here on the code follows the page-based overload, with scrollCount as the page and
        // the possibly overridden date strings in place of the trip's dates.
        FlightAPIIterface api = getJsonClient().create(FlightAPIIterface.class);
        long timeSign = System.currentTimeMillis();
        String departureCode = flightTrip.getDepartureAirport().code;
        String arriveCode = flightTrip.getArriveAirport().code;
        // The overridden date strings are used both here and in the query, so the signature
        // matches what is sent.
        String filters = "" + departureCode + arriveCode
                + departureDateString + returnDateString
                + "E" + flightTrip.getRouteType() + flightTrip.getAdults() + flightTrip.getChilds() + flightTrip.getInfants()
                + scrollCount + PAGE_SIZE + ""
                + timeSign + "";
        String keyHash = calculateHMACSHA256(filters, "HMAC_KEY_PLACEHOLDER");

        // As in the other overload, the domestic call is replaced when the trip is international,
        // and fightSearch keeps the call that is enqueued.
        fightSearch = api.flights_domestic_new(
                departureCode,
                arriveCode,
                departureDateString, returnDateString,
                "E", flightTrip.getRouteType(), flightTrip.getAdults() + "",
                flightTrip.getChilds() + "", flightTrip.getInfants() + "",
                "" + scrollCount,
                "" + PAGE_SIZE,
                "departureDate,asc",
                keyHash, "" + timeSign);

        if (!flightTrip.isDomestic){
            fightSearch = api.flights_International_new(
                    departureCode,
                    arriveCode,
                    departureDateString, returnDateString,
                    "", flightTrip.getRouteType(), flightTrip.getAdults() + "",
                    flightTrip.getChilds() + "", flightTrip.getInfants() + "",
                    "" + scrollCount,
                    "" + PAGE_SIZE,
                    "departureDate,asc",
                    keyHash, "" + timeSign);
            }
        fightSearch.enqueue(new Callback<GTFlightSearch.GTFlightsResult>() {
            @Override
            public void onResponse(Call<GTFlightSearch.GTFlightsResult> call, Response<GTFlightSearch.GTFlightsResult> response) {

                List<FlightModel> listFlightSearch = new ArrayList<>();
                if (!ApiErrorCode.isSuccess(response.code())) {
                    GTLogger.log("error:" + response.code());
                    if (apiListener != null) apiListener.onRequestError(response.code(), response.message());
                    return;
                }

                GTFlightSearch.GTFlightsResult content = response.body();

                // A missing body or page gives an empty success list and leaves the stored search
                // ids untouched.
                if (content == null || content.page == null){
                    if (apiListener != null) apiListener.onRequestSuccess(listFlightSearch);
                    return;
                }
                int totalElemment = content.page.totalElements;
                currentFlightSearchId = content.searchId;
                if (content.returnSearchId != null)currentReturnSearchId = content.returnSearchId.toString();
                GTLogger.log("total " + totalElemment + " flights");
                listFlightSearch = GTFlightModelMap.getListFlightSearch(content);
                if (apiListener != null) apiListener.onRequestSuccess(listFlightSearch);
            }

            @Override
            public void onFailure(Call<GTFlightSearch.GTFlightsResult> call, Throwable t) {
                // This checks this call rather than the shared fightSearch. A cancelled search ends
                // here with CANCEL_REQUEST.
                if (call.isCanceled()){
                    apiListener.onRequestError(CANCEL_REQUEST,"");
                    return;
                }
                // Failures are classified the same way as in the page-based overload: timeout,
                // other socket error, or unknown.
                if (t instanceof SocketTimeoutException) {
                    GTLogger.e("Timeout Socket...");
                    if (apiListener != null) apiListener.onRequestError(ERROR_TIMEOUT, "Time out,please try again.");
                } else if (t instanceof SocketException) {
                    if (apiListener != null) apiListener.onRequestError(SOCKET_CLOSE, "message:" + t.getMessage());
                } else {
                    if (apiListener != null) apiListener.onRequestError(ERROR_UNKNOWN, "Fails request:" + t.getMessage());
                }
            }
        });
    }

    /**
     * Routes the return-leg search by the FlightTrip singleton's isDomestic flag, not by the given
     * flightModel. The international path is called without a filter.
     */
    public static void getReturnFlights(final int scrollCount, FlightModel flightModel, final String sortType, final APIListener<List<FlightModel>> apiListener) {
        if (FlightTrip.getInstance().isDomestic) {
            getDomesticReturnFlights(scrollCount, flightModel, sortType, apiListener);
        } else {
            getReturnInternationalFlights(null, scrollCount, flightModel, sortType, apiListener);
        }
    }

    /**
     * The filter reaches only the international path; the domestic return search ignores it.
     */
    public static void getReturnFlightsFilter(FlightFilter flightFilter, final int scrollCount, FlightModel flightModel, final String sortType, final APIListener<List<FlightModel>> apiListener) {
        if (FlightTrip.getInstance().isDomestic){
            getDomesticReturnFlights(scrollCount, flightModel, sortType, apiListener);
        }else{
            getReturnInternationalFlights(flightFilter, scrollCount, flightModel, sortType, apiListener);
        }
    }

    /**
     * Loads return flights for a domestic trip by posting a filter payload built from the chosen
     * outbound flight and currentReturnSearchId. A getFlights call must already have stored that
     * id. The page size is fixed at 100 here, not PAGE_SIZE.
     */
    public static void getDomesticReturnFlights(final int scrollCount, FlightModel flightModel, final String sortType, final APIListener<List<FlightModel>> apiListener) {
        FlightAPIIterface api = getAPI();
        String parramDepartureReturn = FlightPayload.returnDomesticFightPayload(flightModel,currentReturnSearchId);
        GTLogger.log("filter payload:" + parramDepartureReturn);
        api.flight_filter(scrollCount, 100, sortType, getBodyRequest(parramDepartureReturn)).enqueue(new Callback<GTFlightSearch.GTFlightsResult>() {
            @Override
            public void onResponse(Call<GTFlightSearch.GTFlightsResult> call, Response<GTFlightSearch.GTFlightsResult> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    GTFlightSearch.GTFlightsResult gtFlightSearch = response.body();
                    // FlightTrip.getInstance().departureFlight must already be set, because the
                    // new search id is written onto it for later calls.
                    FlightTrip.getInstance().departureFlight.returnSearchId = gtFlightSearch.searchId;
                    List<FlightModel> listFlightModelSearch = GTFlightModelMap.getListFlightSearch(gtFlightSearch);
                    if (apiListener != null) {
                        apiListener.onRequestSuccess(listFlightModelSearch);
                    }
                } else {
                    // Non-2xx statuses go to handleError with the response, while transport
                    // failures below go to the overload without it.
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTFlightSearch.GTFlightsResult> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * Loads international return options for the outbound group by posting to the group-itinerary
     * endpoint, with flightModel.groupId as the path value. The body comes from
     * returnFightPayloadIntl, which is called with a null filter from getReturnFlights. Paging
     * uses scrollCount and PAGE_SIZE.
     */
    public static void getReturnInternationalFlights(FlightFilter flightFilter, final int scrollCount, FlightModel flightModel, final String sortType, final APIListener<List<FlightModel>> apiListener) {
        FlightAPIIterface api = getJsonClient().create(FlightAPIIterface.class);
        String params = FlightPayload.returnFightPayloadIntl(flightFilter,flightModel);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                params);
        // sortType must not be null, because it is split here before the request is built.
        String[] sortValues = sortType.split(",");
        Call<GTReturnFlighInt.GTFlightReturnResponse> call = api.flight_return_international(
                flightModel.groupId
                , scrollCount,
                PAGE_SIZE, sortType, requestBody);
        GTLogger.log("filter payload:"+params);
        call.enqueue(new Callback<GTReturnFlighInt.GTFlightReturnResponse>() {
            @Override
            public void onResponse(Call<GTReturnFlighInt.GTFlightReturnResponse> call, Response<GTReturnFlighInt.GTFlightReturnResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    // Mapping this return response is left to GTFlightModelMap.getListReturnInt.
                    List<FlightModel> list = GTFlightModelMap.getListReturnInt(response.body());
                    if (apiListener != null) apiListener.onRequestSuccess(list);
                } else {
                    if (apiListener != null) apiListener.onRequestError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<GTReturnFlighInt.GTFlightReturnResponse> call, Throwable t) {
                // Transport failures give ERROR_UNKNOWN with a fixed message, and the throwable's
                // details are dropped.
                if (apiListener != null) apiListener.onRequestError(ERROR_UNKNOWN, "Fails..");
            }
        });
    }

    /**
     * Builds an HTML-like text from the first fare rule's items. Each item that has both a title
     * and a detail adds "<u>title</u><p>detail<p>", so the item pair ("Refund", "Not allowed")
     * gives "<u>Refund</u><p>Not allowed<p>". A null body gives an empty string, and an empty rule
     * list gives a fixed message.
     */
    public static void getFlightFareRules(String fareSourceCode, String groupId,String searchId, final APIListener<String> apiListener){
        String parram = FlightPayload.getFareRules(fareSourceCode,groupId,searchId);
        getAPI().flight_farerules(createJsonBody(parram)).enqueue(new Callback<GTFareRule.GTFareRuleResponse>() {
            @Override
            public void onResponse(Call<GTFareRule.GTFareRuleResponse> call, Response<GTFareRule.GTFareRuleResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    StringBuilder stringBuilder = new StringBuilder();
                    GTFareRule.GTFareRuleResponse item = response.body();
                    if (item != null){
                        // A null rule list is treated as empty, which leads to the fixed-message
                        // branch.
                        List<GTFareRule.FareRule> fareRuleList = Optional.ofNullable(item.getFareRules()).orElse(new ArrayList<>());
                        if (!fareRuleList.isEmpty()) {
                            // Only the first fare rule is used; any further rules in the list are
                            // ignored.
                            GTFareRule.FareRule fareRule = fareRuleList.get(0);
                            if (fareRule != null && fareRule.getFareRuleItems() != null && !fareRule.getFareRuleItems().isEmpty()) {
                                for (int index = 0; index < fareRule.getFareRuleItems().size(); index++) {
                                    GTFareRule.FareRuleItem fareRuleItem = fareRule.getFareRuleItems().get(index);
                                    // Items missing a title or a detail are skipped and add
                                    // nothing to the text.
                                    if (fareRuleItem != null && fareRuleItem.getTitle() != null && fareRuleItem.getDetail() != null) {
                                        stringBuilder.append("<u>").append(fareRuleItem.getTitle()).append("</u>").append("<p>").append(fareRuleItem.getDetail()).append("<p>");
                                    }
                                }
                            }

                        }else{
                            // The builder is replaced with this fixed literal, which is the only
                            // text returned for this case.
                            stringBuilder = new StringBuilder("\u0110i\u1ec1u ki\u1ec7n v\u00e9 \u0111ang \u0111\u01b0\u1ee3c c\u1eadp nh\u1eadt");
                        }
                    }
                    // A present first rule with no usable items also reaches this line, producing
                    // an empty string.
                    if (apiListener != null) apiListener.onRequestSuccess(stringBuilder.toString());
                } else {
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTFareRule.GTFareRuleResponse> call, Throwable t) {
                // Passing null tells handleError that no HTTP response exists.
                handleError(null, apiListener);
            }
        });
    }

    /**
     * Fetches the fare rules stored for an existing booking and hands over getBookedFareRules
     * unchanged. If the body is null, or the listener is null, nothing is reported.
     */
    public static void getFlightFareRulesBooking(String bookingNumber, final APIListener<List<GTFareRule.FareRuleBooking>> apiListener){
        getAPI().flight_farerules_booking(bookingNumber).enqueue(new Callback<GTFareRule.GTFareRuleResponse>() {
            @Override
            public void onResponse(Call<GTFareRule.GTFareRuleResponse> call, Response<GTFareRule.GTFareRuleResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (apiListener != null){
                        GTFareRule.GTFareRuleResponse item = response.body();
                        if (item != null){
                            apiListener.onRequestSuccess(item.getBookedFareRules());
                        }
                    }
                } else {
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTFareRule.GTFareRuleResponse> call, Throwable t) {
                handleError(null, apiListener);
            }
        });
    }

    /**
     * Takes a caller-built JSON payload and reports success with the response object's toString,
     * not with parsed rule text.
     */
    public static void getFlightFareRules(String parrams, final APIListener<String> apiListener){
        getAPI().flight_farerules(createJsonBody(parrams)).enqueue(new Callback<GTFareRule.GTFareRuleResponse>() {
            @Override
            public void onResponse(Call<GTFareRule.GTFareRuleResponse> call, Response<GTFareRule.GTFareRuleResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (apiListener != null) apiListener.onRequestSuccess(response.body().toString());
                } else {
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTFareRule.GTFareRuleResponse> call, Throwable t) {
                handleError(null, apiListener);
            }
        });
    }

    /**
     * Creates a draft booking from the trip. The JSON payload is built by
     * GTFlightPayment.getDraffBookParams and logged before it is sent.
     */
    public static void createFlightBooking(FlightTrip flightTrip, final APIListener<GTDraffBookingResponse> apiListener) {
        FlightAPIIterface api = getJsonClient().create(FlightAPIIterface.class);
        String payLoadDraftBooking = GTFlightPayment.getDraffBookParams(flightTrip);
        GTLogger.log("payload:" + payLoadDraftBooking);
        // OkHttp encodes the string as UTF-8 and adds that charset to the media type, because none
        // is given here.
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), payLoadDraftBooking);
        api.draff_booking(reqBody).enqueue(new Callback<GTDraffBookingResponse>() {
            @Override
            public void onResponse(Call<GTDraffBookingResponse> call, Response<GTDraffBookingResponse> response) {
                // Only 2xx statuses are reported as success. Other statuses go to handleError.
                jsonString(response.body());
                if (!ApiErrorCode.isSuccess(response.code())) {
                    handleError(response, apiListener);
                    return;
                }
                if (apiListener != null) apiListener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<GTDraffBookingResponse> call, Throwable t) {
                handleError(null, apiListener);
            }
        });
    }

    /**
     * Asks the draft-booking-lite endpoint for the markup fee of the chosen flights. The body is
     * {"itineraryInfos":[...]}, with one entry of searchId, fareSourceCode and groupId for the
     * departure flight and a second for the return flight on round trips. Fees read from the
     * response are stored on each flight, and their sum on the trip.
     */
    public static void getMarkupFee(final FlightTrip flightTrip, final APIListener<Double> apiListener) {
        JsonObject mainObject = new JsonObject();
        JsonArray arrayParams = new JsonArray();
        JsonObject departureObject = new JsonObject();
        departureObject.addProperty("searchId", flightTrip.departureFlight.searchId);
        departureObject.addProperty("fareSourceCode", flightTrip.departureFlight.fareSourceCode);
        departureObject.addProperty("groupId", flightTrip.departureFlight.groupId);
        arrayParams.add(departureObject);
        // On round trips, flightTrip.returnFlight must be set, because its fields are read here.
        if (flightTrip.isRoundTrip) {
            JsonObject returnObject = new JsonObject();
            returnObject.addProperty("searchId", flightTrip.returnFlight.searchId);
            returnObject.addProperty("fareSourceCode", flightTrip.returnFlight.fareSourceCode);
            returnObject.addProperty("groupId", flightTrip.returnFlight.groupId);
            arrayParams.add(returnObject);

        }
        mainObject.add("itineraryInfos", arrayParams);
        GTLogger.log("payload:" + mainObject.toString());
        getJsonClient().create(FlightAPIIterface.class).get_markup(RequestBody.create(MediaType.parse("application/json"), mainObject.toString())).enqueue(new Callback<GTMarkkupResponse.MarkupContent>() {
            @Override
            public void onResponse(Call<GTMarkkupResponse.MarkupContent> call, Response<GTMarkkupResponse.MarkupContent> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    // Both fees start at zero, so a part missing from the response adds nothing to
                    // the total.
                    double departure_fee = 0, return_fee = 0;
                    try {
                        // intValue drops the fraction before the fee is stored as a double, so
                        // 1250.9 becomes 1250.0. Each fee is read in its own try block, so a
                        // missing departure chain does not stop the return fee from being read.
                        departure_fee = response.body().departDraftItineraryInfo.itinTotalFare.equivFare.amount.intValue();
                        flightTrip.departureFlight.surchargeFare = departure_fee;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Without return info, the return fee stays 0 and
                        // returnFlight.surchargeFare is not touched.
                        if (response.body().returnDraftItineraryInfo != null) {
                            return_fee = response.body().returnDraftItineraryInfo.itinTotalFare.equivFare.amount.intValue();
                            flightTrip.returnFlight.surchargeFare = return_fee;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For example, a departure fee of 50000 and a return fee of 30000 give a trip
                    // surcharge of 80000, which is also the value reported.
                    flightTrip.surchargeFare = departure_fee + return_fee;

                    if (apiListener != null) apiListener.onRequestSuccess(flightTrip.surchargeFare);
                } else {

                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTMarkkupResponse.MarkupContent> call, Throwable t) {
                GTLogger.log("markup error..");
                // Transport failures go to the handleError overload that takes no response.
                handleError(apiListener);
            }
        });
    }


    /**
     * Loads the fare options of one flight group from the group-itinerary endpoint, using a
     * caller-built payload. Each priced itinerary becomes a FlightOption with its totals and
     * per-passenger adult, child and infant prices. A null body or group is reported through
     * handleError.
     */
    public static void getFlightOptions(String groupId, String parrams, final APIListener<List<FlightOption>> apiListener) {
        getAPI().flight_options(groupId, getBodyRequest(parrams)).enqueue(new Callback<GTFlightResponse.GTFlightOptionResponse>() {
            @Override
            public void onResponse(Call<GTFlightResponse.GTFlightOptionResponse> call, Response<GTFlightResponse.GTFlightOptionResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<FlightOption> options = new ArrayList<>();
                    GTFlightResponse.GTFlightOptionResponse groupPricedItinerary = response.body();
                    if (response.body() == null) {
                        handleError(apiListener);
                        return;
                    }
                    if (response.body().groupPricedItinerary == null) {
                        handleError(apiListener);
                        return;
                    }
                    for (PricedItinerary pricedItinerary : groupPricedItinerary.groupPricedItinerary.pricedItineraries) {
                        FlightOption flightOption = new FlightOption();
                        flightOption.cabinClass = pricedItinerary.cabinClassName;
                        flightOption.sequenceNumber = pricedItinerary.sequenceNumber;
                        // price and totalFare both come from the itinerary's total fare amount.
                        flightOption.price = pricedItinerary.airItineraryPricingInfo.itinTotalFare.totalFare.amount;
                        // The adult base fare and service tax must be present for this sum, for
                        // example 1000000 + 200000 = 1200000.
                        flightOption.priceOneGuest = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount +
                                pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount;
                        flightOption.priceOneGuestAdultNoTax = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount;
                        flightOption.taxAdult = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount;
                        // The child and infant fields are set only when those fares exist;
                        // otherwise FlightOption keeps its defaults.
                        if (pricedItinerary.airItineraryPricingInfo.childFare != null) {
                            flightOption.priceOneGuestChildNoTax = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.baseFare.amount;
                            flightOption.taxChild = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.serviceTax.amount;
                        }
                        if (pricedItinerary.airItineraryPricingInfo.infantFare != null) {
                            flightOption.taxInfant = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.serviceTax.amount;
                            flightOption.priceOneGuestInfantNoTax = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.baseFare.amount;
                        }
                        flightOption.fareSourceCode = pricedItinerary.airItineraryPricingInfo.fareSourceCode;
                        flightOption.totalBaseFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.baseFare.amount;
                        flightOption.totalFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.totalFare.amount;
                        flightOption.totalTaxFee = pricedItinerary.airItineraryPricingInfo.itinTotalFare.serviceTax.amount;

                        // Each missing part of the combo price counts as 0.0. For example, base
                        // 1000000, tax 200000 and combo markup 50000 give pricePerPaxCombo
                        // 1250000, and without the combo markup the result is 1200000.
                        double baseFareAmount = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare != null && pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount != null?pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount:0.0;
                        double serviceTaxAmount = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax != null && pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount != null?pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount:0.0;
                        double comboMarkupAmount = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.comboMarkup != null && pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.comboMarkup.amount != null?pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.comboMarkup.amount:0.0;
                        flightOption.pricePerPaxCombo =  baseFareAmount + serviceTaxAmount + comboMarkupAmount;
                        options.add(flightOption);
                    }
                    if (apiListener != null) apiListener.onRequestSuccess(options);
                } else {
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTFlightResponse.GTFlightOptionResponse> call, Throwable t) {
                handleError(null, apiListener);
            }
        });
    }

    /**
     * Uses the same endpoint and mapping as getFlightOptions, but builds its body from
     * returnFightPayloadIntl with a null filter and the given flight. Unlike getFlightOptions, it
     * does not set pricePerPaxCombo.
     */
    public static void getFlightOptionInterR(String groupId, FlightModel flightModel, final APIListener<List<FlightOption>> apiListener){
        String parramDepartureReturn = FlightPayload.returnFightPayloadIntl(null, flightModel);
        getAPI().flight_options(groupId,getBodyRequest(parramDepartureReturn)).enqueue(new Callback<GTFlightResponse.GTFlightOptionResponse>() {
            @Override
            public void onResponse(Call<GTFlightResponse.GTFlightOptionResponse> call, Response<GTFlightResponse.GTFlightOptionResponse> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    List<FlightOption> options = new ArrayList<>();
                    GTFlightResponse.GTFlightOptionResponse groupPricedItinerary = response.body();
                    if (response.body() == null) {
                        handleError(apiListener);
                        return;
                    }
                    if (response.body().groupPricedItinerary == null) {
                        handleError(apiListener);
                        return;
                    }
                    for (PricedItinerary pricedItinerary : groupPricedItinerary.groupPricedItinerary.pricedItineraries) {
                        FlightOption flightOption = new FlightOption();
                        flightOption.cabinClass = pricedItinerary.cabinClassName;
                        flightOption.sequenceNumber = pricedItinerary.sequenceNumber;
                        flightOption.price = pricedItinerary.airItineraryPricingInfo.itinTotalFare.totalFare.amount;
                        flightOption.priceOneGuest = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount +
                                pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount;
                        flightOption.priceOneGuestAdultNoTax = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount;
                        flightOption.taxAdult = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount;
                        if (pricedItinerary.airItineraryPricingInfo.childFare != null) {
                            flightOption.priceOneGuestChildNoTax = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.baseFare.amount;
                            flightOption.taxChild = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.serviceTax.amount;
                        }
                        if (pricedItinerary.airItineraryPricingInfo.infantFare != null) {
                            flightOption.taxInfant = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.serviceTax.amount;
                            flightOption.priceOneGuestInfantNoTax = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.baseFare.amount;
                        }
                        flightOption.fareSourceCode = pricedItinerary.airItineraryPricingInfo.fareSourceCode;
                        flightOption.totalBaseFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.baseFare.amount;
                        flightOption.totalFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.totalFare.amount;
                        flightOption.totalTaxFee = pricedItinerary.airItineraryPricingInfo.itinTotalFare.serviceTax.amount;
                        options.add(flightOption);
                    }
                    if (apiListener != null) apiListener.onRequestSuccess(options);
                } else {
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTFlightResponse.GTFlightOptionResponse> call, Throwable t) {
                handleError(null, apiListener);
            }
        });
    }

    /**
     * Cancels the search call stored in fightSearch. Retrofit then delivers onFailure to that
     * call's callback, which sees isCanceled and reports CANCEL_REQUEST. Exceptions thrown by
     * cancel are printed and swallowed.
     */
    public static void cancelSearchFlight() {
        if (fightSearch != null) {
            try {
                fightSearch.cancel();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns the raw airport list from the same search endpoint as search_place, without mapping
     * it into places.
     */
    public static void getLookupAirport(String keyword, final APIListener<List<GTAirPort>> apiListener) {
        FlightAPIIterface api = getJsonClient().create(FlightAPIIterface.class);
        api.query_airport(keyword).enqueue(new Callback<List<GTAirPort>>() {
            @Override
            public void onResponse(Call<List<GTAirPort>> call, Response<List<GTAirPort>> response) {
                if (!ApiErrorCode.isSuccess(response.code())) {
                    handleError(response, apiListener);
                    return;
                }
                if (apiListener != null) apiListener.onRequestSuccess(response.body());
            }

            // Failures are reported to the listener through handleError.
            @Override
            public void onFailure(Call<List<GTAirPort>> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * Uses the same GET path as getLookupAirport, but has Retrofit parse the results into
     * GTAirPortJson.
     */
    public static void searchAirPort(String keyword, final APIListener<List<GTAirPortJson>> apiListener) {
        getAPI().searh_airport(keyword).enqueue(new Callback<List<GTAirPortJson>>() {
            @Override
            public void onResponse(Call<List<GTAirPortJson>> call, Response<List<GTAirPortJson>> response) {
                // Only 2xx statuses are reported as success, with whatever body Retrofit parsed.
                if (!ApiErrorCode.isSuccess(response.code())) {
                    handleError(response, apiListener);
                    return;
                }
                if (apiListener != null) apiListener.onRequestSuccess(response.body());
            }

            @Override
            public void onFailure(Call<List<GTAirPortJson>> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }


    /**
     * Fetches filter options for a search. When searchId contains "R" anywhere, the body also
     * carries the chosen departure flight's groupId, airlineCode, fareSourceCode, supplier and
     * searchId from the FlightTrip singleton. searchId must not be null, because contains is
     * called on it.
     */
    public static void getFilterOption(String searchId, final APIListener<GTFilterResponse.Content> apiListener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("searchId", searchId);
        JsonObject paramDeparture = new JsonObject();
        if (searchId.contains("R")) {
            paramDeparture.addProperty("groupId", FlightTrip.getInstance().departureFlight.groupId);
            paramDeparture.addProperty("airlineCode", FlightTrip.getInstance().departureFlight.airlineCode);
            paramDeparture.addProperty("fareSourceCode", FlightTrip.getInstance().departureFlight.fareSourceCode);
            paramDeparture.addProperty("supplierCode", FlightTrip.getInstance().departureFlight.airSupplier);
            paramDeparture.addProperty("searchId", FlightTrip.getInstance().departureFlight.searchId);
            jsonObject.add("departureItinerary", paramDeparture);

        }else{
            // Gson stores a null value as JsonNull, so the body still carries the
            // departureItinerary key with a null value.
            jsonObject.add("departureItinerary", null);
        }

        GTLogger.log("request params:"+jsonObject.toString());
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        getAPI().get_filter_option(body).enqueue(new Callback<GTFilterResponse.Content>() {
            @Override
            public void onResponse(Call<GTFilterResponse.Content> call, Response<GTFilterResponse.Content> response) {
                // Status checks and delivery are left to the inherited handleRequestSucess.
                handleRequestSucess(response, apiListener);
            }

            @Override
            public void onFailure(Call<GTFilterResponse.Content> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }


    /**
     * Normalises the sort before filtering. An empty sort becomes "departureDate,asc" for domestic
     * trips and "stopOptions,asc&departureDate,asc" for international ones. A given sort is kept
     * for domestic trips and prefixed for international ones, so "price,asc" becomes
     * "stopOptions,asc&price,asc". The trip type comes from the FlightTrip singleton.
     */
    public static void getFlightFilter(String sort, int page, int size, FlightFilter flightFilter, final APIListener<List<FlightModel>> apiListener) {
        sort = TextUtils.isEmpty(sort) ? FlightTrip.getInstance().isDomestic ? "departureDate,asc" : "stopOptions,asc&departureDate,asc" : (FlightTrip.getInstance().isDomestic ? sort : "stopOptions,asc&" + sort);
        // The filter body is built by GTFlightFilterPayload.getGTFilterPayload.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GTFlightFilterPayload.getGTFilterPayload(flightFilter));
        getAPI().get_flight_filter(body, sort, page, size).enqueue(new Callback<GTFlightSearch.GTFlightsResult>() {
            @Override
            public void onResponse(Call<GTFlightSearch.GTFlightsResult> call, Response<GTFlightSearch.GTFlightsResult> response) {
                if (!ApiErrorCode.isSuccess(response.code())) {
                    handleError(response, apiListener);
                    return;
                }
                // On a 2xx status the body, which can be null, goes straight to the mapper.
                List<FlightModel> listFlightSearch = GTFlightModelMap.getListFlightSearch(response.body());

                if (apiListener != null) apiListener.onRequestSuccess(listFlightSearch);
            }

            @Override
            public void onFailure(Call<GTFlightSearch.GTFlightsResult> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * Applies the same sort rules as getFlightFilter. It swaps in the international-return payload
     * when the singleton trip is both round-trip and international.
     */
    public static void getFlightFilterReturnInter(String sort, int page, int size, FlightFilter flightFilter, final APIListener<List<FlightModel>> apiListener) {
        sort = TextUtils.isEmpty(sort) ? FlightTrip.getInstance().isDomestic ? "departureDate,asc" : "stopOptions,asc&departureDate,asc" : (FlightTrip.getInstance().isDomestic ? sort : "stopOptions,asc&" + sort);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GTFlightFilterPayload.getGTFilterPayload(flightFilter));
        if (FlightTrip.getInstance().isRoundTrip && !FlightTrip.getInstance().isDomestic){
            body = RequestBody.create(MediaType.parse("application/json"), GTFlightFilterPayload.getGTFilterPayloadInternationalReturn(flightFilter));
        }

        getAPI().get_flight_filter(body, sort, page, size).enqueue(new Callback<GTFlightSearch.GTFlightsResult>() {
            @Override
            public void onResponse(Call<GTFlightSearch.GTFlightsResult> call, Response<GTFlightSearch.GTFlightsResult> response) {
                if (!ApiErrorCode.isSuccess(response.code())) {
                    handleError(response, apiListener);
                    return;
                }
                List<FlightModel> listFlightSearch = GTFlightModelMap.getListFlightSearch(response.body());

                if (apiListener != null) apiListener.onRequestSuccess(listFlightSearch);
            }

            @Override
            public void onFailure(Call<GTFlightSearch.GTFlightsResult> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * The sort defaults to "departureDate,asc" regardless of trip type, and the body comes from
     * GTFlightFilterPayload.getParams.
     */
    public static void filter(String sort, int page, int size, FlightFilter flightFilter, final APIListener<List<FlightModel>> apiListener) {
        sort = TextUtils.isEmpty(sort) ? "departureDate,asc" : sort;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GTFlightFilterPayload.getParams(flightFilter));
        getAPI().get_flight_filter(body, sort, page, size).enqueue(new Callback<GTFlightSearch.GTFlightsResult>() {
            @Override
            public void onResponse(Call<GTFlightSearch.GTFlightsResult> call, Response<GTFlightSearch.GTFlightsResult> response) {
                // No status check happens here. For non-2xx responses Retrofit's body() is null,
                // and that null goes to the mapper.
                List<FlightModel> listFlightSearch = GTFlightModelMap.getListFlightSearch(response.body());
                if (apiListener != null) apiListener.onRequestSuccess(listFlightSearch);
            }

            @Override
            public void onFailure(Call<GTFlightSearch.GTFlightsResult> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * Loads the optional service offers for a booking and splits them into departure and return
     * lists. The response body is passed to both helpers without a null check.
     */
    public static void getSsrOffer(String bookingNumber,APIListener<FlightTripSsrOffer> apiListener){
        getAPI().get_ssr_offer(bookingNumber).enqueue(new Callback<GTSsrOffer.GTSsrOfferResponse>() {
            @Override
            public void onResponse(Call<GTSsrOffer.GTSsrOfferResponse> call, Response<GTSsrOffer.GTSsrOfferResponse> response) {
                jsonString(response.body());
                if (ApiErrorCode.isSuccess(response.code())) {
                    FlightTripSsrOffer flightTripSsrOffer = new FlightTripSsrOffer();
                    flightTripSsrOffer.listDeparture = getListBaggageOffersDeparture(response.body());
                    flightTripSsrOffer.listReturn = getListOffersReturn(response.body());
                    if (apiListener != null)apiListener.onRequestSuccess(flightTripSsrOffer);
                } else {
                    handleError(response, apiListener);
                }
            }

            @Override
            public void onFailure(Call<GTSsrOffer.GTSsrOfferResponse> call, Throwable t) {
                handleError(apiListener);
            }
        });
    }

    /**
     * Uses only the first departure offer group. Each of its items becomes an offer tagged
     * "DEPARTURE". A null or empty group list gives an empty list, but ssrOfferResponse itself
     * must not be null.
     */
    public static List<GTBookingServiceOffer> getListBaggageOffersDeparture(GTSsrOffer.GTSsrOfferResponse ssrOfferResponse) {
        List<GTBookingServiceOffer> list = new ArrayList<>();
        if (ssrOfferResponse.departSsrOfferItems == null || ssrOfferResponse.departSsrOfferItems.size() == 0) return list;
        for (GTSsrOffer.SsrItem ssrItem : ssrOfferResponse.departSsrOfferItems.get(0).ssrItems) {
            GTBookingServiceOffer gtBookingServiceOffer = getFlightSsrOffer(ssrItem);
            gtBookingServiceOffer.bookingDirection = "DEPARTURE";
            list.add(gtBookingServiceOffer);
        }

        return list;
    }

    /**
     * Mirrors the departure helper for returnSsrOfferItems, tagging each offer "RETURN".
     */
    public static List<GTBookingServiceOffer> getListOffersReturn(GTSsrOffer.GTSsrOfferResponse ssrOfferResponse) {
        List<GTBookingServiceOffer> list = new ArrayList<>();
        if (ssrOfferResponse.returnSsrOfferItems == null || ssrOfferResponse.returnSsrOfferItems.size() == 0) return list;
        for (GTSsrOffer.SsrItem ssrItem : ssrOfferResponse.returnSsrOfferItems.get(0).ssrItems) {
            GTBookingServiceOffer gtBookingServiceOffer = getFlightSsrOffer(ssrItem);
            gtBookingServiceOffer.bookingDirection = "RETURN";
            list.add(gtBookingServiceOffer);
        }

        return list;
    }

    /**
     * Copies one SSR item into a booking offer. It flags round-trip baggage when the code contains
     * "MF_PER_PAX_ROUNDTRIP" anywhere, so a code of "X_MF_PER_PAX_ROUNDTRIP_20" is flagged too.
     * ssrItem.code and ssrItem.amount must not be null.
     */
    public static GTBookingServiceOffer getFlightSsrOffer(GTSsrOffer.SsrItem ssrItem){
        GTBookingServiceOffer gtBookingServiceOffer = new GTBookingServiceOffer();
        gtBookingServiceOffer.code = ssrItem.code;
        gtBookingServiceOffer.displayName = ssrItem.name;
        gtBookingServiceOffer.id = ssrItem.id;
        // Narrowing to float can change large amounts; for example, 123456789 becomes 123456792.
        gtBookingServiceOffer.amount = ssrItem.amount.floatValue();
        gtBookingServiceOffer.serviceType = ssrItem.serviceType;
        if (ssrItem.code.contains("MF_PER_PAX_ROUNDTRIP")){
            gtBookingServiceOffer.isRoundTripBaggage = true;
        }
        return gtBookingServiceOffer;
    }

    /**
     * Retrofit service whose paths resolve against the configured endpoint. Renaming a Java
     * parameter has no effect on the request, but changing an annotation string changes the
     * request that is sent.
     */
    public interface FlightAPIIterface {
        /**
         * Returns the domestic, international and normal city lists that the popular-airport
         * methods store in GTAirportRepo.
         */
        @GET("metasrv/api/airports/Citiespopular")
        Call<GTPopularAirportResponse> popular_airport();

        /**
         * This shares its path with searh_airport below; only the type that the results are parsed
         * into differs.
         */
        @GET("metasrv/api/_search/airports")
        Call<List<GTAirPort>> query_airport(@Query("query") String query);

        @GET("metasrv/api/_search/airports")
        Call<List<GTAirPortJson>> searh_airport(@Query("query") String query);

        /**
         * The query names are sent exactly as written in the annotations, and the values arrive
         * already converted to strings by getFlights.
         */
        @GET("api/air-tickets/low-fare-search-async")
        Call<GTFlightSearch.GTFlightsResult> flights_domestic_new(
                @Query("origin_code") String origin_code,
                @Query("destination_code") String destination_code,
                @Query("departure_date") String departure_date,
                @Query("returnture_date") String returnture_date,
                @Query("cabin_class") String cabin_class,
                @Query("route_type") String route_type,
                @Query("aduts_qtt") String aduts_qtt,
                @Query("children_qtt") String children_qtt,
                @Query("infants_qtt") String infants_qtt,
                @Query("page") String page,
                @Query("size") String size,
                @Query("sort") String sort,
                @Query("key") String key,
                @Query("time") String time
        );

        /**
         * Takes the same parameters as the domestic search but targets the international async
         * search path.
         */
        @GET("api/air-tickets/low-fare-search-international-async")
        Call<GTFlightSearch.GTFlightsResult> flights_International_new(
                @Query("origin_code") String origin_code,
                @Query("destination_code") String destination_code,
                @Query("departure_date") String departure_date,
                @Query("returnture_date") String returnture_date,
                @Query("cabin_class") String cabin_class,
                @Query("route_type") String route_type,
                @Query("aduts_qtt") String aduts_qtt,
                @Query("children_qtt") String children_qtt,
                @Query("infants_qtt") String infants_qtt,
                @Query("page") String page,
                @Query("size") String size,
                @Query("sort") String sort,
                @Query("key") String key,
                @Query("time") String time
        );

        /**
         * Same path and parameters as flights_domestic_new, plus a suppliers query placed between
         * infants_qtt and page.
         */
        @GET("api/air-tickets/low-fare-search-async")
        Call<GTFlightSearch.GTFlightsResult> flights_domestic_supplier(
                @Query("origin_code") String origin_code,
                @Query("destination_code") String destination_code,
                @Query("departure_date") String departure_date,
                @Query("returnture_date") String returnture_date,
                @Query("cabin_class") String cabin_class,
                @Query("route_type") String route_type,
                @Query("aduts_qtt") String aduts_qtt,
                @Query("children_qtt") String children_qtt,
                @Query("infants_qtt") String infants_qtt,
                @Query("suppliers") String suppliers,
                @Query("page") String page,
                @Query("size") String size,
                @Query("sort") String sort,
                @Query("key") String key,
                @Query("time") String time
        );


        /**
         * This targets the same path as get_flight_filter, but its arguments are ordered page,
         * size, sort, body.
         */
        @POST("api/air-tickets/filter-availability")
        Call<GTFlightSearch.GTFlightsResult> flight_filter(@Query("page") int page, @Query("size") int size, @Query("sort") String sort, @Body RequestBody params);


        /**
         * This path is also declared by flight_return_international, which adds paging and sorting
         * and parses a different response type.
         */
        @POST("api/air-tickets/group-itinerary/{groupId}")
        Call<GTFlightResponse.GTFlightOptionResponse> flight_options(@Path("groupId") String groupId, @Body RequestBody params);

        /**
         * The body is the JSON built by GTFlightPayment.getDraffBookParams in createFlightBooking.
         */
        @POST("api/air-tickets/draft-booking")
        Call<GTDraffBookingResponse> draff_booking(@Body RequestBody params);

        /**
         * Used by both getFlightFareRules overloads, with a JSON body.
         */
        @POST("api/air-tickets/farerules")
        Call<GTFareRule.GTFareRuleResponse> flight_farerules(@Body RequestBody params);

        /**
         * The booking number goes into the path, and the response type is the same one used for
         * fare rules by search.
         */
        @GET("api/air-tickets/farerules/{bookingNumber}")
        Call<GTFareRule.GTFareRuleResponse> flight_farerules_booking(@Path("bookingNumber") String bookingNumber);

        /**
         * The booking number is sent as the booking_number query parameter.
         */
        @GET("api/products/booking-detail")
        Call<GTBookingDetails> booking_details(@Query("booking_number") String bookingNumber);

        /**
         * Takes a JSON body and returns a GTAddTravellerResponse.
         */
        @POST("api/air-tickets/add-booking-traveller")
        Call<GTAddTravellerResponse> add_traveller(@Body RequestBody params);

        /**
         * Same path as flight_options, with page, size and sort added as queries, for
         * international return results.
         */
        @POST("api/air-tickets/group-itinerary/{groupId}")
        Call<GTReturnFlighInt.GTFlightReturnResponse> flight_return_international(@Path("groupId") String groupId, @Query("page") int page, @Query("size") int size, @Query("sort") String sort, @Body RequestBody params);

        /**
         * getMarkupFee reads the markup fee from this draft-booking-lite response.
         */
        @POST("api/air-tickets/draft-booking-lite")
        Call<GTMarkkupResponse.MarkupContent> get_markup(@Body RequestBody params);

        //GET FILTER OPTION
        @POST("api/air-tickets/filter-options")
        Call<GTFilterResponse.Content> get_filter_option(@Body RequestBody params);

        /**
         * Shared by getFlightFilter, getFlightFilterReturnInter and filter. The sort string may
         * contain the "stopOptions,asc&" prefix.
         */
        @POST("api/air-tickets/filter-availability")
        Call<GTFlightSearch.GTFlightsResult> get_flight_filter(@Body RequestBody params, @Query("sort") String sort, @Query("page") int page, @Query("size") int size);


        /**
         * getSsrOffer calls this with the booking number as the path value.
         */
        @GET("api/air-tickets/ssr-offer/{bookingNumber}")
        Call<GTSsrOffer.GTSsrOfferResponse> get_ssr_offer(@Path("bookingNumber") String bookingNumber);
    }
}
