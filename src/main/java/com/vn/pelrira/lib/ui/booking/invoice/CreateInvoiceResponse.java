/*
 * Response to an invoice request: a success flag, a duration and the ResultInvoice, with helpers
 * that classify the result's approvedStatus.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import com.google.gson.Gson;

import java.io.Serializable;

public class CreateInvoiceResponse implements Serializable {
    public int duration;
    public ResultInvoice result;
    public boolean success;


    /**
     * Builds a sample response by parsing a fixed JSON string with Gson; no network call is
     * involved.
     */
    public static CreateInvoiceResponse mock() {
        String json = "{\"duration\":0,\"result\":{\"agentInvoiceProfile\":{\"email\":\"user@example.com\",\"fullName\":\"PHAM THI MAI\",\"id\":7901,\"note\":\"\",\"phoneNumber\":\"0900000000\",\"userRefCode\":\"C::A::1|17887\"},\"approvedDate\":\"2021-09-16T15:46:38.512Z\",\"approvedStatus\":\"FAILED\",\"bookingNumbers\":[\"ADCO2109161274603\"],\"business\":{\"address\":\"1 Example Street - District 1 - HCMC\",\"businessName\":\"EXAMPLE TRADING CO., LTD\",\"id\":12907,\"note\":\"\",\"taxCode\":\"0000000000\"},\"customerEmail\":\"user@example.com\",\"customerName\":\"TRAN VAN BINH\",\"customerPhoneNumber\":\"0900000000\",\"einvoice\":{\"id\":15917,\"invoiceForm\":\"01GTKT0/002\",\"invoiceGUID\":\"9d083700-6fcc-44f2-b3ff-c8951fed011d\",\"invoiceNo\":\"0\",\"invoiceSerial\":\"AA/21E\",\"messLog\":\"https://demo.ehoadon.vn/Invoice_View_Demo/AA/-2/AA-21E-[Chưa có]-O1ZVU5ZK8B-MT.pdf\",\"mtc\":\"O1ZVU5ZK8B\",\"partnerId\":0,\"partnerStringId\":\"GTD210916224637550\",\"status\":0},\"id\":16055,\"isDeleted\":false,\"note\":\"\",\"sumPaymentAmount\":713687.0,\"viewDisplayType\":0},\"success\":true}";
        return new Gson().fromJson(json, CreateInvoiceResponse.class);
    }

    /**
     * Counts as pending whenever the call succeeded but the status is not SUCCESS, or whenever the
     * status equals PENDING. Example: success true with any non-SUCCESS status is pending, and
     * success false with PENDING is also pending. Reads result even when success is false, so
     * result must be set.
     */
    public boolean isInvoicePending() {
        if (success && !InvoiceStatus.SUCCESS.equals(result.approvedStatus))
            return true;
        return InvoiceStatus.PENDING.equals(result.approvedStatus);
    }

    /**
     * Short-circuits on success, so result is read only when success is true.
     */
    public boolean isInvoiceSuccess() {
        return success && InvoiceStatus.SUCCESS.equals(result.approvedStatus);
    }
}
