/*
 * Carries two identifiers of a booking, bookingCode and bookingNumber, as strings read from JSON,
 * with plain accessors. It is Serializable, so AddTravellerComboResult and GTAddTravellerResponse,
 * which hold it, can be serialized along with it.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingCode implements Serializable {
    @SerializedName("bookingCode")
    @Expose
    private String bookingCode;
    @SerializedName("bookingNumber")
    @Expose
    private String bookingNumber;

    public String getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(String bookingCode) {
        this.bookingCode = bookingCode;
    }

    public String getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

}
