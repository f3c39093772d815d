/*
 * Maps a paged listing of booking transactions from JSON into plain Gson data holders. The holders
 * only declare fields and have no methods. The root holds one Page, whose content list carries one
 * Content per booking. Each Content nests traveler records and grouped priced itineraries, and
 * these in turn nest pricing, origin-to-destination spans, flight segments and baggage. A
 * BookingSummary of status counts and an untyped revenueSummary sit beside the page. Every field
 * is public and mutable and carries @Expose plus a @SerializedName equal to its own name, so no
 * call order or shared state is involved: callers read the fields directly.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the mapped tree. A key missing from the JSON leaves its field null, so check page,
 * bookingSummary and every nested list before dereferencing. The nested classes are not static, so
 * building one with new in Java code needs an enclosing instance, as in root.new Page().
 */
public class DSTransactionResponse {
    /**
     * The only route from the root to the Content booking rows, through Page.content.
     */
    @Expose
    @SerializedName("page")
    public Page page;
    /**
     * Per-status counts sent beside the page. Nothing here ties them to page.content or checks
     * that they add up to page.totalElements.
     */
    @Expose
    @SerializedName("bookingSummary")
    public BookingSummary bookingSummary;
    /**
     * Declared as Object, so Gson stores whatever shape arrives. With default settings that is a
     * map for a JSON object, a list for an array, a Double for a number, a String, a Boolean, or
     * null. Callers must test the runtime type before casting.
     */
    @Expose
    @SerializedName("revenueSummary")
    public Object revenueSummary;

    /**
     * One traveler on a booking, reached through Content.travelerInfos. Only adultType,
     * bookingNumber, firstName, gender, orderIdx and surName are typed. Every other field is
     * Object and keeps the raw JSON shape, so a string value must still be cast to String.
     */
    public class TravelerInfo {

        @Expose
        @SerializedName("address1")
        public Object address1;
        @Expose
        @SerializedName("address2")
        public Object address2;
        @Expose
        @SerializedName("adultType")
        public String adultType;
        @Expose
        @SerializedName("bookingId")
        public Object bookingId;
        @Expose
        @SerializedName("bookingNumber")
        public String bookingNumber;
        @Expose
        @SerializedName("bookingTransCode")
        public Object bookingTransCode;
        @Expose
        @SerializedName("city")
        public Object city;
        @Expose
        @SerializedName("country")
        public Object country;
        /**
         * Kept as raw Object rather than a date type, so a date arrives as whatever text the
         * sender used and is never parsed here.
         */
        @Expose
        @SerializedName("dob")
        public Object dob;
        @Expose
        @SerializedName("documentExpiredDate")
        public Object documentExpiredDate;
        @Expose
        @SerializedName("documentIssuedDate")
        public Object documentIssuedDate;
        @Expose
        @SerializedName("documentIssuingCountry")
        public Object documentIssuingCountry;
        @Expose
        @SerializedName("documentNumber")
        public Object documentNumber;
        @Expose
        @SerializedName("documentType")
        public Object documentType;
        @Expose
        @SerializedName("email")
        public Object email;
        @Expose
        @SerializedName("eticket")
        public Object eticket;
        @Expose
        @SerializedName("firstName")
        public String firstName;
        @Expose
        @SerializedName("gender")
        public String gender;
        @Expose
        @SerializedName("id")
        public Object id;
        @Expose
        @SerializedName("memberCard")
        public Object memberCard;
        @Expose
        @SerializedName("memberCardExpiredDate")
        public Object memberCardExpiredDate;
        @Expose
        @SerializedName("memberCardNumber")
        public Object memberCardNumber;
        @Expose
        @SerializedName("memberCardType")
        public Object memberCardType;
        @Expose
        @SerializedName("nationality")
        public Object nationality;
        /**
         * An Integer wrapper, so an absent key stays null rather than 0. The travelerInfos list is
         * not sorted by this value here, so sort explicitly when order matters.
         */
        @Expose
        @SerializedName("orderIdx")
        public Integer orderIdx;
        @Expose
        @SerializedName("phoneNumber1")
        public Object phoneNumber1;
        @Expose
        @SerializedName("phoneNumber2")
        public Object phoneNumber2;
        @Expose
        @SerializedName("phoneNumber3")
        public Object phoneNumber3;
        @Expose
        @SerializedName("phoneNumber4")
        public Object phoneNumber4;
        @Expose
        @SerializedName("phoneNumber5")
        public Object phoneNumber5;
        @Expose
        @SerializedName("postalCode")
        public Object postalCode;
        @Expose
        @SerializedName("serviceRequests")
        public Object serviceRequests;
        @Expose
        @SerializedName("surName")
        public String surName;

    }

