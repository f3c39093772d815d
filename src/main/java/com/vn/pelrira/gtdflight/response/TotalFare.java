/*
 * Holds a total amount with its currency code and decimal places. Gson fills the private fields by
 * reflection, and the accessors are for the rest of the program.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalFare {

    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * Because this is Object, the caller sees whatever JSON type arrived (String, Double, map or
     * null) and must check it before use.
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

    /**
     * Setters are bypassed when Gson reads JSON, so any validation placed here applies only to
     * values set in code.
     */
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
        return decimalPlaces;
    }

    public void setDecimalPlaces(Integer decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

}
