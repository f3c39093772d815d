/*
 * Groups a list of SsrItem entries with two preference strings as read by Gson. ssrItems stays
 * null when its key is missing.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialServiceRequest {

    @SerializedName("ssrItems")
    @Expose
    public List<SsrItem> ssrItems = null;
    @SerializedName("mealPreference")
    @Expose
    public String mealPreference;
    @SerializedName("seatPreference")
    @Expose
    public String seatPreference;

}