    /**
     * One of eight classes with the same decimalPlaces, amount and currencyCode shape: TotalTax,
     * TotalFare_, TotalFare, ServiceTax_, ServiceTax, EquivFare, BaseFare_ and BaseFare. They
     * share no parent type, so a value of one can't be assigned to a field of another.
     * ItinTotalFare uses the unsuffixed ones and PassengerFare uses the three underscored ones.
     */
    public class TotalTax {

        /**
         * decimalPlaces travels beside amount, but nothing here combines them. An amount of 1250.5
         * with decimalPlaces 2 stays 1250.5 unless a caller applies the places itself.
         */
        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        /**
         * Untyped, so a currency code sent as text becomes a String that must be cast. A missing
         * key leaves it null.
         */
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * Used only by PassengerFare.totalFare. It matches TotalFare field for field but is a distinct
     * type.
     */
    public class TotalFare_ {

        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * Used only by ItinTotalFare.totalFare. Values can't be copied from TotalFare_ by assignment;
     * copy them field by field.
     */
    public class TotalFare {

        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * Entries of PassengerFare.surcharges. Unlike the money holders it has no currency or decimal
     * places, only an amount tagged by the indicator and type strings.
     */
    public class Surcharge {

        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("indicator")
        public String indicator;
        @Expose
        @SerializedName("type")
        public String type;

    }

    /**
     * Used only by PassengerFare.serviceTax. It mirrors ServiceTax but is a separate type.
     */
    public class ServiceTax_ {

        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * Used only by ItinTotalFare.serviceTax, at the itinerary level.
     */
    public class ServiceTax {

        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * One priced option inside GroupPricedItinerary.pricedItineraries. It links the pricing
     * through airItineraryPricingInfo, the spans through originDestinationOptions, and the baggage
     * choices. mealItems and validReturnCabinClasses stay raw Object.
     */
    public class PricedItinerary {

        @Expose
        @SerializedName("ticketType")
        public String ticketType;
        /**
         * This field and allowHold, onlyPayLater and passportMandatory are Boolean wrappers. An
         * absent key leaves them null, so an if on one of them without a null check throws
         * NullPointerException on unboxing.
         */
        @Expose
        @SerializedName("refundable")
        public Boolean refundable;
        @Expose
        @SerializedName("cabinClassName")
        public String cabinClassName;
        @Expose
        @SerializedName("airItineraryPricingInfo")
        public AirItineraryPricingInfo airItineraryPricingInfo;
        /**
         * Both lists start as null and Gson replaces them only when the JSON supplies an array. A
         * missing key therefore leaves null rather than an empty list, so check for null before
         * iterating.
         */
        @Expose
        @SerializedName("originDestinationOptions")
        public List<OriginDestinationOption> originDestinationOptions = null;
        @Expose
        @SerializedName("baggageItems")
        public List<BaggageItem> baggageItems = null;
        /**
         * The JSON key is matched exactly as spelled, fightNo. Changing the spelling on either
         * side alone stops this field from being filled, and no error is raised.
         */
        @Expose
        @SerializedName("fightNo")
        public String fightNo;
        @Expose
        @SerializedName("allowHold")
        public Boolean allowHold;
        @Expose
        @SerializedName("onlyPayLater")
        public Boolean onlyPayLater;
        @Expose
        @SerializedName("mealItems")
        public Object mealItems;
        @Expose
        @SerializedName("directionInd")
        public String directionInd;
        @Expose
        @SerializedName("validReturnCabinClasses")
        public Object validReturnCabinClasses;
        /**
         * Held as text, so comparing two values as strings puts "10" before "9". Parse them before
         * any numeric sort.
         */
        @Expose
        @SerializedName("sequenceNumber")
        public String sequenceNumber;
        @Expose
        @SerializedName("validatingAirlineName")
        public String validatingAirlineName;
        @Expose
        @SerializedName("validatingAirlineCode")
        public String validatingAirlineCode;
        @Expose
        @SerializedName("passportMandatory")
        public Boolean passportMandatory;

    }

