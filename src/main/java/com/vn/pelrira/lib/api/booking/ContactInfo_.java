/*
 * Holds a contact's title, name, area code, phones, email and location under different JSON keys
 * from ContactInfo, such as lastName, areaCode and postCode.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfo_ {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("areaCode")
    @Expose
    public String areaCode;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    /**
     * Only the first phone is a String; phoneNumber2 and the location fields are untyped and may
     * be null.
     */
    @SerializedName("phoneNumber2")
    @Expose
    public Object phoneNumber2;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("postCode")
    @Expose
    public Object postCode;
    @SerializedName("city")
    @Expose
    public Object city;
    @SerializedName("countryCode")
    @Expose
    public Object countryCode;

}
