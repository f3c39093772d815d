/*
 * Carries the response of an add-traveller call: a success flag, the BookingCode, a duration,
 * free-form infos and text message, a list of errors, and an OTP service result. The nested types
 * for the OTP result and the errors are declared inside this class. Gson fills the fields by their
 * @SerializedName keys, and the accessors only get and set.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GTAddTravellerResponse implements Serializable {

    @SerializedName("bookingCode")
    @Expose
    private BookingCode bookingCode;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * The errors field is public and has no setter, so it is assigned directly. Its getter returns
     * it as Object, so callers must cast it to List to read entries. It is null when the key is
     * absent.
     */
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;
    @SerializedName("infos")
    @Expose
    private Object infos;
    /**
     * The flag is a boxed Boolean and is null when the key is missing, so if (getSuccess()) throws
     * NullPointerException. Compare it with Boolean.TRUE instead.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("textMessage")
    @Expose
    private Object textMessage;

    @SerializedName("otpServiceRes")
    @Expose
    private OtpServiceRes otpServiceRes;

    public OtpServiceRes getOtpServiceRes() {
        return otpServiceRes;
    }

    public void setOtpServiceRes(OtpServiceRes otpServiceRes) {
        this.otpServiceRes = otpServiceRes;
    }

    public BookingCode getBookingCode() {
        return bookingCode;
    }

    public void setBookingCode(BookingCode bookingCode) {
        this.bookingCode = bookingCode;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Object getErrors() {
        return errors;
    }


    public Object getInfos() {
        return infos;
    }

    public void setInfos(Object infos) {
        this.infos = infos;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Object getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(Object textMessage) {
        this.textMessage = textMessage;
    }

    /**
     * Holds an OTP result: a phone number, a service id, a verification code and three primitive
     * flags. Each flag reads as false when its key is missing. The accessor prefixes differ, with
     * getMatched and getOutOfSlot but isSuccess.
     */
    public class OtpServiceRes implements Serializable {
        @SerializedName("phoneNumber")
        @Expose
        private String phoneNumber;
        @SerializedName("serviceID")
        @Expose
        private String serviceID;
        @SerializedName("success")
        @Expose
        private boolean success;
        @SerializedName("verificationCode")
        @Expose
        private String verificationCode;

        @SerializedName("matched")
        @Expose
        private boolean matched = false;
        @SerializedName("outOfSlot")
        @Expose
        private boolean outOfSlot = false;

        public String getServiceID() {
            return serviceID;
        }

        public boolean getMatched() {
            return matched;
        }

        public void setMatched(boolean match) {
            this.matched = match;
        }

        public boolean getOutOfSlot() {
            return this.outOfSlot;
        }

        public void setOutOfSlot(boolean outOfSlot) {
            this.outOfSlot = outOfSlot;
        }

        public void setServiceID(String serviceID) {
            this.serviceID = serviceID;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getVerificationCode() {
            return verificationCode;
        }

        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * Holds one error entry as a code and message string pair in public fields. Entries of the
     * errors list have this type.
     */
    public class Error implements Serializable {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;

    }
}
