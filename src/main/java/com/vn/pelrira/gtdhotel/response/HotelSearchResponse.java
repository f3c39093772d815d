/*
 * Gson model of a hotel search reply: Hotel entries with paging counters, totals and status
 * fields. Each Hotel carries its HotelMeta, images typed as GTHotelDetailsResponse.HotelImage and
 * a list of Product offers whose prices are Double. Amentity is the only static nested class and
 * has accessors; GTHotelDetailsResponse.HotelMeta also uses it.
 */
package com.vn.pelrira.gtdhotel.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelSearchResponse {

    @Expose
    @SerializedName("duration")
    public Integer duration;
    @Expose
    @SerializedName("errors")
    public Object errors;
    /**
     * hotels is null, not empty, when the key is absent, since this top-level class keeps its
     * initializer.
     */
    @Expose
    @SerializedName("hotels")
    public List<Hotel> hotels = null;
    @Expose
    @SerializedName("infos")
    public Object infos;
    @Expose
    @SerializedName("page")
    public Page page;
    @Expose
    @SerializedName("searchId")
    public String searchId;
    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("textMessage")
    public Object textMessage;
    @Expose
    @SerializedName("totalHotelAvailability")
    public Integer totalHotelAvailability;

    /**
     * price and priceBeforePromo are Double, so fractional amounts parse here, unlike the Integer
     * prices of GTHotelDetailsResponse.
     */
    public class Hotel {
        @Expose
        @SerializedName("allowHold")
        public Boolean allowHold;
        @Expose
        @SerializedName("checkIn")
        public String checkIn;
        @Expose
        @SerializedName("checkOut")
        public String checkOut;
        @Expose
        @SerializedName("currency")
        public String currency;
        @Expose
        @SerializedName("destinationCode")
        public String destinationCode;
        @Expose
        @SerializedName("hotelCode")
        public String hotelCode;
        /**
         * Images reuse the detail reply's HotelImage type, so both replies must send the same
         * image keys.
         */
        @Expose
        @SerializedName("hotelImages")
        public List<GTHotelDetailsResponse.HotelImage> hotelImages = null;
        @Expose
        @SerializedName("hotelMeta")
        public HotelMeta hotelMeta;
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("mealType")
        public Object mealType;
        @Expose
        @SerializedName("price")
        public Double price;
        @Expose
        @SerializedName("priceBeforePromo")
        public Double priceBeforePromo;
        @Expose
        @SerializedName("products")
        public List<Product> products = null;
        @Expose
        @SerializedName("supplierCode")
        public String supplierCode;
        @Expose
        @SerializedName("supplierSessionId")
        public String supplierSessionId;

    }

    /**
     * rooms and surcharges are untyped Object here, while the detail reply maps them to Room and
     * Surcharge lists; in this class Gson gives plain maps and lists for them.
     */
    public class Product {
        @Expose
        @SerializedName("additionalInfo")
        public List<String> additionalInfo = null;
        @Expose
        @SerializedName("code")
        public Object code;
        @Expose
        @SerializedName("id")
        public String id;
        @Expose
        @SerializedName("mealType")
        public Object mealType;
        @Expose
        @SerializedName("nonRefundable")
        public Boolean nonRefundable;
        @Expose
        @SerializedName("payAtHotel")
        public Object payAtHotel;
        @Expose
        @SerializedName("policies")
        public Object policies;
        @Expose
        @SerializedName("price")
        public Double price;
        @Expose
        @SerializedName("priceBeforePromo")
        public Double priceBeforePromo;
        /**
         * promo is a boxed Boolean here and can be null, while GTHotelDetailsResponse.Product uses
         * a primitive that defaults to false.
         */
        @Expose
        @SerializedName("promo")
        public Boolean promo;
        @Expose
        @SerializedName("promoDescription")
        public String promoDescription;
        /**
         * Its key differs from GTHotelDetailsResponse.Product's quantityAvaliable, so each class
         * only picks up its own key.
         */
        @Expose
        @SerializedName("qualityAvaliable")
        public Integer qualityAvaliable;
        @Expose
        @SerializedName("roomDescription")
        public String roomDescription;
        @Expose
        @SerializedName("roomLongDescription")
        public String roomLongDescription;
        @Expose
        @SerializedName("rooms")
        public Object rooms;
        @Expose
        @SerializedName("surcharges")
        public Object surcharges;
        @Expose
        @SerializedName("totalPrice")
        public Double totalPrice;

    }

    /**
     * Paging counters are boxed Integers, so a missing previous or next page number reads as null.
     */
    public class Page {
        @Expose
        @SerializedName("nextPageNumber")
        public Integer nextPageNumber;
        @Expose
        @SerializedName("offset")
        public Integer offset;
        @Expose
        @SerializedName("pageNumber")
        public Integer pageNumber;
        @Expose
        @SerializedName("previousPageNumber")
        public Integer previousPageNumber;
        @Expose
        @SerializedName("totalElements")
        public Integer totalElements;
        @Expose
        @SerializedName("totalPage")
        public Integer totalPage;
    }

    /**
     * additionalInfo is a list and checkIn and checkOut are Object here, where
     * GTHotelDetailsResponse.HotelMeta reads all three as Strings.
     */
    public class HotelMeta {
        @Expose
        @SerializedName("additionalInfo")
        public List<String> additionalInfo = null;
        @Expose
        @SerializedName("address")
        public String address;
        @Expose
        @SerializedName("checkIn")
        public Object checkIn;
        @Expose
        @SerializedName("checkOut")
        public Object checkOut;
        @Expose
        @SerializedName("amentities")
        public List<Amentity> amentities = null;
        @Expose
        @SerializedName("facilities")
        public Object facilities;
        @Expose
        @SerializedName("hotelCode")
        public String hotelCode;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("latitude")
        public Double latitude = 0.0;
        @Expose
        @SerializedName("longitude")
        public Double longitude = 0.0;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("shortDescription")
        public String shortDescription;
        @Expose
        @SerializedName("stars")
        public String stars;

    }

    /**
     * Static, so Gson can build it without an enclosing instance and other classes can create one
     * with new HotelSearchResponse.Amentity(); the getters and setters touch only the two public
     * fields.
     */
    public static class Amentity {
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("name")
        public String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
