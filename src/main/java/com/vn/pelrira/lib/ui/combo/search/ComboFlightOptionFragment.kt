/*
 * Shows the fare and cabin-class options for one flight leg in a combo booking and lets the user
 * pick one. A fragment is created through getInstance or getInstanceReturn, which set the flight,
 * the filter and whether it is the outbound or return leg. onViewLoaded clears earlier choices,
 * fills the header and fetches options from GTFlightAPI; the result replaces the flight's option
 * list and feeds the list rows. Each row shows its price against the leg already held in the
 * shared ComboTrip, and tapping select copies that option's fares into the flight, stores it as
 * the leg's temporary selection and opens the next screen. A broadcast receiver registered on load
 * and unregistered in onDestroy closes the fragment when the change flow finishes.
 */
package com.vn.pelrira.lib.ui.combo.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.models.GTPlaceModel
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder
import com.vn.pelrira.gtdflight.GTFlightAPI
import com.vn.pelrira.gtdflight.GTFlightStringUtils
import com.vn.pelrira.gtdflight.model.FlightFilter
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdflight.model.FlightOption
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.gtdflight.payload.GTFlightOptionPayload
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.helpers.GtStringUtils
import com.vn.pelrira.lib.ui.base.FgBaseList
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.custom.GTFlightView
import com.vn.pelrira.lib.ui.flights.flightdetails.FgFareRule
import com.vn.pelrira.lib.ui.flights.search.FgFlightsReturnVerisonNew
import com.vn.pelrira.lib.ui.user.FgMoreDetailsProfile

/**
 * Rows are FlightOption entries bound through FgBaseList's onBindItemView, with the layout set in
 * onViewLoaded.
 */
class ComboFlightOptionFragment : FgBaseList<FlightOption>() {
    /**
     * Passed unchanged into the options request payload and on to nothing else; may be null.
     */
    private var currentFilter: FlightFilter? = null
    /**
     * When true on a round trip, choosing an outbound option leads on to picking a return flight
     * instead of straight to confirmation; it is also forwarded to the next fragments.
     */
    private var isFullChange = false
    /**
     * Non-null only after myReceiver registered it, which both blocks a second registration and
     * tells onDestroy to unregister.
     */
    private var mBroadcast: BroadcastBackToHome? = null
    /**
     * Flight whose options are listed; its listOption is replaced by the API result and its fare
     * fields are overwritten when an option is selected.
     */
    private var _selectFlight = FlightModel()
    /**
     * Picks which leg of flightTrip supplies the comparison price, the header title and date, and
     * where the selection is stored.
     */
    private var isDepartureFlight = true
    /**
     * Shared combo state: flightTrip is read for the current leg prices and written with the
     * temporary selections.
     */
    val trip = ComboTrip.shared()
    val flightTrip = trip.flightTrip
    /**
     * -1 stands for no chosen position; the deselect branch resets it to -1.
     */
    var posCho0se = -1

    companion object {
        @JvmStatic
        fun getInstance(info: FlightModel, currentFilter: FlightFilter?, isFullChange: Boolean) =
            ComboFlightOptionFragment().apply {
                // Outbound leg: selections go to departureFlightTempSelected.
                _selectFlight = info
                this.currentFilter = currentFilter
                this.isFullChange = isFullChange
                isDepartureFlight = true
            }

        @JvmStatic
        fun getInstanceReturn(info: FlightModel, currentFilter: FlightFilter?, isFullChange: Boolean) =
            ComboFlightOptionFragment().apply {
                // Return leg: selections go to returnFlightTempSelected.
                _selectFlight = info
                isDepartureFlight = false
                this.isFullChange = isFullChange
                this.currentFilter = currentFilter
            }

    }

    override fun onGetViewContentId(): Int {
        return R.layout.combo_flight_option
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        updateSubTitle()

        // Clears flags left from an earlier visit, so no row starts highlighted when the same
        // FlightModel is shown again.
        if (_selectFlight.listOption.size > 0) {
            for (index in 0.._selectFlight.listOption.size - 1) {
                _selectFlight.listOption.get(index).isChoose = false
            }
        }

        requireView().findViewById<GTFlightView>(R.id.gtFlightOptionView).setValue(_selectFlight)

        // Set before loadFlightOption so that reloadData builds rows from this layout.
        setItemViewId(R.layout.item_flight_option_b2c)
        loadFlightOption()
        myReceiver()
    }

