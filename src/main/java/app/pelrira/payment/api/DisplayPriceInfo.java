/*
 * Gson model of the amounts behind a booking's displayed price, nested as
 * BookingInfo.displayPriceInfo. Every amount is a boxed Float, so a missing key reads null and
 * must be checked before arithmetic.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayPriceInfo {

    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("baseFare")
    @Expose
    public Float baseFare;
    @SerializedName("equivFare")
    @Expose
    public Float equivFare;
    @SerializedName("totalTax")
    @Expose
    public Float totalTax;
    @SerializedName("totalSsrValue")
    @Expose
    public Float totalSsrValue;
    @SerializedName("totalFare")
    @Expose
    public Float totalFare;
    @SerializedName("markupValue")
    @Expose
    public Float markupValue;
    @SerializedName("serviceTax")
    @Expose
    public Float serviceTax;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Float agencyMarkupValue;
    @SerializedName("discountAmount")
    @Expose
    public Float discountAmount;
    @SerializedName("cancellationFee")
    @Expose
    public Float cancellationFee;
    @SerializedName("paymentFee")
    @Expose
    public Float paymentFee;
    @SerializedName("additionalFee")
    @Expose
    public Float additionalFee;
    /**
     * Named per traveler, unlike the other amounts; no code here multiplies it by a traveler
     * count.
     */
    @SerializedName("additionalTaxPerTraveler")
    @Expose
    public Float additionalTaxPerTraveler;

}
