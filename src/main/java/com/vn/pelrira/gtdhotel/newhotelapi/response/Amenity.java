package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One amenity of a property or rate plan. drw is not in the JSON: it is the icon resource set
 * by the mappers, 0 when the amenity has no icon.
 */
public class Amenity {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("group")
    @Expose
    public String group;

    public int drw;
}
