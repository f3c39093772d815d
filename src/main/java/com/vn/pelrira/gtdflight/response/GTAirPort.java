/*
 * Models an airport or city choice that Gson reads from JSON, and that getGroup also builds in
 * code as a group header row. The code getter falls back across three fields, and the display
 * helpers prefer the name taken from the city2 key over city.
 */
package com.vn.pelrira.gtdflight.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTAirPort {

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("cityCode")
    public String cityCode;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("countryCode")
    public String countryCode;

    @Expose
    @SerializedName("groupName")
    public String groupName;

    @Expose
    @SerializedName("airportCode")
    public String airPortCode;

    public String groupNameDisplay;

    @Expose
    @SerializedName("id")
    public long id;

    @Expose
    @SerializedName("city2")
    public String nameVN;

    /**
     * Treats null and empty alike. With airPortCode empty and code "SGN" it returns "SGN"; if both
     * are empty it returns cityCode, which may itself be null.
     */
    public String getAirPortCode() {
        if (!TextUtils.isEmpty(airPortCode)) {
            return airPortCode;
        } else if (!TextUtils.isEmpty(code)) {
            return code;
        } else {
            return cityCode;
        }
    }

    /**
     * Writes both code fields so that the getter and toString report the same new value.
     */
    public void setAirPortCode(String code) {
        this.code = code;
        this.airPortCode = code;
    }

    public String getDisplayName() {
        if (TextUtils.isEmpty(nameVN)) {
            return city;
        } else {
            return nameVN;
        }
    }

    /**
     * Empty strings instead of nulls keep the display methods from printing "null". For such a
     * header, getDisplayString gives ",," because the code fallback ends at the empty cityCode.
     */
    public static GTAirPort getGroup(String groupName) {

        GTAirPort airPort = new GTAirPort();
        airPort.groupNameDisplay = groupName;
        airPort.groupName = groupName;
        airPort.country = "";
        airPort.city = "";
        airPort.cityCode = "";
        airPort.name = "";
        airPort.countryCode = "";
        return airPort;
    }

    /**
     * A null or empty country counts as domestic, so group headers do too; otherwise the
     * lowercased country must contain "vietnam".
     */
    public boolean isDomesticPlace() {
        if (TextUtils.isEmpty(country))
            return true;
        return country.toLowerCase().contains("vietnam");
    }

    @Override
    public String toString() {
        return this.nameVN + "(" + this.code + ")" + "," + this.country;
    }

    public String getDisplayString() {
        return this.city + ","
                + this.country + ","
                + this.getAirPortCode();
    }
}
