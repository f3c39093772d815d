/*
 * Computes combo prices that join a hotel price with optional departure and return flights. Both
 * calPricePerPassenger overloads split the hotel or room-plan price across the departure flight's
 * adults, children and infants, then add each leg's pricePerPaxCombo. calTotalPrice adds the full
 * totalFare of each present leg to the hotel totalPrice instead. A missing flight leg always adds
 * zero.
 */
package com.vn.pelrira.lib.ui.combo.utils

import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdhotel.model.HotelModel
import com.vn.pelrira.gtdhotel.model.HotelRoom

class ComboUtils {
    companion object {
        /**
         * Example: 2 adults and 1 child give 3 passengers, so a totalPrice of 3,000,000 gives
         * 1,000,000 each. Adding departure 500,000 and return 450,000 gives 1,950,000 per
         * passenger. The return flight's own passenger counts are never read.
         */
        fun calPricePerPassenger(hotelModel: HotelModel, flightDeparture: FlightModel?, flightReturn: FlightModel?): Double {
            // without a departure flight the price is split between two passengers
            val numPassenger = if (flightDeparture != null) {
                flightDeparture.adults + flightDeparture.childs + flightDeparture.infant
            } else {
                2
            }
            val totalPricePerPassenger = hotelModel.totalPrice / (numPassenger)

            val departurePrice: Double = if (flightDeparture != null) {
                (flightDeparture.pricePerPaxCombo)
            } else {
                0.toDouble()
            }

            val returnPrice: Double = if (flightReturn != null) {
                (flightReturn.pricePerPaxCombo)
            } else {
                0.toDouble()
            }

            return totalPricePerPassenger + departurePrice + returnPrice

        }

        /**
         * Works like the HotelModel overload above, but the split comes from the chosen rate
         * plan's price instead of the hotel totalPrice.
         */
        fun calPricePerPassenger(roomRatePlan: HotelRoom.RoomRatePlan, flightDeparture: FlightModel?, flightReturn: FlightModel?): Double {
            // without a departure flight the price is split between two passengers
            val numPassenger = if (flightDeparture != null) {
                flightDeparture.adults + flightDeparture.childs + flightDeparture.infant
            } else {
                2
            }
            // Same split as the other overload, so a 1,800,000 plan over 3 passengers adds 600,000
            // per passenger.
            val totalPricePerPassenger = roomRatePlan.price / (numPassenger)

            val departurePrice: Double = if (flightDeparture != null) {
                (flightDeparture.pricePerPaxCombo)
            } else {
                0.toDouble()
            }

            val returnPrice: Double = if (flightReturn != null) {
                (flightReturn.pricePerPaxCombo)
            } else {
                0.toDouble()
            }

            return totalPricePerPassenger + departurePrice + returnPrice

        }

        /**
         * Adds whole-booking amounts without any per-passenger split, e.g. hotel 3,000,000,
         * departure fare 1,500,000 and no return gives 4,500,000.
         */
        fun calTotalPrice(hotelModel: HotelModel, flightDeparture: FlightModel?, flightReturn: FlightModel?): Double {
            val departurePrice: Double = if (flightDeparture != null) {
                (flightDeparture.totalFare)
            } else {
                0.toDouble()
            }

            val returnPrice: Double = if (flightReturn != null) {
                (flightReturn.totalFare)
            } else {
                0.toDouble()
            }

            return hotelModel.totalPrice + departurePrice + returnPrice
        }
    }
}
