/*
 * Maps the JSON of one booking history record onto holder types whose public fields Gson fills by
 * reflection. None of the types has methods or logic. Data nests from GTBookHistoryResponse
 * through content and groupBooking to a list of Item, and each Item can carry hotel availability
 * or traveler details. Hotel availability holds products, rooms and nightly rates, and traveler
 * details hold passenger names and passports. Each field's @SerializedName key, not its Java name,
 * decides which JSON property fills it, and @Expose keeps every field visible to a Gson built to
 * skip fields without that annotation.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdflight.model.HotelProduct;
import com.vn.pelrira.gtdflight.model.InvoiceStatus;

import java.util.List;

/**
 * GTBookHistory declares no fields or methods of its own and only groups the nested types. None of
 * them is static, so Java code creating one with new needs an enclosing GTBookHistory instance, as
 * in outer.new Room().
 */
public class GTBookHistory {
    /**
     * Traveler details for one Item, reached through Item.travelerInfo.
     */
    public class TravelerInfo {

        /**
         * Stays null when the JSON has no airTravelers key, because the explicit null matches the
         * field default; check for null before iterating.
         */
        @SerializedName("airTravelers")
        @Expose
        public List<AirTraveler> airTravelers = null;
        /**
         * Typed as Object, so Gson builds whatever the JSON holds: a map for an object, a list for
         * an array, or a String, Double or Boolean. Readers must check the runtime type before
         * casting.
         */
        @SerializedName("contactInfos")
        @Expose
        public Object contactInfos;

    }

    /**
     * One extra charge attached to a Product through its surcharges list.
     */
    public class Surcharge {

        /**
         * Boxed Integer, so a missing key leaves null. A JSON whole number such as 50000 parses,
         * but a fractional value such as 12.5 makes parsing fail.
         */
        @SerializedName("amount")
        @Expose
        public Integer amount;
        @SerializedName("description")
        @Expose
        public String description;
    }

    /**
     * One room offered inside a Product, with its occupancy in pax and its dated rates in
     * ratesPerNight.
     */
    public class Room {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("pax")
        @Expose
        public Pax pax;
        /**
         * Each RatesPerNight entry carries its own date and amount. The list is null when the key
         * is absent.
         */
        @SerializedName("ratesPerNight")
        @Expose
        public List<RatesPerNight> ratesPerNight = null;
        @SerializedName("roomCategory")
        @Expose
        public String roomCategory;
        @SerializedName("roomDescription")
        @Expose
        public String roomDescription;
        /**
         * Object-typed, so its runtime type follows the JSON shape: map, list, String, Double or
         * Boolean.
         */
        @SerializedName("roomType")
        @Expose
        public Object roomType;

    }

    /**
     * One dated price entry inside Room.ratesPerNight.
     */
    public class RatesPerNight {

        /**
         * Primitive int, so a missing key leaves 0, which cannot be told apart from a real zero. A
         * fractional amount fails to parse.
         */
        @SerializedName("amount")
        @Expose
        public int amount;
        /**
         * Kept as the raw JSON string; nothing here parses it into a date.
         */
        @SerializedName("date")
        @Expose
        public String date;
        @SerializedName("id")
        @Expose
        public String id;

    }

    /**
     * One hotel offer inside HotelAvailability.products. Its flags and prices are primitives,
     * which default to false or 0.0 when absent, while the boxed fields stay null.
     */
    public class Product {