    override fun onPause() {
        super.onPause()
        // Hides the spinner when leaving the screen, so it does not stay up if a request is still
        // running.
        hideLoading()
    }

    override fun onBindItemView(holder: GTBaseViewHolder<*>, entity: FlightOption, pos: Int) {
        super.onBindItemView(holder, entity, pos)

        var selectCabinclass = holder.itemView.findViewById<View>(R.id.btSelectCabinClass)

        // The chosen option gets a filled green button with white text, and every other option
        // gets an outlined one with green text.
        if (entity.isChoose) {
            (selectCabinclass as Button).setBackgroundResource(R.drawable.bg_green)
            selectCabinclass.setTextColor(getColor(R.color.white))

        } else {
            (selectCabinclass as Button).setBackgroundResource(R.drawable.bg_rouned_stroke_blue)
            selectCabinclass.setTextColor(getColor(R.color.green))
        }

        // Per-passenger combo price of the leg currently in the trip, which each option is
        // compared against.
        val currentfare = if (isDepartureFlight) {
            flightTrip.departureFlight.pricePerPaxCombo
        } else flightTrip.returnFlight.pricePerPaxCombo

        var sb = SpannableStringBuilder()
        // Example: option 1,200,000 against current 1,000,000 gives "+ 200,000"; option 900,000
        // gives -100,000 with no prefix, and the sign is left to priceString.
        var price = entity.pricePerPaxCombo - currentfare
        if (price >= 0) {
            sb.append("+ ").append(GTStringUtils.priceString(price))
        } else {
            sb.append(GTStringUtils.priceString(price))
        }

        with(holder.viewBuilder) {
            sText(R.id.tvFlightOptionPrice, sb)
                .sText(R.id.tvOptionCabinClass, GTFlightStringUtils.getClassName(getContext(), entity.cabinClass))
            sTap(
                R.id.btSelectCabinClass
            ) {
                // Selecting clears every flag before setting this one, so at most one option is
                // chosen; tapping the chosen option clears them all instead.
                if (!entity.isChoose) {
                    if (_selectFlight.listOption.size > 0) {
                        for (index in 0.._selectFlight.listOption.size - 1) {
                            _selectFlight.listOption.get(index).isChoose = false
                        }
                    }
                    entity.isChoose = true

                } else {
                    entity.isChoose = false
                    posCho0se = -1
                    if (_selectFlight.listOption.size > 0) {
                        for (index in 0.._selectFlight.listOption.size - 1) {
                            _selectFlight.listOption.get(index).isChoose = false
                        }
                    }
                }

                // Reached in both branches, so even a deselect copies this option's fares and
                // navigates on.
                selectOption(entity)
            }
            sTap(R.id.btFareRule) { showFareRule(entity) }
        }
    }


    private fun updateSubTitle() {
        // Both this view and the header's own button are hidden; the header one is set to GONE
        // further down.
        fV<View>(R.id.btEditFlighTrip).visibility = View.INVISIBLE
        headerView.setHeaderSubTitle(
            GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getDepartureDate())
        )
        // One-way trips always show the departure title and date; only the return leg of a round
        // trip switches to the arrival title and the return date.
        if (flightTrip.isRoundTrip) {
            if (isDepartureFlight) {
                headerView.setHeaderTitle(getString(R.string.combo_screen_change_departure_flight))
            } else {
                headerView.setHeaderTitle(getString(R.string.combo_screen_change_arrival_flight))
                headerView.setHeaderSubTitle(
                    GtStringUtils.stringOfWeekInDay(FlightTrip.getInstance().getReturnDate())
                )
            }

        } else {
            headerView.setHeaderTitle(getString(R.string.combo_screen_change_departure_flight))
        }
        // Airports are cast to GTPlaceModel to read their codes.
        headerView.setFlightLocationTitle(
            flightTrip.getDepartureString(),
            (flightTrip.getDepartureAirport() as GTPlaceModel).code,
            flightTrip.getDestinationString(),
            (flightTrip.getArriveAirport() as GTPlaceModel).code
        )

        headerView.hideDirectionFlight()
        headerView.findViewById<View>(R.id.btEditFlighTrip).visibility = View.GONE

