/*
 * Gson data model for a booking-content response, with no methods. Every value sits in a public
 * field that Gson fills by reflection, matching JSON keys through @SerializedName. The tree starts
 * at GTBookContentResponse, whose header is a Header and whose items are a list of Item. Each Item
 * reaches flight data through groupPricedItineraries and hotel data through hotelProduct. Fares
 * nest as AirItineraryPricingInfo to AdultFare to PassengerFare, with ItinTotalFare beside them,
 * and both reuse the amount types BaseFare, ServiceTax, TotalFare and TotalTax. Route data nests
 * as PricedItinerary to OriginDestinationOption to FlightSegment to OperatingAirline.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.model.HotelProduct;

import java.util.List;

/**
 * Holds no fields of its own and only encloses the model types. They are non-static inner classes,
 * so code outside this class can only build one with outer.new Item() on an existing
 * GTBookingContent instance.
 */
public class GTBookingContent {


    /**
     * Fare for the adult passenger type: the passenger count and code come from
     * passengerTypeQuantities, and the money amounts come from passengerFare.
     */
    public class AdultFare {


        @Expose

        @SerializedName("passengerTypeQuantities")
        public PassengerTypeQuantities passengerTypeQuantities;

        /**
         * Typed as Object, so Gson picks the Java type from the JSON: a string becomes String, a
         * number Double, an array ArrayList, an object LinkedTreeMap, and null stays null. The
         * other Object fields here behave the same way.
         */
        @Expose

        @SerializedName("fareBasisCodes")
        public Object fareBasisCodes;

        @Expose

        @SerializedName("passengerFare")
        public PassengerFare passengerFare;

    }

    /**
     * Pricing block of one priced itinerary; only adultFare is typed, while childFare and
     * infantFare stay Object.
     */
    public class AirItineraryPricingInfo {


        @Expose

        @SerializedName("adultFare")
        public AdultFare adultFare;
        @Expose

        @SerializedName("childFare")
        public Object childFare;

        @Expose

        @SerializedName("itinTotalFare")
        public ItinTotalFare itinTotalFare;

        @Expose

        @SerializedName("fareSourceCode")
        public String fareSourceCode;
        @Expose

        @SerializedName("infantFare")
        public Object infantFare;

        @Expose

        @SerializedName("fareType")
        public String fareType;

        @Expose

        @SerializedName("fareInfoReferences")
        public Object fareInfoReferences;

        /**
         * Boxed Boolean: when the key is absent or null the field is null, and using it directly
         * in an if throws NullPointerException on unboxing.
         */
        @Expose

        @SerializedName("divideInPartyIndicator")
        public Boolean divideInPartyIndicator;

    }

    public class BaggageItem {


        /**
         * Integer, so the JSON number must be whole and between -2147483648 and 2147483647; a
         * value such as 20.5, or a larger one, makes Gson throw JsonSyntaxException.
         */
        @Expose

        @SerializedName("amount")
        public Integer amount;

        @Expose

        @SerializedName("name")
        public String name;
        @Expose

        @SerializedName("code")
        public String code;
        @Expose

        @SerializedName("fareCode")
        public Object fareCode;

        @Expose

        @SerializedName("direction")
        public Object direction;

        @Expose

        @SerializedName("id")
        public String id;

        @Expose

        @SerializedName("serviceType")
        public String serviceType;

    }

    /**
     * Money value split into amount, decimalPlaces and currencyCode. ServiceTax, TotalFare and
     * TotalTax declare the same three fields, so one JSON shape parses into any of them and each
     * needs the same handling.
     */
    public class BaseFare {


        @Expose

        @SerializedName("amount")
        public Integer amount;

        @Expose

        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;

        /**
         * Object rather than String; a JSON string arrives as String, so read it with a cast or
         * toString after a null check.
         */
        @Expose

        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    public class FlightSegment {


        @Expose

        @SerializedName("cabinClassText")
        public String cabinClassText;

        @Expose

        @SerializedName("mealCode")
        public Object mealCode;

        @Expose

        @SerializedName("journeyDuration")
        public Integer journeyDuration;

        @Expose

        @SerializedName("supplierFareKey")
        public Object supplierFareKey;

        @Expose

        @SerializedName("flightDirection")
        public String flightDirection;

        @Expose

        @SerializedName("fareCode")
        public Object fareCode;

        @Expose

        @SerializedName("arrivalAirportLocationCode")
        public String arrivalAirportLocationCode;

        @Expose

        @SerializedName("arrivalAirportLocationName")
        public String arrivalAirportLocationName;

        @Expose

        @SerializedName("fareBasicCode")
        public Object fareBasicCode;

        @Expose

        @SerializedName("resBookDesignCode")
        public String resBookDesignCode;

        /**
         * A JSON count such as 9 reaches this Object field as the Double 9.0, so casting it to
         * Integer throws ClassCastException; compare it numerically.
         */
        @Expose

        @SerializedName("seatsRemaining")
        public Object seatsRemaining;

        @Expose

        @SerializedName("eticket")
        public Boolean eticket;

        @Expose

        @SerializedName("operatingAirline")
        public OperatingAirline operatingAirline;

        @Expose

        @SerializedName("marketingAirlineCode")
        public String marketingAirlineCode;

        @Expose

        @SerializedName("arrivalCity")
        public String arrivalCity;

        @Expose

        @SerializedName("departureAirportLocationCode")
        public String departureAirportLocationCode;

        @Expose

        @SerializedName("flightNumber")
        public String flightNumber;

        @Expose

        @SerializedName("cabinClassCode")
        public String cabinClassCode;

        @Expose

        @SerializedName("departureCity")
        public String departureCity;

        /**
         * Integer, like departureDateTime, so the JSON value must fit in 32 bits; any larger
         * number makes the whole response fail to deserialize.
         */
        @Expose

        @SerializedName("arrivalDateTime")
        public Integer arrivalDateTime;

        @Expose

        @SerializedName("departureAirportLocationName")
        public String departureAirportLocationName;

        @Expose

        @SerializedName("supplierJourneyKey")
        public Object supplierJourneyKey;

        @Expose

        @SerializedName("cabinClassName")
        public String cabinClassName;

        @Expose

        @SerializedName("marriageGroup")
        public Object marriageGroup;

        @Expose

        @SerializedName("departureDateTime")
        public Integer departureDateTime;

        @Expose

        @SerializedName("stopQuantityInfo")
        public Object stopQuantityInfo;

        @Expose

        @SerializedName("stopQuantity")
        public Integer stopQuantity;

    }

