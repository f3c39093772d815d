/*
 * Gson model of one bank account entry. Gson fills the private fields by their serialized names,
 * and the class has only getters, so entries cannot be changed after parsing and any key absent
 * from the JSON makes its getter return null.
 */
package com.vn.pelrira.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bank account for cash/bank-transfer payment, read from assets json/bank_code(_en).json.
 * The logo is assets banks/<BANKCODE>.jpg or .png.
 */
public class BankModel {
    @SerializedName("bankCode")
    @Expose
    private String bankCode;
    @SerializedName("bankShortName")
    @Expose
    private String bankShortName;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