    /**
     * Maps a single object, not a list. A JSON array under passengerTypeQuantities makes Gson
     * throw a parse error because it expects an object there.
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
     * Fare for one passenger type, reached through AdultFare.passengerFare. baseFare, totalFare
     * and serviceTax use the underscored holders, while equivFare and taxes stay raw Object.
     */
    public class PassengerFare {

        @Expose
        @SerializedName("surcharges")
        public List<Surcharge> surcharges = null;
        @Expose
        @SerializedName("baseFare")
        public BaseFare_ baseFare;
        @Expose
        @SerializedName("totalFare")
        public TotalFare_ totalFare;
        /**
         * Raw Object here, whereas ItinTotalFare.equivFare is typed as EquivFare. Code that reads
         * both levels must handle the two shapes differently.
         */
        @Expose
        @SerializedName("equivFare")
        public Object equivFare;
        @Expose
        @SerializedName("serviceTax")
        public ServiceTax_ serviceTax;
        @Expose
        @SerializedName("taxes")
        public Object taxes;

    }

    /**
     * Paging metadata around the booking rows, taken exactly as sent. Nothing checks that
     * numberOfElements equals content.size() or that first and last agree with number and
     * totalPages. A consistent reply with totalElements 45 and size 20 would report totalPages 3,
     * which is 45 divided by 20 rounded up.
     */
    public class Page {

        @Expose
        @SerializedName("content")
        public List<Content> content = null;
        @Expose
        @SerializedName("totalPages")
        public Integer totalPages;
        @Expose
        @SerializedName("totalElements")
        public Integer totalElements;
        @Expose
        @SerializedName("last")
        public Boolean last;
        @Expose
        @SerializedName("size")
        public Integer size;
        @Expose
        @SerializedName("number")
        public Integer number;
        /**
         * Untyped, so its shape depends on the sender. With default Gson settings a JSON object
         * arrives as a map.
         */
        @Expose
        @SerializedName("sort")
        public Object sort;
        /**
         * Counts the rows on this page, as opposed to totalElements across all pages. It is still
         * an Integer that can be null.
         */
        @Expose
        @SerializedName("numberOfElements")
        public Integer numberOfElements;
        @Expose
        @SerializedName("first")
        public Boolean first;

    }

    /**
     * One origin-to-destination span of a PricedItinerary, holding its ordered flightSegments. The
     * date-times are plain Strings and are never parsed here, so their format is whatever the
     * sender used.
     */
    public class OriginDestinationOption {

        @Expose
        @SerializedName("originDateTime")
        public String originDateTime;
        @Expose
        @SerializedName("flightSegments")
        public List<FlightSegment> flightSegments = null;
        @Expose
        @SerializedName("cabinClassName")
        public String cabinClassName;
        /**
         * An Integer with no unit stated in this code. A fractional JSON number such as 2.5 fails
         * to parse into it.
         */
        @Expose
        @SerializedName("journeyDuration")
        public Integer journeyDuration;
        @Expose
        @SerializedName("flightDirection")
        public String flightDirection;
        @Expose
        @SerializedName("destinationLocationName")
        public String destinationLocationName;
        @Expose
        @SerializedName("originLocationName")
        public String originLocationName;
        /**
         * Plain text, so comparing it with originDateTime as strings only orders them correctly if
         * both use the same sortable format.
         */
        @Expose
        @SerializedName("destinationDateTime")
        public String destinationDateTime;
        @Expose
        @SerializedName("destinationCity")
        public String destinationCity;
        @Expose
        @SerializedName("originLocationCode")
        public String originLocationCode;
        @Expose
        @SerializedName("originCity")
        public String originCity;
        @Expose
        @SerializedName("destinationLocationCode")
        public String destinationLocationCode;
    }

    /**
     * Carrier details attached to each FlightSegment. equipment stays raw Object.
     */
    public class OperatingAirline {

        @Expose
        @SerializedName("flightNumber")
        public String flightNumber;
        @Expose
        @SerializedName("name")
        public String name;
        /**
         * Kept as raw Object, so any nested details arrive as a map under default settings.
         */
        @Expose
        @SerializedName("equipment")
        public Object equipment;
        @Expose
        @SerializedName("code")
        public String code;

    }

