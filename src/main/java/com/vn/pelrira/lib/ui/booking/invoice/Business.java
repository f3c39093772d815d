/*
 * Gson-mapped business invoice details, with a helper that derives a one-letter initial from
 * businessName.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Business implements Serializable {
    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("autoIssue")
    public Boolean autoIssue;
    @Expose
    @SerializedName("businessName")
    public String businessName;
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("isDeleted")
    public Boolean isDeleted;
    @Expose
    @SerializedName("note")
    public String note;
    @Expose
    @SerializedName("taxCode")
    public String taxCode;
    @Expose
    @SerializedName("trustStatus")
    public Boolean trustStatus;
    @Expose
    @SerializedName("useStatus")
    public Boolean useStatus;

    /**
     * Takes the first character of the last space-separated word, or of the whole name when there
     * is only one word, then upper-cases it. Example: "an phat trading" gives "T" and "abc" gives
     * "A". Trailing spaces are dropped by split, so "abc " still gives "A". businessName must be
     * non-null and non-empty, otherwise split or charAt throws.
     */
    public String getFirstLetterOfName() {
        String[] splCategoryName = businessName.split(" ");
        String firstLetter = "";
        if (splCategoryName.length > 1) {
            firstLetter = String.valueOf(splCategoryName[splCategoryName.length - 1].charAt(0));
        } else {
            firstLetter = String.valueOf(businessName.charAt(0));
        }
        return firstLetter.toUpperCase();
    }
}