    /**
     * Root object of the response: an id, an updatedDate of any JSON type, a header and the list
     * of booking items.
     */
    public class GTBookContentResponse {


        @Expose

        @SerializedName("header")
        public Header header;

        @Expose

        @SerializedName("id")
        public String id;

        @Expose

        @SerializedName("updatedDate")
        public Object updatedDate;

        /**
         * A missing or null items key leaves this field null rather than an empty list, so callers
         * must check before iterating.
         */
        @Expose

        @SerializedName("items")
        public List<Item> items = null;

    }

    public class Header {


        @Expose

        @SerializedName("id")
        public Object id;

        /**
         * Declared as Items, so a JSON object here deserializes with all its keys dropped, while a
         * JSON array fails with an expected-object error.
         */
        @Expose

        @SerializedName("items")
        public Items items;

    }

    /**
     * Itinerary-wide totals, built from the same amount types as PassengerFare plus TotalTax.
     */
    public class ItinTotalFare {


        @Expose

        @SerializedName("baseFare")
        public BaseFare baseFare;

        @Expose

        @SerializedName("totalTax")
        public TotalTax totalTax;

        @Expose

        @SerializedName("equivFare")
        public Object equivFare;

        @Expose

        @SerializedName("serviceTax")
        public ServiceTax serviceTax;

        @Expose

        @SerializedName("totalFare")
        public TotalFare totalFare;

    }

    /**
     * One booking inside GTBookContentResponse.items. Its bookingDate and updatedDate are Double
     * here, unlike the String fields in GTBookingDetails.
     */
    public class Item {


        @Expose

        @SerializedName("bookingInfo")
        public Object bookingInfo;

        @Expose

        @SerializedName("bookingNumber")
        public String bookingNumber;

        @Expose

        @SerializedName("offlineBooking")
        public Object offlineBooking;

        @Expose

        @SerializedName("branchCode")
        public Object branchCode;

        @Expose

        @SerializedName("bookingCode")
        public String bookingCode;

        @Expose

        @SerializedName("saleChannel")
        public String saleChannel;

        @Expose

        @SerializedName("isPerBookingType")
        public Boolean isPerBookingType;

        @Expose

        @SerializedName("customerCode")
        public String customerCode;

        /**
         * GroupPricedItinerary is a package-level type shared with GTBookingDetails, so a change
         * to it alters both models; a missing key leaves null.
         */
        @Expose

        @SerializedName("groupPricedItineraries")
        public List<GroupPricedItinerary> groupPricedItineraries = null;
        /**
         * Parsed as Double, so an epoch time in milliseconds keeps every digit. A non-numeric
         * string fails the parse.
         */
        @Expose

        @SerializedName("updatedDate")
        public Double updatedDate;

        @Expose

        @SerializedName("id")
        public String id;

        @Expose

        @SerializedName("orgCode")
        public String orgCode;

        @Expose

        @SerializedName("travelerInfo")
        public Object travelerInfo;

        @Expose

        @SerializedName("agentCode")
        public Object agentCode;

        @Expose

        @SerializedName("markupType")
        public Object markupType;

        @Expose

        @SerializedName("agencyCode")
        public String agencyCode;

        @Expose

        @SerializedName("channelType")
        public String channelType;

        @Expose

        @SerializedName("supplierType")
        public String supplierType;

        @Expose

        @SerializedName("bookingType")
        public Object bookingType;

        @Expose

        @SerializedName("hotelAvailability")
        public Object hotelAvailability;

        @Expose

        @SerializedName("cacheType")
        public String cacheType;

        @Expose

        @SerializedName("bookingDate")
        public Double bookingDate;

        @Expose

        @SerializedName("hotelProduct")
        public HotelProduct hotelProduct;
    }

