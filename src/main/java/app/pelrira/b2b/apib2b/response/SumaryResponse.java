/*
 * Holds summary totals parsed by Gson as Integer counts and Double amounts. All fields are boxed,
 * so any key the server omits stays null. Unboxing one, for instance to add balance to credit,
 * throws NullPointerException unless it is checked first.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SumaryResponse {

    @SerializedName("comingDob")
    @Expose
    public Integer comingDob;
    @SerializedName("pendingBooking")
    @Expose
    public Integer pendingBooking;
    @SerializedName("allCustomer")
    @Expose
    public Integer allCustomer;
    @SerializedName("allBooking")
    @Expose
    public Integer allBooking;
    @SerializedName("purchasingPower")
    @Expose
    public Double purchasingPower;
    @SerializedName("revenue")
    @Expose
    public Double revenue;
    @SerializedName("credit")
    @Expose
    public Double credit;
    @SerializedName("commission")
    @Expose
    public Double commission;
    @SerializedName("balance")
    @Expose
    public Double balance;

}
