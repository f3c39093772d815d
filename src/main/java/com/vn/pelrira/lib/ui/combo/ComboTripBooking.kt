/*
 * Holds one shared record of the chosen combo: the departure flight, an optional return flight,
 * the hotel, its rate plan and the round-trip flag. update() sets everything except hotelRoom in
 * one call; hotelRoom is assigned directly on its field.
 */
package com.vn.pelrira.lib.ui.combo

import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdhotel.model.HotelModel
import com.vn.pelrira.gtdhotel.model.HotelRoom

import kotlin.jvm.JvmStatic

class ComboTripBooking {
    companion object {

        @JvmStatic fun shared() : ComboTripBooking {
            return Holder.instance
        }
    }

    private object Holder {
        val instance = ComboTripBooking()
    }

    var flightDeparture: FlightModel = FlightModel()
    var flightReturn: FlightModel? = null
    var hotelData: HotelModel = HotelModel()
    var hotelRoom: HotelRoom.RoomRatePlan? = null
    var isRoundTrip: Boolean = false

    fun update(departure: FlightModel, arrival: FlightModel?, hotel: HotelModel, roundTrip: Boolean) {
        flightDeparture = departure
        // The parameter named arrival fills flightReturn and may be null.
        flightReturn = arrival
        hotelData = hotel
        isRoundTrip = roundTrip
    }
}