        @SerializedName("additionInfos")
        @Expose
        public List<String> additionInfos = null;
        @SerializedName("additionalInfo")
        @Expose
        public Object additionalInfo;
        @SerializedName("address")
        @Expose
        public String address;
        /**
         * Primitive boolean: an absent key reads as false, the same as an explicit false.
         */
        @SerializedName("allowHold")
        @Expose
        public boolean allowHold;
        @SerializedName("code")
        @Expose
        public String code;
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
        @SerializedName("images")
        @Expose
        public List<String> images = null;
        @SerializedName("listDeadline")
        @Expose
        public Object listDeadline;
        @SerializedName("maxGuest")
        @Expose
        public Integer maxGuest;
        @SerializedName("mealType")
        @Expose
        public Object mealType;
        /**
         * Absent and false look the same here, unlike the boxed payAtHotel below.
         */
        @SerializedName("nonRefundable")
        @Expose
        public boolean nonRefundable;
        /**
         * Boxed Boolean, so it has three states: true, false, or null when the JSON leaves it out.
         */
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
         * Double, so fractional prices keep their decimals, for example 1250000.5. A missing key
         * gives 0.0.
         */
        @SerializedName("price")
        @Expose
        public double price;
        /**
         * The key string must match the JSON exactly as written. The Java field name can change
         * freely because the annotation drives the mapping.
         */
        @SerializedName("priceBeforPromo")
        @Expose
        public double priceBeforPromo;
        /**
         * Primitive flag read next to priceBeforPromo and promoDescription. An absent key leaves
         * it false.
         */
        @SerializedName("promo")
        @Expose
        public boolean promo;
        @SerializedName("promoDescription")
        @Expose
        public String promoDescription;
        /**
         * Mapped from the key exactly as spelled here. Typed as Object, so it arrives as a Double
         * if the JSON sends a number.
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
        /**
         * Rooms belonging to this offer, each with its own pax and rates. Null when the key is
         * absent.
         */
        @SerializedName("rooms")
        @Expose
        public List<Room> rooms = null;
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
        /**
         * Extra charges for this offer. Null when the key is absent.
         */
        @SerializedName("surcharges")
        @Expose
        public List<Surcharge> surcharges = null;
        /**
         * Taken straight from the JSON. Nothing here computes it from price, surcharges or rooms.
         */
        @SerializedName("totalPrice")
        @Expose
        public double totalPrice;

    }

    /**
     * Occupancy counts for a Room. Boxed counts stay null when the key is missing, rather than
     * reading as 0.
     */
    public class Pax {

        @SerializedName("adultQuantity")
        @Expose
        public Integer adultQuantity;
        @SerializedName("childQuantity")
        @Expose
        public Integer childQuantity;
        /**
         * Object-typed, so a JSON array of ages arrives as a list whose numbers are Doubles.
         */
        @SerializedName("childrenAges")
        @Expose
        public Object childrenAges;

    }



    /**
     * Passport details for an AirTraveler. Every field is Object, so each value keeps the Java
     * type Gson picks for its JSON shape, such as String for text.
     */
    public class Passport {

        @SerializedName("country")
        @Expose
        public Object country;
        @SerializedName("expiryDate")
        @Expose
        public Object expiryDate;
        @SerializedName("passportNumber")
        @Expose
        public Object passportNumber;
        @SerializedName("passportType")
        @Expose
        public Object passportType;

    }

    /**
     * Declares no fields, so Gson skips every property inside the JSON object it reads for
     * Header.items. Only an object or null fits there.
     */
    public class Items {

    }

    /**
     * Name of one AirTraveler. title is Object-typed while the name parts are strings.
     */
    public class PassengerName {

        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("lastName")
        @Expose
        public String lastName;
        @SerializedName("title")
        @Expose
        public Object title;

    }

    /**
     * One booked component inside GroupBooking.items. It holds air itineraries, hotel
     * availability, a hotel product and traveler info side by side, and whichever of them the JSON
     * omits stays null.
     */
    public class Item {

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
        @SerializedName("bookingInfo")
        @Expose
        public Object bookingInfo;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("bookingType")
        @Expose
        public Object bookingType;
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
        /**
         * Has no initializer, yet it still defaults to null like the list fields that set it
         * explicitly.
         */
        @SerializedName("groupPricedItineraries")
        @Expose
        public List<GroupPricedItinerary> groupPricedItineraries;
        /**
         * Entry point into the nested hotel data: hotelMeta, hotelImages and the products with
         * their rooms.
         */
        @SerializedName("hotelAvailability")
        @Expose
        public HotelAvailability hotelAvailability;
        /**
         * Uses the shared model type HotelProduct, which is separate from the nested Product
         * reached through hotelAvailability.products.
         */
        @SerializedName("hotelProduct")
        @Expose
        public HotelProduct hotelProduct;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Boxed, so null here means the JSON did not send the flag.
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
        @SerializedName("travelerInfo")
        @Expose
        public TravelerInfo travelerInfo;
        @SerializedName("updatedDate")
        @Expose
        public String updatedDate;

    }

