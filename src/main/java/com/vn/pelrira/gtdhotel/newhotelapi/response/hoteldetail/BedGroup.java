/*
 * One bed arrangement listed in a RatePlan's bedGroups: an id, a text description and a list of
 * Configuration entries, each giving a bed type, count and size.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BedGroup {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("configurations")
    @Expose
    public List<Configuration> configurations = null;

}
