/*
 * Gson model for a transaction-sum reply. It carries the total in sumResult, a time string, and
 * the nested CriteriaMap that describes the filter the sum was taken over.
 */
package app.pelrira.b2b.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2BTransationSumModel {
    @Expose
    @SerializedName("time")
    public String time;
    @Expose
    @SerializedName("criteriaMap")
    public CriteriaMap criteriaMap;
    /**
     * Stays 0 when the key is absent or null, so an empty result and a missing one both read as
     * zero.
     */
    @Expose
    @SerializedName("sumResult")
    public double sumResult=0;

    public class CriteriaMap {
        @Expose
        @SerializedName("transType")
        public String transType;
        /**
         * Typed Object, so a number arrives as a Double and a string as a String.
         */
        @Expose
        @SerializedName("transDateTo")
        public Object transDateTo;
        @Expose
        @SerializedName("branchCode")
        public Object branchCode;
        @Expose
        @SerializedName("createdBy")
        public Object createdBy;
        @Expose
        @SerializedName("bookingRefNumber")
        public Object bookingRefNumber;
        @Expose
        @SerializedName("transDateFrom")
        public Object transDateFrom;
        @Expose
        @SerializedName("amountFrom")
        public Object amountFrom;
        @Expose
        @SerializedName("amountTo")
        public Object amountTo;
        @Expose
        @SerializedName("agencyCode")
        public Object agencyCode;
    }
}
