/*
 * Gson model of the reply to a payment request: a success flag, textMessage, infos and a list of
 * errors, the BookingCode of the booking, a billingCode, and hasPaymentAuth with the strings
 * paymentAuthUrl, md, paReq and termUrl.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTPaymentResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("infos")
    @Expose
    public String infos;
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;
    @SerializedName("textMessage")
    @Expose
    public String textMessage;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("bookingCode")
    @Expose
    public BookingCode bookingCode;
    @SerializedName("billingCode")
    @Expose
    public String billingCode;
    /**
     * Boxed, so a missing key reads null and if (response.hasPaymentAuth) would throw
     * NullPointerException.
     */
    @SerializedName("hasPaymentAuth")
    @Expose
    public Boolean hasPaymentAuth;
    @SerializedName("paymentAuthUrl")
    @Expose
    public String paymentAuthUrl;
    @SerializedName("md")
    @Expose
    public String md;
    @SerializedName("paReq")
    @Expose
    public String paReq;
    @SerializedName("termUrl")
    @Expose
    public String termUrl;

    /**
     * Inside GTPaymentResponse, the name Error means this nested type, not java.lang.Error.
     */
    class Error {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }

}
