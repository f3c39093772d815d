/*
 * Gson target pairing a place's point location with its viewport bounding box, both read from
 * nested JSON objects.
 */
package com.vn.pelrira.gtdhotel.response.nearPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Geometry {

    @SerializedName("viewport")
    @Expose
    public Viewport viewport;
    @SerializedName("location")
    @Expose
    public Location location;

}
