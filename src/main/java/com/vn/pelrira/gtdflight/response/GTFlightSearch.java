/*
 * Gson binding types for a flight search result, held as inner classes of an outer class that has
 * no fields of its own. GTFlightsResult is the top-level shape: status flags, search ids, a Page
 * and a list of GroupPricedItinerary entries. Prices nest from AirItineraryPricingInfo through
 * AdultFare, which serves the adult, child and infant slots, into PassengerFare and its BaseFare,
 * TotalFare, ServiceTax and Surcharge parts. Routes nest from OriginDestinationOption through
 * FlightSegment into OperatingAirline and StopQuantityInfo. @SerializedName sets each JSON key,
 * and @Expose keeps the field for a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTFlightSearch {

    /**
     * The amount here is Integer, while TotalFare, ServiceTax and BaseFare in this class use
     * Double. Gson accepts 150000.0 as 150000 but fails on 150000.5 with a JsonSyntaxException.
     */
    public class TotalTax {

        /**
         * Object-typed fields take whatever Gson's default mapping produces: String, Double for
         * any number, Boolean, a map for an object, a list for an array, or null. Callers must
         * check the runtime type before casting.
         */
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
         * Double keeps fractional amounts, so the 150000.5 that fails in TotalTax binds here
         * unchanged.
         */
        @SerializedName("amount")
        @Expose
        public Double amount;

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
        public Double amount;

    }

    public class PassengerTypeQuantities {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("quantity")
        @Expose
        public Integer quantity;

    }


    public class PassengerFare {

        @SerializedName("baseFare")
        @Expose
        public BaseFare baseFare;
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
        /**
         * comboMarkup reuses the BaseFare shape (currency, decimal places, amount), and only this
         * PassengerFare has it. GTFlightSearchResponse.PassengerFare has no such field, so Gson
         * drops that key when parsing into that type.
         */
        @SerializedName("comboMarkup")
        @Expose
        public BaseFare comboMarkup;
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
         * The initializer adds nothing, because the list stays null whenever the key is absent or
         * null. A JSON [] yields an empty list, so callers must handle null and empty separately.
         */
        @SerializedName("surcharges")
        @Expose
        public List<Surcharge> surcharges = null;


    }

    /**
     * Plain paging counters copied from the response. No field is computed or checked against the
     * others, so any of them can be null when the key is missing.
     */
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
         * Ordered as in the JSON array. The null-versus-empty rule from PassengerFare.surcharges
         * applies here too.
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
        /**
         * Date-times stay as raw strings with no parsing, so a bad value only shows up where a
         * caller parses it.
         */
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
         * A primitive int, unlike the Integer journeyDuration in FlightSegment. A missing key or
         * JSON null leaves 0, so a zero cannot be told apart from an absent value.
         */
        @SerializedName("journeyDuration")
        @Expose
        public int journeyDuration;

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
         * Because the field is a primitive int, a missing key or JSON null leaves 0, with or
         * without the initializer. A segment that reports no stops therefore reads the same as one
         * that omits the count.
         */
        @SerializedName("stopQuantity")
        @Expose
        public int stopQuantity = 0;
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
        @SerializedName("aircraft")
        @Expose
        public String aircraft;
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
         * Typed as StopQuantityInfo here, so the stop's location and times arrive as fields.
         * GTFlightSearchResponse.FlightSegment declares the same key as Object and gets a generic
         * map instead.
         */
        @SerializedName("stopQuantityInfo")
        @Expose
        public StopQuantityInfo stopQuantityInfo;
        @SerializedName("flightDirection")
        @Expose
        public String flightDirection;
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
        public Double amount;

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
     * All three passenger-type slots use the AdultFare shape, and a slot whose key is absent stays
     * null. Code that sums fares must skip null slots rather than assume an adult, child and
     * infant entry each exist.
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
     * Pairs one passenger type's fare breakdown with its passengerTypeQuantities (code and count).
     * Any per-passenger versus whole-group meaning of the amounts comes from the JSON, not from
     * this type.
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

    /**
     * Carries the same keys, with the same names, as the top-level fields of
     * GTFlightSearchResponse, but its Page is this class's inner Page type.
     */
    public class GTFlightsResult {


        @SerializedName("success")
        @Expose
        public Boolean success;
        @SerializedName("searchId")
        @Expose
        public String searchId;
        @SerializedName("departureSearchId")
        @Expose
        public String departureSearchId;
        @SerializedName("returnSearchId")
        @Expose
        public Object returnSearchId;
        @SerializedName("infos")
        @Expose
        public Object infos;
        /**
         * errors, infos and textMessage are untyped Objects, so an error list arrives as a generic
         * list of maps or strings, not as a dedicated type.
         */
        @SerializedName("errors")
        @Expose
        public Object errors;
        @SerializedName("textMessage")
        @Expose
        public Object textMessage;
        @SerializedName("page")
        @Expose
        public Page page;
        @SerializedName("duration")
        @Expose
        public Integer duration;
        /**
         * Null when the key is absent; otherwise one entry per JSON element, in order.
         */
        @SerializedName("groupPricedItineraries")
        @Expose
        public List<GroupPricedItinerary> groupPricedItineraries = null;


    }

    /**
     * duration is a nullable Integer, while locationName and city are Objects and may come back as
     * non-string values.
     */
    public class StopQuantityInfo {

        @SerializedName("locationCode")
        @Expose
        public String locationCode;
        @SerializedName("locationName")
        @Expose
        public Object locationName;
        @SerializedName("city")
        @Expose
        public Object city;
        @SerializedName("departureDateTime")
        @Expose
        public String departureDateTime;
        @SerializedName("arrivalDateTime")
        @Expose
        public String arrivalDateTime;
        @SerializedName("duration")
        @Expose
        public Integer duration;

    }


}
