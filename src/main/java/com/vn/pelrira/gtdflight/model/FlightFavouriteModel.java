/*
 * Copies the airline, route and schedule fields of each grouped priced itinerary in a flight
 * search result into a flat list of favourite-flight rows, one row per itinerary in the result's
 * order.
 */
package com.vn.pelrira.gtdflight.model;

import com.vn.pelrira.gtdflight.response.GTFlightSearch;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;

import java.util.ArrayList;

public class FlightFavouriteModel {
    public String airlineName;
    public String airlineCode;
    public String airSupplier;
    public String originLocationCode;
    public String destinationLocationCode;
    public String originCity;
    public String destinationCity;
    public String departureDateTime;
    public String arrivalDateTime;
    public String flightNo;

    /**
     * Returns null, not an empty list, when the result is null or has no itineraries, so callers
     * must check for null; groupPricedItineraries itself must be non-null because its size is
     * read. The flight number comes from the itinerary's fightNo field and the airline code from
     * its airline field.
     */
    public static ArrayList<FlightFavouriteModel> getFlightFavouriteDemo(GTFlightSearch.GTFlightsResult flightResponse){
        if(flightResponse!=null&&flightResponse.groupPricedItineraries.size()>0){
            ArrayList<FlightFavouriteModel> data=new ArrayList<>();
            for(GroupPricedItinerary groupPricedItinerary:flightResponse.groupPricedItineraries){
                FlightFavouriteModel favouriteModel=new FlightFavouriteModel();
                favouriteModel.airlineName=groupPricedItinerary.airlineName;
                favouriteModel.airlineCode=groupPricedItinerary.airline;
                favouriteModel.airSupplier=groupPricedItinerary.airSupplier;
                favouriteModel.originCity=groupPricedItinerary.originCity;
                favouriteModel.originLocationCode=groupPricedItinerary.originLocationCode;
                favouriteModel.destinationLocationCode=groupPricedItinerary.destinationLocationCode;
                favouriteModel.destinationCity=groupPricedItinerary.destinationCity;
                favouriteModel.departureDateTime=groupPricedItinerary.departureDateTime;
                favouriteModel.arrivalDateTime=groupPricedItinerary.arrivalDateTime;
                favouriteModel.flightNo=groupPricedItinerary.fightNo;
                data.add(favouriteModel);
            }
            return data;
        }else {
            return null;
        }

    }
}
