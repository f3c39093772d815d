/*
 * Holds one booking record as Gson reads it from JSON. Each public field is filled from the key
 * named in its @SerializedName, and keys with no matching field are dropped. The class has no
 * logic, so callers read the fields directly after parsing. Boxed types such as Integer, Double
 * and Boolean stay null when a key is missing or sent as null, so readers must check them before
 * unboxing. Fields typed Object take whatever JSON shape arrives, which Gson's default adapter
 * turns into a String, Double, Boolean, list, map or null.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Gson builds instances through the implicit no-argument
 * constructor and then sets each field by reflection.
 */
public class DSTransactions {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("bookingCode")
    @Expose
    public String bookingCode;
    /**
     * Declared as Object, so a JSON number here comes back as a Double and a nested object as a
     * map. Callers must test the runtime type before casting.
     */
    @SerializedName("partnerOrderId")
    @Expose
    public Object partnerOrderId;
    @SerializedName("bookingRefNo")
    @Expose
    public String bookingRefNo;
    @SerializedName("pnrCode")
    @Expose
    public String pnrCode;
    @SerializedName("timeToLive")
    @Expose
    public String timeToLive;
    /**
     * Dates are kept as the raw JSON strings, with a separate ...Str field beside each. This class
     * never parses or converts between the two, so each one holds only what the server sent for
     * it.
     */
    @SerializedName("bookingDate")
    @Expose
    public String bookingDate;
    @SerializedName("bookingDateStr")
    @Expose
    public String bookingDateStr;
    @SerializedName("departureDate")
    @Expose
    public String departureDate;
    @SerializedName("departureDateStr")
    @Expose
    public String departureDateStr;
    @SerializedName("returnDate")
    @Expose
    public String returnDate;
    @SerializedName("returnDateStr")
    @Expose
    public String returnDateStr;
    @SerializedName("issuedBy")
    @Expose
    public String issuedBy;
    @SerializedName("paymentRefNumber")
    @Expose
    public String paymentRefNumber;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("carrierNo")
    @Expose
    public String carrierNo;
    @SerializedName("bookingType")
    @Expose
    public String bookingType;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("customerFirstName")
    @Expose
    public String customerFirstName;
    @SerializedName("customerLastName")
    @Expose
    public String customerLastName;
    @SerializedName("customerEmail")
    @Expose
    public String customerEmail;
    @SerializedName("customerPhoneNumber1")
    @Expose
    public String customerPhoneNumber1;
    @SerializedName("latestNote")
    @Expose
    public Object latestNote;
    @SerializedName("fromLocationCode")
    @Expose
    public String fromLocationCode;
    @SerializedName("fromLocationName")
    @Expose
    public String fromLocationName;
    @SerializedName("fromCity")
    @Expose
    public String fromCity;
    @SerializedName("toLocationCode")
    @Expose
    public String toLocationCode;
    @SerializedName("toLocationName")
    @Expose
    public String toLocationName;
    @SerializedName("toCity")
    @Expose
    public String toCity;
    /**
     * Money amounts are Double so fractional values survive parsing. They are independent fields,
     * and nothing here checks that they add up to totalFare.
     */
    @SerializedName("baseFare")
    @Expose
    public Double baseFare;
    @SerializedName("totalTax")
    @Expose
    public Double totalTax;
    @SerializedName("equivFare")
    @Expose
    public Double equivFare;
    @SerializedName("totalSsrValue")
    @Expose
    public Double totalSsrValue;
    @SerializedName("paymentFee")
    @Expose
    public Double paymentFee;
    @SerializedName("discountVoucherName")
    @Expose
    public Object discountVoucherName;
    @SerializedName("discountAmount")
    @Expose
    public Double discountAmount;
    @SerializedName("totalFare")
    @Expose
    public Double totalFare;
    @SerializedName("paymentStatus")
    @Expose
    public String paymentStatus;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("detail")
    @Expose
    public String detail;
    @SerializedName("promotion")
    @Expose
    public Object promotion;
    @SerializedName("agentId")
    @Expose
    public Integer agentId;
    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    @SerializedName("agentName")
    @Expose
    public String agentName;
    @SerializedName("paymentTotalAmount")
    @Expose
    public Double paymentTotalAmount;
    @SerializedName("channelType")
    @Expose
    public String channelType;
    @SerializedName("serviceTax")
    @Expose
    public Double serviceTax;
    @SerializedName("supplierCode")
    @Expose
    public String supplierCode;
    @SerializedName("supplierName")
    @Expose
    public String supplierName;
    @SerializedName("supplierBookingStatus")
    @Expose
    public String supplierBookingStatus;
    @SerializedName("supplierType")
    @Expose
    public String supplierType;
    @SerializedName("saleChannel")
    @Expose
    public String saleChannel;
    @SerializedName("paymentType")
    @Expose
    public String paymentType;
    @SerializedName("issuedDate")
    @Expose
    public String issuedDate;
    @SerializedName("issuedDateteStr")
    @Expose
    public String issuedDateteStr;
    @SerializedName("issuedStatus")
    @Expose
    public String issuedStatus;
    @SerializedName("tagName")
    @Expose
    public Object tagName;
    /**
     * Boolean flags are boxed, so an absent key yields null rather than false. Use
     * Boolean.TRUE.equals(...) or a null check before testing them.
     */
    @SerializedName("taxReceiptRequest")
    @Expose
    public Boolean taxReceiptRequest;
    @SerializedName("taxCompanyName")
    @Expose
    public Object taxCompanyName;
    @SerializedName("taxNumber")
    @Expose
    public Object taxNumber;
    @SerializedName("taxAddress1")
    @Expose
    public Object taxAddress1;
    @SerializedName("taxAddress2")
    @Expose
    public Object taxAddress2;
    @SerializedName("taxPersonalInfoContact")
    @Expose
    public Object taxPersonalInfoContact;
    @SerializedName("subBooking")
    @Expose
    public Boolean subBooking;
    @SerializedName("orgCode")
    @Expose
    public String orgCode;
    @SerializedName("godadiAgency")
    @Expose
    public Boolean godadiAgency;
    @SerializedName("groupPricedItineraries")
    @Expose
    public Object groupPricedItineraries;
    @SerializedName("markupValue")
    @Expose
    public Double markupValue;
    @SerializedName("customerId")
    @Expose
    public Object customerId;
    @SerializedName("discountVoucherCode")
    @Expose
    public Object discountVoucherCode;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("customerPhoneNumber2")
    @Expose
    public Object customerPhoneNumber2;
    /**
     * The explicit null initializer means a response without this key leaves the list null, not
     * empty. Each element is an untyped Object, so travelers arrive as maps.
     */
    @SerializedName("travelerInfos")
    @Expose
    public List<Object> travelerInfos = null;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("pnrCodeStr")
    @Expose
    public String pnrCodeStr;
    @SerializedName("createdDateStr")
    @Expose
    public String createdDateStr;
    @SerializedName("updatedDateStr")
    @Expose
    public String updatedDateStr;
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("updatedBy")
    @Expose
    public String updatedBy;

}
