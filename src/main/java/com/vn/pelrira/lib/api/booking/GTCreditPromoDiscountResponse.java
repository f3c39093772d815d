/*
 * Maps the reply to a promotion or redeem discount check. Only success, errorCode and
 * discountAmount are typed; every other field is a raw Object whose JSON shape the class does not
 * fix.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTCreditPromoDiscountResponse {

    @SerializedName("discountCampaignName")
    @Expose
    public Object discountCampaignName;
    @SerializedName("promotionId")
    @Expose
    public Object promotionId;
    @SerializedName("promotionCode")
    @Expose
    public Object promotionCode;
    @SerializedName("promotionType")
    @Expose
    public Object promotionType;
    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("errors")
    @Expose
    public Object errors;
    @SerializedName("duration")
    @Expose
    public Object duration;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("errorCode")
    @Expose
    public String errorCode;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;
    @SerializedName("redeemCode")
    @Expose
    public Object redeemCode;
    @SerializedName("redeemValid")
    @Expose
    public Object redeemValid;
    @SerializedName("redeemId")
    @Expose
    public Object redeemId;
    /**
     * The only typed amount, it must arrive as a whole JSON number, since a value like 1500.5
     * makes Gson fail the whole parse; a missing key leaves it null rather than 0.
     */
    @SerializedName("discountAmount")
    @Expose
    public Integer discountAmount;
    @SerializedName("bookingCode")
    @Expose
    public Object bookingCode;
    @SerializedName("bookingNumber")
    @Expose
    public Object bookingNumber;

}
