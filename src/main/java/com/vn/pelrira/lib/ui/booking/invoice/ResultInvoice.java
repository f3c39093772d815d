/*
 * Gson model for one invoice record returned by the server, with helpers that group InvoiceStatus
 * values into success, waiting and failed.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultInvoice extends BaseModel implements Serializable {
    @SerializedName("agentInvoiceProfile")
    @Expose
    public AgentInvoiceProfile agentInvoiceProfile;
    @SerializedName("approvedDate")
    @Expose
    public String approvedDate;
    /**
     * A null status matches no group, so all three helpers return false.
     */
    @SerializedName("approvedStatus")
    @Expose
    public InvoiceStatus approvedStatus;
    @SerializedName("business")
    @Expose
    public Business business;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("customerEmail")
    @Expose
    public String customerEmail;
    @SerializedName("customerName")
    @Expose
    public String customerName;
    @SerializedName("customerPhoneNumber")
    @Expose
    public String customerPhoneNumber;
    @SerializedName("einvoice")
    @Expose
    public EInvoice eInvoice;
    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("isDeleted")
    @Expose
    public boolean isDeleted;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("bookingNumbers")
    @Expose
    public List<String> bookingNumbers = new ArrayList<>();
    @SerializedName("pnrs")
    @Expose
    public List<String> pnrs = new ArrayList<>();
    @SerializedName("sumPaymentAmount")
    @Expose
    public double sumPaymentAmount;

    /**
     * SIGN_FAILED and SIGNING count as success here, alongside SUCCESS and CREATED. Comparing from
     * the constant side keeps each check from failing on a null status.
     */
    public boolean isSuccessInvoice() {
        return InvoiceStatus.SUCCESS.equals(approvedStatus) || InvoiceStatus.CREATED.equals(approvedStatus) ||
                InvoiceStatus.SIGN_FAILED.equals(approvedStatus) || InvoiceStatus.SIGNING.equals(approvedStatus);
    }

    public boolean isWaitingInvoice() {
        return InvoiceStatus.WAITING.equals(approvedStatus) || InvoiceStatus.PENDING.equals(approvedStatus);
    }

    /**
     * Only CANCELLED and FAILED count as failed; WAITING and PENDING belong to the waiting group
     * instead.
     */
    public boolean isFailedInvoice() {
        return InvoiceStatus.CANCELLED.equals(approvedStatus) || InvoiceStatus.FAILED.equals(approvedStatus);
    }
}
