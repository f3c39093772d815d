/*
 * Maps a nested JSON booking-detail document onto plain public fields so Gson can fill them by
 * reflection; there is no logic, only data holders. GTHotelBookDetailResponse is the root: its
 * bookingInfo branch holds prices, transactions, contacts and travelers, and its hotelAvailability
 * branch holds hotel metadata, images and products, each product holding rooms, per-room guest
 * counts and nightly rates. TravelerInfo is shared by two lists at different depths. Every field
 * is a reference type, so any key missing from the JSON, or sent as JSON null, leaves that field
 * null and each reader must check before use.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds no fields of its own and serves only to group the nested mapping types. Every nested type
 * except GTHotelBookDetailResponse is a non-static inner class, so constructing one with new in
 * Java code needs an existing GTHotelBookDetails instance as its enclosing object.
 */
public class GTHotelBookDetails {
    /**
     * One element of BookingInfo.transactionInfos. Several keys that appear as numbers or strings
     * elsewhere in the tree, such as markupValue, etickets and timeToLive, are typed Object here,
     * so their Java type depends on what the JSON actually carries.
     */
    public class TransactionInfo {

        @SerializedName("agencyMarkupValue")
        @Expose
        public Float agencyMarkupValue;
        /**
         * Boxed Boolean: an absent key gives null, and using the value directly in an if or in a
         * && expression unboxes it and throws NullPointerException. Compare with
         * Boolean.TRUE.equals(allowHold) when missing should count as false.
         */
        @SerializedName("allowHold")
        @Expose
        public Boolean allowHold;
        /**
         * Amounts are held as float, which keeps about seven significant digits: a JSON value of
         * 16777217 is stored as 16777216, because float cannot represent every integer above 2 to
         * the 24th. Nothing here rounds or sums these amounts.
         */
        @SerializedName("baseFare")
        @Expose
        public Float baseFare;
        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingDate")
        @Expose
        public String bookingDate;
        @SerializedName("bookingDirection")
        @Expose
        public String bookingDirection;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        /**
         * An Object-typed field takes whatever JSON shape arrives. With Gson's default settings,
         * objects become maps, arrays become lists, numbers become Double and strings stay String,
         * so callers must test the runtime type before casting.
         */
        @SerializedName("bookingRefNo")
        @Expose
        public Object bookingRefNo;
        @SerializedName("carrierNo")
        @Expose
        public String carrierNo;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("checkIn")
        @Expose
        public String checkIn;
        @SerializedName("checkOut")
        @Expose
        public String checkOut;
        @SerializedName("destinationLocationCode")
        @Expose
        public String destinationLocationCode;
        @SerializedName("detail")
        @Expose
        public String detail;
        @SerializedName("equivFare")
        @Expose
        public Float equivFare;
        @SerializedName("etickets")
        @Expose
        public Object etickets;
        /**
         * Here id is Integer, while Product.id and Room.id are String and TravelerInfo.id is
         * Object. If the JSON sends a value that cannot be read as an integer, such as an object
         * or an array, Gson's parse fails instead of leaving the field null.
         */
        @SerializedName("id")
        @Expose
        public Integer id;
        /**
         * Dates in this mapping are never parsed. bookingDate is kept as a String in whatever
         * format it arrives, and issuedDate, typed Object, may hold a String or another JSON
         * shape.
         */
        @SerializedName("issuedDate")
        @Expose
        public Object issuedDate;
        @SerializedName("issuedStatus")
        @Expose
        public String issuedStatus;
        @SerializedName("markupCode")
        @Expose
        public Object markupCode;
        @SerializedName("markupFormula")
        @Expose
        public Object markupFormula;
        @SerializedName("markupKey")
        @Expose
        public Object markupKey;
        @SerializedName("markupValue")
        @Expose
        public Object markupValue;
        /**
         * The counts for adults, children and infants are separate Integer fields, and nothing
         * here checks that they add up to any total or to Pax quantities elsewhere.
         */
        @SerializedName("noAdult")
        @Expose
        public Integer noAdult;
        @SerializedName("noChild")
        @Expose
        public Integer noChild;
        @SerializedName("noInfant")
        @Expose
        public Integer noInfant;
        @SerializedName("onlyPayLater")
        @Expose
        public Boolean onlyPayLater;
        @SerializedName("originLocationCode")
        @Expose
        public String originLocationCode;
        @SerializedName("passengerNameRecord")
        @Expose
        public Object passengerNameRecord;
        @SerializedName("paymentAmount")
        @Expose
        public Object paymentAmount;
        @SerializedName("productClass")
        @Expose
        public Object productClass;
        @SerializedName("productSeqNumber")
        @Expose
        public String productSeqNumber;
        @SerializedName("refundable")
        @Expose
        public Boolean refundable;
        @SerializedName("saleChannel")
        @Expose
        public String saleChannel;
        @SerializedName("serviceTax")
        @Expose
        public Float serviceTax;
        @SerializedName("signature")
        @Expose
        public Object signature;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("supplierBookingStatus")
        @Expose
        public String supplierBookingStatus;
        @SerializedName("supplierCode")
        @Expose
        public String supplierCode;
        @SerializedName("supplierName")
        @Expose
        public String supplierName;
        @SerializedName("supplierPaymentStatus")
        @Expose
        public Object supplierPaymentStatus;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("timeToLive")
        @Expose
        public Object timeToLive;
        @SerializedName("totalFare")
        @Expose
        public Float totalFare;
        @SerializedName("totalSsrValue")
        @Expose
        public Float totalSsrValue;
        @SerializedName("totalTax")
        @Expose
        public Float totalTax;

    }
    /**
     * An element of Product.surcharges that pairs an amount with a free-text description. Nothing
     * in this mapping adds these amounts into Product.price or totalPrice.
     */
    public class Surcharge {

