/*
 * Drives the passenger-entry step of a combined flight and hotel booking. When the view loads it
 * binds the form views and fills the passenger, contact and invoice forms, then starts a chain:
 * hotel checkout, then draft booking creation in a coroutine, then loading the booking detail,
 * which fills the invoice and accumulate-point sections. The data comes from the shared ComboTrip
 * singleton: flightTrip supplies the passenger counts and hotelSearchInfo supplies the room count
 * and bookInfo. continueBook validates the forms, copies their values into booking and pushes the
 * SSR step. A broadcast receiver closes the fragment on a back-home action and is unregistered in
 * onDestroy.
 */
package com.vn.pelrira.lib.ui.combo.booking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ScrollView

import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.models.GTContact
import com.vn.pelrira.core.models.GTInvoice
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.AdjustTrackerUtils
import com.vn.pelrira.gtdflight.model.GTOsiCode
import com.vn.pelrira.gtdhotel.model.HotelBookInfo
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi
import com.vn.pelrira.gtdhotel.newhotelapi.response.BookingCheckOutResponse
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.api.booking.GTBookingAPI
import com.vn.pelrira.lib.models.BookingDetail
import com.vn.pelrira.lib.models.GTAccumulatePointModel
import com.vn.pelrira.lib.ui.booking.FgBaseBooking
import com.vn.pelrira.lib.ui.booking.components.GTAccumulatePointView
import com.vn.pelrira.lib.ui.booking.components.GTContactList
import com.vn.pelrira.lib.ui.booking.components.GTInvoiceView
import com.vn.pelrira.lib.ui.booking.components.GTPassengerList
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.ComboTripBooking
import com.vn.pelrira.lib.ui.combo.component.GTBookingComboView
import com.vn.pelrira.lib.ui.combo.network.ApiFactory

import java.util.TreeSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Create instances through getInstance so that comboTripBooking is set before onViewLoaded passes
 * it to the combo summary view.
 */
class FgComboBookingInput : FgBaseBooking() {
    var comboTripBooking: ComboTripBooking? = null

    override fun onViewLoaded() {
        super.onViewLoaded()
        AdjustTrackerUtils.trackEvent("bgep7t")
        AdjustTrackerUtils.trackEvent("ldh1yn")
        // The layout must be added before initView, because initView looks up every form view
        // inside this content.
        addContent(R.layout.booking_combo_input_b2c)

        initView()
        // Registration is guarded, so reloading the view does not register a second receiver.
        myReceiver()
        // The non-null assertions here and below depend on initView having bound the views first.
        gtBookingComboView!!.setValue(comboTripBooking)

        bookInfo = HotelSearchInfo.getIns().bookInfo
        gtPassengerList!!.isCombo = true
        gtPassengerList!!.setSelectAsContactListener { onSelectedTraveler(it) }
        gtPassengerList!!.setSelectAsHotelRepresentative { onSelectedHotelRepresentative(it) }
        gtPassengerList!!.isDomesticPassenger = flightTrip.isDomestic
        // One blank traveller is built per adult, child and infant in flightTrip, and each carries
        // the combo and flight flags.
        gtPassengerList!!.data = getGTPassengerData()

        updateUIBooking()
        // The loading indicator shown here stays visible through checkout and draft creation. It
        // is hidden only when loadBookDetail finishes or when one of the failure branches runs.
        checkoutHotel()
    }

    /**
     * continue the booking if it passed validate
     */
    override fun continueBook() {
        // Baggage fares and the SSR total are reset on every attempt, so the SSR step always
        // starts from zero even when validation fails and the user retries.
        booking.resetBaggageFare()
        booking.totalSsrValue = 0.0
        if (isValidData()) {
            val entity =
                requireView().findViewById<GTAccumulatePointView>(R.id.gtAccumulatePoint).entity
            // One GTOsiCode is created per direction, and all of them share the entity's
            // agentCodeCA. For example, directions DEPARTURE and RETURN give two codes. If the
            // accumulate-point view has no entity, osiCodes becomes null.
            booking.osiCodes = entity?.directions?.map {
                GTOsiCode().apply {
                    direction = it
                    osiCode = entity.agentCodeCA
                }
            }
            pushAddFragment(FgComboBookingSSR())
        }
    }