    /**
     * Itinerary-level totals, reached through AirItineraryPricingInfo.itinTotalFare. Each of its
     * five fields uses a different three-field money holder, and none is recomputed from the
     * others.
     */
    public class ItinTotalFare {

        @Expose
        @SerializedName("baseFare")
        public BaseFare baseFare;
        @Expose
        @SerializedName("totalFare")
        public TotalFare totalFare;
        @Expose
        @SerializedName("totalTax")
        public TotalTax totalTax;
        @Expose
        @SerializedName("equivFare")
        public EquivFare equivFare;
        @Expose
        @SerializedName("serviceTax")
        public ServiceTax serviceTax;

    }

    /**
     * A set of priced itineraries for one route inside a Content row, together with the route's
     * names and codes. returnDateTime, requiredFields and the country fields stay raw Object.
     */
    public class GroupPricedItinerary {

        /**
         * A separate Integer read from the JSON, not derived from pricedItineraries.size(), so the
         * two can differ and this one can be null.
         */
        @Expose
        @SerializedName("totalPricedItinerary")
        public Integer totalPricedItinerary;
        @Expose
        @SerializedName("destinationLocationName")
        public String destinationLocationName;
        @Expose
        @SerializedName("originLocationName")
        public String originLocationName;
        /**
         * Raw Object, while departureDateTime and arrivalDateTime are Strings. A text value here
         * must be cast before use.
         */
        @Expose
        @SerializedName("returnDateTime")
        public Object returnDateTime;
        @Expose
        @SerializedName("departureDateTime")
        public String departureDateTime;
        @Expose
        @SerializedName("pricedItineraries")
        public List<PricedItinerary> pricedItineraries = null;
        @Expose
        @SerializedName("flightType")
        public String flightType;
        @Expose
        @SerializedName("roundType")
        public String roundType;
        @Expose
        @SerializedName("destinationCity")
        public String destinationCity;
        @Expose
        @SerializedName("originCity")
        public String originCity;
        @Expose
        @SerializedName("requiredFields")
        public Object requiredFields;
        @Expose
        @SerializedName("groupId")
        public String groupId;
        @Expose
        @SerializedName("destinationLocationCode")
        public String destinationLocationCode;
        @Expose
        @SerializedName("originLocationCode")
        public String originLocationCode;
        @Expose
        @SerializedName("originCountry")
        public Object originCountry;
        @Expose
        @SerializedName("originCountryCode")
        public Object originCountryCode;
        @Expose
        @SerializedName("airSupplier")
        public String airSupplier;
        @Expose
        @SerializedName("airlineName")
        public String airlineName;
        @Expose
        @SerializedName("airline")
        public String airline;
        /**
         * The same exactly spelled fightNo key as on PricedItinerary. The two are filled
         * independently.
         */
        @Expose
        @SerializedName("fightNo")
        public String fightNo;
        @Expose
        @SerializedName("destinationCountry")
        public Object destinationCountry;
        @Expose
        @SerializedName("arrivalDateTime")
        public String arrivalDateTime;
        @Expose
        @SerializedName("destinationCountryCode")
        public Object destinationCountryCode;

    }

    /**
     * One flight inside OriginDestinationOption.flightSegments. The per-passenger baggage fields,
     * seatsRemaining, fareCode, fareBasicCode, mealCode, marriageGroup and stopQuantityInfo all
     * stay raw Object.
     */
    public class FlightSegment {

