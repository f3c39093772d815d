/*
 * Gson model of one agency's fare split, an element of BookingInfo.agencyMarkupInfos, using the
 * same amount names as the booking itself. Amounts are boxed Double, so a key missing from the
 * JSON leaves null, not 0.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgencyMarkupInfo {
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("baseFare")
    @Expose
    public Double baseFare;
    @SerializedName("equivFare")
    @Expose
    public Double equivFare;
    @SerializedName("totalTax")
    @Expose
    public Double totalTax;
    @SerializedName("totalFare")
    @Expose
    public Double totalFare;
    @SerializedName("markupValue")
    @Expose
    public Double markupValue;
    @SerializedName("serviceTax")
    @Expose
    public Double serviceTax;
    @SerializedName("agencyMarkupValue")
    @Expose
    public Double agencyMarkupValue;

}
