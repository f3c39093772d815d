package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.gtdhotel.newhotelapi.response.Image;

import java.util.List;

/**
 * A room of the v3 hotel detail; each list stays null when its key is absent.
 */
public class ApiV3Room {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("descriptions")
    @Expose
    public List<Description> descriptions = null;
    @SerializedName("images")
    @Expose
    public List<Image> images = null;
    @SerializedName("ratePlans")
    @Expose
    public List<RatePlan> ratePlans = null;
}