    /**
     * Descriptive data for a hotel, reached through HotelAvailability.hotelMeta.
     */
    public class HotelMeta {

        @SerializedName("additionalInfo")
        @Expose
        public String additionalInfo;
        @SerializedName("address")
        @Expose
        public String address;
        /**
         * Mapped from the key exactly as spelled here. Each entry is an Amentity with an id and a
         * name.
         */
        @SerializedName("amentities")
        @Expose
        public List<Amentity> amentities = null;
        /**
         * Kept as raw strings. No time or date parsing happens in this type.
         */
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
         * Boxed Double, so a missing coordinate is null rather than 0.0, which would be a real
         * location.
         */
        @SerializedName("latitude")
        @Expose
        public Double latitude;
        @SerializedName("longitude")
        @Expose
        public Double longitude;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("shortDescription")
        @Expose
        public String shortDescription;
        @SerializedName("stars")
        @Expose
        public String stars;

    }

    /**
     * One image entry inside HotelAvailability.hotelImages.
     */
    public class HotelImage {

        @SerializedName("caption")
        @Expose
        public String caption;
        @SerializedName("category")
        @Expose
        public Object category;
        /**
         * Mapped from the JSON key exactly as spelled, and holds the image reference as a string.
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
     * Hotel data for one Item: dates, location, descriptive hotelMeta, images, and the products on
     * offer.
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
        @SerializedName("hotelAvailableCode")
        @Expose
        public Object hotelAvailableCode;
        @SerializedName("hotelCode")
        @Expose
        public String hotelCode;
        @SerializedName("hotelCurrency")
        @Expose
        public String hotelCurrency;
        @SerializedName("hotelImages")
        @Expose
        public List<HotelImage> hotelImages = null;
        @SerializedName("hotelMeta")
        @Expose
        public HotelMeta hotelMeta;
        /**
         * Integer, unlike the double prices in Product, so a fractional hotelPrice fails to parse.
         */
        @SerializedName("hotelPrice")
        @Expose
        public Integer hotelPrice;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("payAtHotel")
        @Expose
        public Boolean payAtHotel;
        @SerializedName("products")
        @Expose
        public List<Product> products = null;
        @SerializedName("roomRates")
        @Expose
        public Object roomRates;
        @SerializedName("specialCheckInInstructions")
        @Expose
        public Object specialCheckInInstructions;
        @SerializedName("supplierCode")
        @Expose
        public String supplierCode;
        @SerializedName("supplierSessionId")
        @Expose
        public String supplierSessionId;
        /**
         * Primitive float: an absent rating reads as 0.0, the same as a real zero rating. The
         * boxed review count below stays null instead.
         */
        @SerializedName("tripAdvisorRating")
        @Expose
        public float tripAdvisorRating;
        @SerializedName("tripAdvisorRatingUrl")
        @Expose
        public String tripAdvisorRatingUrl;
        @SerializedName("tripAdvisorReviewCount")
        @Expose
        public Integer tripAdvisorReviewCount;
    }

    /**
     * Header of a GroupBooking. Its items field uses the empty Items type, not a list of Item.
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
     * Groups the booked components of one record. Its items field is the list of Item, which holds
     * the real data, while header.items carries nothing readable.
     */
    public class GroupBooking {

        @SerializedName("header")
        @Expose
        public Header header;
        @SerializedName("id")
        @Expose
        public String id;
        /**
         * Null when the JSON has no items key. Each entry may fill any of Item's hotel or traveler
         * parts.
         */
        @SerializedName("items")
        @Expose
        public List<Item> items = null;
        @SerializedName("updatedDate")
        @Expose
        public Object updatedDate;

    }

    /**
     * One amenity of a hotel, listed in HotelMeta.amentities.
     */
    public class Amentity {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
    }

    /**
     * One traveler listed in TravelerInfo.airTravelers. Most contact and document fields are
     * Object-typed and keep whatever JSON type arrives.
     */
    public class AirTraveler {

