/*
 * Ticket part of a combo draft booking: a list of itinerary entries that starts empty but
 * non-null.
 */
package com.vn.pelrira.lib.ui.combo.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class TicketDraftBookingVM{
    @SerializedName("itineraryInfos")
    var itineraryInfos : ArrayList<ItineraryInfos> = ArrayList()
}