    /**
     * Declares no fields, so Gson skips every key inside the object it reads, and an instance
     * carries no data.
     */
    public class Items {

    }

    public class OperatingAirline {


        @Expose

        @SerializedName("code")
        public String code;

        @Expose

        @SerializedName("flightNumber")
        public String flightNumber;

        @Expose

        @SerializedName("name")
        public String name;

        @Expose

        @SerializedName("equipment")
        public Object equipment;

    }

    /**
     * One direction of a trip from origin to destination, summing up the FlightSegment legs in
     * flightSegments with overall times, duration and cabin.
     */
    public class OriginDestinationOption {


        @Expose

        @SerializedName("destinationCity")
        public String destinationCity;

        @Expose

        @SerializedName("flightDirection")
        public String flightDirection;

        @Expose

        @SerializedName("destinationDateTime")
        public Integer destinationDateTime;

        @Expose

        @SerializedName("journeyDuration")
        public Integer journeyDuration;

        @Expose

        @SerializedName("originCity")
        public String originCity;

        @Expose

        @SerializedName("destinationLocationCode")
        public String destinationLocationCode;

        @Expose

        @SerializedName("destinationLocationName")
        public String destinationLocationName;

        @Expose

        @SerializedName("originDateTime")
        public Integer originDateTime;

        @Expose

        @SerializedName("originLocationCode")
        public String originLocationCode;

        @Expose

        @SerializedName("originLocationName")
        public String originLocationName;

        @Expose

        @SerializedName("flightSegments")
        public List<FlightSegment> flightSegments = null;

        @Expose

        @SerializedName("cabinClassName")
        public String cabinClassName;

    }

    /**
     * Amounts for one passenger type: base fare, a list of Surcharge entries, service tax and
     * total; taxes stays untyped.
     */
    public class PassengerFare {


        @Expose

        @SerializedName("baseFare")
        public BaseFare baseFare;

        @Expose

        @SerializedName("surcharges")
        public List<Surcharge> surcharges = null;

        @Expose

        @SerializedName("equivFare")
        public Object equivFare;

        @Expose

        @SerializedName("taxes")
        public Object taxes;

        @Expose

        @SerializedName("serviceTax")
        public ServiceTax serviceTax;

        @Expose

        @SerializedName("totalFare")
        public TotalFare totalFare;

    }

    /**
     * Passenger type code with its count; AdultFare holds one such object, not a list.
     */
    public class PassengerTypeQuantities {


        @Expose

        @SerializedName("quantity")
        public Integer quantity;

        @Expose

        @SerializedName("code")
        public String code;

    }

    /**
     * One bookable offer: routes in originDestinationOptions, pricing in airItineraryPricingInfo,
     * baggage in baggageItems, and flags such as refundable and allowHold as nullable Booleans.
     */
    public class PricedItinerary {


        @Expose

        @SerializedName("passportMandatory")
        public Boolean passportMandatory;

        @Expose

        @SerializedName("onlyPayLater")
        public Boolean onlyPayLater;

        @Expose

        @SerializedName("originDestinationOptions")
        public List<OriginDestinationOption> originDestinationOptions = null;
        @Expose

        @SerializedName("validatingAirlineName")
        public String validatingAirlineName;

        @Expose

        @SerializedName("baggageItems")
        public List<BaggageItem> baggageItems = null;

        @Expose

        @SerializedName("mealItems")
        public Object mealItems;

        @Expose

        @SerializedName("fightNo")
        public String fightNo;
        @Expose

        @SerializedName("cabinClassName")
        public String cabinClassName;
        @Expose

        @SerializedName("validatingAirlineCode")
        public String validatingAirlineCode;

        @Expose

        @SerializedName("ticketType")
        public String ticketType;

        @Expose

        @SerializedName("directionInd")
        public String directionInd;

        @Expose

        @SerializedName("airItineraryPricingInfo")
        public AirItineraryPricingInfo airItineraryPricingInfo;

        @Expose

        @SerializedName("refundable")
        public Boolean refundable;

        @Expose

        @SerializedName("sequenceNumber")
        public String sequenceNumber;

        @Expose

        @SerializedName("validReturnCabinClasses")
        public Object validReturnCabinClasses;

        @Expose

        @SerializedName("allowHold")
        public Boolean allowHold;

    }

    public class ServiceTax {


        @Expose

        @SerializedName("amount")
        public Integer amount;

        @Expose

        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;

        @Expose

        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * One entry of PassengerFare.surcharges; its amount has the same Integer range rule but no
     * decimalPlaces of its own.
     */
    public class Surcharge {


        @Expose

        @SerializedName("indicator")
        public String indicator;

        @Expose

        @SerializedName("amount")
        public Integer amount;

        @Expose

        @SerializedName("type")
        public String type;

    }

    public class TotalFare {


        @Expose

        @SerializedName("amount")
        public Integer amount;

        @Expose

        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;

        @Expose

        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    public class TotalTax {


        @Expose

        @SerializedName("amount")
        public Integer amount;

        @Expose

        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;

        @Expose

        @SerializedName("currencyCode")
        public Object currencyCode;

    }

}
