/*
 * Holds airport and place lists in static fields shared across the app, plus helpers that read or
 * reshape them. getPopulars copies the international list. convertPopularAirportToSearchAirport
 * rebuilds airports into new objects keyed by their airport code. The lists start empty, so
 * getPopulars returns nothing until listInternationAirPort has been filled.
 */
package com.vn.pelrira.gtdflight;

import android.content.Context;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.gtdflight.model.FlightPlace;
import com.vn.pelrira.gtdflight.response.GTAirPort;
import com.vn.pelrira.gtdflight.response.meta.GTAirportResponse;

import java.util.ArrayList;
import java.util.List;

public class GTAirportRepo {
    public static List<GTAirPort> listVNAirPort = new ArrayList<>();
    public static List<GTAirPort> listInternationAirPort = new ArrayList<>();

    public static List<GTAirPort> listVNAirPortRecent = new ArrayList<>();
    public static List<GTAirPort> listNormalCitiesVietnam = new ArrayList<>();

    public static List<FlightPlace> popularList = new ArrayList<>();

    public static List<GTAirPort> getPopulars() {
        // Returns a new list, so callers can add or remove entries without changing
        // listInternationAirPort. The airport objects themselves are still shared.
        List<GTAirPort> airPorts = new ArrayList<>();
        airPorts.addAll(listInternationAirPort);
        return airPorts;
    }

    public static List<GTAirPort> getPopularsOffline(Context ctx) {
        List<GTAirPort> airPorts = new ArrayList<>();

        AssetJson<GTAirportResponse> airportResponseAssetJson = new AssetJson<>(ctx, GTAirportResponse.class,
                "json/popular_airport.json");

        return airPorts;
    }

    public static List<GTAirPort> getRecentDomestic() {
        return new ArrayList<>();
    }

    public static List<GTAirPort> getRecentInternational() {
        return new ArrayList<>();
    }

    /**
     * Builds one new GTAirPort for each input, in order, so three inputs give three outputs. code
     * and airPortCode both take getAirPortCode(), city takes getDisplayName() rather than the
     * source city, and any field not set here keeps its default.
     */
    public static List<GTAirPort> convertPopularAirportToSearchAirport(List<GTAirPort> searchAirports) {
        List<GTAirPort> airPorts = new ArrayList<>();
        for (GTAirPort item : searchAirports) {
            GTAirPort airPort = new GTAirPort();
            airPort.code = item.getAirPortCode();
            airPort.city = item.getDisplayName();
            airPort.country = item.country;
            airPort.cityCode = item.cityCode;
            airPort.countryCode = item.countryCode;
            airPort.airPortCode = item.getAirPortCode();
            airPorts.add(airPort);
        }
        return airPorts;
    }


    /**
     * Static place list shared the same way as the airport lists above, starting empty.
     */
    public static List<GTPlaceModel> listPlaces = new ArrayList<>();
}
