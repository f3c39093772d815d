package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTDraffBookingResponse {

    /**
     * Parsed as Integer: a fractional or out-of-range number makes Gson fail the whole response.
     */
    @Expose
    @SerializedName("duration")
    private Integer duration;
    @Expose
    @SerializedName("roundType")
    private String roundType;
    @Expose
    @SerializedName("markupType")
    private String markupType;
    /**
     * A missing key leaves this null, so check getSuccess() for null before using it as a
     * condition.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;
    @Expose
    @SerializedName("isPerBookingType")
    private Boolean isPerBookingType;
    @Expose
    @SerializedName("isRoundTripType")
    private Boolean isRoundTripType;
    @Expose
    @SerializedName("bookingType")
    private String bookingType;
    @Expose
    @SerializedName("departDraftItineraryInfo")
    private DepartDraftItineraryInfo departDraftItineraryInfo;
    /**
     * infos, errors, textMessage and returnDraftItineraryInfo are untyped. Gson yields a map,
     * list, String, Double or Boolean to match the JSON shape, and the getters return that value
     * as-is.
     */
    @Expose
    @SerializedName("infos")
    private Object infos;
    @Expose
    @SerializedName("errors")
    private Object errors;
    @Expose
    @SerializedName("bookingCode")
    private BookingCode bookingCode;
    @Expose
    @SerializedName("returnDraftItineraryInfo")
    private Object returnDraftItineraryInfo;
    @Expose
    @SerializedName("textMessage")
    private Object textMessage;

    /**
     * @return The duration
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * @param duration The duration
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * @return The roundType
     */
    public String getRoundType() {
        return roundType;
    }

    /**
     * @param roundType The roundType
     */
    public void setRoundType(String roundType) {
        this.roundType = roundType;
    }

    /**
     * @return The markupType
     */
    public String getMarkupType() {
        return markupType;
    }

    /**
     * @param markupType The markupType
     */
    public void setMarkupType(String markupType) {
        this.markupType = markupType;
    }

    /**
     * @return The success
     */
    public Boolean getSuccess() {
        return success;
    }

    /**
     * @param success The success
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * @return The isPerBookingType
     */
    public Boolean getIsPerBookingType() {
        return isPerBookingType;
    }

    /**
     * @param isPerBookingType The isPerBookingType
     */
    public void setIsPerBookingType(Boolean isPerBookingType) {
        this.isPerBookingType = isPerBookingType;
    }

    /**
     * @return The isRoundTripType
     */
    public Boolean getIsRoundTripType() {
        return isRoundTripType;
    }

    /**
     * @param isRoundTripType The isRoundTripType
     */
    public void setIsRoundTripType(Boolean isRoundTripType) {
        this.isRoundTripType = isRoundTripType;
    }

    /**
     * @return The bookingType
     */
    public String getBookingType() {
        return bookingType;
    }

    /**
     * @param bookingType The bookingType
     */
    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    /**
     * @return The departDraftItineraryInfo
     */
    public DepartDraftItineraryInfo getDepartDraftItineraryInfo() {
        return departDraftItineraryInfo;
    }

    /**
     * @param departDraftItineraryInfo The departDraftItineraryInfo
     */
    public void setDepartDraftItineraryInfo(DepartDraftItineraryInfo departDraftItineraryInfo) {
        this.departDraftItineraryInfo = departDraftItineraryInfo;
    }

    /**
     * @return The infos
     */
    public Object getInfos() {
        return infos;
    }

    /**
     * @param infos The infos
     */
    public void setInfos(Object infos) {
        this.infos = infos;
    }

    /**
     * @return The errors
     */
    public Object getErrors() {
        return errors;
    }

    /**
     * @param errors The errors
     */
    public void setErrors(Object errors) {
        this.errors = errors;
    }

    /**
     * @return The bookingCode
     */
    public BookingCode getBookingCode() {
        return bookingCode;
    }

    /**
     * @param bookingCode The bookingCode
     */
    public void setBookingCode(BookingCode bookingCode) {
        this.bookingCode = bookingCode;
    }

    /**
     * @return The returnDraftItineraryInfo
     */
    public Object getReturnDraftItineraryInfo() {
        return returnDraftItineraryInfo;
    }

    /**
     * @param returnDraftItineraryInfo The returnDraftItineraryInfo
     */
    public void setReturnDraftItineraryInfo(Object returnDraftItineraryInfo) {
        this.returnDraftItineraryInfo = returnDraftItineraryInfo;
    }

    /**
     * @return The textMessage
     */
    public Object getTextMessage() {
        return textMessage;
    }

    /**
     * @param textMessage The textMessage
     */
    public void setTextMessage(Object textMessage) {
        this.textMessage = textMessage;
    }

}
