/*
 * Converts flight-search responses into the app's FlightModel and ItineraryFlight view models. The
 * list builders hand each GroupPricedItinerary to getFlightModel, which reads only the first
 * priced itinerary and its first origin-destination option, then calls getItineraryFlight to turn
 * segments into per-leg entries with transit details. getListReturnInt builds return-leg options
 * for an international round trip and prices them against the departure flight held in the
 * FlightTrip singleton, so that departure must be set first. getFlightTrip and
 * getInternationalReturn rebuild a whole trip, taking the return leg either from a second group or
 * from the "R" option of the same group.
 */
package com.vn.pelrira.gtdflight;

import android.text.TextUtils;

import com.vn.pelrira.gtdflight.model.FlightModel;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.model.ItineraryFlight;
import com.vn.pelrira.gtdflight.response.GTFlightSearch;
import com.vn.pelrira.gtdflight.response.GTFlightSearchResponse;
import com.vn.pelrira.gtdflight.response.GTReturnFlighInt;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;
import com.vn.pelrira.gtdflight.response.PricedItinerary;

import java.util.ArrayList;
import java.util.List;

public class GTFlightModelMap {

    /**
     * Null input or a null group list yields an empty list. Every model shares the response's
     * searchId, and returnSearchId is stored as text, or "" when the response has none.
     */
    public static List<FlightModel> getListFlightSearch(GTFlightSearch.GTFlightsResult gtFlightsResult) {

        List<FlightModel> result = new ArrayList<>();
        if (gtFlightsResult == null)
            return result;
        String searchId = gtFlightsResult.searchId;
        String returnSearchId;
        if (gtFlightsResult.returnSearchId != null) {
            returnSearchId = gtFlightsResult.returnSearchId.toString();
        } else
            returnSearchId = "";

        if (gtFlightsResult.groupPricedItineraries == null)
            return result;
        for (GroupPricedItinerary gpi : gtFlightsResult.groupPricedItineraries) {
            FlightModel fm = getFlightModel(gpi, searchId);
            fm.returnSearchId = returnSearchId;
            if (fm != null)
                result.add(fm);
        }
        return result;
    }

    /**
     * Same steps as the overload above, applied to the response type that GTFlightReposity loads
     * from assets.
     */
    public static List<FlightModel> getListFlightSearch(GTFlightSearchResponse gtFlightsResult) {

        List<FlightModel> result = new ArrayList<>();
        if (gtFlightsResult == null)
            return result;
        String searchId = gtFlightsResult.searchId;
        String returnSearchId;
        if (gtFlightsResult.returnSearchId != null) {
            returnSearchId = gtFlightsResult.returnSearchId.toString();
        } else
            returnSearchId = "";

        if (gtFlightsResult.groupPricedItineraries == null)
            return result;
        for (GroupPricedItinerary gpi : gtFlightsResult.groupPricedItineraries) {
            FlightModel fm = getFlightModel(gpi, searchId);
            fm.returnSearchId = returnSearchId;
            if (fm != null)
                result.add(fm);
        }
        return result;
    }

