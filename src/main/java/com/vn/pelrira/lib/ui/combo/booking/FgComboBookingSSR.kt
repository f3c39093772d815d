/*
 * Booking step that lets combo travellers add baggage, meals and a special requirement before
 * confirmation. On view load it resets the booking's baggage fare and SSR total, wires three tap
 * handlers that open modal pickers, fetches the SSR offer into GTCacheRepository, and registers a
 * receiver for the back-home broadcast. Each picker callback writes its result back onto the
 * shared booking, updates that row's labels and refreshes the footer. updateUI disables the
 * baggage or meal row when the cached offer has none, and onDestroy clears the cached offer and
 * special requirement and unregisters the receiver.
 */
package com.vn.pelrira.lib.ui.combo.booking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.gtdflight.GTFlightAPI
import com.vn.pelrira.gtdflight.model.FlightTripSsrOffer
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.repository.GTCacheRepository
import com.vn.pelrira.lib.ui.booking.FgBaseBooking
import com.vn.pelrira.lib.ui.booking.flight.FgFlightBaggage
import com.vn.pelrira.lib.ui.booking.flight.FgFlightMeal
import com.vn.pelrira.lib.ui.combo.component.FgSpecialRequirements
import com.vn.pelrira.lib.ui.combo.models.SpecialRequirement
import com.vn.pelrira.lib.utils.GTStringUtils

class FgComboBookingSSR : FgBaseBooking() {

    private var tvMealTitle: TextView? = null
    private var tvBaggageTitle: TextView? = null
    /**
     * Non-null once registered, which lets myReceiver skip a second registration.
     */
    private var mBroadcast: FgComboBookingSSR.BroadcastToHome? = null

    override fun onViewLoaded() {
        super.onViewLoaded()
        addContent(R.layout.booking_combo_ssr)
        // Baggage fare and SSR total start from zero each time this view loads, before any picker
        // has run.
        getBooking().resetBaggageFare()
        getBooking().totalSsrValue = 0.0

        tvMealTitle = fV(R.id.tvFlightMealDesc)as TextView
        tvBaggageTitle = fV(R.id.tvFlightBaggageDesc)as TextView
        gtHeader.setBookingStep(1)

        sTap(R.id.vFlightBaggage) {
            val fgFlightBaggage = FgFlightBaggage()
            fgFlightBaggage.setBooking(getBooking())
            fgFlightBaggage.pickerInterface = IPickerInterface { selectObj ->
                var bagResult:String = ""
                var baggageFareIsSelected = false
                var baggageFareDep = 0.0
                var baggageFareReturn = 0.0
                // The picker returns the traveller list. Baggage counts only when its amount is
                // positive, and departure and return fares are summed separately. For example, two
                // travellers with departure baggage of 200000 and 150000 give baggageFareDep =
                // 350000.
                for (traveller in selectObj as List<GTTraveller>) {
                    if (traveller.departureBaggage != null && traveller.departureBaggage.amount > 0.0) {
                        bagResult += traveller.departureBaggage.displayName
                        //if Available baggage
                        if (traveller.departureBaggage.amount > 0.0) {
                            // The appended display name is replaced by one fixed label, so
                            // whenever any paid baggage exists the result is just that label.
                            bagResult = getString(R.string.fg_luggage_selected)
                            baggageFareIsSelected = true
                            baggageFareDep += traveller.departureBaggage.amount
                        }
                    }
                    if (traveller.returnBaggage != null && traveller.returnBaggage.amount > 0.0) {
                        bagResult += traveller.returnBaggage.displayName
                        //if Available baggage
                        if (traveller.returnBaggage.amount > 0.0) {
                            bagResult = getString(R.string.fg_luggage_selected)
                            baggageFareIsSelected = true
                            baggageFareReturn += traveller.returnBaggage.amount
                        }
                    }
                }

                if (!TextUtils.isEmpty(bagResult) && baggageFareIsSelected) {
                    sText(R.id.tvFlightBaggageDesc, bagResult)
                } else {
                    // With no paid baggage, the description falls back to 0 kg.
                    sText(R.id.tvFlightBaggageDesc, "0 kg")
                }

                //change display layout status
                if (baggageFareIsSelected) {
                    // When baggage is selected, the description is hidden and the has-baggage
                    // indicator is shown instead.
                    sViewDisplay(R.id.tvFlightBaggageDesc, View.GONE)
                    sViewDisplay(R.id.tvHasBaggage, View.VISIBLE)
                } else {
                    sViewDisplay(R.id.tvFlightBaggageDesc, View.VISIBLE)
                    sViewDisplay(R.id.tvHasBaggage, View.GONE)
                }

                //update List Traveller
                getBooking().passengers = selectObj
                getBooking().totalSsrValue = getBooking().getSsrFare()
                getBooking().baggageFareDep = baggageFareDep
                getBooking().baggageFareReturn = baggageFareReturn
                gtFooter.setBooking(getBooking())
            }
            addModalFragment(fgFlightBaggage)
        }

        sTap(R.id.vFlightMeal) {
            val fgFlightMeal = FgFlightMeal()
            fgFlightMeal.setBooking(getBooking())

            fgFlightMeal.pickerInterface = IPickerInterface { selectObj ->
                var mealResult:String = ""
                var mealFareIsSelected:Boolean = false
                // Stops at the first traveller who has any departure or return meal.
                for (traveller in selectObj) {
                    //if choose returnMeal or departureMeal
                    if (traveller.returnListMeal.size > 0 || traveller.departureListMeal.size > 0) {
                        mealFareIsSelected = true
                        break
                    }
                }
                if (!TextUtils.isEmpty(mealResult) && mealFareIsSelected) {
                    sText(R.id.tvFlightMealDesc, mealResult)
                }

                //change display layout status
                if (mealFareIsSelected) {
                    sViewDisplay(R.id.tvFlightMealDesc, View.GONE)
                    sViewDisplay(R.id.tvHasMeal, View.VISIBLE)
                } else {
                    sViewDisplay(R.id.tvFlightMealDesc, View.VISIBLE)
                    sViewDisplay(R.id.tvHasMeal, View.GONE)
                }

                //update List Traveller
                getBooking().passengers = selectObj
                getBooking().totalSsrValue = getBooking().getSsrFare()
                // Unlike the baggage picker, this one re-reads both baggage fares from the booking
                // rather than summing them from the returned list.
                getBooking().baggageFareDep = getBooking().getBaggageFareDep()
                getBooking().baggageFareReturn = getBooking().getBaggageFareReturn1()
                gtFooter.setBooking(getBooking())
            }
            addModalFragment(fgFlightMeal)
        }

        sTap(R.id.vSpecialRequirements) {
            val fgSpecialRequirements = FgSpecialRequirements()
            val specialRequirement = getBooking().specialRequirement
            // The picker opens pre-filled with the booking's current special requirement.
            fgSpecialRequirements.setValue(specialRequirement)
            fgSpecialRequirements.pickerInterface = IPickerInterface { value ->
                getBooking().specialRequirement = value
                // A null or empty booking note counts as no requirement and brings back the
                // description text.
                if (value.bookingNote == null || GTStringUtils.isEmpty(value.bookingNote)) {
                    sViewDisplay(R.id.tvHasSpecialRequirements, View.GONE)
                    sViewDisplay(R.id.tvSpecialRequirementsDesc, View.VISIBLE)
                } else {
                    sViewDisplay(R.id.tvHasSpecialRequirements, View.VISIBLE)
                    sViewDisplay(R.id.tvSpecialRequirementsDesc, View.GONE)
                }
            }
            addModalFragment(fgSpecialRequirements)
        }

        // The request starts only after all tap handlers are wired, so a quick response can update
        // rows that are already set up.
        loadSsr()
        // Registered on the first load and unregistered in onDestroy.
        myReceiver()
    }

