/*
 * Gson model of a reply carrying one Result with a category, numeric code and id, a name and a
 * list of typed key and value strings in propertyValues, beside the usual status fields.
 */
package com.vn.pelrira.gtdhotel.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelPlacePopularResponse {

    @Expose
    @SerializedName("duration")
    public Integer duration;
    @Expose
    @SerializedName("errors")
    public Object errors;
    @Expose
    @SerializedName("infos")
    public Object infos;
    /**
     * result is a single object here, not a list, so a JSON array under this key would fail the
     * parse.
     */
    @Expose
    @SerializedName("result")
    public Result result;
    @Expose
    @SerializedName("success")
    public Boolean success;
    @Expose
    @SerializedName("textMessage")
    public Object textMessage;

    public class Result {
        @Expose
        @SerializedName("category")
        public String category;
        @Expose
        @SerializedName("code")
        public Integer code;
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("propertyValues")
        public List<PropertyValue> propertyValues = null;
    }

    /**
     * Every PropertyValue field except id is a String, so number values arrive as text and callers
     * convert them.
     */
    public class PropertyValue {

        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("key")
        public String key;
        @Expose
        @SerializedName("propertyId")
        public String propertyId;
        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("value")
        public String value;

    }


}
