/*
 * Gson-mapped error with a numeric code and message, carried in the error field of registration
 * replies.
 */
package com.vn.pelrira.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorRegister {

    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("message")
    @Expose
    public String message;

}
