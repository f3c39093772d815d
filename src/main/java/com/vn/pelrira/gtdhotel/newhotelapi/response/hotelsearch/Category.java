/*
 * Gson-bound id and name pair that HotelSearchResult holds in its category field.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hotelsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
}
