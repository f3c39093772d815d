/*
 * Top-level Gson target for a nearby-places reply, holding a status string, a list of Result
 * entries, attributions and a token for the next page.
 */
package com.vn.pelrira.gtdhotel.response.nearPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceMapResponse {

    @SerializedName("html_attributions")
    @Expose
    public ArrayList<Object> htmlAttributions = null;
    /**
     * Null, not empty, when the reply has no results key, so callers must check for null before
     * iterating.
     */
    @SerializedName("results")
    @Expose
    public ArrayList<Result> results = null;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("next_page_token")
    @Expose
    public String nextPageToken;

}
