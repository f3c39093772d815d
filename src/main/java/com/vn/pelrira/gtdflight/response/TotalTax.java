/*
 * Holds a tax amount with its currency code and decimal places. It has the same shape as
 * TotalFare, and Gson sets the private fields directly without going through these accessors.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalTax {

    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * This field takes whatever JSON type arrives, because it is typed Object, so callers need a
     * runtime type check.
     */
    @SerializedName("currencyCode")
    @Expose
    private Object currencyCode;
    @SerializedName("decimalPlaces")
    @Expose
    private Integer decimalPlaces;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Object getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(Object currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getDecimalPlaces() {
        // This is an Integer wrapper, so it returns null when the key is absent, and unboxing that
        // null throws NullPointerException.
        return decimalPlaces;
    }

    public void setDecimalPlaces(Integer decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

}
