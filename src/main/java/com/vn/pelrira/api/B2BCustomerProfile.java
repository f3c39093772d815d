/*
 * Maps one customer profile from the B2B customer API through Gson field names. toGTTraveller
 * copies the fields the app's booking model uses into a new GTTraveller. That includes choosing a
 * document number, parsing a birth date and copying frequency cards into member cards.
 */
package com.vn.pelrira.api;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.models.MemberCard;
import com.vn.pelrira.core.utils.GTDateUtils;

import java.util.List;

public class B2BCustomerProfile {
    @SerializedName("id")
    @Expose
    public long id;
    @SerializedName("agentProfileId")
    @Expose
    public int agentProfileId;
    @SerializedName("firstName")
    @Expose
    public String firstName;
    @SerializedName("lastName")
    @Expose
    public String lastName;
    @SerializedName("nickName")
    @Expose
    public String nickName;
    @SerializedName("passportNumber")
    @Expose
    public String passportNumber;
    /**
     * Copied as-is into dobTraveller. The separate dob field is the one parsed into a date.
     */
    @SerializedName("dateOfBirth")
    @Expose
    public String dateOfBirth;
    @SerializedName("customerClass")
    @Expose
    public String customerClass;
    @SerializedName("documentType")
    @Expose
    public String documentType;
    @SerializedName("expiredDate")
    @Expose
    public String expiredDate;
    /**
     * toGTTraveller copies this string form, not expiredDate, into the traveller's expiredDate.
     */
    @SerializedName("expiredDateStr")
    @Expose
    public String expiredDateStr;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("notes")
    @Expose
    public String notes;
    @SerializedName("branchCode")
    @Expose
    public String branchCode;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    @SerializedName("branchName")
    @Expose
    public String branchName;
    @SerializedName("identityNumber")
    @Expose
    public String identityNumber;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("companyBranchName")
    @Expose
    public String companyBranchName;
    @SerializedName("companyName")
    @Expose
    public String companyName;
    @SerializedName("department")
    @Expose
    public String department;
    @SerializedName("position")
    @Expose
    public String position;
    @SerializedName("companyAddress")
    @Expose
    public String companyAddress;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("nationality")
    @Expose
    public String nationality;
    @SerializedName("adultType")
    @Expose
    public String adultType;
    @SerializedName("dob")
    @Expose
    public String dob;
    /**
     * Only this first number becomes the traveller's phoneNumber.
     */
    @SerializedName("phoneNumber1")
    @Expose
    public String phoneNumber1;
    @SerializedName("phoneNumber2")
    @Expose
    public String phoneNumber2;
    @SerializedName("gender")
    @Expose
    public String gender;
    @SerializedName("postalCode")
    @Expose
    public String postalCode;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("eventDate")
    @Expose
    public String eventDate;
    @SerializedName("companyTaxCode")
    @Expose
    public String companyTaxCode;
    @SerializedName("nationalityName")
    @Expose
    public String nationalityName;
    @SerializedName("memberCard")
    @Expose
    public String memberCard;
    /**
     * Stays null when the JSON has no frequencyCards, so toGTTraveller checks for null before
     * looping.
     */
    @SerializedName("frequencyCards")
    @Expose
    public List<B2BFrequencyCard> frequencyCards = null;
    @SerializedName("issuingCountry")
    @Expose
    public String issuingCountry;


    /**
     * Builds a new GTTraveller on each call, so changes to the result do not alter this profile's
     * fields. The numeric id becomes a string, e.g. 42 becomes "42".
     */
    public GTTraveller toGTTraveller() {
        GTTraveller traveller = new GTTraveller();
        traveller.id = String.valueOf(this.id);
        traveller.email = this.email;

        traveller.gender = this.gender;
        traveller.firstName = this.firstName;
        traveller.lastName = this.lastName;

        traveller.dobTraveller = this.dateOfBirth;
        traveller.address = this.address;
        traveller.country = this.country;

        traveller.phoneNumber = this.phoneNumber1;

        traveller.documentType = this.documentType;
        // Identity number takes precedence over passport number
        traveller.documentNumber = !TextUtils.isEmpty(this.identityNumber) ? this.identityNumber : this.passportNumber;
        traveller.expiredDate = this.expiredDateStr;

        traveller.nationality = this.nationality;

        // An empty or null dob leaves traveller.dob and the age type untouched. Otherwise the
        // parsed date is assigned before updateAgeTypeFromDob runs.
        if (!TextUtils.isEmpty(this.dob))
        {
            traveller.dob = GTDateUtils.getDate(this.dob);
            traveller.updateAgeTypeFromDob();
        }


        if (frequencyCards != null && frequencyCards.size() > 0)
        {
            // Each card becomes a new MemberCard carrying only its type and number, appended in
            // list order.
            for(B2BFrequencyCard card : this.frequencyCards)
            {
                MemberCard _card = new MemberCard();
                _card.cardType = card.cardType;
                _card.cardNumber = card.cardNumber;

                traveller.memberCards.add(_card);
            }
        }

        return traveller;
    }
}
