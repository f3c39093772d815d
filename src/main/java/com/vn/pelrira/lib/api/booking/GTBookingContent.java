/*
 * Maps a booking-content JSON response onto plain Gson-bound classes, one JSON key per field
 * through @SerializedName. GTBookContentResponse is the root: it holds a Header and a list of
 * Item, and each Item carries booking identity fields plus a list of the external
 * GroupPricedItinerary. The other nested classes form a flight-pricing tree: PricedItinerary
 * points to AirItineraryPricingInfo, which leads to ItinTotalFare and AdultFare, and from there to
 * the fare-amount classes. It also points to OriginDestinationOption, which leads to FlightSegment
 * and then OperatingAirline. There are no methods or shared state; Gson fills the public fields
 * and callers read them directly.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary;

import java.util.List;

/**
 * The outer class has no fields of its own and only groups the nested types. Those types are
 * declared without static, so they are inner classes, and creating one with new in Java code needs
 * an enclosing instance, as in content.new Item().
 */
public class GTBookingContent {

    /**
     * One direction of a journey, whose flightSegments list holds its legs in JSON array order.
     * flightDirection also appears on each FlightSegment, so the value can be read at either
     * level.
     */
    public class OriginDestinationOption {

        @SerializedName("flightDirection")
        @Expose
        public String flightDirection;
        @SerializedName("originCity")
        @Expose
        public String originCity;
        @SerializedName("destinationCity")
        @Expose
        public String destinationCity;
        @SerializedName("originLocationCode")
        @Expose
        public String originLocationCode;
        @SerializedName("destinationLocationCode")
        @Expose
        public String destinationLocationCode;
        /**
         * Both times are Integer, so a fractional or out-of-int-range JSON number makes parsing
         * fail. An absent key leaves null, so check for null before unboxing.
         */
        @SerializedName("originDateTime")
        @Expose
        public Integer originDateTime;
        @SerializedName("destinationDateTime")
        @Expose
        public Integer destinationDateTime;
        @SerializedName("cabinClassName")
        @Expose
        public String cabinClassName;
        /**
         * The = null matches the default, so a missing or null "flightSegments" key leaves null
         * rather than an empty list; null-check before iterating.
         */
        @SerializedName("flightSegments")
        @Expose
        public List<FlightSegment> flightSegments = null;
        @SerializedName("journeyDuration")
        @Expose
        public Integer journeyDuration;
        @SerializedName("originLocationName")
        @Expose
        public String originLocationName;
        @SerializedName("destinationLocationName")
        @Expose
        public String destinationLocationName;
    }

    /**
     * The carrier that flies a FlightSegment, kept apart from the segment's own
     * marketingAirlineCode.
     */
    public class OperatingAirline {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("flightNumber")
        @Expose
        public String flightNumber;
        /**
         * Because the field is typed Object, Gson picks the runtime type from the JSON: a map for
         * an object, a List for an array, String, Double for any number, Boolean or null. Check
         * with instanceof before casting.
         */
        @SerializedName("equipment")
        @Expose
        public Object equipment;
    }

    /**
     * One booking entry in GTBookContentResponse.items. Fields typed Object accept any JSON shape,
     * but the String, Boolean and Float fields fail to bind if the JSON holds an object or array
     * there.
     */
    public class Item {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("agencyCode")
        @Expose
        public String agencyCode;
        @SerializedName("agentCode")
        @Expose
        public Object agentCode;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("branchCode")
        @Expose
        public Object branchCode;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("markupType")
        @Expose
        public Object markupType;
        @SerializedName("offlineBooking")
        @Expose
        public Object offlineBooking;
        /**
         * Both dates are Float, which keeps only about seven significant digits. For example,
         * 1234567891 is stored as the nearest float, 1234567936, so large values lose their low
         * digits.
         */
        @SerializedName("bookingDate")
        @Expose
        public Float bookingDate;
        @SerializedName("updatedDate")
        @Expose
        public Float updatedDate;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("bookingType")
        @Expose
        public Object bookingType;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("cacheType")
        @Expose
        public String cacheType;
        @SerializedName("saleChannel")
        @Expose
        public String saleChannel;
        @SerializedName("isPerBookingType")
        @Expose
        public Boolean isPerBookingType;
        @SerializedName("travelerInfo")
        @Expose
        public Object travelerInfo;
        @SerializedName("hotelAvailability")
        @Expose
        public Object hotelAvailability;
        @SerializedName("bookingInfo")
        @Expose
        public Object bookingInfo;
        /**
         * Here the key binds to a list. The same key in GTBookingDetails.Item binds to a single
         * GroupPricedItinerary, so the two classes expect different JSON shapes.
         */
        @SerializedName("groupPricedItineraries")
        @Expose
        public List<GroupPricedItinerary> groupPricedItineraries = null;
    }

