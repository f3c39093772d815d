/*
 * Same envelope as the list form but with data as a single object, which addInsurance requires to
 * be non-null before mapping it.
 */
package com.vn.pelrira.lib.api.insurance.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceResponseObj<E> {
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
    public E data = null;
}
