/*
 * Holds a price breakdown for one booking in public fields with no methods, and
 * BookingInfo.displayPriceInfo refers to it.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayPriceInfo {
    @SerializedName("additionalFee")
    @Expose
    public Float additionalFee;
    @SerializedName("additionalTaxPerTraveler")
    @Expose
    public Float additionalTaxPerTraveler;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Float agencyMarkupValue;
    @SerializedName("baseFare")
    @Expose
    public Float baseFare;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("cancellationFee")
    @Expose
    public Float cancellationFee;
    @SerializedName("discountAmount")
    @Expose
    public Float discountAmount;
    /**
     * The equivFare, serviceTax, totalFare and totalTax fields are boxed Double, while the other
     * amounts are boxed Float, so sums across them widen to double. Every amount is null when its
     * key is missing, and unboxing a null throws NullPointerException.
     */
    @SerializedName("equivFare")
    @Expose
    public Double equivFare;
    @SerializedName("markupValue")
    @Expose
    public Float markupValue;
    @SerializedName("paymentFee")
    @Expose
    public Float paymentFee;
    @SerializedName("serviceTax")
    @Expose
    public Double serviceTax;
    @SerializedName("totalFare")
    @Expose
    public Double totalFare;
    @SerializedName("totalSsrValue")
    @Expose
    public Float totalSsrValue;
    @SerializedName("totalTax")
    @Expose
    public Double totalTax;

}