    /**
     * Totals for one priced itinerary. Each part has its own class with the same
     * currencyCode/decimalPlaces/amount shape, while equivFare is left untyped.
     */
    public class ItinTotalFare {

        @SerializedName("baseFare")
        @Expose
        public BaseFare baseFare;
        @SerializedName("totalTax")
        @Expose
        public TotalTax totalTax;
        @SerializedName("serviceTax")
        @Expose
        public ServiceTax serviceTax;
        @SerializedName("totalFare")
        @Expose
        public TotalFare totalFare;
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
    }

    /**
     * One flight leg. Departure and arrival are each described by a location code, city, name and
     * Integer time, and operatingAirline nests the flying carrier.
     */
    public class FlightSegment {

        @SerializedName("fareCode")
        @Expose
        public Object fareCode;
        @SerializedName("supplierFareKey")
        @Expose
        public Object supplierFareKey;
        @SerializedName("supplierJourneyKey")
        @Expose
        public Object supplierJourneyKey;
        @SerializedName("marketingAirlineCode")
        @Expose
        public String marketingAirlineCode;
        @SerializedName("operatingAirline")
        @Expose
        public OperatingAirline operatingAirline;
        @SerializedName("flightNumber")
        @Expose
        public String flightNumber;
        @SerializedName("resBookDesignCode")
        @Expose
        public String resBookDesignCode;
        @SerializedName("seatsRemaining")
        @Expose
        public Object seatsRemaining;
        @SerializedName("departureAirportLocationCode")
        @Expose
        public String departureAirportLocationCode;
        @SerializedName("departureCity")
        @Expose
        public String departureCity;
        @SerializedName("departureDateTime")
        @Expose
        public Integer departureDateTime;
        @SerializedName("arrivalAirportLocationCode")
        @Expose
        public String arrivalAirportLocationCode;
        @SerializedName("arrivalCity")
        @Expose
        public String arrivalCity;
        @SerializedName("arrivalDateTime")
        @Expose
        public Integer arrivalDateTime;
        @SerializedName("journeyDuration")
        @Expose
        public Integer journeyDuration;
        @SerializedName("cabinClassCode")
        @Expose
        public String cabinClassCode;
        @SerializedName("fareBasicCode")
        @Expose
        public Object fareBasicCode;
        @SerializedName("cabinClassText")
        @Expose
        public String cabinClassText;
        @SerializedName("eticket")
        @Expose
        public Boolean eticket;
        @SerializedName("mealCode")
        @Expose
        public Object mealCode;
        @SerializedName("marriageGroup")
        @Expose
        public Object marriageGroup;
        /**
         * Absent or null in the JSON gives null here, not 0.
         */
        @SerializedName("stopQuantity")
        @Expose
        public Integer stopQuantity;
        @SerializedName("stopQuantityInfo")
        @Expose
        public Object stopQuantityInfo;
        @SerializedName("cabinClassName")
        @Expose
        public String cabinClassName;
        @SerializedName("flightDirection")
        @Expose
        public String flightDirection;
        @SerializedName("departureAirportLocationName")
        @Expose
        public String departureAirportLocationName;
        @SerializedName("arrivalAirportLocationName")
        @Expose
        public String arrivalAirportLocationName;
    }

    /**
     * Top of the response tree. updatedDate is untyped here, while Item.updatedDate is a Float, so
     * the same key may hold different JSON types at the two levels.
     */
    public class GTBookContentResponse {

        @SerializedName("header")
        @Expose
        public Header header;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("updatedDate")
        @Expose
        public Object updatedDate;
        @SerializedName("items")
        @Expose
        public List<Item> items = null;
    }

    /**
     * items binds to the fieldless Items class, so only its presence is kept.
     */
    public class Header {

        @SerializedName("id")
        @Expose
        public Object id;
        @SerializedName("items")
        @Expose
        public Items items;
    }

    /**
     * Items declares no fields, so Gson drops every key of the JSON object under header.items.
     * Reading any of that content means adding annotated fields here. A JSON array at that key
     * fails to parse.
     */
    public class Items {

    }

    /**
     * One baggage option listed in PricedItinerary.baggageItems. amount is an Integer, and
     * direction is untyped.
     */
    public class BaggageItem {

        @SerializedName("fareCode")
        @Expose
        public Object fareCode;
        @SerializedName("serviceType")
        @Expose
        public String serviceType;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("amount")
        @Expose
        public Integer amount;
        @SerializedName("direction")
        @Expose
        public Object direction;
    }

    /**
     * Pricing for the adult passenger type. AirItineraryPricingInfo keeps childFare and infantFare
     * as untyped Object, so only the adult path has typed classes.
     */
    public class AdultFare {

