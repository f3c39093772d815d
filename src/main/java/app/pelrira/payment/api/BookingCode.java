/*
 * Gson model that pairs a booking's code with its number, received as
 * GTPaymentResponse.bookingCode; unlike the public-field models beside it, its fields are private
 * and reached through getters and setters.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingCode {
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