        @Expose
        @SerializedName("arrivalCity")
        public String arrivalCity;
        @Expose
        @SerializedName("departureDateTime")
        public String departureDateTime;
        @Expose
        @SerializedName("resBookDesignCode")
        public String resBookDesignCode;
        @Expose
        @SerializedName("departureAirportLocationName")
        public String departureAirportLocationName;
        @Expose
        @SerializedName("supplierFareKey")
        public String supplierFareKey;
        @Expose
        @SerializedName("journeyDuration")
        public Integer journeyDuration;
        /**
         * Untyped, so a JSON number arrives as a Double under default settings. For example, 5
         * becomes 5.0, so cast to Number and call intValue to get a count.
         */
        @Expose
        @SerializedName("seatsRemaining")
        public Object seatsRemaining;
        @Expose
        @SerializedName("arrivalAirportLocationCode")
        public String arrivalAirportLocationCode;
        @Expose
        @SerializedName("departureCity")
        public String departureCity;
        @Expose
        @SerializedName("eticket")
        public Boolean eticket;
        @Expose
        @SerializedName("departureAirportLocationCode")
        public String departureAirportLocationCode;
        @Expose
        @SerializedName("mealCode")
        public Object mealCode;
        @Expose
        @SerializedName("supplierJourneyKey")
        public String supplierJourneyKey;
        @Expose
        @SerializedName("cabinClassName")
        public String cabinClassName;
        @Expose
        @SerializedName("childBaggage")
        public Object childBaggage;
        @Expose
        @SerializedName("operatingAirline")
        public OperatingAirline operatingAirline;
        @Expose
        @SerializedName("flightDirection")
        public String flightDirection;
        @Expose
        @SerializedName("arrivalAirportLocationName")
        public String arrivalAirportLocationName;
        @Expose
        @SerializedName("cabinClassText")
        public String cabinClassText;
        @Expose
        @SerializedName("flightNumber")
        public String flightNumber;
        @Expose
        @SerializedName("fareCode")
        public Object fareCode;
        @Expose
        @SerializedName("stopQuantityInfo")
        public Object stopQuantityInfo;
        @Expose
        @SerializedName("marriageGroup")
        public Object marriageGroup;
        /**
         * An Integer wrapper, so a missing key gives null, not zero. Guard before comparing it
         * with a number.
         */
        @Expose
        @SerializedName("stopQuantity")
        public Integer stopQuantity;
        @Expose
        @SerializedName("infantBaggage")
        public Object infantBaggage;
        @Expose
        @SerializedName("adultBaggage")
        public Object adultBaggage;
        @Expose
        @SerializedName("arrivalDateTime")
        public String arrivalDateTime;
        @Expose
        @SerializedName("fareBasicCode")
        public Object fareBasicCode;
        @Expose
        @SerializedName("marketingAirlineCode")
        public String marketingAirlineCode;
        @Expose
        @SerializedName("cabinClassCode")
        public String cabinClassCode;

    }

    /**
     * Used only by ItinTotalFare.equivFare. At the per-passenger level the equivalent field stays
     * raw Object.
     */
    public class EquivFare {

        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * One booking row from Page.content. Its totals are flat Doubles taken as sent, and nothing
     * here recomputes totalFare from baseFare, totalTax, serviceTax, paymentFee or discountAmount.
     * Several dates come twice, as a raw String and as a Str-suffixed String, and both are kept as
     * text.
     */
    public class Content {