        @SerializedName("passengerFare")
        @Expose
        public PassengerFare passengerFare;
        @SerializedName("fareBasisCodes")
        @Expose
        public Object fareBasisCodes;
        @SerializedName("passengerTypeQuantities")
        @Expose
        public PassengerTypeQuantities passengerTypeQuantities;
    }

    public class PassengerFare {

        @SerializedName("baseFare")
        @Expose
        public BaseFare baseFare;
        @SerializedName("totalFare")
        @Expose
        public TotalFare totalFare;
        @SerializedName("taxes")
        @Expose
        public Object taxes;
        /**
         * comboMarkup reuses the TotalFare class because its JSON shape is the same.
         */
        @SerializedName("comboMarkup")
        @Expose
        public TotalFare comboMarkup;
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
        @SerializedName("serviceTax")
        @Expose
        public ServiceTax serviceTax;
        /**
         * Null, not empty, when the key is missing.
         */
        @SerializedName("surcharges")
        @Expose
        public List<Surcharge> surcharges = null;
    }

    public class PassengerTypeQuantities {

        @SerializedName("quantity")
        @Expose
        public Integer quantity;
        @SerializedName("code")
        @Expose
        public String code;
    }

    /**
     * One priced offer. It joins pricing (airItineraryPricingInfo), routing
     * (originDestinationOptions) and baggage options; mealItems and validReturnCabinClasses stay
     * untyped.
     */
    public class PricedItinerary {

        @SerializedName("onlyPayLater")
        @Expose
        public Boolean onlyPayLater;
        @SerializedName("allowHold")
        @Expose
        public Boolean allowHold;
        @SerializedName("ticketType")
        @Expose
        public String ticketType;
        @SerializedName("sequenceNumber")
        @Expose
        public String sequenceNumber;
        @SerializedName("refundable")
        @Expose
        public Boolean refundable;
        @SerializedName("directionInd")
        @Expose
        public String directionInd;
        /**
         * The annotation string, not the field name, decides binding. Renaming the field is
         * harmless, but changing "fightNo" to another spelling would stop reading a key spelled
         * fightNo.
         */
        @SerializedName("fightNo")
        @Expose
        public String fightNo;
        @SerializedName("cabinClassName")
        @Expose
        public String cabinClassName;
        @SerializedName("passportMandatory")
        @Expose
        public Boolean passportMandatory;
        @SerializedName("airItineraryPricingInfo")
        @Expose
        public AirItineraryPricingInfo airItineraryPricingInfo;
        @SerializedName("mealItems")
        @Expose
        public Object mealItems;
        @SerializedName("originDestinationOptions")
        @Expose
        public List<OriginDestinationOption> originDestinationOptions = null;
        @SerializedName("validatingAirlineCode")
        @Expose
        public String validatingAirlineCode;
        @SerializedName("validatingAirlineName")
        @Expose
        public String validatingAirlineName;
        @SerializedName("validReturnCabinClasses")
        @Expose
        public Object validReturnCabinClasses;
        @SerializedName("baggageItems")
        @Expose
        public List<BaggageItem> baggageItems = null;
    }

    /**
     * amount is an Integer and decimalPlaces is a separate count. The class does no conversion
     * between them; currencyCode is untyped.
     */
    public class TotalFare {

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

    /**
     * Pricing details of one PricedItinerary, covering fare source and type, the itinerary totals
     * and per-passenger-type fares.
     */
    public class AirItineraryPricingInfo {

        @SerializedName("fareSourceCode")
        @Expose
        public String fareSourceCode;
        @SerializedName("fareType")
        @Expose
        public String fareType;
        @SerializedName("itinTotalFare")
        @Expose
        public ItinTotalFare itinTotalFare;
        @SerializedName("divideInPartyIndicator")
        @Expose
        public Boolean divideInPartyIndicator;
        @SerializedName("fareInfoReferences")
        @Expose
        public Object fareInfoReferences;
        @SerializedName("adultFare")
        @Expose
        public AdultFare adultFare;
        @SerializedName("childFare")
        @Expose
        public Object childFare;
        @SerializedName("infantFare")
        @Expose
        public Object infantFare;
    }

    /**
     * One entry of PassengerFare.surcharges. A fractional amount in the JSON fails to parse.
     */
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

    /**
     * BaseFare has the same shape as TotalFare but is a distinct type, so its values cannot be
     * assigned to a TotalFare field without copying.
     */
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

    /**
     * Same three-field shape as BaseFare, kept as its own type for the totalTax key.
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

    /**
     * Same shape again. It is used by both ItinTotalFare and PassengerFare for the serviceTax key.
     */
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
}
