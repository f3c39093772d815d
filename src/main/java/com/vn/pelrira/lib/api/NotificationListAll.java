/*
 * Gson mapping of a list of ContentNotification entries, together with the paging counters and
 * flags that come with it.
 */
package com.vn.pelrira.lib.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListAll {

    public NotificationListAll() {
    }
    /**
     * All counters and flags are wrapper types, so a missing key gives null, and unboxing it in a
     * condition or in arithmetic throws a NullPointerException.
     */
    @SerializedName("first")
    @Expose
    public Boolean first;
    @SerializedName("last")
    @Expose
    public Boolean last;
    @SerializedName("number")
    @Expose
    public Integer number;
    @SerializedName("numberOfElements")
    @Expose
    public Integer numberOfElements;
    @SerializedName("size")
    @Expose
    public Integer size;
    @SerializedName("sort")
    @Expose
    public Object sort;
    @SerializedName("totalElements")
    @Expose
    public Integer totalElements;
    @SerializedName("totalPages")
    @Expose
    public Integer totalPages;
    @SerializedName("content")
    @Expose
    public List<ContentNotification> content = null;
}
