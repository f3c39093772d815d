/*
 * Models the JSON reply to a hotel search. The envelope's result holds the search id, paging data
 * and one Content entry per available property, with prices, flags, location, category, images and
 * amenities. Gson maps the JSON keys pageResult and propertyAvailable onto the fields page and
 * contents, so the Java names differ from the payload.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hotelsearch.Category;

import java.util.List;

public class GTDHotelResponse {

    @SerializedName("result")
    @Expose
    public Result result;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    /**
     * errors, infos and textMessage are Object, so their JSON shape passes through as generic
     * maps, lists or plain values.
     */
    @SerializedName("errors")
    @Expose
    public Object errors;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;

    public static class Result {

        @SerializedName("searchId")
        @Expose
        public String searchId;
        /**
         * Page is the same paging type used by the generic Result.
         */
        @SerializedName("pageResult")
        @Expose
        public Page page;
        @SerializedName("propertyAvailable")
        @Expose
        public List<Content> contents = null;

    }

    /**
     * One available property. Prices are boxed Double and stay null when absent, so a missing
     * price never reads as 0.
     */
    public class Content {

        @SerializedName("propertyId")
        @Expose
        public String propertyId;
        @SerializedName("propertyName")
        @Expose
        public String propertyName;
        @SerializedName("address")
        @Expose
        public Address address;
        /**
         * Category comes from the hotelsearch package, not from the PropertyCategory type of the
         * details response.
         */
        @SerializedName("category")
        @Expose
        public Category category;
        @SerializedName("supplier")
        @Expose
        public String supplier;
        @SerializedName("currency")
        @Expose
        public String currency;
        @SerializedName("language")
        @Expose
        public String language;
        @SerializedName("totalRooms")
        @Expose
        public Integer totalRooms;
        @SerializedName("basePrice")
        @Expose
        public Double basePrice;
        @SerializedName("basePriceBeforePromo")
        @Expose
        public Double basePriceBeforePromo;
        @SerializedName("taxAndServiceFree")
        @Expose
        public Double taxAndServiceFree;
        @SerializedName("totalPrice")
        @Expose
        public Double totalPrice;
        /**
         * Primitive booleans: an absent key or JSON null leaves false, so "not included" and "not
         * sent" read the same.
         */
        @SerializedName("breakfastIncluded")
        @Expose
        public boolean breakfastIncluded;
        @SerializedName("refundable")
        @Expose
        public boolean refundable;
        @SerializedName("latitude")
        @Expose
        public Double latitude;
        @SerializedName("longitude")
        @Expose
        public Double longitude;
        /**
         * reviewScore and stars are strings and need parsing before any numeric sort.
         */
        @SerializedName("reviewScore")
        @Expose
        public String reviewScore;
        @SerializedName("stars")
        @Expose
        public String stars;
        @SerializedName("images")
        @Expose
        public List<Image> images = null;
        @SerializedName("amenities")
        @Expose
        public List<Amenity> amenities = null;

    }

}
