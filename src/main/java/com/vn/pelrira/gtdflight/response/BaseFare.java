/*
 * Holds an amount together with a currency code and a decimal-places count, read from JSON, with
 * accessors that only get and set. The currency code is typed Object, so its runtime type follows
 * the JSON value.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseFare {

    /**
     * The amount is a boxed Double and is null when the key is missing. The class never rounds it
     * using decimalPlaces.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;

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
        return decimalPlaces;
    }

    public void setDecimalPlaces(Integer decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

}
