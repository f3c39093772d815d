/*
 * Gson model of one service line on a booking. It links bookingNumber, bookingTransCode and
 * bookingTravelerId to the item's ssrId, ssrCode, ssrName, serviceType and fareCode, with its
 * price in ssrAmount and a bookingDirection string.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceRequest {
    @SerializedName("id")
    @Expose
    public Integer id;
    /**
     * bookingId is Object, unlike the Integer ids beside it, so a numeric value arrives as a
     * Double.
     */
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("bookingTravelerId")
    @Expose
    public Integer bookingTravelerId;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("bookingTransCode")
    @Expose
    public String bookingTransCode;
    @SerializedName("ssrId")
    @Expose
    public String ssrId;
    @SerializedName("serviceType")
    @Expose
    public String serviceType;
    @SerializedName("fareCode")
    @Expose
    public String fareCode;
    @SerializedName("ssrCode")
    @Expose
    public String ssrCode;
    @SerializedName("ssrName")
    @Expose
    public String ssrName;
    @SerializedName("ssrAmount")
    @Expose
    public Float ssrAmount;
    @SerializedName("bookingDirection")
    @Expose
    public String bookingDirection;


}
