/*
 * Gson response for a combo draft booking, adding the booking to the base fields.
 */
package com.vn.pelrira.lib.ui.combo.models

import com.google.gson.annotations.SerializedName

class ComboDraftBookingRS : OtaBaseRS() {
    @SerializedName("booking")
    var booking: Booking?=null
}
