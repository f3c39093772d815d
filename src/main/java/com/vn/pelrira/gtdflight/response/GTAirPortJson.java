/*
 * Mirrors the full airport record as Gson reads it from JSON, with every key kept in a public
 * field. Fields typed as Object take whatever arrives, such as a map, list, string or Double, so a
 * change in that value's JSON shape does not make parsing fail.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTAirPortJson {

    @SerializedName("altitude")
    @Expose
    public Object altitude;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("city2")
    @Expose
    public String city2;
    @SerializedName("cityCode")
    @Expose
    public String cityCode;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("connectedPorts")
    @Expose
    public Object connectedPorts;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    @SerializedName("dts")
    @Expose
    public Object dts;
    @SerializedName("groupName")
    @Expose
    public String groupName;
    @SerializedName("iata")
    @Expose
    public String iata;
    @SerializedName("icao")
    @Expose
    public Object icao;
    /**
     * Boxed Integer, so a missing or null id stays null instead of becoming zero.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("index")
    @Expose
    public Integer index;
    @SerializedName("keywords")
    @Expose
    public Object keywords;
    @SerializedName("latitude")
    @Expose
    public Object latitude;
    @SerializedName("location")
    @Expose
    public Object location;
    @SerializedName("longitude")
    @Expose
    public Object longitude;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("name2")
    @Expose
    public String name2;
    @SerializedName("stateCode")
    @Expose
    public Object stateCode;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * A JSON number here becomes a Double, and a null or absent value leaves the field null.
     */
    @SerializedName("timezone")
    @Expose
    public Double timezone;
    @SerializedName("tzTimezone")
    @Expose
    public Object tzTimezone;
    @SerializedName("updatedAt")
    @Expose
    public Object updatedAt;

}
