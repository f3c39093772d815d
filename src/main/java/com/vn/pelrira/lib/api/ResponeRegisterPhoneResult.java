package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vn.pelrira.core.models.ResponeRegisterPhoneResultStep2;

/**
 * Answer of the phone register, resend-OTP and forgot-password (step 1) calls: the step 2 result
 * (success, error) plus the phone number, verification code and user ref code that step 2 sends
 * back.
 */
public class ResponeRegisterPhoneResult extends ResponeRegisterPhoneResultStep2 {
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("verificationCode")
    @Expose
    private String verificationCode;
    @SerializedName("userRefCode")
    @Expose
    private String userRefCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getUserRefCode() {
        return userRefCode;
    }
}