        @Expose
        @SerializedName("updatedBy")
        public String updatedBy;
        @Expose
        @SerializedName("issuedStatus")
        public String issuedStatus;
        @Expose
        @SerializedName("updatedDate")
        public String updatedDate;
        @Expose
        @SerializedName("updatedDateStr")
        public String updatedDateStr;
        @Expose
        @SerializedName("pnrCodeStr")
        public String pnrCodeStr;
        /**
         * A Double, like the other money fields on this row, so adding them picks up binary
         * rounding. For example, 0.1 + 0.2 gives 0.30000000000000004, so convert to BigDecimal
         * before summing.
         */
        @Expose
        @SerializedName("totalTax")
        public Double totalTax;
        @Expose
        @SerializedName("createdDate")
        public String createdDate;
        @Expose
        @SerializedName("returnDateStr")
        public String returnDateStr;
        @Expose
        @SerializedName("tagName")
        public Object tagName;
        @Expose
        @SerializedName("taxReceiptRequest")
        public Boolean taxReceiptRequest;
        @Expose
        @SerializedName("toLocationCode")
        public String toLocationCode;
        @Expose
        @SerializedName("taxAddress1")
        public Object taxAddress1;
        @Expose
        @SerializedName("paymentRefNumber")
        public Object paymentRefNumber;
        @Expose
        @SerializedName("customerLastName")
        public String customerLastName;
        @Expose
        @SerializedName("returnDate")
        public String returnDate;
        @Expose
        @SerializedName("markupValue")
        public Double markupValue;
        @Expose
        @SerializedName("issuedBy")
        public Object issuedBy;
        @Expose
        @SerializedName("paymentTotalAmount")
        public Double paymentTotalAmount;
        @Expose
        @SerializedName("customerFirstName")
        public String customerFirstName;
        @Expose
        @SerializedName("agentId")
        public Integer agentId;
        @Expose
        @SerializedName("agencyCode")
        public String agencyCode;
        @Expose
        @SerializedName("detail")
        public String detail;
        @Expose
        @SerializedName("createdBy")
        public String createdBy;
        @Expose
        @SerializedName("partnerOrderId")
        public Object partnerOrderId;
        @Expose
        @SerializedName("bookingType")
        public String bookingType;
        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("toCity")
        public String toCity;
        @Expose
        @SerializedName("taxPersonalInfoContact")
        public Object taxPersonalInfoContact;
        @Expose
        @SerializedName("customerEmail")
        public String customerEmail;
        @Expose
        @SerializedName("channelType")
        public String channelType;
        @Expose
        @SerializedName("departureDate")
        public String departureDate;
        @Expose
        @SerializedName("latestNote")
        public Object latestNote;
        /**
         * Starts as null and stays null when the key is absent. An empty JSON array gives an empty
         * list instead.
         */
        @Expose
        @SerializedName("travelerInfos")
        public List<TravelerInfo> travelerInfos = null;
        @Expose
        @SerializedName("baseFare")
        public Double baseFare;
        @Expose
        @SerializedName("paymentStatus")
        public String paymentStatus;
        @Expose
        @SerializedName("paymentFee")
        public Double paymentFee;
        @Expose
        @SerializedName("pnrCode")
        public String pnrCode;
        @Expose
        @SerializedName("paymentType")
        public String paymentType;
        @Expose
        @SerializedName("fromCity")
        public String fromCity;
        @Expose
        @SerializedName("timeToLive")
        public String timeToLive;
        @Expose
        @SerializedName("customerCode")
        public String customerCode;
        @Expose
        @SerializedName("serviceTax")
        public Double serviceTax;
        @Expose
        @SerializedName("branchCode")
        public Object branchCode;
        @Expose
        @SerializedName("fromLocationCode")
        public String fromLocationCode;
        @Expose
        @SerializedName("carrierNo")
        public String carrierNo;
        @Expose
        @SerializedName("orgCode")
        public String orgCode;
        @Expose
        @SerializedName("departureDateStr")
        public String departureDateStr;
        @Expose
        @SerializedName("fromLocationName")
        public String fromLocationName;
        @Expose
        @SerializedName("godadiAgency")
        public Boolean godadiAgency;
        @Expose
        @SerializedName("bookingCode")
        public String bookingCode;
        /**
         * Typed as Integer here, while TravelerInfo.id is raw Object, so the two ids can't be
         * compared without conversion.
         */
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("saleChannel")
        public String saleChannel;
        @Expose
        @SerializedName("bookingDate")
        public String bookingDate;
        @Expose
        @SerializedName("bookingDateStr")
        public String bookingDateStr;
        @Expose
        @SerializedName("supplierBookingStatus")
        public String supplierBookingStatus;
        @Expose
        @SerializedName("totalSsrValue")
        public Double totalSsrValue;
        @Expose
        @SerializedName("toLocationName")
        public String toLocationName;
        @Expose
        @SerializedName("promotion")
        public Object promotion;
        @Expose
        @SerializedName("customerId")
        public Object customerId;
        @Expose
        @SerializedName("subBooking")
        public Boolean subBooking;
        @Expose
        @SerializedName("createdDateStr")
        public String createdDateStr;
        @Expose
        @SerializedName("agentCode")
        public String agentCode;
        @Expose
        @SerializedName("agentName")
        public String agentName;
        /**
         * The only path from a booking row down to priced itineraries, fares and flight segments.
         */
        @Expose
        @SerializedName("groupPricedItineraries")
        public List<GroupPricedItinerary> groupPricedItineraries = null;
        @Expose
        @SerializedName("taxCompanyName")
        public Object taxCompanyName;
        @Expose
        @SerializedName("discountAmount")
        public Double discountAmount;
        @Expose
        @SerializedName("discountVoucherName")
        public Object discountVoucherName;
        @Expose
        @SerializedName("supplierName")
        public String supplierName;
        @Expose
        @SerializedName("supplierCode")
        public String supplierCode;
        @Expose
        @SerializedName("taxAddress2")
        public Object taxAddress2;
        @Expose
        @SerializedName("bookingRefNo")
        public String bookingRefNo;
        @Expose
        @SerializedName("equivFare")
        public Double equivFare;
        @Expose
        @SerializedName("totalFare")
        public Double totalFare;
        @Expose
        @SerializedName("taxNumber")
        public Object taxNumber;
        @Expose
        @SerializedName("issuedDate")
        public Object issuedDate;
        @Expose
        @SerializedName("customerPhoneNumber1")
        public String customerPhoneNumber1;
        @Expose
        @SerializedName("discountVoucherCode")
        public Object discountVoucherCode;
        /**
         * The JSON key is matched exactly as spelled, issuedDateteStr. Renaming it to a spelling
         * that differs from the server's leaves the field null.
         */
        @Expose
        @SerializedName("issuedDateteStr")
        public String issuedDateteStr;
        @Expose
        @SerializedName("customerPhoneNumber2")
        public Object customerPhoneNumber2;
        @Expose
        @SerializedName("supplierType")
        public String supplierType;
        @Expose
        @SerializedName("bookingNumber")
        public String bookingNumber;

    }

