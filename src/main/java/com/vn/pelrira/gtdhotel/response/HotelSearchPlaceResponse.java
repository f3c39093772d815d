/*
 * Gson model of a place lookup reply: a list of places, each with code, name, type, image and a
 * famous flag, beside the usual status fields.
 */
package com.vn.pelrira.gtdhotel.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelSearchPlaceResponse {
    @Expose
    @SerializedName("errors")
    public Object errors;
    @Expose
    @SerializedName("infos")
    public Object infos;
    @Expose
    @SerializedName("textMessage")
    public String textMessage;

    @Expose
    @SerializedName("result")
    public List<HotelSearchPlaceDetailResponse> result = null;
    /**
     * These initializers run because Gson builds this top-level class through its no-arg
     * constructor, so a reply without duration keeps -1 and one without success keeps false.
     */
    @Expose
    @SerializedName("duration")
    public int duration = -1;
    @Expose
    @SerializedName("success")
    public boolean success = false;



    public class HotelSearchPlaceDetailResponse {

        @Expose
        @SerializedName("code")
        public String code;
        @Expose
        @SerializedName("famous")
        public boolean famous = false;
        @Expose
        @SerializedName("image")
        public String image;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("type")
        public String type;
    }
}
