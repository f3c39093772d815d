/*
 * Gson maps each JSON key named in @SerializedName onto the public field beside it, holding a
 * version-check reply: title, message, image URL, button labels, update URL, version, and two
 * flags saying whether an update exists and whether it is forced.
 */
package com.vn.pelrira.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTCheckVersion {


    @SerializedName("btnDeny")
    @Expose
    public String btnDeny;
    @SerializedName("btnOk")
    @Expose
    public String btnOk;
    /**
     * Boxed Boolean, so the flag is null rather than false when the reply omits the key; callers
     * must check for null before unboxing.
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
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("urlImage")
    @Expose
    public String urlImage;
    @SerializedName("urlUpdate")
    @Expose
    public String urlUpdate;
    @SerializedName("version")
    @Expose
    public String version;

}
