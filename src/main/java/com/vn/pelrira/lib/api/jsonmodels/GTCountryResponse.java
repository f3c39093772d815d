/*
 * Gson target for one country entry. The JSON key dial_code maps onto dialCode, while code and
 * name map directly.
 */
package com.vn.pelrira.lib.api.jsonmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GTCountryResponse {


    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("dial_code")
    @Expose
    public String dialCode;
    @SerializedName("name")
    @Expose
    public String name;
}
