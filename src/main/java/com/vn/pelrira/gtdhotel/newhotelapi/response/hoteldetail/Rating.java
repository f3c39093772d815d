/*
 * Groups the guest score and the property's own rating, as two nested objects of a Property.
 */
package com.vn.pelrira.gtdhotel.newhotelapi.response.hoteldetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rating {

    @SerializedName("ratingGuest")
    @Expose
    public RatingGuest ratingGuest;
    @SerializedName("ratingProperty")
    @Expose
    public RatingProperty ratingProperty;

}