    /**
     * Reads index 0 of gpi.pricedItineraries, of its originDestinationOptions and of that option's
     * flightSegments, so each of these lists must be non-empty. The group-level aircraft wins, and
     * the first segment's aircraft is used only when the group has none.
     */
    public static FlightModel getFlightModel(GroupPricedItinerary gpi, String searchId) {
        FlightModel fl = new FlightModel();
        fl.airlineName = gpi.airlineName;
        fl.airlineCode = gpi.airline;
        fl.airSupplier = gpi.airSupplier;
        if (gpi.aircraft != null)
            fl.aircraft = gpi.aircraft;
        else
            fl.aircraft = gpi.pricedItineraries.get(0).originDestinationOptions.get(0).flightSegments.get(0).aircraft;
        PricedItinerary pricedItinerary = gpi.pricedItineraries.get(0);
        List<GTFlightSearch.FlightSegment> flightSegments = pricedItinerary.originDestinationOptions.get(0).flightSegments;
        fl.searchId = searchId;
        fl.groupId = gpi.groupId;
        fl.flightNo = gpi.fightNo;
        fl.flightSegments = flightSegments;
        fl.myFlightNo = fl.getFlightNumber();
        if (gpi.pricedItineraries == null || gpi.pricedItineraries.size() == 0) {
            return null;
        }
        // The itinTotalFare amounts are totals for the whole booking, while the adultFare,
        // childFare and infantFare blocks below are per passenger type.
        fl.fareSourceCode = pricedItinerary.airItineraryPricingInfo.fareSourceCode;
        fl.baseFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.baseFare.amount;
        fl.serviceFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.serviceTax.amount;
        fl.totalFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.totalFare.amount;
        // prefer the itinerary's cabin class, fall back to the first segment's
        if (!TextUtils.isEmpty(pricedItinerary.cabinClassName)) {
            fl.cabinClassName = pricedItinerary.cabinClassName;
        } else {
            fl.cabinClassName = pricedItinerary.originDestinationOptions.get(0).flightSegments.get(0).cabinClassName;
        }
        fl.adultFare = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount;
        fl.adultTax = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount;
        // When comboMarkup is absent, adultMarkupCombo keeps the model's default and is still
        // added into the per-passenger combo price.
        if (pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.comboMarkup != null)
            fl.adultMarkupCombo = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.comboMarkup.amount;
        // Per-adult combo price, for example 1,000,000 fare + 200,000 tax + 50,000 markup =
        // 1,250,000.
        fl.pricePerPaxCombo = fl.adultFare + fl.adultTax + fl.adultMarkupCombo;
        fl.adults = pricedItinerary.airItineraryPricingInfo.adultFare.passengerTypeQuantities.quantity;
        // Child and infant blocks are optional, so with no children or infants those fare, tax and
        // count fields keep their defaults.
        if (pricedItinerary.airItineraryPricingInfo.childFare != null) {
            fl.childFare = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.baseFare.amount;
            fl.childTax = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.serviceTax.amount;
            fl.childs = pricedItinerary.airItineraryPricingInfo.childFare.passengerTypeQuantities.quantity;
        }
        if (pricedItinerary.airItineraryPricingInfo.infantFare != null) {
            fl.infantFare = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.baseFare.amount;
            fl.infantTax = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.serviceTax.amount;
            fl.infant = pricedItinerary.airItineraryPricingInfo.infantFare.passengerTypeQuantities.quantity;
        }
        fl.originLocationCode = gpi.originLocationCode;
        fl.originCity = gpi.originCity;
        fl.originCountryName = gpi.originCountry;
        fl.originLocationName = gpi.originLocationName;
        fl.destinationLocationCode = gpi.destinationLocationCode;
        fl.destinationCity = gpi.destinationCity;
        fl.destinationCountryCode = gpi.destinationCountryCode;
        fl.destinationLocationName = gpi.destinationLocationName;
        fl.departureDateTime = gpi.departureDateTime;
        // Arrival is the first option's destination time, which covers the whole outbound option
        // including any connections.
        fl.arrivalDateTime = pricedItinerary.originDestinationOptions.get(0).destinationDateTime;
        if (pricedItinerary.originDestinationOptions.get(0) != null) {
            fl.journeyDuration = pricedItinerary.originDestinationOptions.get(0).journeyDuration;
        }
        // Compares case-insensitively against "INTERNATIONAL", and flightType must be non-null.
        fl.isInternationalFlight = gpi.flightType.equalsIgnoreCase("INTERNATIONAL");
        // Legs come from the same first-option segments used above, and each leg gets the chosen
        // aircraft when it is non-empty.
        fl.listItinerary = getItineraryFlight(flightSegments, fl.aircraft);
        fl.priceItineraryId = pricedItinerary.sequenceNumber;
        fl.totalPricedItinerary = gpi.totalPricedItinerary;
        // A group with more than one priced itinerary, for example totalPricedItinerary 3, offers
        // other fares, so hasMoreOption is true. A value of 1 gives false.
        fl.hasMoreOption = fl.totalPricedItinerary > 1;
        return fl;
    }

