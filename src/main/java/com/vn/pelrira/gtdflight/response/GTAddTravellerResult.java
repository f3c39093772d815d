/*
 * Holds the parsed reply to an add-traveller call, mapped by Gson from the JSON keys named in each
 * @SerializedName. The payload sits under "result", next to a success flag, a duration, free-form
 * infos and text message, and a list of error entries. Callers read these through getters and
 * setters, and errors is also public.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GTAddTravellerResult implements Serializable {

    /**
     * One entry of the "errors" array, carrying its code and message as strings.
     */
    public class Error implements Serializable {
        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("message")
        @Expose
        public String message;
    }
    @SerializedName("result")
    @Expose
    private AddTravellerComboResult addTravellerComboResult;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * Typed as Object so any JSON shape fits here; Gson fills it with a map, list, string, Double
     * or Boolean according to the value received.
     */
    @SerializedName("infos")
    @Expose
    private Object infos;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("textMessage")
    @Expose
    private Object textMessage;
    /**
     * Stays null when the reply has no "errors" key, so readers must check for null before
     * iterating.
     */
    @SerializedName("errors")
    @Expose
    public List<Error> errors = null;



    public AddTravellerComboResult getAddTravellerComboResult() {
        return addTravellerComboResult;
    }

    public void setAddTravellerComboResult(AddTravellerComboResult addTravellerComboResult) {
        this.addTravellerComboResult = addTravellerComboResult;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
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

}
