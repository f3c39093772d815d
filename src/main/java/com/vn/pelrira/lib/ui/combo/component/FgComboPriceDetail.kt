/*
 * Shows the price breakdown of a flight plus hotel combo from a ComboFare. The ComboFare is either
 * given directly or built from a BookingDetail. When built, each passenger type's per-person price
 * combines the departure fare, the return fare if present, and an equal share of the hotel price.
 * onViewLoaded turns those per-person prices into the totals shown. It displays the larger of the
 * recomputed total and the stored total fare.
 */
package com.vn.pelrira.lib.ui.combo.component

import com.vn.pelrira.core.GlobalConst.VND_CURRENCY
import com.vn.pelrira.core.utils.GTStringUtils.priceStringWithCurrency
import com.vn.pelrira.gtdflight.response.GTFlightSearch
import com.vn.pelrira.gtdflight.response.GroupPricedItinerary
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.models.BookingDetail
import com.vn.pelrira.lib.models.ComboFare
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile
import kotlin.jvm.JvmStatic

/**
 * Combo Fare: Flight + Hotel
 */
class FgComboPriceDetail : FgBase() {
    /**
     * When null, onViewLoaded binds nothing, not even the close tap.
     */
    private var comboFare: ComboFare? = null

    override fun onGetViewContentId(): Int {
        return R.layout.fg_combo_price_detail
    }

