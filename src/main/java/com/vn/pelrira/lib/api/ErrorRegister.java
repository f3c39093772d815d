/*
 * Carries an error code and message that Gson reads from a JSON error response.
 */
package com.vn.pelrira.lib.api;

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
