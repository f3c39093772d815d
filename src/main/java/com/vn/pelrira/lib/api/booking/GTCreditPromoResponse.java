/*
 * Maps a paged list of promotions: the content array becomes Content objects, and the surrounding
 * counters (totalPages, totalElements, first, last, size, number, numberOfElements) are copied as
 * sent, with no paging arithmetic done here. Gson fills each field from its @SerializedName key
 * and leaves absent keys null.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTCreditPromoResponse {

    /**
     * Null, not an empty list, when the key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("content")
    @Expose
    public List<Content> content = null;
    @SerializedName("totalPages")
    @Expose
    public Integer totalPages;
    @SerializedName("totalElements")
    @Expose
    public Integer totalElements;
    @SerializedName("last")
    @Expose
    public Boolean last;
    @SerializedName("sort")
    @Expose
    public Object sort;
    @SerializedName("first")
    @Expose
    public Boolean first;
    @SerializedName("numberOfElements")
    @Expose
    public Integer numberOfElements;
    @SerializedName("size")
    @Expose
    public Integer size;
    @SerializedName("number")
    @Expose
    public Integer number;

    /**
     * Non-static inner class, so code that creates one directly needs an outer
     * GTCreditPromoResponse instance, as in response.new Content().
     */
    public class Content {

        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * The JSON key description fills the field aliasName, so code looking for a description
         * field on Content will not find one under that name.
         */
        @SerializedName("description")
        @Expose
        public String aliasName;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("priority")
        @Expose
        public Integer priority;
        @SerializedName("effectiveFrom")
        @Expose
        public String effectiveFrom;
        @SerializedName("effectiveTo")
        @Expose
        public String effectiveTo;
        @SerializedName("discountValueType")
        @Expose
        public String discountValueType;
        @SerializedName("promotionType")
        @Expose
        public String promotionType;
        /**
         * Integer here while lowerPrice and upperPrice are Double: a fractional discount such as
         * 10.5 makes the parse fail, whereas 10.5 for a price bound is kept.
         */
        @SerializedName("discountAmount")
        @Expose
        public Integer discountAmount;
        /**
         * These three lists hold plain strings taken straight from JSON arrays; a missing key
         * leaves the list null.
         */
        @SerializedName("airlinesCode")
        @Expose
        public List<String> airlinesCode = null;
        @SerializedName("productType")
        @Expose
        public List<String> productType = null;
        @SerializedName("promotionSlot")
        @Expose
        public Object promotionSlot;
        @SerializedName("usedSlot")
        @Expose
        public Integer usedSlot;
        @SerializedName("bankCode")
        @Expose
        public Object bankCode;
        @SerializedName("lowerPrice")
        @Expose
        public Double lowerPrice;
        @SerializedName("upperPrice")
        @Expose
        public Double upperPrice;
        @SerializedName("saleChannel")
        @Expose
        public List<String> saleChannel = null;
        @SerializedName("createdDate")
        @Expose
        public String createdDate;
        @SerializedName("createdBy")
        @Expose
        public String createdBy;
        @SerializedName("updatedDate")
        @Expose
        public Object updatedDate;
        @SerializedName("updatedBy")
        @Expose
        public Object updatedBy;
        @SerializedName("startTime")
        @Expose
        public Object startTime;
        @SerializedName("endTime")
        @Expose
        public Object endTime;

    }

}
