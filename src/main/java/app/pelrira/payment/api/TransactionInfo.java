/*
 * Holds one booking transaction as read from JSON by Gson: booking identifiers, route, supplier,
 * passenger counts, fare breakdown, sale channel and ticketing status. @SerializedName ties each
 * public field to its JSON key. @Expose only takes effect when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation. No field is computed or checked here; whatever the payload
 * carries is stored as is.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionInfo {

    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    @SerializedName("bookingRefNo")
    @Expose
    public String bookingRefNo;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("carrierNo")
    @Expose
    public String carrierNo;
    /**
     * Dates arrive and stay as raw strings; any parsing or time-zone handling is left to the
     * reader of this object.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("bookingDirection")
    @Expose
    public String bookingDirection;
    @SerializedName("originLocationCode")
    @Expose
    public String originLocationCode;
    @SerializedName("destinationLocationCode")
    @Expose
    public String destinationLocationCode;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("supplierCode")
    @Expose
    public String supplierCode;
    @SerializedName("supplierName")
    @Expose
    public String supplierName;
    /**
     * Boxed so that a key missing from the JSON leaves null rather than 0; unboxing one of these
     * counts without a null check throws NullPointerException.
     */
    @SerializedName("noAdult")
    @Expose
    public Integer noAdult;
    @SerializedName("noChild")
    @Expose
    public Integer noChild;
    @SerializedName("noInfant")
    @Expose
    public Integer noInfant;
    /**
     * JSON amounts are parsed into float, so values with more than about seven significant digits
     * lose precision in the last places.
     */
    @SerializedName("totalFare")
    @Expose
    public Float totalFare;
    @SerializedName("baseFare")
    @Expose
    public Float baseFare;
    @SerializedName("totalTax")
    @Expose
    public Float totalTax;
    @SerializedName("equivFare")
    @Expose
    public Float equivFare;
    @SerializedName("totalSsrValue")
    @Expose
    public Float totalSsrValue;
    @SerializedName("serviceTax")
    @Expose
    public Float serviceTax;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Float agencyMarkupValue;
    /**
     * Declared Object, so Gson stores whatever JSON shape arrives: a number comes back as Double,
     * a string as String, an object as a map and JSON null as null. Readers must check the runtime
     * type before casting.
     */
    @SerializedName("paymentAmount")
    @Expose
    public Object paymentAmount;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("detail")
    @Expose
    public String detail;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("supplierPaymentStatus")
    @Expose
    public Object supplierPaymentStatus;
    @SerializedName("signature")
    @Expose
    public Object signature;
    @SerializedName("etickets")
    @Expose
    public Object etickets;
    /**
     * Kept as strings like bookingDate, with no format enforced.
     */
    @SerializedName("checkIn")
    @Expose
    public String checkIn;
    @SerializedName("checkOut")
    @Expose
    public String checkOut;
    /**
     * Boxed Boolean: null when the key is absent, distinct from an explicit false.
     */
    @SerializedName("refundable")
    @Expose
    public Boolean refundable;
    @SerializedName("onlyPayLater")
    @Expose
    public Boolean onlyPayLater;
    @SerializedName("markupCode")
    @Expose
    public Object markupCode;
    @SerializedName("markupKey")
    @Expose
    public Object markupKey;
    @SerializedName("markupValue")
    @Expose
    public Object markupValue;
    @SerializedName("markupFormula")
    @Expose
    public Object markupFormula;
    @SerializedName("allowHold")
    @Expose
    public Boolean allowHold;
    @SerializedName("productSeqNumber")
    @Expose
    public String productSeqNumber;
    @SerializedName("productClass")
    @Expose
    public String productClass;
    @SerializedName("issuedStatus")
    @Expose
    public String issuedStatus;
    @SerializedName("supplierBookingStatus")
    @Expose
    public String supplierBookingStatus;
    @SerializedName("passengerNameRecord")
    @Expose
    public String passengerNameRecord;
    @SerializedName("timeToLive")
    @Expose
    public Object timeToLive;
    /**
     * Object like timeToLive, so its runtime type depends on what the payload sends for this key.
     */
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
}