    override fun onViewLoaded() {
        comboFare?.run {
            // Per-person prices times passenger counts. For example, 2 adults at 1,000,000 plus 1
            // child at 800,000 and no infants give 2,800,000.
            val totalPricePassenger =
                totalAdultPrice * adult + totalChildPrice * child + totalInfantPrice * infant
            val departureRoute = "$departureCode - $arrivalCode"
            // The return route is the departure route with its codes swapped.
            val returnRoute = "$arrivalCode - $departureCode"
            val amountPassenger = adult + child + infant
            // Recomputed total: service tax plus passengers plus both baggage fares, minus the
            // discount. The screen shows this or totalFare, whichever is larger.
            val calculatedTotalFare =
                serviceTax + totalPricePassenger - discountFare + baggageFareDeparture + baggageFareReturn
            getViewBuilder()
                .sText(R.id.tvTotalPassengerPrice, priceStringWithCurrency(totalPricePassenger, VND_CURRENCY))
                .sText(R.id.tvTotalPassengerNumber, getString(R.string.combo_screen_combo_detail_passenger_price_title,amountPassenger))
                .sText(R.id.tvBaggagePriceDeparture, priceStringWithCurrency(baggageFareDeparture, VND_CURRENCY))
                .sText(R.id.tvBaggagePriceReturn, priceStringWithCurrency(baggageFareReturn, VND_CURRENCY))
                .sText(R.id.tvServiceChargeAmount, priceStringWithCurrency(serviceTax, VND_CURRENCY))
                .sText(R.id.tvDiscountPrice, priceStringWithCurrency(discountFare, VND_CURRENCY))
                .sText(R.id.tvDepartureBaggage, departureRoute)
                .sText(R.id.tvReturnBaggage, returnRoute)
                .goneOrVisible(R.id.vBaseFareReturn, !isRoundTrip)
                .sText(R.id.tvTotalFare, priceStringWithCurrency( if (calculatedTotalFare > totalFare) calculatedTotalFare else totalFare, VND_CURRENCY))
                .sTap(R.id.vCloseScreen) {
                    closeFragment()
                }
                .sTap(R.id.btnFlightMember) {
                    // Opens the member profile screen as a full-screen dialog on top of this one.
                    FgMoreDetailsProfile()
                        .showAsDialogFullScreen(context)
                }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(comboFare: ComboFare): FgComboPriceDetail {
            return FgComboPriceDetail().apply {
                this.comboFare = comboFare
            }
        }

        @JvmStatic
        fun getInstance(bookingDetail: BookingDetail): FgComboPriceDetail {
            return FgComboPriceDetail().apply {
                this.comboFare = buildComboFare(bookingDetail)
            }
        }

        /**
         * Expects at least one entry in groupPricedItineraries, with the departure first and the
         * optional return second. Only the first priced itinerary of each is read.
         */
        private fun buildComboFare(book: BookingDetail): ComboFare {
            val comboFare = ComboFare()

            val bPI: GroupPricedItinerary =
                book.groupPricedItineraries[0] as GroupPricedItinerary
            val adultFareDeparture =
                bPI.pricedItineraries[0].airItineraryPricingInfo.adultFare
            val childFareDeparture =
                bPI.pricedItineraries[0].airItineraryPricingInfo.childFare
            val infantFareDeparture =
                bPI.pricedItineraries[0].airItineraryPricingInfo.infantFare

            // Counts come from the departure fares; a passenger type with no fare counts as 0.
            comboFare.adult =
                if (adultFareDeparture != null) adultFareDeparture.passengerTypeQuantities.quantity else 0
            comboFare.child =
                if (childFareDeparture != null) childFareDeparture.passengerTypeQuantities.quantity else 0
            comboFare.infant =
                if (infantFareDeparture != null) infantFareDeparture.passengerTypeQuantities.quantity else 0
            // These hold per-person prices, not totals; onViewLoaded multiplies them by the
            // counts.
            var totalAdultPrice: Double = getTotalFare(adultFareDeparture)
            var totalChildPrice: Double = getTotalFare(childFareDeparture)
            var totalInfantPrice: Double = getTotalFare(infantFareDeparture)
            // With a second group the trip has a return leg, whose per-person prices are added to
            // the departure ones.
            if (book.groupPricedItineraries.size >= 2) {
                val priceInfo =
                    (book.groupPricedItineraries[1] as GroupPricedItinerary).pricedItineraries[0].airItineraryPricingInfo
                val adultFareReturn = priceInfo.adultFare
                val childFareReturn = priceInfo.childFare
                val infantFareReturn = priceInfo.infantFare
                totalAdultPrice += getTotalFare(adultFareReturn)
                totalChildPrice += getTotalFare(childFareReturn)
                totalInfantPrice += getTotalFare(infantFareReturn)
            }
            // Only the first transaction whose supplierType is HOTEL, in any letter case, is used;
            // the loop stops after it.
            for (transactionInfo in book.bookingInfo.transactionInfos) {
                if (transactionInfo.supplierType.equals("HOTEL", true)) {
                    // The hotel price is shared equally among all passengers. For example,
                    // 3,000,000 for 2 adults and 1 child adds 1,000,000 to each per-person price.
                    val averageHotelFare =
                        transactionInfo.totalFare / (comboFare.adult + comboFare.child + comboFare.infant)
                    // A type whose flight price is not positive stays at 0.0, so it gets no hotel
                    // share.
                    totalAdultPrice = if (totalAdultPrice > 0) totalAdultPrice + averageHotelFare else 0.0
                    totalChildPrice = if (totalChildPrice > 0) totalChildPrice + averageHotelFare else 0.0
                    totalInfantPrice = if (totalInfantPrice > 0) totalInfantPrice + averageHotelFare else 0.0
                    break
                }
            }
            comboFare.departureCode = book.bookingInfo.fromLocationCode
            comboFare.arrivalCode = book.bookingInfo.toLocationCode
            // Every roundType other than OneWay, in any letter case, counts as a round trip.
            comboFare.isRoundTrip = !book.bookingInfo.roundType.equals("OneWay", true)
            comboFare.totalAdultPrice = totalAdultPrice
            comboFare.totalChildPrice = totalChildPrice
            comboFare.totalInfantPrice = totalInfantPrice
            comboFare.baggageFareDeparture = book.getBaggageFareDep()
            comboFare.baggageFareReturn = book.baggageFareReturn1

            comboFare.discountFare = book.discountFare
            comboFare.totalFare = book.bookingInfo.totalFare
            comboFare.serviceTax = book.getServiceTax()
            comboFare.totalComboSaving = book.bookingInfo.totalCombo
            return comboFare
        }

        /**
         * Used for all passenger types despite the parameter name. It returns the fare total
         * divided by the quantity, so 3,000,000 for 2 passengers gives 1,500,000. A missing fare
         * gives 0.0.
         */
        private fun getTotalFare(adultFare: GTFlightSearch.AdultFare?): Double {
            return if (adultFare == null) {
                0.0
            } else adultFare.passengerFare.totalFare.amount / adultFare.passengerTypeQuantities.quantity.toDouble()
        }
    }
}
