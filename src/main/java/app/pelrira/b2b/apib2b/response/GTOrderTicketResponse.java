/*
 * Holds the reply to a ticket order as parsed by Gson. Only success and duration are typed; every
 * other field keeps whatever JSON shape arrives, or null.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTOrderTicketResponse {

    @SerializedName("infos")
    @Expose
    public Object infos;
    @SerializedName("errors")
    @Expose
    public Object errors;
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("textMessage")
    @Expose
    public Object textMessage;
    @SerializedName("bookingCode")
    @Expose
    public Object bookingCode;
}
