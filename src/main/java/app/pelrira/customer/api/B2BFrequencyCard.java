/*
 * Gson model of one frequency card; toGTTraveller copies its type and number into a MemberCard.
 */
package app.pelrira.customer.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B2BFrequencyCard {
    @SerializedName("cardType")
    @Expose
    public String cardType;
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
}
