/*
 * Gson-mapped agent contact profile for an invoice, Serializable so Java serialization can carry
 * it. Boolean fields stay null when the JSON omits them, while the primitive id falls back to 0.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgentInvoiceProfile implements Serializable {
    @Expose
    @SerializedName("autoIssue")
    public Boolean autoIssue;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("fullName")
    public String fullName;
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("isDeleted")
    public Boolean isDeleted;
    @Expose
    @SerializedName("note")
    public String note;
    @Expose
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @Expose
    @SerializedName("userRefCode")
    public String userRefCode;
}
