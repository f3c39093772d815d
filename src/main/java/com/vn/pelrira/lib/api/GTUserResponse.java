/*
 * Groups several Gson mapping types as nested classes; the outer class has no fields of its own
 * and only holds them. Each nested class is a set of public fields whose JSON keys come from
 * SerializedName, so Java names can change but the annotation strings must match the payload.
 * Expose only has an effect when the Gson instance excludes unannotated fields. Fields typed
 * Object receive whatever Gson builds from the JSON value, such as a String, a Double, a List or a
 * map.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTUserResponse {

    /**
     * Non-static inner class, as are the next three, so creating one with new needs an enclosing
     * GTUserResponse instance; CustomerProfileResponse is static and does not.
     */
    public class ShortProfile {

        @SerializedName("agencyCode")
        @Expose
        public String agencyCode;
        @SerializedName("agencyId")
        @Expose
        public Integer agencyId;
        /**
         * Typed Object, so readers must check the runtime type: a JSON string arrives as a String,
         * a JSON number as a Double.
         */
        @SerializedName("branchCode")
        @Expose
        public Object branchCode;
        /**
         * Primitive long: an absent key leaves 0, and a number with a fractional part makes Gson
         * fail rather than round. ShortProfileResult maps the same key to a float.
         */
        @SerializedName("expirationInMilis")
        @Expose
        public long expirationInMilis;
        @SerializedName("lang")
        @Expose
        public String lang;
        @SerializedName("membershipClass")
        @Expose
        public String membershipClass;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("profileId")
        @Expose
        public Integer profileId;
        @SerializedName("requesterCode")
        @Expose
        public String requesterCode;
        @SerializedName("requesterId")
        @Expose
        public String requesterId;
        @SerializedName("requesterName")
        @Expose
        public String requesterName;
        @SerializedName("requesterType")
        @Expose
        public String requesterType;

    }

    public class AccountResponse {

        @SerializedName("activated")
        @Expose
        public Boolean activated;
        /**
         * Null rather than an empty list, so an absent key leaves null and callers must check
         * before iterating.
         */
        @SerializedName("authorities")
        @Expose
        public List<String> authorities = null;
        @SerializedName("createdBy")
        @Expose
        public String createdBy;
        @SerializedName("createdDate")
        @Expose
        public String createdDate;
        /**
         * Object here, while CustomerTravelerResponse maps the same dob key to String; use an
         * instanceof check before treating it as text.
         */
        @SerializedName("dob")
        @Expose
        public Object dob;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("imageUrl")
        @Expose
        public String imageUrl;
        @SerializedName("langKey")
        @Expose
        public String langKey;
        @SerializedName("lastModifiedBy")
        @Expose
        public String lastModifiedBy;
        @SerializedName("lastModifiedDate")
        @Expose
        public Object lastModifiedDate;
        @SerializedName("lastName")
        @Expose
        public String lastName;
        @SerializedName("login")
        @Expose
        public String login;
        @SerializedName("membershipClass")
        @Expose
        public String membershipClass;
        @SerializedName("phoneNumber")
        @Expose
        public Object phoneNumber;
        @SerializedName("socialUser")
        @Expose
        public Boolean socialUser;
        @SerializedName("userRefCode")
        @Expose
        public String userRefCode;


    }

    /**
     * The five phoneNumber fields are separate keys, so code that needs every number must read
     * each one and skip nulls.
     */
    public class CustomerTravelerResponse {

        @SerializedName("address1")
        @Expose
        public String address1;
        @SerializedName("address2")
        @Expose
        public Object address2;
        @SerializedName("adultType")
        @Expose
        public Object adultType;
        @SerializedName("city")
        @Expose
        public Object city;
        @SerializedName("country")
        @Expose
        public String country;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("documentNumber")
        @Expose
        public String documentNumber;
        @SerializedName("documentType")
        @Expose
        public String documentType;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("expiredDate")
        @Expose
        public String expiredDate;
        @SerializedName("firstName")
        @Expose
        public String firstName;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("issuedDate")
        @Expose
        public Object issuedDate;
        @SerializedName("issuingCountry")
        @Expose
        public Object issuingCountry;
        /**
         * Kept as a raw Object, apart from the typed memberCards list below; the two come from
         * different keys, and nothing here keeps them in step.
         */
        @SerializedName("memberCard")
        @Expose
        public Object memberCard;
        /**
         * Elements are MemberCard, whose description and lookupValue carry no Expose, so whether
         * Gson fills them depends on how the Gson instance is configured.
         */
        @SerializedName("memberCards")
        @Expose
        public List<MemberCard> memberCards = null;
        @SerializedName("nationality")
        @Expose
        public String nationality;
        @SerializedName("nationalityName")
        @Expose
        public Object nationalityName;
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
        @SerializedName("postalCode")
        @Expose
        public String postalCode;
        @SerializedName("profileId")
        @Expose
        public Integer profileId;
        @SerializedName("surName")
        @Expose
        public String surName;
        @SerializedName("userRefCode")
        @Expose
        public String userRefCode;
        /**
         * Primitive boolean, so a missing or null isDefault key leaves false rather than null.
         */
        @SerializedName("isDefault")
        @Expose
        public boolean isDefault = false;

    }


    /**
     * Same keys as UserProfile, except that inUsed is a primitive boolean here and avatarImage has
     * no empty-string default.
     */
    public class UpdateAvatarResponse {

        @SerializedName("avatarImage")
        @Expose
        public String avatarImage;
        @SerializedName("avatarImageContentType")
        @Expose
        public String avatarImageContentType;
        @SerializedName("createdDate")
        @Expose
        public String createdDate;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("inUsed")
        @Expose
        public boolean inUsed;
        @SerializedName("profileId")
        @Expose
        public Integer profileId;

    }


    public static class CustomerProfileResponse {


        @SerializedName("branchCode")
        @Expose
        public String branchCode;
        @SerializedName("createdBy")
        @Expose
        public String createdBy;
        @SerializedName("createdDate")
        @Expose
        public String createdDate;
        @SerializedName("customerClass")
        @Expose
        public String customerClass;
        @SerializedName("customerCode")
        @Expose
        public String customerCode;
        @SerializedName("defaultTravellerId")
        @Expose
        public Integer defaultTravellerId;
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("loginId")
        @Expose
        public Integer loginId;
        @SerializedName("loginUsername")
        @Expose
        public String loginUsername;
        @SerializedName("orgCode")
        @Expose
        public String orgCode;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("taxAddress1")
        @Expose
        public String taxAddress1;
        /**
         * taxAddress2, updatedBy and updatedDate are Object, so their runtime types follow the
         * JSON; the String and Integer fields stay null when absent.
         */
        @SerializedName("taxAddress2")
        @Expose
        public Object taxAddress2;
        @SerializedName("taxCompanyName")
        @Expose
        public String taxCompanyName;
        @SerializedName("taxNumber")
        @Expose
        public String taxNumber;
        @SerializedName("updatedBy")
        @Expose
        public Object updatedBy;
        @SerializedName("updatedDate")
        @Expose
        public Object updatedDate;

    }
}
