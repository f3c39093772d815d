/*
 * Holds flight search criteria (airports, dates, passenger counts, one-way or round trip) together
 * with the selected departure and return flights, and totals their fares. Static fields keep a
 * process-wide current trip: getInstance returns tmpInstance while one is open and instance
 * otherwise, and the static initializer seeds instance with a default domestic one-way trip.
 * changeNewTrip opens tmpInstance as a copy of instance's criteria, updateNewTrip commits it into
 * a fresh instance and clears it, and cancelNewTrip drops it. These copies carry only criteria,
 * never the chosen flights, the surcharge or the discount flag.
 */
package com.vn.pelrira.gtdflight.model;

import android.content.Context;
import android.util.Log;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.lib.GTLogger;

import java.util.Date;

public class FlightTrip {

    /**
     * Private so that every change goes through the setters, which recompute isDomestic.
     */
    private GTPlaceModel departureAirport = null, arriveAirport = null;
    public Date dateDeparture,dateReturn;
    /**
     * Starts true; it is recomputed only once both airports are set, and setItineraryType
     * overwrites it.
     */
    public boolean isDomestic = true;
    public boolean isRoundTrip = false;
    public boolean hasDiscount = false;
    public double surchargeFare = 0;
    public FlightModel departureFlight;
    public FlightModel departureFlightTempSelected;
    public FlightModel returnFlight;
    public FlightModel returnFlightTempSelected;

    /**
     * instance is the committed trip and tmpInstance is an edit in progress; while tmpInstance is
     * non-null, getInstance hides instance.
     */
    static FlightTrip instance, tmpInstance ;

    static {
        // Runs at class load, so instance is non-null before the first getInstance call.
        newInstance();
    }

    public String airLineCode = "";

    /**
     * Passenger counts default to one adult; nothing checks them against each other or for
     * negative values.
     */
    int _adult = 1, _childs = 0, _infants = 0;
    public FlightTrip(){
        dateDeparture = GTDateUtils.getDayAfter(2);
        dateReturn = GTDateUtils.getDayAfter(5);

        _adult = 1;
    }


    /**
     * Preset route from GTPlaceModel.getSNGAirport to GTPlaceModel.getHANAirport; dateReturn is
     * filled even though the trip is one-way.
     */
    public static FlightTrip getDomesticTripOneway() {
        FlightTrip trip = new FlightTrip();
        trip.setDepartureAirport(GTPlaceModel.getSNGAirport());
        trip.setArriveAirport(GTPlaceModel.getHANAirport());

        trip.dateDeparture = GTDateUtils.getDayAfter(2);
        trip.dateReturn = GTDateUtils.getDayAfter(4);
        trip.isRoundTrip = false;
        trip._adult = 1;
        trip._childs = 0;
        trip._infants = 0;
        return  trip;
    }
    /**
     * Same preset as getDomesticTripOneway except for isRoundTrip.
     */
    public static FlightTrip getDomesticRoundTrip() {
        FlightTrip trip = new FlightTrip();
        trip.setDepartureAirport(GTPlaceModel.getSNGAirport());
        trip.setArriveAirport(GTPlaceModel.getHANAirport());

        trip.dateDeparture = GTDateUtils.getDayAfter(2);
        trip.dateReturn = GTDateUtils.getDayAfter(4);
        trip.isRoundTrip = true;
        trip._adult = 1;
        trip._childs = 0;
        trip._infants = 0;
        return  trip;
    }


    /**
     * Replaces instance without touching tmpInstance, so an open tmpInstance still wins in
     * getInstance.
     */
    public static  void  updateNew(FlightTrip newTrip) {
        instance = newTrip;

    }
    /**
     * Logs at error level on every call and recreates the default trip when instance is null.
     */
    public static FlightTrip getInstance() {
        if (instance == null) {
            GTLogger.e("new instance");
            newInstance();
        }

        if (tmpInstance != null) {
            GTLogger.e("tmp instance");
            return tmpInstance;
        }
        GTLogger.e("main instance");
        return instance;
    }

