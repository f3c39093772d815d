/*
 * Guest review summary: score as a double and count as an int, both 0 when absent, with the
 * recommend percent kept as text.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingGuest {

    @SerializedName("score")
    @Expose
    public double score;
    @SerializedName("recommendPercent")
    @Expose
    public String recommendPercent;
    @SerializedName("count")
    @Expose
    public int count;

}
