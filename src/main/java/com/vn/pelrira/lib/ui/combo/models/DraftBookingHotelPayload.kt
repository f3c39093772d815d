package com.vn.pelrira.lib.ui.combo.models

import com.google.gson.annotations.SerializedName

/**
 * The hotel half of a combo draft booking: the chosen room and rate plan of the loaded trip.
 * Each id stays null unless set and goes out under the JSON name shown.
 */
class DraftBookingHotelPayload {
    @SerializedName("tripId")
    var tripId: String? = null
    @SerializedName("roomId")
    var roomId: String? = null
    @SerializedName("ratePlanId")
    var ratePlanId: String? = null
}
