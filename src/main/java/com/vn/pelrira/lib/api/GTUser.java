/*
 * In-memory model of a user: login details, names and phones, documents, invoice and tax data,
 * organisation codes, avatar, member cards and agency codes. A single shared instance sits in the
 * static field user, and GTAccountPayload reads these fields to build its request bodies. userType
 * holds one of the four login constants and drives isSocialUser, while getDisplayTitle picks the
 * first non-empty name from a fixed order of fields.
 */
package com.vn.pelrira.lib.api;

import android.text.TextUtils;

import com.vn.pelrira.lib.utils.GTValidData;

import java.util.ArrayList;
import java.util.List;

public class GTUser {

    /**
     * Login types stored in userType: email 0, Facebook 1, Google 2, phone 3; a new user starts as
     * 0, email.
     */
    public static final int USER_EMAIL = 0;
    public static final int USER_PHONE = 3;
    public static final int USER_FACEBOOK = 1;
    public static final int USER_GOOGLE = 2;


    /**
     * Sent as the profile id by getProfilePayload_olds and as the avatar id by getProfilePayload.
     */
    public int Id;
    public int idImg;
    /**
     * Starts as an empty string, so getEmail falls back to loginUser only when email has been set
     * to null.
     */
    public String email = "";
    public String loginUser = "";
    public String login;
    public String passw;
    public String firstname;
    public String lastname;
    public String phoneNumber;
    public String phoneNumber2;
    public String phoneNumber3;
    public String phoneNumber4;
    public String phoneNumber5;
    public String gender = "";
    public String dob = "";

    public String nationality;
    public String credient;
    public String credientCountry;
    public String expiredDate;

    public String country;
    public String address;
    public String avatarUrl = "";
    public int userType = 0;
    public String avatarHash;

    public boolean isActived;
    public String langKey;
    public boolean socialUser;

    public String branchCode;
    public String orgCode;
    public String customerCode;
    public long loginID;
    public String cooperationClass = "";

    public String accessToken;
    public String emailLogin;
    /**
     * Starts as an empty list; setMemberCards replaces the reference itself, so a null passed in
     * makes getMemberCards return null.
     */
    private List<MemberCard> memberCards = new ArrayList<>();

    public List<GTAgencyCACode> agencyCACodes = new ArrayList<>();

    public String travellerId;
    public long profileId;
    public String surname;
    public String documentType;
    public String documentNumber;
    public String avatarImage;
    public boolean inUsed;
    public String createdDate;
    public String userMembership;
    public String requesterCode;
    public String userRefCode;
    public String memberCard;
    public String postalCode;
    /**
     * socialUsers is set and read only through its own accessors, and is separate both from
     * socialUser and from isSocialUser, which is computed from userType.
     */
    public boolean socialUsers;
    public String status;
    public String invoiceCompany;
    public String invoiceTaxNo;
    public String invoiceAddress;
    public String vatCompany;
    public String vatTaxNo;
    public String vatAddress;
    public String passportExpireDate;
    public String passport;
    public String referencedBy;

    public List<MemberCard> getMemberCards() {
        return memberCards;
    }

    public void setMemberCards(List<MemberCard> memberCards) {
        this.memberCards = memberCards;
    }


    public boolean isSocialUsers() {
        return socialUsers;
    }

    public void setSocialUsers(boolean socialUsers) {
        this.socialUsers = socialUsers;
    }

    /**
     * Shared user, holding a blank user until its fields are filled or it is replaced.
     */
    public static GTUser user = new GTUser();

    /**
     * Tries the full name, then login, emailLogin and loginUser, and returns the first that is
     * non-empty; email is the last fallback even if empty. For example, with no surname and login
     * "abc", it returns "abc".
     */
    public String getDisplayTitle() {
        if (!TextUtils.isEmpty(getFullName())) {
            return getFullName();
        }
        if (!TextUtils.isEmpty(login)) {
            return login;
        }
        if (!TextUtils.isEmpty(emailLogin)) {
            return emailLogin;
        }
        if (!TextUtils.isEmpty(loginUser)) {
            return loginUser;
        }
        return email;
    }

    public GTUser() {
    }

    /**
     * Returns a new, empty user on each call.
     */
    static public GTUser getDemoUser() {
        return new GTUser();
    }

    /**
     * True only for Facebook and Google logins.
     */
    public boolean isSocialUser() {


        // Only userType 1 or 2 counts as social; email and phone logins do not.
        return userType == USER_FACEBOOK || userType == USER_GOOGLE;
    }

    /**
     * Surname comes first, then the first name, joined by one space: surname "Tran" and first name
     * "An" give "Tran An".
     */
    public String getFullName() {
        // without a surname no full name is shown
        if (TextUtils.isEmpty(this.surname)) {
            return "";
        }

        return this.surname + " " + this.firstname;
    }

    /**
     * True only when loginUser is non-empty and GTValidData.isEmailValid rejects it, so any
     * non-empty login name that is not an email counts as a phone login.
     */
    public boolean isLoginPhone() {
        if (TextUtils.isEmpty(this.loginUser)) {
            return false;
        }
        return !GTValidData.isEmailValid(this.loginUser);
    }

    /**
     * An empty email string is returned as it is; only null falls back to loginUser.
     */
    public String getEmail() {

        if (this.email == null) {
            return this.loginUser;
        }
        return this.email;
    }

}
