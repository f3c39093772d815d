/*
 * Gson-mapped reply holding a success flag and, under error, an ErrorRegister code and message.
 */
package com.vn.pelrira.core.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponeRegisterPhoneResultStep2 {
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("error")
    @Expose
    public ErrorRegister error;
}