    /**
     * Builds one ItineraryFlight per segment, in list order, with a null list not allowed. Transit
     * details for leg i are read from segment i+1, so the last leg never gets marked as transit.
     */
    public static List<ItineraryFlight> getItineraryFlight(List<GTFlightSearch.FlightSegment> flightSegmentList, String aircraft) {
        List<ItineraryFlight> result = new ArrayList<>();
        for (int i = 0; i < flightSegmentList.size(); i++) {
            //init itinerary
            GTFlightSearch.FlightSegment flightSegment = flightSegmentList.get(i);
            ItineraryFlight itineraryFlight = new ItineraryFlight();
            itineraryFlight.airLineOperationCode = flightSegment.operatingAirline.code;
            itineraryFlight.departureAirportLocationName = flightSegment.departureAirportLocationName;
            itineraryFlight.arrivalAirportLocationName = flightSegment.arrivalAirportLocationName;
            itineraryFlight.departureCity = flightSegment.departureCity;
            itineraryFlight.departureCityCode = flightSegment.departureAirportLocationCode;
            itineraryFlight.arriveCity = flightSegment.arrivalCity;
            itineraryFlight.arriveCityCode = flightSegment.arrivalAirportLocationCode;
            itineraryFlight.flightNo = flightSegment.operatingAirline.flightNumber;
            itineraryFlight.cabinClass = flightSegment.cabinClassName;
            itineraryFlight.departureTime = flightSegment.departureDateTime;
            itineraryFlight.departureAirPort = flightSegment.departureAirportLocationCode;
            itineraryFlight.journeyDuration = flightSegment.journeyDuration;
            itineraryFlight.airLineName = flightSegment.operatingAirline.name;
            itineraryFlight.arriveTime = flightSegment.arrivalDateTime;
            itineraryFlight.arriveAirPort = flightSegment.arrivalAirportLocationCode;
            // A segment counts as departure-direction only when its flightDirection is "D",
            // ignoring case, and any other value counts as return.
            itineraryFlight.isDepartureDirection = flightSegment.flightDirection.equalsIgnoreCase("D");

            //map extension for aircraft
            if(!TextUtils.isEmpty(aircraft)){
                itineraryFlight.aircraft = aircraft;
            }
            // get information transit from current list to next index
            int nextIndex = i + 1;
            if (nextIndex < flightSegmentList.size()) {
                // A leg is transit when the next segment reports stops and carries
                // stopQuantityInfo. Example: with segments A→B and B→C, where the second has
                // stopQuantity 1 and locationCode B, leg A→B gets B as its stopLocation and the
                // second segment's duration as its stopTime.
                itineraryFlight.isTransit = flightSegmentList.get(nextIndex).stopQuantity > 0 && flightSegmentList.get(nextIndex).stopQuantityInfo != null;
                if (itineraryFlight.isTransit) {
                    // Stop time and location are copied only when the stop location matches this
                    // leg's arrival airport, so a mismatch leaves isTransit true with no stop
                    // details.
                    if (flightSegment.arrivalAirportLocationCode.equals(flightSegmentList.get(nextIndex).stopQuantityInfo.locationCode)) {
                        itineraryFlight.stopTime = flightSegmentList.get(nextIndex).stopQuantityInfo.duration;
                        itineraryFlight.stopLocation = flightSegmentList.get(nextIndex).stopQuantityInfo.locationCode;
                    }
                }
            }
            result.add(itineraryFlight);
        }
        return result;
    }