        @SerializedName("dateOfBirth")
        @Expose
        public Object dateOfBirth;
        @SerializedName("email")
        @Expose
        public Object email;
        @SerializedName("extraServicesRequest")
        @Expose
        public Object extraServicesRequest;
        @SerializedName("frequentFlyerNumber")
        @Expose
        public Object frequentFlyerNumber;
        @SerializedName("frequentFlyerType")
        @Expose
        public Object frequentFlyerType;
        @SerializedName("gender")
        @Expose
        public Object gender;
        /**
         * Boxed, so a traveler without an index keeps null rather than 0.
         */
        @SerializedName("idx")
        @Expose
        public Integer idx;
        @SerializedName("passengerId")
        @Expose
        public Integer passengerId;
        @SerializedName("passengerName")
        @Expose
        public PassengerName passengerName;
        @SerializedName("passengerType")
        @Expose
        public Object passengerType;
        /**
         * Nested Passport whose fields are all Object-typed.
         */
        @SerializedName("passport")
        @Expose
        public Passport passport;
        @SerializedName("phone1")
        @Expose
        public Object phone1;
        @SerializedName("phone2")
        @Expose
        public Object phone2;
        @SerializedName("productCode")
        @Expose
        public String productCode;
        @SerializedName("specialServiceRequest")
        @Expose
        public Object specialServiceRequest;
        @SerializedName("transCode")
        @Expose
        public String transCode;

    }


    /**
     * Root booking record. It holds customer, route, payment, refund and tax data and links
     * through content to the grouped booking items.
     */
    public class GTBookHistoryResponse {

