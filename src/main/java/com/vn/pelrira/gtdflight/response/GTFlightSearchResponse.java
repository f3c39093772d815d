/*
 * Binds the top-level search response JSON through Gson, keeping success, the ids, errors, paging,
 * duration and the itinerary list directly on the outer class. The inner classes repeat names from
 * GTFlightSearch but are separate types, and differ from them. Every money amount here is Integer,
 * journeyDuration and stopQuantity are nullable Integer, and FlightSegment.stopQuantityInfo is an
 * untyped Object. PassengerFare has no comboMarkup and FlightSegment has no aircraft, so Gson
 * skips those JSON keys. Field-level @SerializedName and @Expose work as in GTFlightSearch.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTFlightSearchResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("searchId")
    @Expose
    public String searchId;
    @SerializedName("departureSearchId")
    @Expose
    public String departureSearchId;
    /**
     * Unlike departureSearchId, this is Object, so a string id arrives as String, while a number
     * would arrive as Double under Gson's default mapping.
     */
    @SerializedName("returnSearchId")
    @Expose
    public Object returnSearchId;
    @SerializedName("infos")
    @Expose
    public Object infos;
    /**
     * Untyped, so an error array becomes a generic list of maps or strings. An empty array and a
     * missing key give different values (empty list versus null).
     */
    @SerializedName("errors")
    @Expose
    public Object errors;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;
    /**
     * Resolves to GTFlightSearchResponse.Page, the inner class below, not GTFlightSearch.Page. The
     * two have the same fields but cannot be assigned to each other.
     */
    @SerializedName("page")
    @Expose
    public Page page;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    /**
     * Stays null when the key is absent, despite the initializer. Loops over it need a null check
     * first.
     */
    @SerializedName("groupPricedItineraries")
    @Expose
    public List<GroupPricedItinerary> groupPricedItineraries = null;

    /**
     * TotalTax, TotalFare, ServiceTax and BaseFare here all hold amount as Integer. A fractional
     * JSON amount such as 99.5 makes the whole parse fail, while 99.0 binds as 99.
     */
    public class TotalTax {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        @SerializedName("amount")
        @Expose
        public Integer amount;

    }

    public class TotalFare {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        /**
         * Integer here, where GTFlightSearch.TotalFare uses Double. Parsing the same JSON into the
         * two classes can succeed for one and fail for the other.
         */
        @SerializedName("amount")
        @Expose
        public Integer amount;

    }

    public class Surcharge {

        @SerializedName("type")
        @Expose
        public String type;
        @SerializedName("amount")
        @Expose
        public Integer amount;
        @SerializedName("indicator")
        @Expose
        public String indicator;

    }

    public class ServiceTax {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        @SerializedName("amount")
        @Expose
        public Integer amount;

    }

    public class PassengerTypeQuantities {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("quantity")
        @Expose
        public Integer quantity;

    }

    /**
     * Has the same fields as GTFlightSearch.PassengerFare except comboMarkup. Gson ignores that
     * key when it appears in the JSON.
     */
    public class PassengerFare {

        @SerializedName("baseFare")
        @Expose
        public BaseFare baseFare;
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
        @SerializedName("taxes")
        @Expose
        public Object taxes;
        @SerializedName("totalFare")
        @Expose
        public TotalFare totalFare;
        @SerializedName("serviceTax")
        @Expose
        public ServiceTax serviceTax;
        /**
         * Surcharge amounts are also Integer. A null list means the key was absent, and an empty
         * list means an empty array.
         */
        @SerializedName("surcharges")
        @Expose
        public List<Surcharge> surcharges = null;

    }

    public class Page {

        @SerializedName("pageNumber")
        @Expose
        public Integer pageNumber;
        @SerializedName("previousPageNumber")
        @Expose
        public Integer previousPageNumber;
        @SerializedName("nextPageNumber")
        @Expose
        public Integer nextPageNumber;
        @SerializedName("totalElements")
        @Expose
        public Integer totalElements;
        @SerializedName("totalPage")
        @Expose
        public Integer totalPage;
        @SerializedName("offset")
        @Expose
        public Integer offset;

    }

    public class OriginDestinationOption {

        @SerializedName("flightDirection")
        @Expose
        public String flightDirection;
        /**
         * Keeps the JSON array's order. It is null, not empty, when the key is missing.
         */
        @SerializedName("flightSegments")
        @Expose
        public List<FlightSegment> flightSegments = null;
        @SerializedName("originLocationCode")
        @Expose
        public String originLocationCode;
        @SerializedName("originLocationName")
        @Expose
        public String originLocationName;
        @SerializedName("originDateTime")
        @Expose
        public String originDateTime;
        @SerializedName("destinationLocationCode")
        @Expose
        public String destinationLocationCode;
        @SerializedName("destinationLocationName")
        @Expose
        public String destinationLocationName;
        @SerializedName("destinationDateTime")
        @Expose
        public String destinationDateTime;
        @SerializedName("originCity")
        @Expose
        public String originCity;
        @SerializedName("destinationCity")
        @Expose
        public String destinationCity;
        @SerializedName("cabinClassName")
        @Expose
        public String cabinClassName;
        /**
         * Nullable Integer, unlike the primitive int in GTFlightSearch.OriginDestinationOption. A
         * missing duration reads as null here instead of 0, so callers must null-check before
         * arithmetic.
         */
        @SerializedName("journeyDuration")
        @Expose
        public Integer journeyDuration;

    }

    public class OperatingAirline {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("flightNumber")
        @Expose
        public String flightNumber;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("equipment")
        @Expose
        public Object equipment;

    }

    public class ItinTotalFare {

        @SerializedName("baseFare")
        @Expose
        public BaseFare baseFare;
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
        @SerializedName("totalFare")
        @Expose
        public TotalFare totalFare;
        @SerializedName("totalTax")
        @Expose
        public TotalTax totalTax;
        @SerializedName("serviceTax")
        @Expose
        public ServiceTax serviceTax;

    }

    public class FlightSegment {

        @SerializedName("cabinClassCode")
        @Expose
        public String cabinClassCode;
        @SerializedName("cabinClassName")
        @Expose
        public String cabinClassName;
        @SerializedName("cabinClassText")
        @Expose
        public String cabinClassText;
        @SerializedName("operatingAirline")
        @Expose
        public OperatingAirline operatingAirline;
        @SerializedName("marketingAirlineCode")
        @Expose
        public String marketingAirlineCode;
        @SerializedName("flightNumber")
        @Expose
        public String flightNumber;
        @SerializedName("resBookDesignCode")
        @Expose
        public String resBookDesignCode;
        @SerializedName("departureAirportLocationCode")
        @Expose
        public String departureAirportLocationCode;
        @SerializedName("departureAirportLocationName")
        @Expose
        public String departureAirportLocationName;
        @SerializedName("departureDateTime")
        @Expose
        public String departureDateTime;
        @SerializedName("arrivalAirportLocationCode")
        @Expose
        public String arrivalAirportLocationCode;
        @SerializedName("arrivalAirportLocationName")
        @Expose
        public String arrivalAirportLocationName;
        @SerializedName("arrivalDateTime")
        @Expose
        public String arrivalDateTime;
        /**
         * Nullable Integer, so a missing stop count gives null rather than the 0 that
         * GTFlightSearch.FlightSegment reports. Unboxing it straight into an int throws
         * NullPointerException.
         */
        @SerializedName("stopQuantity")
        @Expose
        public Integer stopQuantity;
        @SerializedName("seatsRemaining")
        @Expose
        public Object seatsRemaining;
        @SerializedName("journeyDuration")
        @Expose
        public Integer journeyDuration;
        @SerializedName("departureCity")
        @Expose
        public String departureCity;
        @SerializedName("arrivalCity")
        @Expose
        public String arrivalCity;
        @SerializedName("fareCode")
        @Expose
        public Object fareCode;
        @SerializedName("fareBasicCode")
        @Expose
        public Object fareBasicCode;
        @SerializedName("eticket")
        @Expose
        public Boolean eticket;
        @SerializedName("supplierJourneyKey")
        @Expose
        public Object supplierJourneyKey;
        @SerializedName("supplierFareKey")
        @Expose
        public Object supplierFareKey;
        @SerializedName("marriageGroup")
        @Expose
        public Object marriageGroup;
        /**
         * Declared as Object, so a JSON object here arrives as Gson's generic map keyed by the
         * JSON names (locationCode, departureDateTime and so on), not as a typed class. Read it by
         * key and check the value types.
         */
        @SerializedName("stopQuantityInfo")
        @Expose
        public Object stopQuantityInfo;
        @SerializedName("flightDirection")
        @Expose
        public String flightDirection;
        /**
         * Like the other Object fields, mealCode may be a String, Double, Boolean, map, list or
         * null, depending on the JSON.
         */
        @SerializedName("mealCode")
        @Expose
        public Object mealCode;

    }

    public class BaseFare {

        @SerializedName("currencyCode")
        @Expose
        public Object currencyCode;
        @SerializedName("decimalPlaces")
        @Expose
        public Integer decimalPlaces;
        @SerializedName("amount")
        @Expose
        public Integer amount;

    }

    public class BaggageItem {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("amount")
        @Expose
        public Integer amount;
        @SerializedName("direction")
        @Expose
        public Object direction;
        @SerializedName("serviceType")
        @Expose
        public String serviceType;
        @SerializedName("fareCode")
        @Expose
        public Object fareCode;

    }

    /**
     * Has the same layout as GTFlightSearch.AirItineraryPricingInfo, but its nested fare types
     * hold Integer amounts. Any of the three AdultFare slots is null when its key is absent.
     */
    public class AirItineraryPricingInfo {

        @SerializedName("childFare")
        @Expose
        public AdultFare childFare;
        @SerializedName("adultFare")
        @Expose
        public AdultFare adultFare;
        @SerializedName("infantFare")
        @Expose
        public AdultFare infantFare;
        @SerializedName("divideInPartyIndicator")
        @Expose
        public Boolean divideInPartyIndicator;
        @SerializedName("itinTotalFare")
        @Expose
        public ItinTotalFare itinTotalFare;
        @SerializedName("fareInfoReferences")
        @Expose
        public Object fareInfoReferences;
        @SerializedName("fareSourceCode")
        @Expose
        public String fareSourceCode;
        @SerializedName("fareType")
        @Expose
        public String fareType;

    }

    /**
     * Used for the child and infant slots as well as the adult one. passengerTypeQuantities tells
     * which passenger type and how many each instance covers.
     */
    public class AdultFare {

        @SerializedName("passengerFare")
        @Expose
        public PassengerFare passengerFare;
        @SerializedName("passengerTypeQuantities")
        @Expose
        public PassengerTypeQuantities passengerTypeQuantities;
        @SerializedName("fareBasisCodes")
        @Expose
        public Object fareBasisCodes;

    }

}
