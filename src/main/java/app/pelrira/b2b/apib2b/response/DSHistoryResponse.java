/*
 * Maps one transaction history entry from JSON through Gson. It holds the transaction's type,
 * code, token, date and amount, the booking references, the last and current balance, and audit
 * fields. Boxed and Object fields stay null for absent keys.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DSHistoryResponse {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("accountId")
    @Expose
    public Integer accountId;
    @SerializedName("accountCode")
    @Expose
    public String accountCode;
    @SerializedName("accountName")
    @Expose
    public String accountName;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("transType")
    @Expose
    public String transType;
    @SerializedName("transCode")
    @Expose
    public String transCode;
    @SerializedName("transToken")
    @Expose
    public String transToken;
    /**
     * transDate, lastTransDate and createdDate stay strings, and no format is parsed or checked
     * here.
     */
    @SerializedName("transDate")
    @Expose
    public String transDate;
    @SerializedName("amount")
    @Expose
    public Double amount;
    @SerializedName("bookingRefNumber")
    @Expose
    public String bookingRefNumber;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("lastTransCode")
    @Expose
    public String lastTransCode;
    @SerializedName("lastTransDate")
    @Expose
    public String lastTransDate;
    @SerializedName("lastBalance")
    @Expose
    public Double lastBalance;
    @SerializedName("balance")
    @Expose
    public Double balance;
    /**
     * paymentType, receiptNo and branchCode are Object, so their Java type follows the JSON value:
     * a String for text, a Double for a number, a Map for an object, and null for null.
     */
    @SerializedName("paymentType")
    @Expose
    public Object paymentType;
    @SerializedName("receiptNo")
    @Expose
    public Object receiptNo;
    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    @SerializedName("branchCode")
    @Expose
    public Object branchCode;
    @SerializedName("itineraryNo")
    @Expose
    public String itineraryNo;
    @SerializedName("reason")
    @Expose
    public String reason;
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
}
