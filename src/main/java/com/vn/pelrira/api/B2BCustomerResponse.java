/*
 * Maps one page of the customer search result. content holds the profiles, and the other fields
 * describe the paging and the sort orders applied.
 */
package com.vn.pelrira.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class B2BCustomerResponse {
    /**
     * One entry of the sort array, describing the property sorted on and its direction.
     */
    public class Sort {
        @SerializedName("direction")
        @Expose
        public String direction;
        @SerializedName("property")
        @Expose
        public String property;
        @SerializedName("ignoreCase")
        @Expose
        public boolean ignoreCase;
        @SerializedName("ascending")
        @Expose
        public boolean ascending;
        @SerializedName("descending")
        @Expose
        public boolean descending;
        @SerializedName("nullHandling")
        @Expose
        public String nullHandling;
    }

    /**
     * May be null when the response has no content. customers_b2b then reports an empty list.
     */
    @SerializedName("content")
    @Expose
    public List<B2BCustomerProfile> content = null;
    @SerializedName("totalPages")
    @Expose
    public int totalPages;
    @SerializedName("totalElements")
    @Expose
    public int totalElements;
    @SerializedName("last")
    @Expose
    public boolean last;
    @SerializedName("size")
    @Expose
    public int size;
    @SerializedName("number")
    @Expose
    public int number;
    @SerializedName("sort")
    @Expose
    public List<Sort> sort = null;
    @SerializedName("numberOfElements")
    @Expose
    public int numberOfElements;
    @SerializedName("first")
    @Expose
    public boolean first;
}
