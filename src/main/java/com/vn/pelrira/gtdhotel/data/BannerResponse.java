/*
 * Holds one promotion banner as read from JSON by Gson, each field taking the key in its
 * SerializedName annotation; GTHotelRepository.getBannerInfo copies these fields into a
 * PromoEntity.
 */
package com.vn.pelrira.gtdhotel.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerResponse {


    @SerializedName("area_code")
    @Expose
    public String area_code;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("active")
    @Expose
    public boolean active = false;
    @SerializedName("img")
    @Expose
    public String img;
    /**
     * Read from link_news; becomes the promo's webUrl.
     */
    @SerializedName("link_news")
    @Expose
    public String linkNews;
    @SerializedName("startdate")
    @Expose
    public String startdate;
    @SerializedName("enddate")
    @Expose
    public String enddate;
    @SerializedName("createdate")
    @Expose
    public String createdate;
    @SerializedName("userid")
    @Expose
    public String userid;
}
