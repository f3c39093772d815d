/*
 * Maps one service request entry from JSON via Gson. TravelerInfo keeps a list of these in its
 * serviceRequests field.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceRequest {

    @SerializedName("serviceType")
    @Expose
    public String serviceType;
    @SerializedName("bookingDirection")
    @Expose
    public String bookingDirection;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    /**
     * Unlike id and bookingTravelerId, this field is Object rather than Integer, so a numeric
     * bookingId arrives as a Double and needs a cast.
     */
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("ssrId")
    @Expose
    public String ssrId;
    @SerializedName("ssrName")
    @Expose
    public String ssrName;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("bookingTransCode")
    @Expose
    public String bookingTransCode;
    /**
     * The JSON number is narrowed to float precision when read into this Float.
     */
    @SerializedName("ssrAmount")
    @Expose
    public Float ssrAmount;
    @SerializedName("bookingTravelerId")
    @Expose
    public Integer bookingTravelerId;
    @SerializedName("fareCode")
    @Expose
    public String fareCode;
    @SerializedName("ssrCode")
    @Expose
    public String ssrCode;

}