    /**
     * Does nothing when instance is null. Airports and Date objects pass by reference, so both
     * trips share them, and changing a shared Date changes both.
     */
    public static void changeNewTrip() {
        if (instance!=null) {
            tmpInstance = new FlightTrip();
            tmpInstance.isRoundTrip =  instance.isRoundTrip;
            tmpInstance.setDepartureAirport(instance.getDepartureAirport());
            tmpInstance.setArriveAirport(instance.getArriveAirport());

            tmpInstance.setDateDeparture(instance.getDepartureDate());
            tmpInstance.setDateReturn(instance.getReturnDate());

            tmpInstance.setAdult(instance.getAdults());
            tmpInstance.setChild(instance.getChilds());
            tmpInstance.setInfant(instance.getInfants());

        }
    }
    /**
     * Makes the same copy as changeNewTrip but returns it, leaving both static fields unchanged;
     * with no instance it returns a plain new FlightTrip whose airports are null.
     */
    public static FlightTrip newTrip() {
        if (instance== null) {
            return  new FlightTrip();
        }
        FlightTrip tmpItem = new FlightTrip();
        tmpItem.isRoundTrip =  instance.isRoundTrip;
        tmpItem.setDepartureAirport(instance.getDepartureAirport());
        tmpItem.setArriveAirport(instance.getArriveAirport());

        tmpItem.setDateDeparture(instance.getDepartureDate());
        tmpItem.setDateReturn(instance.getReturnDate());

        tmpItem.setAdult(instance.getAdults());
        tmpItem.setChild(instance.getChilds());
        tmpItem.setInfant(instance.getInfants());
        return tmpItem;
    }

    /**
     * Any exception is logged and not rethrown.
     */
    public static void updateNewTrip() {
        try {
            if (tmpInstance == null) {
                return;
            }
            instance = new FlightTrip();
            instance.isRoundTrip =  tmpInstance.isRoundTrip;
            instance.setDepartureAirport(tmpInstance.getDepartureAirport());
            instance.setArriveAirport(tmpInstance.getArriveAirport());

            instance.setDateDeparture(tmpInstance.getDepartureDate());
            instance.setDateReturn(tmpInstance.getReturnDate());

            instance.setAdult(tmpInstance.getAdults());
            instance.setChild(tmpInstance.getChilds());
            instance.setInfant(tmpInstance.getInfants());

            // Clearing this makes getInstance return the committed trip again.
            tmpInstance = null;

        } catch (Exception e) {
            Log.e(FlightTrip.class.getCanonicalName(), e.toString());
        }
    }

    public static void cancelNewTrip() {
        tmpInstance = null;
    }
    public static  void  newInstance() {
        instance =  getDomesticTripOneway();
    }

    public GTPlaceModel getArriveAirport() {
        return arriveAirport;
    }

    public GTPlaceModel getDepartureAirport() {
        return departureAirport;
    }

    public void setDepartureAirport(GTPlaceModel depAirport) {
        departureAirport = depAirport;
        updateDomestic();
    }
    public void setArriveAirport( GTPlaceModel depAirport) {
        arriveAirport = depAirport;
        updateDomestic();
    }

    /**
     * The trip is domestic only when both places satisfy isVietNamePlace. While either airport is
     * null the previous value stays, so a fresh trip with one airport set is still domestic.
     */
    private void updateDomestic() {
        if (departureAirport!=null && arriveAirport!=null) {
            if (departureAirport.isVietNamePlace() && arriveAirport.isVietNamePlace()) {
                isDomestic = true;
            } else {
                isDomestic = false;
            }
        }
    }

    public void setDateDeparture(Date dateDeparture) {
        this.dateDeparture = dateDeparture;
    }

    public void setDateReturn(Date dateReturn) {
        this.dateReturn = dateReturn;
    }

    /**
     * Anything other than "oneway", ignoring case, means round trip, so passing back
     * getRouteType's output keeps isRoundTrip unchanged; null throws.
     */
    public void setRouteType(String routeType) {
        if (routeType.equalsIgnoreCase("oneway")) {
            this.isRoundTrip = false;
        } else {
            this.isRoundTrip = true;
        }
    }

    /**
     * Overrides the airport-derived value until the next airport setter runs.
     */
    public void setItineraryType(String itineraryType) {
        if (itineraryType.equalsIgnoreCase("DOMESTIC")) {
            this.isDomestic = true;
        } else {
            this.isDomestic = false;
        }
    }
    public void setAdult(int adult) {
        _adult = adult;
    }
    public void setChild(int child) {
        _childs = child;
    }
    public void setInfant(int infant) {
        _infants = infant;
    }

    public int getAdults() {
        return _adult;
    }
    public int getChilds() {
        return _childs;
    }
    public int getInfants() {
        return _infants;
    }

    public int getTotalPassengers() {
        return _adult + _childs + _infants;
    }
    public int getTotalPassengersWithoutInfant() {
        return _adult + _childs;
    }
    /**
     * departureFlight must be set. A domestic trip sums both legs: departure 1,000,000, return
     * 900,000 and surcharge 50,000 give 1,950,000. A non-domestic round trip with a return flight
     * uses only the return flight's totalFare, e.g. 2,000,000 + 50,000 = 2,050,000; otherwise the
     * departure's totalFare is used.
     */
    public double getTotalFare() {
        if (!isDomestic) {
            if (isRoundTrip) {
                if (returnFlight != null) {
                    return returnFlight.totalFare + surchargeFare;
                }
            }
            return departureFlight.totalFare + surchargeFare;
        }
        double totalFare = departureFlight.totalFare;
        if (isRoundTrip && returnFlight != null) {
            totalFare += returnFlight.totalFare;
        }
        return totalFare + surchargeFare;
    }
    /**
     * Non-domestic trips use only the departure flight's baseFare; domestic round trips add the
     * return flight's when it is set. The surcharge is never included.
     */
    public double getBaseFare() {
        if (!isDomestic) {
            return departureFlight.baseFare;
        }
        double totalFare = departureFlight.baseFare;
        if (isRoundTrip && returnFlight != null) {
            totalFare += returnFlight.baseFare;
        }
        return totalFare;

    }

