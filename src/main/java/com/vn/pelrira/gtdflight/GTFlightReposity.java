/*
 * Keeps one process-wide holder of a Context that serves flight search results from bundled JSON
 * assets. init must run before getIns, which otherwise returns null, and each init call replaces
 * the instance. getFlights reads the domestic or international one-way file, maps it with
 * GTFlightModelMap and hands the list to the listener synchronously on the calling thread.
 */
package com.vn.pelrira.gtdflight;

import android.content.Context;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTFlightSearchResponse;

import java.util.List;

public class GTFlightReposity {

    private static GTFlightReposity instance;
    /**
     * Used only to open the bundled asset files.
     */
    private Context _context;
    //init singleton

    public static void init(Context c) {
        instance = new GTFlightReposity(c);
    }

    //get singleton instance

    public static GTFlightReposity getIns() {
        return instance;
    }

    private GTFlightReposity(Context context) {
        this._context = context;
    }

    public void getFlights(int id, FlightTrip flightTrip, APIListener<List<FlightModel>> listener) {
        AssetJson assetJson = new AssetJson();
        String jsonFile;
        // The file is chosen only by isDomestic, and both choices are one-way results.
        if (flightTrip.isDomestic) {
            jsonFile = "json/flight_domestic_oneway.json";
        } else {
            jsonFile = "json/flight_international_oneway.json";
        }
        // Parses the asset into a GTFlightSearchResponse, and a null result passes through to an
        // empty list.
        GTFlightSearchResponse flightResult = (GTFlightSearchResponse) assetJson.getModel(_context, GTFlightSearchResponse.class, jsonFile);
        List<FlightModel> list = GTFlightModelMap.getListFlightSearch(flightResult);
        if (listener != null)
            listener.onRequestSuccess(list);
    }

}