    override fun continueBook() {
        super.continueBook()
        val fgComboBookingConfirm = FgComboBookingConfirm()

        // Runs the base continue logic first, then pushes the confirmation step.
        pushAddFragment(fgComboBookingConfirm)
    }

    private fun myReceiver() {
        // Guards against registering a second receiver if the view loads again.
        if (mBroadcast != null) return
        mBroadcast = BroadcastToHome()
        val filter = IntentFilter()
        filter.addAction(GTSettings.ACTION_BACK_HOME)
        requireActivity().registerReceiver(mBroadcast, filter)
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.fg_convenient_title)
    }

    private fun loadSsr() {
        showLoading()
        // Copies the booking number into the inherited bookingNumber field, which the request then
        // uses.
        bookingNumber = getBooking().bookingNumber
        GTFlightAPI.getSsrOffer(bookingNumber, object : APIListener<FlightTripSsrOffer> {
            override fun onRequestSuccess(result: FlightTripSsrOffer?) {
                hideLoading()
                // A successful response stores the result, which may be null, in the shared cache.
                // An error leaves the cache unchanged. Both paths hide the loading indicator and
                // run updateUI.
                GTCacheRepository.Ins().flightTripSsrOffer = result
                updateUI()
            }

            override fun onRequestError(code: Int, msg: String) {
                hideLoading()
                updateUI()
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared offer and resets the special requirement, so the next booking does not
        // inherit them.
        GTCacheRepository.Ins().flightTripSsrOffer = null
        getBooking().specialRequirement = SpecialRequirement()

        // Undoes the registration made in myReceiver.
        requireActivity().unregisterReceiver(mBroadcast)
    }

    override fun updateUI() {
        super.updateUI()

        // The network callback can arrive after the fragment is detached, so this returns before
        // touching any views.
        if (!isAdded()) {
            return
        }

        // With no cached offer, from either an error or a null result, both rows stay enabled.
        if (GTCacheRepository.Ins().flightTripSsrOffer == null) {
            return
        }

        // A route with no baggage offer shows a warning label, greys out the row title, and
        // disables and dims the row so it cannot be tapped.
        if (GTCacheRepository.Ins().flightTripSsrOffer.hasNoBaggage()) {
            tvBaggageTitle!!.setText(R.string.fg_ssr_no_luggage)
            tvBaggageTitle!!.setTextColor(getColor(R.color.payment_fail))

            (fV(R.id.tvSSrBag) as TextView).setTextColor(getColor(R.color.gray_BBBBBB))
            fV<View>(R.id.vFlightBaggage).setEnabled(false)
            fV<View>(R.id.vFlightBaggage).setAlpha(0.8f)
        }
        // Disables the meal row in the same way when the offer has no meals.
        if (GTCacheRepository.Ins().flightTripSsrOffer.hasNoMeal()) {
            tvMealTitle!!.setText(R.string.fg_ssr_no_food)
            (fV(R.id.tvSSrMeal) as TextView).setTextColor(getColor(R.color.gray_BBBBBB))

            tvMealTitle!!.setTextColor(getColor(R.color.payment_fail))
            fV<View>(R.id.vFlightMeal).setEnabled(false)
            fV<View>(R.id.vFlightMeal).setAlpha(0.8f)
        }
    }

    /**
     * Declared inner so it can call the fragment's closeFragment, which closes this step when the
     * back-home action arrives.
     */
    inner class BroadcastToHome : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == GTSettings.ACTION_BACK_HOME) {
                closeFragment()
            }
        }
    }
}