    /**
     * Sums the flights' serviceFare the same way getBaseFare sums baseFare.
     */
    public double getTaxFare() {
        if (!isDomestic) {
            return departureFlight.serviceFare;
        }
        double totalFare = departureFlight.serviceFare;
        if (isRoundTrip && returnFlight != null) {
            totalFare += returnFlight.serviceFare;
        }
        return totalFare;
    }
    /**
     * Returns the trip-level surcharge, not the flights' serviceFare.
     */
    public double getServiceFare() {
        return surchargeFare;
    }
    public double getPaymentFare() {
        return getTotalFare();
    }

    public String getPaxString(Context context) {
        getAdults();
        getChilds();
        getInfants();
        return ") ";
    }

    /**
     * Both airports must be non-null; the text comes from GTPlaceModel.getDisplayString, which
     * FlightPlace overrides to return the city name.
     */
    public String getTripString(boolean isDestinationFirst) {
        if (isDestinationFirst) {
            return getDestinationString() + " - " + getDepartureString();
        }
        return getDepartureString() + " - " + getDestinationString();
    }

    public String getDepartureString() {
        return departureAirport.getDisplayString() + " (" + departureAirport.code + ")";
    }

    public String getDestinationString() {
        return arriveAirport.getDisplayString() + " (" + arriveAirport.code + ")";
    }

    public String getDateDepartureString() {

        return GTDateUtils.stringMMDDYYYY(dateDeparture);
    }

    /**
     * Has a side effect: a null dateReturn is replaced with GTDateUtils.getDayAfter(30) and kept
     * on the trip.
     */
    public String getDateReturnString() {
        if (dateReturn == null) {
            dateReturn = GTDateUtils.getDayAfter(30);
        }
        return GTDateUtils.stringMMDDYYYY(dateReturn);
    }

    /**
     * Upper-cased, giving "ROUNDTRIP" or "ONEWAY".
     */
    public String getRouteType() {
        if (isRoundTrip) {
            return "roundtrip".toUpperCase();
        }

        return "oneway".toUpperCase();
    }

    /**
     * A selected departure flight takes priority over the search airport;
     * getDestinationLocationCode also reads the departure flight, even for round trips.
     */
    public String getDepartureLocationCode() {
        if (departureFlight != null) {
            return departureFlight.originLocationCode;
        }
        return departureAirport.code;
    }

    public String getLocationCodeInfo() {
        return getDepartureLocationCode() + " - " + getDestinationLocationCode();
    }

    public String getDepartureLocationName() {
        return departureAirport.getDisplayString();
    }

    public String getDestinationLocationCode() {
        if (departureFlight != null) {
            return departureFlight.destinationLocationCode;
        }
        return arriveAirport.code;
    }

    public String getDestinationLocationName() {
        return arriveAirport.getDisplayString();
    }

    public Date getDepartureDate() {
        return dateDeparture;
    }

    public Date getReturnDate() {
        return dateReturn;
    }

    /**
     * Returns an empty string rather than null when no flight is selected;
     * getReturnFlightAirlineName does the same.
     */
    public String getDepartureAirlineName() {
        if (departureFlight != null) {
            return departureFlight.airlineName;
        }
        return "";
    }

    public String getReturnFlightAirlineName() {
        if (returnFlight != null) {
            return returnFlight.airlineName;
        }
        return "";
    }
    /**
     * Checks only the departure flight's airlineCode for any of the four codes below, by
     * substring. Without a departure flight it returns false, and a set flight with a null
     * airlineCode throws. dest stays empty, so the log always ends with "to:".
     */
    public boolean isTripVNToEastAsia() {
            String dep = "", dest = "";
            if (departureFlight != null) {
                dep = departureFlight.airlineCode;
            }

        GTLogger.e("from:"+"vietnam"+" "+"to:"+dest);
        return dep.contains(QH) || dep.contains(VJ) || dep.contains(BL) || dep.contains(VN);

    }
    private static final String QH = "QH";
    private static final String VJ = "VJ";
    private static final String BL = "BL";
    private static final String VN = "VN";
}
