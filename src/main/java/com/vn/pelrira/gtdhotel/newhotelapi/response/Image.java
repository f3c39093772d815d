/*
 * Maps one image entry with a link, an integer position and a caption; an absent position reads as
 * 0.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image {
    @SerializedName("link")
    @Expose
    public String link;
    @SerializedName("position")
    @Expose
    public int position;
    @SerializedName("caption")
    @Expose
    public String caption;
}
