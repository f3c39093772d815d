/*
 * Holds a second contact shape with its own key set, including areaCode, countryCode, lastName,
 * postCode and title, in public fields with no methods. Unlike in ContactInfo, phoneNumber2 here
 * is typed Object rather than String.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfo_ {
    @SerializedName("areaCode")
    @Expose
    public String areaCode;
    @SerializedName("city")
    @Expose
    public Object city;
    @SerializedName("countryCode")
    @Expose
    public Object countryCode;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneNumber2")
    @Expose
    public Object phoneNumber2;
    @SerializedName("postCode")
    @Expose
    public Object postCode;
    @SerializedName("title")
    @Expose
    public String title;
}