        @SerializedName("amount")
        @Expose
        public Float amount;
        @SerializedName("description")
        @Expose
        public String description;

    }
    /**
     * An element of Product.rooms that links one Pax object to a list of RatesPerNight entries.
     * The id is kept as a String exactly as sent.
     */
    public class Room {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("pax")
        @Expose
        public Pax pax;
        @SerializedName("roomCategory")
        @Expose
        public String roomCategory;
        @SerializedName("roomDescription")
        @Expose
        public String roomDescription;
        /**
         * Typed Object, so a string, an object or an array are all accepted, and callers must
         * check the type before using it.
         */
        @SerializedName("roomType")
        @Expose
        public Object roomType;
        /**
         * The explicit null means an absent key leaves no list at all. An empty JSON array gives
         * an empty list, and element order follows the JSON array, so a loop over the list needs a
         * null check first.
         */
        @SerializedName("ratesPerNight")
        @Expose
        public List<RatesPerNight> ratesPerNight = null;

    }
    /**
     * One dated amount within Room.ratesPerNight. The date stays a String, and nothing here sorts
     * entries by date or totals their amounts.
     */
    public class RatesPerNight {

        @SerializedName("amount")
        @Expose
        public Float amount;
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("id")
        @Expose
        public String id;

    }
    /**
     * An element of HotelAvailability.products that carries pricing, policy flags and three lists:
     * rooms, surcharges and image strings. The same JSON keys are typed differently here than in
     * sibling classes; equivFare and supplierCode, for example, are Object here.
     */
    public class Product {

