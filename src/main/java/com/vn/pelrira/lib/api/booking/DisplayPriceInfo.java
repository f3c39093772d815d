/*
 * Holds the price figures of one booking, keyed by bookingNumber, as Gson reads
 * BookingInfo.displayPriceInfo; every amount is a Float wrapper and stays null when its key is
 * absent.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisplayPriceInfo {

    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    /**
     * Float keeps about seven significant digits, so a JSON amount of 12345678.9 is stored as
     * 12345679.0, while BookingInfo's Double fields keep it.
     */
    @SerializedName("markupValue")
    @Expose
    public Float markupValue;
    @SerializedName("baseFare")
    @Expose
    public Float baseFare;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Float agencyMarkupValue;
    @SerializedName("totalTax")
    @Expose
    public Float totalTax;
    @SerializedName("serviceTax")
    @Expose
    public Float serviceTax;
    @SerializedName("totalFare")
    @Expose
    public Float totalFare;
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
    @SerializedName("equivFare")
    @Expose
    public Float equivFare;
    @SerializedName("totalSsrValue")
    @Expose
    public Float totalSsrValue;
    /**
     * The only per-traveler figure here; it is not multiplied by a traveler count anywhere in this
     * class.
     */
    @SerializedName("additionalTaxPerTraveler")
    @Expose
    public Float additionalTaxPerTraveler;

}
