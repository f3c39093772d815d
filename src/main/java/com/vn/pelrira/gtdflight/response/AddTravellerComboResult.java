/*
 * Holds the outcome of an add-traveller combo call as read from JSON. Gson fills each private
 * field from the key named in its @SerializedName, and the getters and setters only read and
 * replace those fields, with no checks or conversion. The booking identifiers sit in a nested
 * BookingCode object, the passenger name records in a list, and the status values in plain
 * strings.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * BookingCode also implements Serializable, so the nested booking code can be written out by Java
 * serialization together with this object.
 */
public class AddTravellerComboResult implements Serializable {
    @SerializedName("bookingCode")
    @Expose
    private BookingCode bookingCode;

    public BookingCode getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(BookingCode bookingCode) {
        this.bookingCode = bookingCode;
    }

    @SerializedName("cancellationStatus")
    @Expose
    private String cancellationStatus;

    public String getCancellationStatus() {
        return cancellationStatus;
    }

    public void setCancellationStatus(String cancellationStatus) {
        this.cancellationStatus = cancellationStatus;
    }

    /**
     * The JSON key keeps the "is" prefix. Gson binds to the field through this key, not through
     * isChangedPNR or setChangedPNR, so renaming the accessors does not change the mapping.
     */
    @SerializedName("isChangedPNR")
    @Expose
    private boolean isChangedPNR;

    public boolean isChangedPNR() {
        return isChangedPNR;
    }

    public void setChangedPNR(boolean changedPNR) {
        isChangedPNR = changedPNR;
    }

    /**
     * The field is a primitive, so a missing key reads as false and cannot be told apart from an
     * explicit false.
     */
    @SerializedName("success")
    @Expose
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }


    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * The field is null, not an empty list, when the key is absent, so check it before iterating.
     */
    @SerializedName("passengerNameRecords")
    @Expose
    private List<String> passengerNameRecords;

    public List<String> getPassengerNameRecords() {
        return passengerNameRecords;
    }

    public void setPassengerNameRecords(List<String> passengerNameRecords) {
        this.passengerNameRecords = passengerNameRecords;
    }

    @SerializedName("issuedStatus")
    @Expose
    private String issuedStatus;

    public String getIssuedStatus() {
        return issuedStatus;
    }

    public void setIssuedStatus(String issuedStatus) {
        this.issuedStatus = issuedStatus;
    }
}
