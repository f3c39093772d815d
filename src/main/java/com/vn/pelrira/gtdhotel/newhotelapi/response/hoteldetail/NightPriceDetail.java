/*
 * One named price item for a night: value is a double, while the hotel-currency amount is kept as
 * a string.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NightPriceDetail {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public double value;
    @SerializedName("valueByHotelCurrency")
    @Expose
    public String valueByHotelCurrency;


}
