/*
 * Gson model for one contact of a booking, an element of BookingInfo.contactInfos. Names, gender,
 * email and the two phone code and number pairs are Strings. Address, city, country, postal code,
 * contact type and level, and ccEmail are Object and take whatever JSON type the server sends.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("surName")
    @Expose
    public String surName;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    /**
     * bookingId is Object while id is Integer, so a numeric bookingId arrives as a Double: 42
     * reads as 42.0 and prints as "42.0".
     */
    @SerializedName("bookingId")
    @Expose
    public Object bookingId;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phoneCode1")
    @Expose
    public String phoneCode1;
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneCode2")
    @Expose
    public String phoneCode2;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;
    @SerializedName("contactType")
    @Expose
    public Object contactType;
    @SerializedName("contactLevel")
    @Expose
    public Object contactLevel;
    @SerializedName("address1")
    @Expose
    public Object address1;
    @SerializedName("address2")
    @Expose
    public Object address2;
    @SerializedName("city")
    @Expose
    public Object city;
    @SerializedName("country")
    @Expose
    public Object country;
    @SerializedName("postalCode")
    @Expose
    public Object postalCode;
    @SerializedName("ccEmail")
    @Expose
    public Object ccEmail;
    @SerializedName("gender")
    @Expose
    public String gender;

}
