/*
 * Request body for a combo draft booking, pairing the hotel payload with the ticket part. Both
 * start as non-null empty objects, so a fresh instance always carries them.
 */
package com.vn.pelrira.lib.ui.combo.models

import com.google.gson.annotations.SerializedName

class DraftBookingCombo {
    @SerializedName("createDraftBookingHotelPayload")
    var draftBookingHotelPayload: DraftBookingHotelPayload? = DraftBookingHotelPayload()

    @SerializedName("ticketDraftBookingVM")
    var ticketDraftBookingVM: TicketDraftBookingVM? = TicketDraftBookingVM()
}
