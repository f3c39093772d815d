/*
 * Gson model for the change-password reply: a success flag and an optional error with a code and a
 * message; the boxed fields stay null when absent.
 */
package com.vn.pelrira.lib.api.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonChangePass {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("error")
    @Expose
    public Error error;

    public class Error {
        @SerializedName("code")
        @Expose
        public Integer code;
        @SerializedName("message")
        @Expose
        public String message;
    }
}