        @SerializedName("additionalInfo")
        @Expose
        public Object additionalInfo;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("allowHold")
        @Expose
        public Boolean allowHold;
        @SerializedName("code")
        @Expose
        public String code;
        /**
         * Unlike the Float equivFare in TransactionInfo and BookingInfo, this one is Object, so a
         * numeric value arrives as a Double under Gson's defaults and must be converted before it
         * is compared with the Float fields.
         */
        @SerializedName("equivFare")
        @Expose
        public Object equivFare;
        @SerializedName("hotelCurrency")
        @Expose
        public String hotelCurrency;
        @SerializedName("hotelFees")
        @Expose
        public Object hotelFees;
        @SerializedName("hotelName")
        @Expose
        public String hotelName;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("listDeadline")
        @Expose
        public Object listDeadline;
        @SerializedName("maxGuest")
        @Expose
        public Integer maxGuest;
        @SerializedName("mealType")
        @Expose
        public Object mealType;
        @SerializedName("nonRefundable")
        @Expose
        public Boolean nonRefundable;
        @SerializedName("payAtHotel")
        @Expose
        public Boolean payAtHotel;
        @SerializedName("policies")
        @Expose
        public Object policies;
        @SerializedName("policyString")
        @Expose
        public String policyString;
        /**
         * price, priceBeforPromo and totalPrice are independent Float fields filled straight from
         * JSON. No relationship between them is computed or enforced here, and promo is a separate
         * flag that is not derived from them.
         */
        @SerializedName("price")
        @Expose
        public Float price;
        /**
         * The key is spelled exactly as the JSON sends it; changing the string would stop this
         * field from being filled.
         */
        @SerializedName("priceBeforPromo")
        @Expose
        public Float priceBeforPromo;
        @SerializedName("promo")
        @Expose
        public Boolean promo;
        @SerializedName("promoDescription")
        @Expose
        public String promoDescription;
        /**
         * The key spelling must stay as it is to match the JSON. The value is typed Object, so a
         * count arrives as a Double under Gson's defaults.
         */
        @SerializedName("quantityAvaliable")
        @Expose
        public Object quantityAvaliable;
        @SerializedName("roomDescription")
        @Expose
        public String roomDescription;
        @SerializedName("roomLongDescription")
        @Expose
        public String roomLongDescription;
        @SerializedName("roomRates")
        @Expose
        public Object roomRates;
        @SerializedName("star")
        @Expose
        public String star;
        @SerializedName("supplierCode")
        @Expose
        public Object supplierCode;
        @SerializedName("supplierSessionId")
        @Expose
        public Object supplierSessionId;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("totalPrice")
        @Expose
        public Float totalPrice;
        /**
         * Each element is whatever JSON shape the array holds, such as a map or a string, so
         * callers must check the type of every element.
         */
        @SerializedName("additionInfos")
        @Expose
        public List<Object> additionInfos = null;
        @SerializedName("rooms")
        @Expose
        public List<Room> rooms = null;
        @SerializedName("surcharges")
        @Expose
        public List<Surcharge> surcharges = null;
        /**
         * A list of plain strings. A JSON array of objects at this key would fail to parse, unlike
         * HotelAvailability.hotelImages, which maps objects to HotelImage.
         */
        @SerializedName("images")
        @Expose
        public List<String> images = null;

    }
    /**
     * Referenced as a single object from Room.pax, not as a list. The two quantity fields are
     * boxed Integers, so an absent key gives null rather than zero.
     */
    public class Pax {

