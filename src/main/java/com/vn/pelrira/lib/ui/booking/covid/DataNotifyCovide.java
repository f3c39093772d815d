/*
 * Gson model of one entry in CovidModel.dataNotifications, mapped the same way, with each field
 * taking the JSON key of the same name.
 */
package com.vn.pelrira.lib.ui.booking.covid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataNotifyCovide implements Serializable {
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("detail")
    @Expose
    public String detail;
    /**
     * Primitive ints read as 0 when their key is missing, while the String fields stay null.
     */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("lastModifiedBy")
    @Expose
    public String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    @Expose
    public String lastModifiedDate;
    @SerializedName("notificationId")
    @Expose
    public int notificationId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("url")
    @Expose
    public String url;
}
