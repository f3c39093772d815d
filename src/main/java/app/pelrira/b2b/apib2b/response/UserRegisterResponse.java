/*
 * Holds a one-time-code registration reply and parses itself from JSON through toObject, the
 * method it supplies for B2bResponse. Its boolean and int fields are primitives, so absent keys
 * read as false or 0. The used, notFound and lifeTimeInMin fields are Strings, and Gson stores a
 * number or boolean sent there as its text.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRegisterResponse implements B2bResponse {

    @SerializedName("expDate")
    @Expose
    public String expDate;
    @SerializedName("fullQuota")
    @Expose
    public boolean fullQuota;
    @SerializedName("used")
    @Expose
    public String used;
    @SerializedName("phoneNumber")
    @Expose
    public String phoneNumber;
    @SerializedName("verificationCode")
    @Expose
    public String verificationCode;
    @SerializedName("tag")
    @Expose
    public String tag;
    @SerializedName("matched")
    @Expose
    public boolean matched;
    @SerializedName("expired")
    @Expose
    public boolean expired;
    @SerializedName("errors")
    @Expose
    public Object errors;
    @SerializedName("outOfSlot")
    @Expose
    public boolean outOfSlot;
    @SerializedName("smsServiceAvailable")
    @Expose
    public boolean smsServiceAvailable;
    @SerializedName("success")
    @Expose
    public boolean success;
    /**
     * Each entry becomes the inner Info class, whose code is a String, unlike the Integer code in
     * JsonRegister.Error.
     */
    @SerializedName("infos")
    @Expose
    public List<Info> infos = null;
    @SerializedName("notFound")
    @Expose
    public String notFound;
    @SerializedName("lifeTimeInMin")
    @Expose
    public String lifeTimeInMin;
    @SerializedName("serviceID")
    @Expose
    public String serviceID;
    @SerializedName("textMessage")
    @Expose
    public String textMessage;
    @SerializedName("duration")
    @Expose
    public int duration;

    public class Info {

        @SerializedName("message")
        @Expose
        public String message;
        @SerializedName("code")
        @Expose
        public String code;

    }

    /**
     * Returns a new object rather than filling this one, and uses getClass() so a subclass parses
     * as itself. Malformed JSON makes Gson throw JsonSyntaxException, and a null string returns
     * null.
     */
    @Override
    public UserRegisterResponse toObject(String data) {
        Gson gson = new Gson();
        return gson.fromJson(data, this.getClass());
    }
}
