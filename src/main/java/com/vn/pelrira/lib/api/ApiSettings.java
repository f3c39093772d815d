package com.vn.pelrira.lib.api;

import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;

public class ApiSettings {
    static public String BASE_HOST = "";
    static public String API_KEY = "";

    /**
     * Sets the base URL and API key used by the API clients.
     *
     * @param host
     */
    static public void init(String host, String apiKey) {
        // The host is used unchanged, so it needs a trailing slash: "h/" gives a hotel URL of
        // "h/api/v3/hotel/".
        BASE_HOST = host;
        API_KEY = apiKey;

        RetrofitClient.setEndPoint(BASE_HOST);
        RetrofitClient.setApiKey(API_KEY);

        NewHotelApi.NEW_HOTEL_API_URL = BASE_HOST + "api/v3/hotel/";
    }
}
