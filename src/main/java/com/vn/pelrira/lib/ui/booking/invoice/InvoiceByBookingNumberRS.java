/*
 * Gson response wrapper holding one ResultInvoice under the "result" key.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceByBookingNumberRS implements Serializable {
    @SerializedName("result")
    @Expose
    public ResultInvoice result;
}