        @SerializedName("adultQuantity")
        @Expose
        public Integer adultQuantity;
        @SerializedName("childQuantity")
        @Expose
        public Integer childQuantity;
        /**
         * Typed Object, so a JSON array of ages becomes a list whose numeric elements are Doubles
         * under Gson's defaults; for example, [5, 8] reads back as 5.0 and 8.0.
         */
        @SerializedName("childrenAges")
        @Expose
        public Object childrenAges;
    }
    /**
     * A single object held in HotelAvailability.hotelMeta. It repeats checkIn, checkOut, address
     * and hotelCode keys that also appear on HotelAvailability or Product, and nothing here keeps
     * those copies in agreement.
     */
    public class HotelMeta {
        @SerializedName("additionalInfo")
        @Expose
        public String additionalInfo;
        @SerializedName("address")
        @Expose
        public String address;
        /**
         * The key spelling must stay as sent for the field to be filled. Like facilities below, it
         * is typed Object and accepts any JSON shape.
         */
        @SerializedName("amentities")
        @Expose
        public Object amentities;
        @SerializedName("checkIn")
        @Expose
        public String checkIn;
        @SerializedName("checkOut")
        @Expose
        public String checkOut;
        @SerializedName("facilities")
        @Expose
        public Object facilities;
        @SerializedName("hotelCode")
        @Expose
        public String hotelCode;
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * A coordinate stored as float keeps roughly seven significant digits: 106.62972345 is
         * held only to within about 0.000004 of the sent value.
         */
        @SerializedName("latitude")
        @Expose
        public Float latitude;
        @SerializedName("longitude")
        @Expose
        public Float longitude;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("shortDescription")
        @Expose
        public String shortDescription;
        /**
         * Stars are a String here and star is a String on Product. Neither is converted to a
         * number, so comparing ratings needs explicit parsing.
         */
        @SerializedName("stars")
        @Expose
        public String stars;
    }

    /**
     * An element of HotelAvailability.hotelImages. Only caption, orginal and tag are typed String;
     * category and thumbnailImages accept any JSON shape.
     */
    public class HotelImage {

        @SerializedName("caption")
        @Expose
        public String caption;
        @SerializedName("category")
        @Expose
        public Object category;
        /**
         * The key must keep this exact spelling to match the JSON.
         */
        @SerializedName("orginal")
        @Expose
        public String orginal;
        @SerializedName("tag")
        @Expose
        public String tag;
        @SerializedName("thumbnailImages")
        @Expose
        public Object thumbnailImages;

    }
    /**
     * Held in GTHotelBookDetailResponse.hotelAvailability. It holds the nested HotelMeta, image
     * list and product list, so a read such as hotelAvailability.products.get(0).rooms must
     * null-check each step, because any of these keys may be absent.
     */
    public class HotelAvailability {

        @SerializedName("checkIn")
        @Expose
        public String checkIn;
        @SerializedName("checkInInstructions")
        @Expose
        public String checkInInstructions;
        @SerializedName("checkOut")
        @Expose
        public String checkOut;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("country")
        @Expose
        public String country;
        /**
         * Typed Object, unlike the String hotelCode below, so any JSON shape is accepted.
         */
        @SerializedName("hotelAvailableCode")
        @Expose
        public Object hotelAvailableCode;
        @SerializedName("hotelCode")
        @Expose
        public String hotelCode;
        @SerializedName("hotelCurrency")
        @Expose
        public String hotelCurrency;
        /**
         * Null when the JSON omits hotelMeta. No fallback to the sibling fields on this class is
         * applied.
         */
        @SerializedName("hotelMeta")
        @Expose
        public HotelMeta hotelMeta;
        @SerializedName("hotelPrice")
        @Expose
        public Float hotelPrice;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("payAtHotel")
        @Expose
        public Boolean payAtHotel;
        @SerializedName("roomRates")
        @Expose
        public Object roomRates;
        @SerializedName("specialCheckInInstructions")
        @Expose
        public String specialCheckInInstructions;
        @SerializedName("supplierCode")
        @Expose
        public String supplierCode;
        @SerializedName("supplierSessionId")
        @Expose
        public String supplierSessionId;
        /**
         * The Float rating and the Integer review count are independent boxed values. An absent
         * key gives null, not zero.
         */
        @SerializedName("tripAdvisorRating")
        @Expose
        public Float tripAdvisorRating;
        @SerializedName("tripAdvisorRatingUrl")
        @Expose
        public String tripAdvisorRatingUrl;
        @SerializedName("tripAdvisorReviewCount")
        @Expose
        public Integer tripAdvisorReviewCount;
        /**
         * Image objects mapped to HotelImage, and null when the key is absent. This list is
         * separate from Product.images, which holds plain strings.
         */
        @SerializedName("hotelImages")
        @Expose
        public List<HotelImage> hotelImages = null;
        /**
         * Each element is a Product carrying its own rooms and surcharges.
         */
        @SerializedName("products")
        @Expose
        public List<Product> products = null;

    }
    /**
     * The same class fills both GTHotelBookDetailResponse.travelerInfos and
     * BookingInfo.travelerInfos, so adding or retyping a field here changes how both lists are
     * read. Most fields are Object, so they accept any JSON shape; only bookingNumber, firstName,
     * surName and orderIdx have fixed types.
     */
    public class TravelerInfo {