        /**
         * Money fields in this type mix Integer and double. Integer ones such as this reject
         * fractional JSON values, while double ones keep decimals.
         */
        @SerializedName("additionalFee")
        @Expose
        public Integer additionalFee;
        @SerializedName("agencyCode")
        @Expose
        public String agencyCode;
        /**
         * Double, while markupValue further down is Integer, so only this markup keeps fractional
         * parts.
         */
        @SerializedName("agencyMarkupValue")
        @Expose
        public double agencyMarkupValue;
        @SerializedName("agentCode")
        @Expose
        public Object agentCode;
        @SerializedName("agentId")
        @Expose
        public Object agentId;
        @SerializedName("agentName")
        @Expose
        public Object agentName;
        /**
         * Long, so ids up to 9223372036854775807 parse. A missing key leaves null.
         */
        @SerializedName("approvalInvoiceId")
        @Expose
        public Long approvalInvoiceId;
        @SerializedName("approvedStatus")
        @Expose
        public String approvedStatus;
        @SerializedName("baseFare")
        @Expose
        public Integer baseFare;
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
        public String cancellationBy;
        @SerializedName("cancellationDate")
        @Expose
        public String cancellationDate;
        @SerializedName("cancellationFee")
        @Expose
        public Integer cancellationFee;
        @SerializedName("cancellationNotes")
        @Expose
        public String cancellationNotes;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("commissionValue")
        @Expose
        public Integer commissionValue;
        /**
         * Leads to the nested Content, then to GroupBooking and its Item list.
         */
        @SerializedName("content")
        @Expose
        public Content content;
        @SerializedName("createdBy")
        @Expose
        public String createdBy;
        @SerializedName("createdDate")
        @Expose
        public String createdDate;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("customerEmail")
        @Expose
        public String customerEmail;
        @SerializedName("customerFirstName")
        @Expose
        public String customerFirstName;
        /**
         * Boxed id, so null means the JSON did not send it.
         */
        @SerializedName("customerId")
        @Expose
        public Integer customerId;
        @SerializedName("customerLastName")
        @Expose
        public String customerLastName;
        @SerializedName("customerPhoneNumber1")
        @Expose
        public String customerPhoneNumber1;
        @SerializedName("customerPhoneNumber2")
        @Expose
        public Object customerPhoneNumber2;
        @SerializedName("departureDate")
        @Expose
        public String departureDate;
        @SerializedName("discountAmount")
        @Expose
        public Integer discountAmount;
        @SerializedName("discountDate")
        @Expose
        public Object discountDate;
        @SerializedName("discountRedeemCode")
        @Expose
        public Object discountRedeemCode;
        @SerializedName("discountRedeemId")
        @Expose
        public Object discountRedeemId;
        @SerializedName("discountTrackingCode")
        @Expose
        public Object discountTrackingCode;
        @SerializedName("discountVoucherCode")
        @Expose
        public Object discountVoucherCode;
        @SerializedName("equivFare")
        @Expose
        public Integer equivFare;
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
        /**
         * Parsed according to the shared model type InvoiceStatus, so its JSON shape must fit that
         * type.
         */
        @SerializedName("invoiceStatus")
        @Expose
        public InvoiceStatus invoiceStatus;
        @SerializedName("isDeleted")
        @Expose
        public Object isDeleted;
        @SerializedName("issuedBy")
        @Expose
        public Object issuedBy;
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
        public Integer markupValue;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("paymentBy")
        @Expose
        public Object paymentBy;
        @SerializedName("paymentByCode")
        @Expose
        public Object paymentByCode;
        @SerializedName("paymentDate")
        @Expose
        public Object paymentDate;
        /**
         * Primitive double, so a missing fee reads as 0.0.
         */
        @SerializedName("paymentFee")
        @Expose
        public double paymentFee;
        @SerializedName("paymentRefNumber")
        @Expose
        public Object paymentRefNumber;
        @SerializedName("paymentStatus")
        @Expose
        public String paymentStatus;
        /**
         * Read as sent. Nothing here sums it from fares, fees or taxes.
         */
        @SerializedName("paymentTotalAmount")
        @Expose
        public double paymentTotalAmount;
        @SerializedName("paymentType")
        @Expose
        public String paymentType;
        /**
         * Integer, so a fractional refund in the JSON fails to parse.
         */
        @SerializedName("refundAmount")
        @Expose
        public Integer refundAmount;
        @SerializedName("refundBy")
        @Expose
        public Object refundBy;
        @SerializedName("refundByCode")
        @Expose
        public Object refundByCode;
        @SerializedName("refundDate")
        @Expose
        public Object refundDate;
        @SerializedName("refundNextVoidDate")
        @Expose
        public Object refundNextVoidDate;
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
        public double serviceTax;
        @SerializedName("sessionSearchId")
        @Expose
        public String sessionSearchId;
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
         * Kept as a raw string with no parsing or expiry check in this type.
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
        /**
         * Double totals that default to 0.0 when absent. They are not derived from baseFare or
         * equivFare here.
         */
        @SerializedName("totalFare")
        @Expose
        public double totalFare;
        @SerializedName("totalSsrValue")
        @Expose
        public double totalSsrValue;
        @SerializedName("totalTax")
        @Expose
        public double totalTax;
        @SerializedName("updatedBy")
        @Expose
        public String updatedBy;
        @SerializedName("updatedDate")
        @Expose
        public String updatedDate;
    }

    /**
     * Content attached to a booking record. bookingContent arrives as a plain String and is not
     * parsed into groupBooking; the two are filled from separate keys.
     */
    public class Content {

        @SerializedName("bookingCode")
        @Expose
        public String bookingCode;
        @SerializedName("bookingContent")
        @Expose
        public String bookingContent;
        @SerializedName("bookingId")
        @Expose
        public Integer bookingId;
        @SerializedName("bookingNumber")
        @Expose
        public String bookingNumber;
        @SerializedName("channelType")
        @Expose
        public String channelType;
        @SerializedName("createdBy")
        @Expose
        public String createdBy;
        @SerializedName("createdDate")
        @Expose
        public String createdDate;
        /**
         * Parsed structure that holds the header and the list of Item for this booking.
         */
        @SerializedName("groupBooking")
        @Expose
        public GroupBooking groupBooking;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("saleChannel")
        @Expose
        public String saleChannel;
        @SerializedName("supplierType")
        @Expose
        public String supplierType;
        @SerializedName("updatedBy")
        @Expose
        public Object updatedBy;
        @SerializedName("updatedDate")
        @Expose
        public Object updatedDate;
    }
}
