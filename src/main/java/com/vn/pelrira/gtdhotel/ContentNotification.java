/*
 * Gson model of a notification message, with text fields as String, counters and ids as Integer,
 * and loosely shaped fields as Object.
 */
package com.vn.pelrira.gtdhotel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentNotification {
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("contentType")
    @Expose
    public String contentType;
    /**
     * Object fields take whatever JSON arrives: Gson turns numbers into Double and objects into
     * maps, so readers must check the runtime type.
     */
    @SerializedName("createdBy")
    @Expose
    public Object createdBy;
    @SerializedName("createdDate")
    @Expose
    public Object createdDate;
    @SerializedName("eventId")
    @Expose
    public Object eventId;
    @SerializedName("excerpt")
    @Expose
    public String excerpt;
    /**
     * Integer fields stay null when their key is missing, so unboxing them needs a null check.
     */
    @SerializedName("finished")
    @Expose
    public Integer finished;
    @SerializedName("imageUrl")
    @Expose
    public Object imageUrl;
    @SerializedName("lastModifiedBy")
    @Expose
    public Object lastModifiedBy;
    @SerializedName("lastModifiedDate")
    @Expose
    public Object lastModifiedDate;
    @SerializedName("messageId")
    @Expose
    public Integer messageId;
    @SerializedName("messageType")
    @Expose
    public String messageType;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("redirectUrl")
    @Expose
    public String redirectUrl;
    @SerializedName("schedule")
    @Expose
    public String schedule;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("totalSlot")
    @Expose
    public Integer totalSlot;
}
