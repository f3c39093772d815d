/*
 * Gson-mapped electronic invoice record holding a numeric id and partnerId, form, serial, number,
 * GUID, a status code and text fields such as messLog and signed. Primitive fields default to 0
 * when the JSON omits them, and strings default to null.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EInvoice implements Serializable {
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("invoiceForm")
    public String invoiceForm;
    @Expose
    @SerializedName("invoiceGUID")
    public String invoiceGUID;
    @Expose
    @SerializedName("invoiceNo")
    public String invoiceNo;
    @Expose
    @SerializedName("invoiceSerial")
    public String invoiceSerial;
    @Expose
    @SerializedName("messLog")
    public String messLog;
    @Expose
    @SerializedName("mtc")
    public String mtc;
    @Expose
    @SerializedName("partnerId")
    public long partnerId;
    @Expose
    @SerializedName("partnerStringId")
    public String partnerStringId;
    @Expose
    @SerializedName("signed")
    public String signed;
    @Expose
    @SerializedName("status")
    public int status;
}