    private var mBroadcast: BroadcastToHome? = null
    var bookInfo: HotelBookInfo? = null

    private fun myReceiver() {
        // Skips registration when a receiver already exists, which keeps the single unregister in
        // onDestroy balanced.
        if (mBroadcast != null) return
        mBroadcast = BroadcastToHome()
        val filter = IntentFilter()
        filter.addAction(GTSettings.ACTION_BACK_HOME)
        filter.addAction(GTSettings.ACTION_BACK_HOME1)
        requireActivity().registerReceiver(mBroadcast, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        mBroadcast?.let { requireActivity().unregisterReceiver(it) }
        // Cancelling the scope stops a pending draft-booking coroutine so it cannot touch a
        // destroyed fragment. A cancelled MainScope cannot launch again.
        scope.cancel()
    }

    override fun isValidData(): Boolean {

        if (!gtPassengerList!!.isValidData) {
            // posY is the offset of the first invalid passenger field, and scrollToPosition
            // scrolls the form there.
            posY = gtPassengerList!!.posYOfValidData
            scrollToPosition()
            return false
        }
        // Passengers are written into booking before the remaining checks, so a later failure
        // still leaves them stored there.
        booking.passengers = gtPassengerList!!.items
        booking.passengersSave = gtPassengerList!!.needSavedPassenger
        val totalHotelRoom = hotelSearchInfo.roomCount
        // one hotel representative is required per room
        var total = 0
        // Each passenger gets the flight and combo flags while hotel representatives are counted.
        booking.passengers.forEach {
            it.isFilghtTraveller = true
            it.isCombo = true
            if (it.isHotelRepresentative) {
                total++
            }
        }
        // The number of representatives must equal the room count exactly. With 2 rooms, 1
        // representative gives the first error and 3 representatives give the second error, which
        // includes the room count.
        if (total < totalHotelRoom) {
            alert(getString(R.string.combo_screen_booking_combo_hotel_representative_error))
            return false
        } else if (total > totalHotelRoom) {
            alert(
                getString(
                    R.string.combo_screen_booking_combo_hotel_representative_error_1,
                    hotelSearchInfo.roomCount
                )
            )
            return false
        }
        if (!gtContactList!!.isValidData) return false
        booking.contacts = gtContactList!!.items
        // The VAT toggle is hidden before each invoice validation.
        gtInvoiceView!!.findViewById<View>(R.id.switchToggVAT).visibility = View.GONE
        if (!gtInvoiceView!!.isValidEntity) return false

        // removeDuplicates returns 2 when any duplicate exists and 1 otherwise.
        if (removeDuplicates() > 1) {
            alert(getString(R.string.txt_duplication_name))
            return false
        }
        booking.hasInvoice = gtInvoiceView!!.hasInvoice()
        booking.invoiceInfo = gtInvoiceView!!.updateEntity
        return true
    }

    private fun removeDuplicates(): Int {
        // The TreeSet uses its comparator as equality: it compares full names ignoring case, then
        // gender ignoring case. Two entries for the same name and gender collapse into one, but
        // the same name with different genders stays as two entries.
        val set: MutableSet<GTTraveller> =
            TreeSet { t, t2 ->
                val byName = t.fullName.compareTo(t2.fullName, ignoreCase = true)
                if (byName != 0) byName else t.gender.compareTo(t2.gender, ignoreCase = true)
            }
        set.addAll(booking.passengers)
        val list: List<GTTraveller> = ArrayList<GTTraveller>(set)
        // A set smaller than the passenger list means at least one duplicate was dropped. For
        // example, 3 passengers that give a set of 2 return 2.
        return if (booking.passengers.size > list.size) 2 else 1
    }

    private fun checkoutHotel() {
        showLoading()
        // Checkout uses the singleton bookInfo. Success leads to draft creation with loading still
        // shown. Failure alerts the user and finishes the whole activity.
        NewHotelApi.checkOutCombo(
            HotelSearchInfo.getIns().bookInfo,
            object :

                APIListener<BookingCheckOutResponse?> {
                override fun onRequestSuccess(response: BookingCheckOutResponse?) {
                    log("checkout successful.")
                    // The callback may arrive after the fragment is detached, so nothing continues
                    // in that case.
                    if (!isAdded) return
                    createBookingCombo()
                }

                override fun onRequestError(code: Int, msg: String) {
                    hideLoading()
                    alert(R.string.error_create_booking) { activity?.finish() }
                }

            })
    }

    private fun scrollToPosition() {
        scrollInput!!.scrollTo(0, posY)
    }

    /**
     * Prefills a single contact. When the user is not logged in, the contact stays empty. If
     * firstname contains whitespace, it is split once: the first token becomes lastName and the
     * rest becomes firstName, so "Tran Thi B" gives lastName "Tran" and firstName "Thi B". A
     * non-null surname then overrides this, restoring the unsplit firstname.
     */
    private fun updateUIBooking() {
        val contacts: MutableList<GTContact> = ArrayList()
        val contact = GTContact()
        if (GTAppSettings.userHasLogin(context)) {
            if (GTAppSettings.user.firstname != null) {
                if (GTAppSettings.user.firstname.contains(" ")) {
                    val nameSplits =
                        GTAppSettings.user.firstname.split("\\s".toRegex(), 2).toTypedArray()
                    contact.firstName = nameSplits[1]
                    contact.lastName = nameSplits[0]
                } else {
                    contact.firstName = GTAppSettings.user.firstname
                    contact.lastName = GTAppSettings.user.lastname
                }
            } else {
                // With no firstname, lastname fills both name fields.
                contact.firstName = GTAppSettings.user.lastname
                contact.lastName = GTAppSettings.user.lastname
            }
            if (GTAppSettings.user.surname != null) {
                contact.lastName = GTAppSettings.user.surname
                contact.firstName = GTAppSettings.user.firstname
            }
            if (GTAppSettings.user.phoneNumber != null && GTAppSettings.user.phoneNumber.isNotEmpty()) {
                contact.phone = GTAppSettings.user.phoneNumber
            }
            if (GTAppSettings.user.email != null && GTAppSettings.user.email.isNotEmpty()) {
                contact.email = GTAppSettings.user.email
            }
        }
        contacts.add(contact)
        gtContactList!!.setData(contacts)
        // Invoice data is reused from activityBooking.book when it has an invoice. Otherwise a
        // blank GTInvoice is shown.
        if (activityBooking.book.hasInvoice) {
            gtInvoiceView!!.setValue(activityBooking.book.invoiceInfo)
        } else {
            gtInvoiceView!!.setValue(GTInvoice())
        }
    }

    override fun onResume() {
        super.onResume()
        // The passenger list is refreshed on each resume with the current login state.
        gtPassengerList?.updatePax(GTAppSettings.userHasLogin(context))
    }

    /**
     * Copies a chosen traveller into both the contact list and the invoice form. A null traveller
     * changes nothing.
     */
    private fun onSelectedTraveler(traveller: GTTraveller?) {
        traveller?.let {
            val contact = GTContact()
            contact.firstName = traveller.firstName
            contact.lastName = traveller.lastName
            contact.phone = traveller.phoneNumber
            contact.email = traveller.email
            contact.id = traveller.id
            gtContactList!!.replaceContact(contact)
            val invoice = GTInvoice()
            invoice.company = traveller.companyName
            invoice.contactEmail = traveller.email
            invoice.companyAdr = traveller.address
            invoice.companyTaxNo = traveller.companyTaxNo
            invoice.contactFirstName = traveller.firstName
            invoice.contactLastName = traveller.lastName
            invoice.contactPhone = traveller.phoneNumber
            gtInvoiceView!!.setValue(invoice)
        }
    }

    /**
     * Triggered when a passenger is set as hotel representative.
     */
    private fun onSelectedHotelRepresentative(traveller: GTTraveller) {
        // The passenger list recomputes the representative flags itself.
        gtPassengerList!!.updateHotelRepresentative()
    }

    private fun initView() {
        setHeaderTitle(getString(R.string.info_passenger_title))
        gtHeader.createBookingStepFlight(false)
        // The close button finishes the whole activity, not just this fragment.
        gtHeader.findViewWithTag<View>("close_button").setOnClickListener {
            activity?.finish()
        }
        // These bindings feed the non-null fields used throughout the class.
        gtPassengerList = fV(R.id.gtListPassenger) as GTPassengerList
        gtContactList = fV(R.id.gtListContact) as GTContactList
        gtInvoiceView = fV(R.id.gtInvoice) as GTInvoiceView
        scrollInput = fV(R.id.scrollInput) as ScrollView
        gtBookingComboView = fV(R.id.gtBookingInfoView) as GTBookingComboView
        activity?.currentFocus
    }

    var scrollInput: ScrollView? = null
    /**
     * posY is written by isValidData and read by scrollToPosition.
     */
    var posY = 0
    inner class BroadcastToHome : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Either back-home action closes this fragment.
            if (intent.action == GTSettings.ACTION_BACK_HOME || intent.action == GTSettings.ACTION_BACK_HOME1) {
                closeFragment()
            }
        }
    }

    //region booking combo init
    private val scope: CoroutineScope = MainScope()
    private fun createBookingCombo() {
        // Without a network, loading is hidden and the connection alert is shown before any
        // coroutine starts.
        if (!isNetworkAvailable) {
            hideLoading()
            showAlertServerConnection()
            return
        }

        scope.launch {
            //create Draft Booking
            val response = async {
                ApiFactory.apiClient.createDraftBookingCombo(flightTrip, hotelSearchInfo.bookInfo)
            }.await()

            // Each of the following checks (missing response, body, booking, bookingCode or
            // bookingNumber) hides loading and shows the same retry alert, leaving no booking
            // number set.
            if (response == null) {
                hideLoading()
                alert(getString(R.string.error_try_again))
                return@launch
            }

            if (response.getBodyNullable() == null || response.getBodyNullable()!!.booking == null) {
                hideLoading()
                alert(getString(R.string.error_try_again))
                return@launch
            }

            //check if BookingCode is released from API
            if (response.getBodyNullable()!!.booking!!.bookingCode == null) {
                hideLoading()
                alert(getString(R.string.error_try_again))
                return@launch
            }

            //check if bookingNumber is released from API
            if (response.getBodyNullable()!!.booking!!.bookingNumber == null) {
                hideLoading()
                alert(getString(R.string.error_try_again))
                return@launch
            }

            //booking create successful
            bookingNumber = response.getBodyNullable()!!.booking!!.bookingNumber
            log("created draft-booking :$bookingNumber")

            //load the booking
            loadBookDetail()
        }
    }

    var book: BookingDetail? = null
    private fun loadBookDetail() {

        // A null or empty number ends the chain silently, after only hiding loading.
        if (bookingNumber.isNullOrEmpty()) {
            hideLoading()
            return
        }

        GTBookingAPI.getBookDetails(bookingNumber, object :
            APIListener<BookingDetail> {
            override fun onRequestSuccess(result: BookingDetail) {
                if (!isAdded) return
                // The result's contacts are cleared, and the local flightTrip and a fresh
                // passenger list replace what the server returned. activityBooking.book is
                // assigned before updateBooking and updateUI run, so other screens see the same
                // object.
                this@FgComboBookingInput.book = result
                result.contacts = ArrayList()
                this@FgComboBookingInput.book!!.flightTrip = flightTrip
                this@FgComboBookingInput.book!!.passengers = getGTPassengerData()
                activityBooking.book = this@FgComboBookingInput.book
                updateBooking(result)
                updateUI()
                hideLoading()
            }

            override fun onRequestError(code: Int, msg: String) {
                GTLogger.log("Load booking details error:$msg,code:$code")
                hideLoading()
                showAlertNetwork()
            }
        })
    }

    /**
     * The user's agency CA codes are kept only if their supplier code appears among the booking's
     * transaction supplier codes. With no match, the accumulate-point view is hidden. Otherwise
     * the first match is used.
     */
    private fun updateBooking(book: BookingDetail) {
        log("update booking..")
        gtInvoiceView!!.setValue(book.invoiceInfo)
        val bookingSecondStepSupplierCode = book.transactionInfos
            .mapNotNull { it.supplierCode }


        val agencyCACodes = GTAppSettings.user.agencyCACodes
            .filter { bookingSecondStepSupplierCode.contains(it.supplierCode) }

        if (agencyCACodes.isEmpty()) {
            requireView().findViewById<GTAccumulatePointView>(R.id.gtAccumulatePoint).visibility =
                View.GONE
        } else {
            agencyCACodes.firstOrNull()?.let {
                // For booking type INTE, compared ignoring case, the directions are DEPARTURE plus
                // RETURN for a round trip. For any other type, they are the bookingDirection
                // values of transactions whose supplier code matches.
                val directions = if (book.bookingInfo.bookingType.equals("INTE", true)) {
                    val tmp = mutableListOf<String>()
                    tmp.add("DEPARTURE")
                    if (book.isRoundTrip) tmp.add("RETURN")
                    tmp
                } else {
                    book.transactionInfos
                        .filter { item -> item.supplierCode.equals(it.supplierCode, true) }
                        .mapNotNull { item -> item.bookingDirection }
                }
                // Missing agent code or company name become empty strings.
                val entity = GTAccumulatePointModel(
                    it.agentCACode ?: "",
                    it.agentCompanyName ?: "",
                    directions
                )
                requireView().findViewById<GTAccumulatePointView>(R.id.gtAccumulatePoint).apply {
                    setValue(entity)
                }
            } ?: let {
                requireView().findViewById<GTAccumulatePointView>(R.id.gtAccumulatePoint).apply {
                    visibility = View.GONE
                }
            }
        }


        showLoading()
        // The passengers marked for saving are copied onto the loaded booking.
        book.passengersSave = gtPassengerList!!.needSavedPassenger
        hideLoading()
    }

