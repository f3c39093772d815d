/*
 * Gson model of the key-search response that getHotelKeySearch receives and unwraps with
 * getResult; the other fields are reachable only through their getters and setters.
 */
package com.vn.pelrira.gtdhotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hotel {

    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * errors, infos and textMessage are typed Object, so Gson fills them with whatever JSON shape
     * arrives, such as a string, a Double for a number, or a map.
     */
    @SerializedName("errors")
    @Expose
    private Object errors;
    @SerializedName("infos")
    @Expose
    private Object infos;
    /**
     * Stays null when the key is absent, and getResult then returns null.
     */
    @SerializedName("result")
    @Expose
    private List<Result> result = null;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("textMessage")
    @Expose
    private Object textMessage;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Object getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(Object textMessage) {
        this.textMessage = textMessage;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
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
}
