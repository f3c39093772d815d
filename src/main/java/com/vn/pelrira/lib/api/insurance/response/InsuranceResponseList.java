/*
 * Generic envelope for responses whose data is a JSON array; data stays null when the key is
 * absent, so callers check it and, before taking the first element, its size.
 */
package com.vn.pelrira.lib.api.insurance.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceResponseList<E> {
    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public List<E> data = null;
}