        headerView.setFlightLocationTitle(
            flightTrip.getDepartureString(),
            (flightTrip.getDepartureAirport() as GTPlaceModel).code,
            flightTrip.getDestinationString(),
            (flightTrip.getArriveAirport() as GTPlaceModel).code
        )

    }

    private fun loadFlightOption() {
        if (_selectFlight == null) return

        // Request is built from the flight, two true flags and the current filter, and sent under
        // the flight's groupId.
        val payload = GTFlightOptionPayload.getPayload(
            _selectFlight!!,
            true,
            true,
            currentFilter
        )
        log("payload:$payload")
        showLoading()
        GTFlightAPI.getFlightOptions(
            _selectFlight!!.groupId,
            payload,
            object : APIListener<List<FlightOption>> {
                override fun onRequestSuccess(result: List<FlightOption>) {
                    // Stored on the flight so the selection loops clear flags on the same objects
                    // the list displays.
                    _selectFlight.listOption = result as MutableList<FlightOption>
                    reloadData(_selectFlight.listOption)
                }

                override fun onRequestError(code: Int, msg: String) {
                    // On failure the spinner is hidden and a connection alert is shown; the list
                    // keeps its previous contents.
                    hideLoading()
                    alert(R.string.alert_connect_server)
                }
            })
    }

    private fun selectOption(entity: FlightOption) {
        //update gia hang ve
        val selectedFlight = _selectFlight!!
        // Field mapping: cabinClass goes to cabinClassName, totalBaseFare to baseFare, totalTaxFee
        // to serviceFare, and price to totalFareTemp.
        selectedFlight.fareSourceCode = entity.fareSourceCode
        selectedFlight.cabinClassName = entity.cabinClass
        selectedFlight.baseFare = entity.totalBaseFare
        selectedFlight.totalFare = entity.totalFare
        selectedFlight.serviceFare = entity.totalTaxFee
        selectedFlight.totalFareTemp = entity.price
        selectedFlight.pricePerPaxCombo = entity.pricePerPaxCombo
        if (isDepartureFlight) {
            flightTrip.departureFlightTempSelected = selectedFlight
            // Outbound leg of a round trip in full-change mode opens a modal result list for the
            // return flight, using its searchId and false for the leg; otherwise the confirm
            // screen opens with the leg flag.
            if (flightTrip.isRoundTrip && isFullChange) {
                addModalFragment(
                    ComboFlightResultFragment.newInstance(
                        flightTrip.returnFlight.searchId,
                        false,
                        isFullChange
                    )
                )
            } else {
                pushAddFragment(ComboFlightConfirmFragment.newInstance(isFullChange, true))
            }
        } else {
            // Return leg always goes straight to confirmation, flagged as not outbound.
            flightTrip.returnFlightTempSelected = selectedFlight
            pushAddFragment(ComboFlightConfirmFragment.newInstance(isFullChange, false))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if myReceiver registered it.
        if (mBroadcast != null) {
            requireActivity().unregisterReceiver(mBroadcast)
        }

        // Leaves the shared isDepartureResult flag true after this screen closes.
        if (!GTAppSettings.isDepartureResult) {
            GTAppSettings.isDepartureResult = true
        }
        hideLoading()
    }

    private fun showFareRule(entity: FlightOption) {
        // Fresh model carrying only the fare code, groupId and searchId, so the fare-rule screen
        // gets this option's rule without touching _selectFlight.
        val selectedFlight = FlightModel()
        selectedFlight.fareSourceCode = entity.fareSourceCode
        selectedFlight.groupId = _selectFlight!!.groupId
        selectedFlight.searchId = _selectFlight!!.searchId
        addModalFragment(FgFareRule.Ins(selectedFlight))
    }

    inner class BroadcastBackToHome : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Other actions are ignored; only the finish action closes this screen.
            if (action == GTSettings.ACTION_CHANGE_FINISH) {
                closeFragment()
            }
        }
    }

    private fun myReceiver() {
        // Prevents a second registration if the view is loaded again.
        if (mBroadcast != null) return
        mBroadcast = BroadcastBackToHome()
        val filter = IntentFilter()
        filter.addAction(GTSettings.ACTION_CHANGE_FINISH)
        requireActivity().registerReceiver(mBroadcast, filter)

    }

    /**
     * Builds a full-width, untitled dialog on a transparent background that breaks the option's
     * price down by passenger type, with a total and a continue button.
     */
    private fun dialogTotalTemp(entity: FlightOption) {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        val layoutView =
            (requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.dialog_total_temp_option,
                null
            )
        dialogBuilder.setView(layoutView)
        val dialog = dialogBuilder.create()
        // The title feature is requested before the dialog is shown.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val wmlp: WindowManager.LayoutParams = dialog.window!!.attributes
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setAttributes(wmlp)

        val llMore = layoutView.findViewById<LinearLayout>(R.id.llMore)
        val llAdult = layoutView.findViewById<LinearLayout>(R.id.llAdult)
        val llChilds = layoutView.findViewById<LinearLayout>(R.id.llChilds)
        val llInfant = layoutView.findViewById<LinearLayout>(R.id.llInfant)
        val llFee = layoutView.findViewById<LinearLayout>(R.id.llFee)

        val tvNight = layoutView.findViewById<TextView>(R.id.tvNight)
        val txtTicketChid = layoutView.findViewById<TextView>(R.id.txtTicketChid)
        val tvBasePrice = layoutView.findViewById<TextView>(R.id.tvBasePrice)
        val tvBasePriceChild = layoutView.findViewById<TextView>(R.id.tvBasePriceChild)
        val txtTax = layoutView.findViewById<TextView>(R.id.txtTax)
        val txtTaxChild = layoutView.findViewById<TextView>(R.id.txtTaxChild)
        val txtTicketInfant = layoutView.findViewById<TextView>(R.id.txtTicketInfant)
        val tvBasePriceInfant = layoutView.findViewById<TextView>(R.id.tvBasePriceInfant)
        val txtTaxInfant = layoutView.findViewById<TextView>(R.id.txtTaxInfant)
        val txtTotal = layoutView.findViewById<TextView>(R.id.txtTotal)
        val btContinueBook = layoutView.findViewById<TextView>(R.id.btContinueBook)
        val txtServiceFee = layoutView.findViewById<TextView>(R.id.txtServiceFee)

        // Rows for passenger types with a count of zero are hidden.
        if (_selectFlight?.adults == 0) llAdult.visibility = View.GONE
        if (_selectFlight?.childs == 0) llChilds.visibility = View.GONE
        if (_selectFlight?.infant == 0) llInfant.visibility = View.GONE

        txtServiceFee.text =
            GTStringUtils.priceString(FlightTrip.getInstance().serviceFare).toString() + " VND"

        tvNight.text = "Người lớn x ${_selectFlight?.adults}"
        // Base price and tax are each multiplied by the passenger count; for example, 2 adults at
        // 500,000 give 1,000,000.
        tvBasePrice.text =
            GTStringUtils.priceString(entity.priceOneGuestAdultNoTax * _selectFlight?.adults!!)
                .toString() + " VND"
        txtTax.text =
            GTStringUtils.priceString(entity.taxAdult * _selectFlight?.adults!!).toString() + " VND"

        txtTicketChid.text = "Trẻ em x ${_selectFlight?.childs}"
        tvBasePriceChild.text =
            GTStringUtils.priceString(entity.priceOneGuestChildNoTax * _selectFlight?.childs!!)
                .toString() + " VND"
        txtTaxChild.text =
            GTStringUtils.priceString(entity.taxChild * _selectFlight?.childs!!).toString() + " VND"

        txtTicketInfant.text = "Em bé x ${_selectFlight?.infant}"
        tvBasePriceInfant.text =
            GTStringUtils.priceString(entity.priceOneGuestInfantNoTax * _selectFlight?.infant!!)
                .toString() + " VND"
        txtTaxInfant.text =
            GTStringUtils.priceString(entity.taxInfant * _selectFlight?.infant!!).toString() + " VND"

        // Total comes from the option's price, not from the sum of the rows above.
        txtTotal.text = GTStringUtils.priceString(entity.price).toString() + " VND"

        llMore.setOnClickListener {
            FgMoreDetailsProfile().showAsDialogFullScreen(context)
        }

        btContinueBook.setOnClickListener {
            // On a round trip the outbound choice is saved and the return search is pushed, while
            // a return-leg choice is only saved; on a one-way trip the flight is saved as the
            // departure selection.
            if (FlightTrip.getInstance().isRoundTrip) {
                if (isDepartureFlight) {
                    FlightTrip.getInstance().departureFlightTempSelected = _selectFlight
                    pushAddFragment(FgFlightsReturnVerisonNew())
                } else {
                    FlightTrip.getInstance().returnFlightTempSelected = _selectFlight
                }
            } else {
                FlightTrip.getInstance().departureFlightTempSelected = _selectFlight
            }
            dialog.dismiss()
        }
        dialog.show()
    }
}