    /**
     * Eight status counts, each an Integer that is null when its key is missing. If confirmedCnt
     * is 3 and canceledCnt is absent, summing them unboxes null and throws NullPointerException,
     * so guard each value.
     */
    public class BookingSummary {

        @Expose
        @SerializedName("tentativeCnt")
        public Integer tentativeCnt;
        @Expose
        @SerializedName("failedCnt")
        public Integer failedCnt;
        @Expose
        @SerializedName("pendingCnt")
        public Integer pendingCnt;
        @Expose
        @SerializedName("confirmedCnt")
        public Integer confirmedCnt;
        @Expose
        @SerializedName("expiredCnt")
        public Integer expiredCnt;
        @Expose
        @SerializedName("bookedCnt")
        public Integer bookedCnt;
        @Expose
        @SerializedName("bookingOnProcessCnt")
        public Integer bookingOnProcessCnt;
        @Expose
        @SerializedName("canceledCnt")
        public Integer canceledCnt;

    }

    public class BaseFare_ {

        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    public class BaseFare {

        @Expose
        @SerializedName("decimalPlaces")
        public Integer decimalPlaces;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("currencyCode")
        public Object currencyCode;

    }

    /**
     * Entries of PricedItinerary.baggageItems. id is text here, amount is a Double, and direction
     * and fareCode stay raw Object.
     */
    public class BaggageItem {

        @Expose
        @SerializedName("serviceType")
        public String serviceType;
        @Expose
        @SerializedName("amount")
        public Double amount;
        @Expose
        @SerializedName("direction")
        public Object direction;
        @Expose
        @SerializedName("code")
        public String code;
        @Expose
        @SerializedName("fareCode")
        public Object fareCode;
        @Expose
        @SerializedName("note")
        public String note;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("id")
        public String id;

    }

    /**
     * Pricing under PricedItinerary. Only adultFare and itinTotalFare are typed, while infantFare,
     * childFare and fareInfoReferences stay raw Object, so child and infant fares must be read as
     * maps or lists.
     */
    public class AirItineraryPricingInfo {

        @Expose
        @SerializedName("fareType")
        public String fareType;
        @Expose
        @SerializedName("infantFare")
        public Object infantFare;
        @Expose
        @SerializedName("adultFare")
        public AdultFare adultFare;
        @Expose
        @SerializedName("itinTotalFare")
        public ItinTotalFare itinTotalFare;
        /**
         * The only primitive field in the tree. An absent key or a JSON null leaves it false,
         * whereas the Boolean wrapper fields elsewhere become null.
         */
        @Expose
        @SerializedName("divideInPartyIndicator")
        public boolean divideInPartyIndicator;
        @Expose
        @SerializedName("fareInfoReferences")
        public Object fareInfoReferences;
        @Expose
        @SerializedName("fareSourceCode")
        public String fareSourceCode;
        @Expose
        @SerializedName("childFare")
        public Object childFare;

    }

    /**
     * The adult fare, reached through AirItineraryPricingInfo.adultFare. fareBasisCodes stays raw
     * Object.
     */
    public class AdultFare {

        @Expose
        @SerializedName("fareBasisCodes")
        public Object fareBasisCodes;
        @Expose
        @SerializedName("passengerFare")
        public PassengerFare passengerFare;
        /**
         * Singular despite the plural key. See PassengerTypeQuantities for what happens when an
         * array arrives here.
         */
        @Expose
        @SerializedName("passengerTypeQuantities")
        public PassengerTypeQuantities passengerTypeQuantities;

    }

}
