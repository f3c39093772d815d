/*
 * Gson model of one page of traveller records. content holds JsonTravellerDetails items, and the
 * other fields describe paging and sort order. @Expose matters only when the Gson instance
 * excludes fields that lack it.
 */
package app.pelrira.customer.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class B2BCustomerResponse {

    /**
     * Stays null, not empty, when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("content")
    @Expose
    public List<JsonTravellerDetails> content = null;
    @SerializedName("number")
    @Expose
    public int number;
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
    @SerializedName("sort")
    @Expose
    public List<Sort> sort = null;
    @SerializedName("first")
    @Expose
    public boolean first;
    @SerializedName("numberOfElements")
    @Expose
    public int numberOfElements;


    /**
     * One sort key: a property name, direction text and a boolean flag for each direction.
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
        @SerializedName("nullHandling")
        @Expose
        public String nullHandling;
        @SerializedName("ascending")
        @Expose
        public boolean ascending;
        @SerializedName("descending")
        @Expose
        public boolean descending;

    }
}
