/*
 * One cancellation charge window copied straight from JSON: start and end dates, a night count, a
 * type, and the charge as value, amount or percent with its currency.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelPenalty {

    @SerializedName("startDate")
    @Expose
    public String startDate;
    @SerializedName("endDate")
    @Expose
    public String endDate;
    /**
     * Every field here is a string, including nights, amount and percent, so callers must parse
     * them before any arithmetic.
     */
    @SerializedName("nights")
    @Expose
    public String nights;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("percent")
    @Expose
    public String percent;
    @SerializedName("currency")
    @Expose
    public String currency;
}
