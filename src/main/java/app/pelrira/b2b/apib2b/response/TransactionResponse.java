/*
 * Holds one account transaction as parsed by Gson, with codes, dates, amounts and account identity
 * as flat fields. The id, accountId and the three amounts are primitives, so a missing or null key
 * leaves 0 instead of null and cannot be told apart from a real zero.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("bookingRefNumber")
    @Expose
    public String bookingRefNumber;
    @SerializedName("bookingNumber")
    @Expose
    public String bookingNumber;
    @SerializedName("paymentType")
    @Expose
    public String paymentType;
    @SerializedName("transCode")
    @Expose
    public String transCode;
    @SerializedName("transDate")
    @Expose
    public String transDate;
    @SerializedName("agentCode")
    @Expose
    public String agentCode;
    @SerializedName("agencyCode")
    @Expose
    public String agencyCode;
    @SerializedName("branchCode")
    @Expose
    public String branchCode;
    @SerializedName("transToken")
    @Expose
    public String transToken;
    @SerializedName("itineraryNo")
    @Expose
    public String itineraryNo;
    @SerializedName("receiptNo")
    @Expose
    public String receiptNo;
    @SerializedName("transType")
    @Expose
    public String transType;
    /**
     * The three amounts are stored exactly as sent; no relation between lastBalance, amount and
     * balance is computed or checked here.
     */
    @SerializedName("lastBalance")
    @Expose
    public double lastBalance;
    @SerializedName("amount")
    @Expose
    public double amount;
    @SerializedName("balance")
    @Expose
    public double balance;
    @SerializedName("createdBy")
    @Expose
    public String createdBy;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    /**
     * lastTransCode and lastTransDate are plain strings copied from the reply, not links to
     * another TransactionResponse.
     */
    @SerializedName("lastTransCode")
    @Expose
    public String lastTransCode;
    @SerializedName("lastTransDate")
    @Expose
    public String lastTransDate;
    @SerializedName("reason")
    @Expose
    public String reason;
    @SerializedName("accountId")
    @Expose
    public int accountId;
    @SerializedName("accountCode")
    @Expose
    public String accountCode;
    @SerializedName("accountName")
    @Expose
    public String accountName;

}
