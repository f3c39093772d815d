/*
 * Gson model of one customer record with identity, contact, document and member card fields.
 * Fields typed Object take whatever JSON shape arrives; Gson's default mapping gives String,
 * Double for numbers, Boolean, a list or a map.
 */
package app.pelrira.customer.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.core.models.MemberCard;

import java.util.List;

public class JsonCustomer {

    /**
     * Integer rather than int, so an absent or null id stays null instead of 0.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("profileId")
    @Expose
    public Integer profileId;
    /**
     * Stays false when the key is absent, because Gson runs the no-argument constructor and
     * therefore the field initializers.
     */
    @SerializedName("isDefault")
    @Expose
    public boolean isDefault = false;
    @SerializedName("customerCode")
    @Expose
    public String customerCode;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("surName")
    @Expose
    public String surName;
    @SerializedName("address1")
    @Expose
    public String address1;
    @SerializedName("address2")
    @Expose
    public Object address2;
    @SerializedName("city")
    @Expose
    public Object city;
    @SerializedName("postalCode")
    @Expose
    public String postalCode;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("nationality")
    @Expose
    public String nationality;
    @SerializedName("nationalityName")
    @Expose
    public Object nationalityName;
    @SerializedName("email")
    @Expose
    public String email;
    /**
     * Each phone number comes from its own key, and any that are absent stay null.
     */
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;
    @SerializedName("phoneNumber3")
    @Expose
    public String phoneNumber3;
    @SerializedName("phoneNumber4")
    @Expose
    public String phoneNumber4;
    @SerializedName("phoneNumber5")
    @Expose
    public String phoneNumber5;
    @SerializedName("dob")
    @Expose
    public String dob;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("documentType")
    @Expose
    public String documentType;
    @SerializedName("documentNumber")
    @Expose
    public String documentNumber;
    @SerializedName("issuedDate")
    @Expose
    public Object issuedDate;
    @SerializedName("expiredDate")
    @Expose
    public String expiredDate;
    @SerializedName("issuingCountry")
    @Expose
    public Object issuingCountry;
    @SerializedName("adultType")
    @Expose
    public Object adultType;
    /**
     * memberCard is untyped, while memberCards maps each entry to the core MemberCard model.
     * memberCards stays null when its key is absent.
     */
    @SerializedName("memberCard")
    @Expose
    public Object memberCard;
    @SerializedName("memberCards")
    @Expose
    public List<MemberCard> memberCards = null;

}
