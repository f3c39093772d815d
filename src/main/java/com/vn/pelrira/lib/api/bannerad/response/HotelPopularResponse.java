/*
 * Holds one entry of a popular-hotels list as Gson fills it from JSON; the three dates stay raw
 * strings, so any parsing or comparison happens in the caller.
 */
package com.vn.pelrira.lib.api.bannerad.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelPopularResponse {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("img")
    @Expose
    public String img;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("startdate")
    @Expose
    public String startdate;
    @SerializedName("enddate")
    @Expose
    public String enddate;
    @SerializedName("createdate")
    @Expose
    public String createdate;
    @SerializedName("area_code")
    @Expose
    public String areaCode;
    /**
     * A Boolean wrapper, so a missing or null active key leaves null rather than false;
     * Boolean.TRUE.equals(active) reads it without unboxing.
     */
    @SerializedName("active")
    @Expose
    public Boolean active;

}
