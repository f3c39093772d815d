/*
 * Wraps two results of an add-traveller combo call. The first is bookingCodeRS, a
 * GTAddTravellerResponse carrying the booking code, success flag and OTP data. The second is
 * otaResult. Both are private, reached through plain accessors, and null when their key is absent.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GTAddTravellerComboRS implements Serializable {

    @SerializedName("bookingCodeRS")
    @Expose
    private GTAddTravellerResponse bookingCodeRS;
    @SerializedName("otaResult")
    @Expose
    private GTAddTravellerResult otaResult;

    public GTAddTravellerResponse getBookingCodeRS() {
        return bookingCodeRS;
    }

    public void setBookingCodeRS(GTAddTravellerResponse bookingCodeRS) {
        this.bookingCodeRS = bookingCodeRS;
    }

    public GTAddTravellerResult getOtaResult() {
        return otaResult;
    }

    public void setOtaResult(GTAddTravellerResult otaResult) {
        this.otaResult = otaResult;
    }

}
