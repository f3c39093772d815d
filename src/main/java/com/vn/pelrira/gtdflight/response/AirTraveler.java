/*
 * Maps one traveller entry from JSON onto public fields that callers read directly, since the
 * class has no accessors. Fields typed Object hold whatever Gson builds for the JSON value, such
 * as a string, number, map or list, so callers must check the runtime type before casting. Name,
 * passport and special service data use their own nested types.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirTraveler {
    @SerializedName("dateOfBirth")
    @Expose
    public Object dateOfBirth;
    @SerializedName("email")
    @Expose
    public Object email;
    @SerializedName("extraServicesRequest")
    @Expose
    public Object extraServicesRequest;
    @SerializedName("frequentFlyerNumber")
    @Expose
    public Object frequentFlyerNumber;
    @SerializedName("frequentFlyerType")
    @Expose
    public Object frequentFlyerType;
    @SerializedName("gender")
    @Expose
    public String gender;
    /**
     * The field is a boxed Integer and is null when the key is missing, so unboxing it to int
     * throws NullPointerException.
     */
    @SerializedName("idx")
    @Expose
    public Integer idx;
    @SerializedName("passengerId")
    @Expose
    public Object passengerId;
    @SerializedName("passengerName")
    @Expose
    public GTBookHistory.PassengerName passengerName;
    @SerializedName("passengerType")
    @Expose
    public String passengerType;
    @SerializedName("passport")
    @Expose
    public Passport passport;
    @SerializedName("phone1")
    @Expose
    public Object phone1;
    @SerializedName("phone2")
    @Expose
    public Object phone2;
    @SerializedName("productCode")
    @Expose
    public String productCode;
    @SerializedName("specialServiceRequest")
    @Expose
    public SpecialServiceRequest specialServiceRequest;
    @SerializedName("transCode")
    @Expose
    public Object transCode;
}