        @SerializedName("address1")
        @Expose
        public Object address1;
        @SerializedName("address2")
        @Expose
        public Object address2;
        @SerializedName("adultType")
        @Expose
        public Object adultType;
        @SerializedName("bookingId")
        @Expose
        public Object bookingId;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("bookingTransCode")
        @Expose
        public Object bookingTransCode;
        @SerializedName("city")
        @Expose
        public Object city;
        @SerializedName("country")
        @Expose
        public Object country;
        @SerializedName("dob")
        @Expose
        public Object dob;
        @SerializedName("documentExpiredDate")
        @Expose
        public Object documentExpiredDate;
        @SerializedName("documentIssuedDate")
        @Expose
        public Object documentIssuedDate;
        @SerializedName("documentIssuingCountry")
        @Expose
        public Object documentIssuingCountry;
        @SerializedName("documentNumber")
        @Expose
        public Object documentNumber;
        @SerializedName("documentType")
        @Expose
        public Object documentType;
        @SerializedName("email")
        @Expose
        public Object email;
        @SerializedName("eticket")
        @Expose
        public Object eticket;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("gender")
        @Expose
        public Object gender;
        /**
         * Typed Object here, although id is Integer or String in sibling classes. A numeric id
         * arrives as a Double under Gson's defaults, for example 42 reads as 42.0.
         */
        @SerializedName("id")
        @Expose
        public Object id;
        @SerializedName("memberCard")
        @Expose
        public Object memberCard;
        @SerializedName("memberCardExpiredDate")
        @Expose
        public Object memberCardExpiredDate;
        @SerializedName("memberCardNumber")
        @Expose
        public Object memberCardNumber;
        @SerializedName("memberCardType")
        @Expose
        public Object memberCardType;
        @SerializedName("nationality")
        @Expose
        public Object nationality;
        /**
         * Read as sent. Nothing here sorts travelerInfos by this index, so list order is the order
         * of the JSON array.
         */
        @SerializedName("orderIdx")
        @Expose
        public Integer orderIdx;
        /**
         * The five phone numbers are separate Object fields with no fallback between them; each
         * may be null on its own.
         */
        @SerializedName("phoneNumber1")
        @Expose
        public Object phoneNumber1;
        @SerializedName("phoneNumber2")
        @Expose
        public Object phoneNumber2;
        @SerializedName("phoneNumber3")
        @Expose
        public Object phoneNumber3;
        @SerializedName("phoneNumber4")
        @Expose
        public Object phoneNumber4;
        @SerializedName("phoneNumber5")
        @Expose
        public Object phoneNumber5;
        @SerializedName("postalCode")
        @Expose
        public Object postalCode;
        @SerializedName("serviceRequests")
        @Expose
        public Object serviceRequests;
        @SerializedName("surName")
        @Expose
        public String surName;

    }
    /**
     * Unlike its siblings this class is static, so it can be constructed or named as a
     * deserialization target without a GTHotelBookDetails instance. It links the two main
     * branches, bookingInfo and hotelAvailability, and also holds a top-level travelerInfos list.
     */
    public static class GTHotelBookDetailResponse {
        @SerializedName("agencyCode")
        @Expose
        public String agencyCode;
        @SerializedName("agentCode")
        @Expose
        public Object agentCode;
        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingDate")
        @Expose
        public String bookingDate;
        /**
         * Null when absent. It holds the price breakdown and the transaction, contact and traveler
         * lists.
         */
        @SerializedName("bookingInfo")
        @Expose
        public BookingInfo bookingInfo;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("bookingType")
        @Expose
        public String bookingType;
        @SerializedName("branchCode")
        @Expose
        public Object branchCode;
        @SerializedName("cacheType")
        @Expose
        public String cacheType;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("groupPricedItineraries")
        @Expose
        public GroupPricedItinerary groupPricedItineraries;
        @SerializedName("hotelAvailability")
        @Expose
        public HotelAvailability hotelAvailability;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Gson fills this from the exact key isPerBookingType through the annotation and ignores
         * getter naming conventions. A missing key leaves it null.
         */
        @SerializedName("isPerBookingType")
        @Expose
        public Boolean isPerBookingType;
        @SerializedName("markupType")
        @Expose
        public Object markupType;
        @SerializedName("offlineBooking")
        @Expose
        public Object offlineBooking;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("saleChannel")
        @Expose
        public String saleChannel;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        /**
         * travelerInfo and travelerInfos are distinct keys: the first is typed Object and accepts
         * any shape, while the second is parsed into TravelerInfo elements.
         */
        @SerializedName("travelerInfo")
        @Expose
        public Object travelerInfo;
        @SerializedName("updatedDate")
        @Expose
        public String updatedDate;
        /**
         * Uses the same TravelerInfo type as BookingInfo.travelerInfos, but the two lists are
         * filled from different JSON keys and are never merged here.
         */
        @SerializedName("travelerInfos")
        @Expose
        public List<TravelerInfo> travelerInfos = null;

    }
    /**
     * Held in BookingInfo.displayPriceInfo. Every amount is a Float read straight from JSON; none
     * of them are derived from the others here, so a displayed total is whatever totalFare
     * carries.
     */
    public class DisplayPriceInfo {

