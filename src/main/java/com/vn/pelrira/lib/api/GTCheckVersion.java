/*
 * Holds the result of an app version check as Gson maps it from JSON: whether an update exists and
 * whether it is forced, the dialog title, message and button labels, and the update and image
 * links. It implements java.io.Serializable so it can be passed on as a serialized object.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTCheckVersion implements java.io.Serializable {
    /**
     * Boolean wrappers are null when the key is missing, so they must be checked before unboxing.
     */
    @SerializedName("isForce")
    @Expose
    public Boolean isForce;
    @SerializedName("isUpdate")
    @Expose
    public Boolean isUpdate;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("version")
    @Expose
    public String version;

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("btnOk")
    @Expose
    public String btnOk;
    @SerializedName("btnDeny")
    @Expose
    public String btnDeny;
    @SerializedName("urlUpdate")
    @Expose
    public String urlUpdate;
    @SerializedName("urlImage")
    @Expose
    public String urlImage;

}
