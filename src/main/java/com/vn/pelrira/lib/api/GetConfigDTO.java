/*
 * Gson mapping of three nullable Boolean flags; SerializedName supplies the hyphenated keys, which
 * cannot be Java field names.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetConfigDTO {
    @SerializedName("combo")
    @Expose
    public Boolean combo;
    @SerializedName("combo-android")
    @Expose
    public Boolean comboAndroid;
    @SerializedName("combo-ios")
    @Expose
    public Boolean comboiOS;
}