        @SerializedName("additionalFee")
        @Expose
        public Float additionalFee;
        @SerializedName("additionalTaxPerTraveler")
        @Expose
        public Float additionalTaxPerTraveler;
        @SerializedName("agencyMarkupValue")
        @Expose
        public Float agencyMarkupValue;
        @SerializedName("baseFare")
        @Expose
        public Float baseFare;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("cancellationFee")
        @Expose
        public Float cancellationFee;
        @SerializedName("discountAmount")
        @Expose
        public Float discountAmount;
        @SerializedName("equivFare")
        @Expose
        public Float equivFare;
        @SerializedName("markupValue")
        @Expose
        public Float markupValue;
        @SerializedName("paymentFee")
        @Expose
        public Float paymentFee;
        @SerializedName("serviceTax")
        @Expose
        public Float serviceTax;
        @SerializedName("totalFare")
        @Expose
        public Float totalFare;
        @SerializedName("totalSsrValue")
        @Expose
        public Float totalSsrValue;
        @SerializedName("totalTax")
        @Expose
        public Float totalTax;

    }
    /**
     * An element of BookingInfo.contactInfos. email, the names and phone fields are Strings, while
     * the address fields are Object.
     */
    public class ContactInfo {

        @SerializedName("address1")
        @Expose
        public Object address1;
        @SerializedName("address2")
        @Expose
        public Object address2;
        @SerializedName("bookingId")
        @Expose
        public Object bookingId;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("ccEmail")
        @Expose
        public Object ccEmail;
        @SerializedName("city")
        @Expose
        public Object city;
        @SerializedName("contactLevel")
        @Expose
        public Object contactLevel;
        @SerializedName("contactType")
        @Expose
        public Object contactType;
        @SerializedName("country")
        @Expose
        public Object country;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("gender")
        @Expose
        public String gender;
        /**
         * Boxed Integer: an absent key gives null, and unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("id")
        @Expose
        public Integer id;
        /**
         * The phone code and the phone number are kept as separate strings, and nothing here joins
         * them into one value.
         */
        @SerializedName("phoneCode1")
        @Expose
        public String phoneCode1;
        @SerializedName("phoneCode2")
        @Expose
        public String phoneCode2;
        @SerializedName("phoneNumber1")
        @Expose
        public String phoneNumber1;
        @SerializedName("phoneNumber2")
        @Expose
        public String phoneNumber2;
        @SerializedName("postalCode")
        @Expose
        public Object postalCode;
        @SerializedName("surName")
        @Expose
        public String surName;

    }
    /**
     * Held in GTHotelBookDetailResponse.bookingInfo. Besides flat booking, payment, cancellation
     * and tax fields, it owns displayPriceInfo and four lists; each stays null when its key is
     * absent.
     */
    public class BookingInfo {

