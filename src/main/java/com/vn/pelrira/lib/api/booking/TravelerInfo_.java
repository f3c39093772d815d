/*
 * Groups a booking's air travelers and contact entries as two lists that Gson fills from JSON.
 * Each list stays null when its key is absent.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelerInfo_ {
    @SerializedName("airTravelers")
    @Expose
    public List<AirTraveler> airTravelers = null;

    @SerializedName("contactInfos")
    @Expose
    public List<ContactInfo_> contactInfos = null;
}
