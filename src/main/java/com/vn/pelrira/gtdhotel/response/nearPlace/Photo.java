/*
 * Gson target for one photo entry, holding its pixel size, a reference string and a list of
 * attribution HTML strings.
 */
package com.vn.pelrira.gtdhotel.response.nearPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Photo {

    @SerializedName("width")
    @Expose
    public Integer width;
    @SerializedName("photo_reference")
    @Expose
    public String photoReference;
    /**
     * Stays null when the JSON has no html_attributions key; Gson sets a parsed list only when the
     * array is present.
     */
    @SerializedName("html_attributions")
    @Expose
    public ArrayList<String> htmlAttributions = null;
    @SerializedName("height")
    @Expose
    public Integer height;

}