        /**
         * Typed Object here but Float in DisplayPriceInfo, so the same key is read differently
         * depending on where it sits in the tree.
         */
        @SerializedName("additionalFee")
        @Expose
        public Object additionalFee;
        @SerializedName("agencyCode")
        @Expose
        public String agencyCode;
        @SerializedName("agencyMarkupValue")
        @Expose
        public Float agencyMarkupValue;
        @SerializedName("agentCode")
        @Expose
        public Object agentCode;
        @SerializedName("agentId")
        @Expose
        public Object agentId;
        @SerializedName("agentName")
        @Expose
        public Object agentName;
        @SerializedName("allowHold")
        @Expose
        public Boolean allowHold;
        @SerializedName("baseFare")
        @Expose
        public Float baseFare;
        @SerializedName("bookBy")
        @Expose
        public String bookBy;
        @SerializedName("bookByCode")
        @Expose
        public String bookByCode;
        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingDate")
        @Expose
        public String bookingDate;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("bookingType")
        @Expose
        public String bookingType;
        @SerializedName("branchCode")
        @Expose
        public Object branchCode;
        @SerializedName("cancellationBy")
        @Expose
        public Object cancellationBy;
        @SerializedName("cancellationDate")
        @Expose
        public Object cancellationDate;
        @SerializedName("cancellationFee")
        @Expose
        public Float cancellationFee;
        @SerializedName("cancellationNotes")
        @Expose
        public Object cancellationNotes;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("customerEmail")
        @Expose
        public Object customerEmail;
        @SerializedName("customerFirstName")
        @Expose
        public Object customerFirstName;
        @SerializedName("customerId")
        @Expose
        public Integer customerId;
        @SerializedName("customerLastName")
        @Expose
        public Object customerLastName;
        @SerializedName("customerPhoneNumber1")
        @Expose
        public Object customerPhoneNumber1;
        @SerializedName("customerPhoneNumber2")
        @Expose
        public Object customerPhoneNumber2;
        @SerializedName("deleted")
        @Expose
        public Object deleted;
        @SerializedName("departureDate")
        @Expose
        public String departureDate;
        @SerializedName("discountAmount")
        @Expose
        public Float discountAmount;
        @SerializedName("discountDate")
        @Expose
        public Object discountDate;
        @SerializedName("discountRedeemCode")
        @Expose
        public Object discountRedeemCode;
        @SerializedName("discountRedeemId")
        @Expose
        public Object discountRedeemId;
        @SerializedName("discountVoucherCode")
        @Expose
        public Object discountVoucherCode;
        @SerializedName("displayPriceInfo")
        @Expose
        public DisplayPriceInfo displayPriceInfo;
        @SerializedName("equivFare")
        @Expose
        public Float equivFare;
        /**
         * A String here but Object in TransactionInfo. A JSON array or object at this key fails to
         * parse here, whereas TransactionInfo would accept it.
         */
        @SerializedName("etickets")
        @Expose
        public String etickets;
        @SerializedName("fromCity")
        @Expose
        public String fromCity;
        @SerializedName("fromLocationCode")
        @Expose
        public String fromLocationCode;
        @SerializedName("fromLocationName")
        @Expose
        public String fromLocationName;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("issuedByCode")
        @Expose
        public Object issuedByCode;
        @SerializedName("issuedDate")
        @Expose
        public Object issuedDate;
        @SerializedName("issuedStatus")
        @Expose
        public String issuedStatus;
        @SerializedName("markupValue")
        @Expose
        public Float markupValue;
        @SerializedName("onlyPayLater")
        @Expose
        public Boolean onlyPayLater;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("ownerBooking")
        @Expose
        public Boolean ownerBooking;
        @SerializedName("passengerNameRecords")
        @Expose
        public String passengerNameRecords;
        @SerializedName("paymentBy")
        @Expose
        public Object paymentBy;
        @SerializedName("paymentByCode")
        @Expose
        public Object paymentByCode;
        @SerializedName("paymentDate")
        @Expose
        public Object paymentDate;
        @SerializedName("paymentFee")
        @Expose
        public Float paymentFee;
        @SerializedName("paymentRefNumber")
        @Expose
        public Object paymentRefNumber;
        @SerializedName("paymentStatus")
        @Expose
        public String paymentStatus;
        /**
         * Read as sent. No check ties it to totalFare, paymentFee or discountAmount.
         */
        @SerializedName("paymentTotalAmount")
        @Expose
        public Float paymentTotalAmount;
        @SerializedName("paymentType")
        @Expose
        public String paymentType;
        @SerializedName("refundBy")
        @Expose
        public Object refundBy;
        @SerializedName("refundByCode")
        @Expose
        public Object refundByCode;
        @SerializedName("refundable")
        @Expose
        public Boolean refundable;
        @SerializedName("returnDate")
        @Expose
        public String returnDate;
        @SerializedName("roundType")
        @Expose
        public String roundType;
        @SerializedName("saleChannel")
        @Expose
        public String saleChannel;
        @SerializedName("serviceTax")
        @Expose
        public Float serviceTax;
        @SerializedName("showPayLaterOption")
        @Expose
        public Boolean showPayLaterOption;
        @SerializedName("showPayNowOption")
        @Expose
        public Boolean showPayNowOption;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("supplierBookingStatus")
        @Expose
        public String supplierBookingStatus;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("taxAddress1")
        @Expose
        public Object taxAddress1;
        @SerializedName("taxAddress2")
        @Expose
        public Object taxAddress2;
        @SerializedName("taxCompanyName")
        @Expose
        public Object taxCompanyName;
        @SerializedName("taxNumber")
        @Expose
        public Object taxNumber;
        @SerializedName("taxReceiptRequest")
        @Expose
        public Object taxReceiptRequest;
        /**
         * A String here, while TransactionInfo.timeToLive is Object. Neither is parsed into a time
         * value.
         */
        @SerializedName("timeToLive")
        @Expose
        public String timeToLive;
        @SerializedName("toCity")
        @Expose
        public String toCity;
        @SerializedName("toLocationCode")
        @Expose
        public String toLocationCode;
        @SerializedName("toLocationName")
        @Expose
        public String toLocationName;
        @SerializedName("totalFare")
        @Expose
        public Float totalFare;
        @SerializedName("totalSsrValue")
        @Expose
        public Float totalSsrValue;
        @SerializedName("totalTax")
        @Expose
        public Float totalTax;
        /**
         * Each element is a TransactionInfo. Element order follows the JSON array.
         */
        @SerializedName("transactionInfos")
        @Expose
        public List<TransactionInfo> transactionInfos = null;
        /**
         * Elements take whatever JSON shape the array holds, such as maps under Gson's defaults,
         * so they must be type-checked before use.
         */
        @SerializedName("agencyMarkupInfos")
        @Expose
        public List<Object> agencyMarkupInfos = null;
        @SerializedName("contactInfos")
        @Expose
        public List<ContactInfo> contactInfos = null;
        /**
         * The same TravelerInfo type as the root-level travelerInfos, filled independently from
         * this object's own key.
         */
        @SerializedName("travelerInfos")
        @Expose
        public List<TravelerInfo> travelerInfos = null;

    }
}