    /**
     * Produces one return option per priced itinerary in the single group, and a null group gives
     * an empty list. FlightTrip.getInstance().departureFlight must already be non-null because
     * each price is measured against it.
     */
    public static List<FlightModel> getListReturnInt(GTReturnFlighInt.GTFlightReturnResponse gtFlightReturn) {
        FlightModel fl;
        int priceOneGuest;
        List<FlightModel> result = new ArrayList<>();
        String searchId = gtFlightReturn.searchId;
        if (gtFlightReturn.groupPricedItinerary == null)
            return result;
        GTReturnFlighInt.GroupPricedItinerary group = gtFlightReturn.groupPricedItinerary;

        for (GTReturnFlighInt.PricedItinerary pricedItinerary : gtFlightReturn.groupPricedItinerary.pricedItineraries) {
            fl = new FlightModel();
            fl.searchId = searchId;
            // Each amount is truncated to an int before adding, so fractional parts are dropped:
            // 1,000,000.9 + 150,000.5 becomes 1,150,000.
            priceOneGuest = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount.intValue() + pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount.intValue();
            fl.priceOneGuest = priceOneGuest;
            // Extra per-adult cost of this return option over the chosen departure. For example,
            // 3,500,000 combined minus a departure adultFare 2,000,000 plus adultTax 300,000 gives
            // 1,200,000.
            fl.priceOneGuestAdultReturnInter = priceOneGuest - (FlightTrip.getInstance().departureFlight.adultFare + FlightTrip.getInstance().departureFlight.adultTax);
            fl.priceOneGuestAdultNoTax = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.baseFare.amount.intValue();
            fl.taxAdult = pricedItinerary.airItineraryPricingInfo.adultFare.passengerFare.serviceTax.amount.intValue();
            if (pricedItinerary.airItineraryPricingInfo.childFare != null) {
                fl.priceOneGuestChildNoTax = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.baseFare.amount.intValue();
                fl.taxChild = pricedItinerary.airItineraryPricingInfo.childFare.passengerFare.serviceTax.amount.intValue();
            }
            if (pricedItinerary.airItineraryPricingInfo.infantFare != null) {
                fl.taxInfant = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.serviceTax.amount.intValue();
                fl.priceOneGuestInfantNoTax = pricedItinerary.airItineraryPricingInfo.infantFare.passengerFare.baseFare.amount.intValue();
            }
            // return
            GTReturnFlighInt.OriginDestinationOption originDestinationOption = pricedItinerary.originDestinationOptions.get(pricedItinerary.originDestinationOptions.size() > 1 ? 1 : 0);
            fl.airlineCode = group.airline;
            fl.airSupplier = group.airSupplier;
            fl.airlineName = group.airlineName;
            fl.isInternationalFlight = group.flightType.equalsIgnoreCase("INTERNATIONAL");
            // Only an exact, case-sensitive "RETURN" marks the option as non-departure.
            fl.isDepartureDirection = !pricedItinerary.directionInd.equals("RETURN");
            fl.departureDateTime = originDestinationOption.originDateTime;
            fl.arrivalDateTime = originDestinationOption.destinationDateTime;
            fl.originLocationCode = originDestinationOption.originLocationCode;
            fl.originCity = originDestinationOption.originCity;
            fl.destinationLocationCode = originDestinationOption.destinationLocationCode;
            fl.destinationCity = originDestinationOption.destinationCity;
            // This itinerary-level flight number is replaced below when an "R" option is found.
            fl.flightNo = pricedItinerary.fightNo;
            fl.cabinClassName = originDestinationOption.cabinClassName;
            // for complete request book flight
            fl.groupId = group.groupId;
            fl.fareSourceCode = pricedItinerary.airItineraryPricingInfo.fareSourceCode;

            //fare total
            fl.totalFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.totalFare.amount.intValue();
            fl.baseFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.baseFare.amount.intValue();
            fl.serviceFare = pricedItinerary.airItineraryPricingInfo.itinTotalFare.serviceTax.amount.intValue();
            fl.journeyDuration = originDestinationOption.journeyDuration;
            //flight segment
            if (pricedItinerary.originDestinationOptions.size() > 1) {
                for (int i = 0; i < pricedItinerary.originDestinationOptions.size(); i++) {
                    if (pricedItinerary.originDestinationOptions.get(i).flightDirection.equals("R")) {
                        fl.flightSegments = pricedItinerary.originDestinationOptions.get(i).flightSegments;
                        fl.flightNo = pricedItinerary.originDestinationOptions.get(i).flightSegments.get(0).flightNumber;
                    }
                }
            } else {
                fl.flightSegments = pricedItinerary.originDestinationOptions.get(0).flightSegments;
            }
            // Legs are built from the index-1 option, or the only option when there is one,
            // whichever segments were chosen above.
            fl.listItinerary = getItineraryFlight(originDestinationOption.flightSegments, "");
            // Nothing above assigns aircraft, so it is taken from the first chosen segment, and
            // myFlightNo is computed once flightSegments is in place.
            if (fl.aircraft == null) {
                fl.aircraft = fl.flightSegments.get(0).aircraft;
                fl.myFlightNo = fl.getFlightNumber();
            }
            result.add(fl);
        }
        return result;
    }

