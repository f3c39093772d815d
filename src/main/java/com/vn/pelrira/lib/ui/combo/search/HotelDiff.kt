/*
 * Adapter row model for one hotel in the combo results, carrying the selected flights, the
 * round-trip flag and a click callback.
 */
package com.vn.pelrira.lib.ui.combo.search

import com.idanatz.oneadapter.external.interfaces.Diffable
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdhotel.model.HotelModel

class HotelDiff(
    val id: Long,
    val model: HotelModel,
    var departure: FlightModel?,
    var arrival: FlightModel?,
    val isRoundTrip: Boolean,
    val listener: ((HotelModel) -> Unit)
) : Diffable {

    override fun getUniqueIdentifier(): Long = id
    override fun areContentTheSame(other: Any): Boolean {
        // Only the id and the model's isSameContent are compared. Changes to the flights, the
        // round-trip flag or the listener never count as a content change.
        return other is HotelDiff && other.id == id && other.model.isSameContent == model.isSameContent
    }
}
