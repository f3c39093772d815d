/*
 * One bed entry inside a BedGroup: type, size as text and a primitive quantity that reads 0 when
 * absent.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configuration {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("quantity")
    @Expose
    public int quantity;
    @SerializedName("size")
    @Expose
    public String size;

}