    /**
     * A null list gives null, and a null first group gives an empty trip. The route type is read
     * from the first group, and the round-trip branch then checks isRoundTrip. Models built here
     * carry an empty searchId.
     */
    public static FlightTrip getFlightTrip(List<GroupPricedItinerary> gpiList) {
        FlightTrip flightTrip = new FlightTrip();
        if(gpiList == null)
            return null;
        GroupPricedItinerary gpi = gpiList.get(0);
        if (gpi == null)
            return flightTrip;
        flightTrip.setRouteType(gpi.roundType);
        // An international round trip keeps both legs in one group and reads the return from its
        // "R" option.
        if (gpi.flightType.equalsIgnoreCase("INTERNATIONAL")) {
            flightTrip.departureFlight = GTFlightModelMap.getFlightModel(gpi, "");
            if (flightTrip.isRoundTrip)
                flightTrip.returnFlight = GTFlightModelMap.getInternationalReturn(gpi);
        } else {
            flightTrip.departureFlight = GTFlightModelMap.getFlightModel(gpi, "");
            // A domestic round trip needs a second group in the list for the return leg.
            if (flightTrip.isRoundTrip)
                flightTrip.returnFlight = GTFlightModelMap.getFlightModel(gpiList.get(1), "");
        }
        return flightTrip;

    }

    /**
     * Copies only the airline, group and flight number fields and the route, times and legs of the
     * first priced itinerary's "R" option, so the return model carries no fares. With no "R"
     * option, only the airline fields are set, and with several, the last one wins.
     */
    public static FlightModel getInternationalReturn(GroupPricedItinerary gpi) {
        FlightModel fl = new FlightModel();
        fl.airlineName = gpi.airlineName;
        fl.airlineCode = gpi.airline;
        fl.airSupplier = gpi.airSupplier;
        fl.groupId = gpi.groupId;
        fl.flightNo = gpi.fightNo;
        List<GTFlightSearch.OriginDestinationOption> optionList = gpi.pricedItineraries.get(0).originDestinationOptions;
        for (GTFlightSearch.OriginDestinationOption option : optionList) {
            if (option.flightDirection.equalsIgnoreCase("R")) {
                fl.originLocationCode = option.originLocationCode;
                fl.originCity = option.originCity;
                fl.cabinClassName = option.cabinClassName;
                fl.originLocationName = option.originLocationName;
                fl.destinationLocationCode = option.destinationLocationCode;
                fl.destinationCity = option.destinationCity;
                fl.destinationLocationName = option.destinationLocationName;
                fl.departureDateTime = option.originDateTime;
                fl.arrivalDateTime = option.destinationDateTime;
                fl.listItinerary = GTFlightModelMap.getItineraryFlight(option.flightSegments, "");
            }
        }

        return fl;
    }

}
