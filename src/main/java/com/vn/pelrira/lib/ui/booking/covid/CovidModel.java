/*
 * Gson model of one notification record: @SerializedName maps each JSON key to its field, @Expose
 * keeps the field when Gson honours that annotation, and Serializable lets instances travel in a
 * Bundle or Intent.
 */
package com.vn.pelrira.lib.ui.booking.covid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CovidModel implements Serializable {

    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    /**
     * Nested entries, each parsed as a DataNotifyCovide; null when the key is absent.
     */
    @SerializedName("dataNotifications")
    @Expose
    public ArrayList<DataNotifyCovide> dataNotifications;
    @SerializedName("dateActive")
    @Expose
    public String dateActive;
    @SerializedName("dateExpired")
    @Expose
    public String dateExpired;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("lastModifiedBy")
    @Expose
    public String lastModifiedBy;
    @SerializedName("lastModifiedDate")
    @Expose
    public String lastModifiedDate;
    @SerializedName("title")
    @Expose
    public  String title;
    @SerializedName("type")
    @Expose
    public String type;

}
