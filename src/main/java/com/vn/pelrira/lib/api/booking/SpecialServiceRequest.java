/*
 * Gson model for a traveler's seat and meal preferences plus a list of SsrItem entries. ssrItems
 * stays null when the key is absent.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecialServiceRequest {

    @SerializedName("seatPreference")
    @Expose
    public String seatPreference;
    @SerializedName("mealPreference")
    @Expose
    public String mealPreference;
    @SerializedName("ssrItems")
    @Expose
    public List<SsrItem> ssrItems = null;

}
