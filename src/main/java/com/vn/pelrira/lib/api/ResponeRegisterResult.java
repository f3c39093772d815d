/*
 * Gson mapping of a Boolean success flag and an ErrorRegister; each stays null when its key is
 * absent.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponeRegisterResult {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("error")
    @Expose
    public ErrorRegister error;

}
