/*
 * Gson-mapped banner record: id, image, title and a link, each read from the JSON key named in its
 * annotation.
 */
package com.vn.pelrira.lib.api.bannerad.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerResponse {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("img")
    @Expose
    public String img;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * The key is link_news, not the field name.
     */
    @SerializedName("link_news")
    @Expose
    public String linkNews;

}
