/*
 * Gson target whose open_now flag stays null, not false, when the JSON omits the key.
 */
package com.vn.pelrira.gtdhotel.response.nearPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpeningHours {

    @SerializedName("open_now")
    @Expose
    public Boolean openNow;

}
