/*
 * Holds one notification record as Gson maps it from JSON: name, excerpt and content with their
 * type, schedule and sender method, status and message type, read flag, redirect and image links,
 * slot count and audit fields. Each field name matches its JSON key through @SerializedName.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentNotification {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("excerpt")
    @Expose
    public String excerpt;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("contentType")
    @Expose
    public String contentType;
    /**
     * finished is an Integer wrapper, so it stays null when the key is missing instead of
     * defaulting to 0.
     */
    @SerializedName("finished")
    @Expose
    public Integer finished;
    @SerializedName("schedule")
    @Expose
    public String schedule;
    @SerializedName("senderMethod")
    @Expose
    public String senderMethod;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("messageType")
    @Expose
    public String messageType;
    /**
     * The audit fields here, and eventId and imageUrl below, are declared as Object, so Gson fills
     * them with whatever JSON type arrives (string, number, map, list or null); callers must check
     * the runtime type before use.
     */
    @SerializedName("createdDate")
    @Expose
    public Object createdDate;
    @SerializedName("createdBy")
    @Expose
    public Object createdBy;
    @SerializedName("lastModifiedDate")
    @Expose
    public Object lastModifiedDate;
    @SerializedName("lastModifiedBy")
    @Expose
    public Object lastModifiedBy;
    @SerializedName("eventId")
    @Expose
    public Object eventId;
    @SerializedName("userRefCode")
    @Expose
    public String userRefCode;
    @SerializedName("redirectUrl")
    @Expose
    public String redirectUrl;
    /**
     * isRead arrives as text, not as a boolean, so it is compared as a string.
     */
    @SerializedName("isRead")
    @Expose
    public String isRead;
    @SerializedName("imageUrl")
    @Expose
    public Object imageUrl;
    @SerializedName("totalSlot")
    @Expose
    public Integer totalSlot;

}
