/*
 * Gson mapping of a token record; token is typed Object, so it keeps whatever JSON type arrives.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushTokenModel {

    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("token")
    @Expose
    public Object token;
    @SerializedName("userId")
    @Expose
    public Integer userId;
}
