/*
 * Paging summary of a search reply. All three counts are primitive ints, so absent values read as
 * 0.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Page {

    @SerializedName("pageSize")
    @Expose
    public int pageSize;
    @SerializedName("totalPage")
    @Expose
    public int totalPage;
    @SerializedName("totalItems")
    @Expose
    public int totalItems;

}
