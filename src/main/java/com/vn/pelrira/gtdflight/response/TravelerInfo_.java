/*
 * Pairs a list of AirTraveler entries with a list of ContactInfo_ entries as read by Gson. Either
 * list stays null when its key is missing.
 */
package com.vn.pelrira.gtdflight.response;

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