//endregion

    private fun getGTPassengerData(): List<GTTraveller> {
        // The list order follows the adults, children and infants counts passed to getList.
        val passengers: List<GTTraveller> =
            GTTraveller.getList(
                flightTrip.getAdults(),
                flightTrip.getChilds(),
                flightTrip.getInfants()
            )
        for (p in passengers) {
            p.isCombo = true
            p.isFilghtTraveller = true
            p.isFilghtDomestic = flightTrip.isDomestic
            p.isFilghtRoundTrip = flightTrip.isRoundTrip
        }
        return passengers
    }

    var gtBookingComboView: GTBookingComboView? = null
    var gtPassengerList: GTPassengerList? = null
    var gtContactList: GTContactList? = null
    var gtInvoiceView: GTInvoiceView? = null


    /**
     * The shared ComboTrip is read once, when the fragment is constructed, so flightTrip and
     * hotelSearchInfo keep those references for the fragment's lifetime.
     */
    val comboTrip = ComboTrip.shared()
    val flightTrip = comboTrip.flightTrip
    val hotelSearchInfo = comboTrip.hotelSearchInfo

    companion object {
        @JvmStatic
        fun getInstance(bookingTripCombo: ComboTripBooking): FgComboBookingInput {
            // This is the factory onViewLoaded relies on to have comboTripBooking set.
            val fgHotelCheckOut = FgComboBookingInput()
            fgHotelCheckOut.comboTripBooking = bookingTripCombo
            return fgHotelCheckOut
        }
    }
}
