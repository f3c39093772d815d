/*
 * Holds one place suggestion from a hotel place search. It carries the place name, its address and
 * its property count, plus a search code and search type kept as strings.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HotelSearchPlaceResult {

    @SerializedName("address")
    @Expose
    public Address address;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Primitive int: an absent key or null leaves 0, which cannot be told apart from a place with
     * no properties.
     */
    @SerializedName("propertyCount")
    @Expose
    public int propertyCount;
    @SerializedName("searchCode")
    @Expose
    public String searchCode;
    @SerializedName("searchType")
    @Expose
    public String searchType;
    @SerializedName("supplier")
    @Expose
    public String supplier;


    /**
     * Nested Address, visible by this simple name only inside this class; elsewhere in the package
     * Address names a different type.
     */
    public class Address {

        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("countryCode")
        @Expose
        public String countryCode;
        @SerializedName("countryName")
        @Expose
        public String countryName;
        @SerializedName("lineOne")
        @Expose
        public String lineOne;
        /**
         * Both the field and its key are spelled lineTow, so the JSON must use that exact key.
         */
        @SerializedName("lineTow")
        @Expose
        public String lineTow;
        @SerializedName("postalCode")
        @Expose
        public String postalCode;
        @SerializedName("stateProvinceCode")
        @Expose
        public String stateProvinceCode;
        @SerializedName("stateProvinceName")
        @Expose
        public String stateProvinceName;

    }

}
