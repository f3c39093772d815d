/*
 * Describes one traveler on a booking as Gson reads it, combining a name of type
 * GTBookHistory.PassengerName, a Passport and a SpecialServiceRequest with contact and ticket
 * fields.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.vn.pelrira.gtdflight.response.GTBookHistory.PassengerName;

import java.util.Date;

public class AirTraveler {

    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String, a Double for
     * any number, a Boolean, or a map or list for nested values; cast only after an instanceof
     * check.
     */
    @SerializedName("email")
    @Expose
    public Object email;
    @SerializedName("phone1")
    @Expose
    public Object phone1;
    @SerializedName("phone2")
    @Expose
    public Object phone2;
    /**
     * Parsed by Gson's Date handling, so the text must match the date format the Gson instance is
     * set up with, or deserialization fails.
     */
    @SerializedName("dateOfBirth")
    @Expose
    public Date dateOfBirth;
    @SerializedName("frequentFlyerType")
    @Expose
    public Object frequentFlyerType;
    @SerializedName("extraServicesRequest")
    @Expose
    public Object extraServicesRequest;
    @SerializedName("frequentFlyerNumber")
    @Expose
    public Object frequentFlyerNumber;
    @SerializedName("specialServiceRequest")
    @Expose
    public SpecialServiceRequest specialServiceRequest;
    @SerializedName("passengerName")
    @Expose
    public PassengerName passengerName;
    @SerializedName("passport")
    @Expose
    public Passport passport;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("passengerType")
    @Expose
    public String passengerType;
    @SerializedName("productCode")
    @Expose
    public String productCode;
    @SerializedName("passengerId")
    @Expose
    public Object passengerId;
    @SerializedName("transCode")
    @Expose
    public Object transCode;
    @SerializedName("etickets")
    @Expose
    public String etickets;
    @SerializedName("idx")
    @Expose
    public Integer idx;

}
