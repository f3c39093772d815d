/*
 * Gson target for a login reply; the JSON key id_token lands in the field token, next to
 * userRefCode.
 */
package com.vn.pelrira.lib.api.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("id_token")
    @Expose
    public String token;
    @SerializedName("userRefCode")
    @Expose
    public String userRefCode;
}
