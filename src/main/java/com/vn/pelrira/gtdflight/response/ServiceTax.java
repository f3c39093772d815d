/*
 * Holds an amount with its currency code and decimal places. Gson writes the private fields
 * directly by reflection, and the getters and setters serve other callers.
 */
package com.vn.pelrira.gtdflight.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceTax {

    @SerializedName("amount")
    @Expose
    private Double amount;
    /**
     * Typed Object, so a string code comes back as a String and a numeric one as a Double, and the
     * caller must cast it.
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
     * Gson does not call this setter during deserialization, so logic added here would not run for
     * values read from JSON.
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
