/*
 * Drives the last confirmation step of a combo booking. It fills the summary screen from the
 * shared combo trip and from the booking held by the host activity. Once the terms box is ticked,
 * it saves travellers and submits the booking through addTraveller, whose isUpdateBooking flag
 * lets only one create request run at a time. A logged-in user, or a guest whose response already
 * carries a successful OTP result, goes straight to gotoPayment. Other guests go through showOTP,
 * requestOTP, showInputOTP and validOTP, and checkPhone with onChangePhone lets the contact phone
 * be replaced and the booking resubmitted.
 */
package com.vn.pelrira.lib.ui.combo.booking

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.pelrira.customer.GTDCustomerAPI
import com.vn.pelrira.core.GTSettings
import com.vn.pelrira.core.fragments.FgWebView
import com.vn.pelrira.core.models.GTTraveller
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.gtdflight.response.GTAddTravellerComboRS
import com.vn.pelrira.gtdflight.response.GTAddTravellerResponse
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.activities.ActivityPayment
import com.vn.pelrira.lib.activities.ActivityPaymentB2B
import com.vn.pelrira.lib.api.auth.B2CUsers
import com.vn.pelrira.lib.api.booking.GTBookingAPI
import com.vn.pelrira.lib.api.booking.GTBookingPayload
import com.vn.pelrira.lib.dialog.FgDialogInputNumberPhone
import com.vn.pelrira.lib.dialog.FgDialogInputOpt
import com.vn.pelrira.lib.dialog.GTDialogRequestOTP
import com.vn.pelrira.lib.firebase.FireBaseConstant
import com.vn.pelrira.lib.firebase.FirebaseHelper
import com.vn.pelrira.lib.helpers.UtilsDialog
import com.vn.pelrira.lib.models.BookingDetail
import com.vn.pelrira.lib.ui.booking.FgBaseBooking
import com.vn.pelrira.lib.ui.booking.components.GTInvoiceView
import com.vn.pelrira.lib.ui.booking.components.GTPassengerListConfirm
import com.vn.pelrira.lib.ui.booking.covid.CovidModel
import com.vn.pelrira.lib.ui.booking.covid.GTDialogCovid
import com.vn.pelrira.lib.ui.combo.ComboTripBooking
import com.vn.pelrira.lib.ui.combo.component.GTBookingComboView
import com.vn.pelrira.lib.ui.combo.search.ComboSearchActivity
import com.vn.pelrira.lib.ui.custom.GTContactListConfirm
import com.vn.pelrira.lib.utils.GTStringUtils
import com.vn.pelrira.lib.utils.GTValidData
import com.vn.pelrira.lib.widgets.TvMakeLinks
import java.util.ArrayList
import java.util.regex.Pattern

class FgComboBookingConfirm : FgBaseBooking() {
    /**
     * Taken from ComboTripBooking.shared() when the fragment is constructed and only read
     * afterwards, to fill the combo summary view.
     */
    private val comboTripBooking: ComboTripBooking?

    private lateinit var inputNumberPhone: FgDialogInputNumberPhone
    /**
     * Assigned by showInputOTP; validOTP dismisses it and reports errors into it, so validOTP may
     * only run after that dialog exists.
     */
    private lateinit var dialogInputOpt: FgDialogInputOpt
    /**
     * Read by continueBook: while false, updateUserBooking and addTraveller are called again after
     * saveTraveller returns.
     */
    var isSaveTraveller = false
    /**
     * True while a create-booking request is in flight and cleared in both of its callbacks;
     * addTraveller returns at once while it is true.
     */
    var isUpdateBooking = false

    init {
        comboTripBooking = ComboTripBooking.shared()
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        addContent(R.layout.booking_combo_confirm)
        requireView().findViewById<GTBookingComboView>(R.id.gtBookingInfoView).setValue(comboTripBooking)
        requireView().findViewById<GTContactListConfirm>(R.id.gtContactList).setData(activityBooking.book.contacts)
        if (booking.bookingInfo != null) {
            requireView().findViewById<GTPassengerListConfirm>(R.id.gtPassengerList).departLocationCode = booking.bookingInfo.fromLocationCode
            requireView().findViewById<GTPassengerListConfirm>(R.id.gtPassengerList).arriveLocationCode = booking.bookingInfo.toLocationCode
        }
        // booking must be a BookingDetail at this point, or this cast throws ClassCastException.
        requireView().findViewById<GTPassengerListConfirm>(R.id.gtPassengerList).isRoundTrip = (booking as BookingDetail).flightTrip.isRoundTrip
        requireView().findViewById<GTPassengerListConfirm>(R.id.gtPassengerList).setCombo(true)
        requireView().findViewById<GTPassengerListConfirm>(R.id.gtPassengerList).setData(activityBooking.book.passengers)
        setUpTerm()
        gtHeader.setBookingStep(2)
        if (booking.hasInvoice) {
            sViewDisplay(R.id.vInvoice, View.VISIBLE)
            requireView().findViewById<GTInvoiceView>(R.id.gtInvoiceView).setValue(booking.invoiceInfo)
        } else {
            sViewDisplay(R.id.vInvoice, View.GONE)
            requireView().findViewById<GTInvoiceView>(R.id.gtInvoiceView).visibility = View.GONE
        }
        requireView().findViewById<GTInvoiceView>(R.id.gtInvoiceView).setViewState(1)
        log("payload:" + GTBookingPayload.getFlightTravellerPayload(booking))
        getNotifyCovid("ALL")
        // The panel shows only when at least one of the two notes is non-empty.
        // specialRequirementNote wins over bookingNote, so with an empty requirement note and
        // bookingNote "late check-in" the text becomes "late check-in".
        if (booking.specialRequirement != null && ((booking.specialRequirement.specialRequirementNote != null && !GTStringUtils.isEmpty(booking.specialRequirement.specialRequirementNote))
                        || (booking.specialRequirement.bookingNote != null && !GTStringUtils.isEmpty(booking.specialRequirement.bookingNote)))) {
            requireView().findViewById<LinearLayout>(R.id.vHotelSpecialRequirements).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvHotelSpecialRequirements).text =
                if (booking.specialRequirement.specialRequirementNote != null &&
                    !GTStringUtils.isEmpty(booking.specialRequirement.specialRequirementNote)
                ) booking.specialRequirement.specialRequirementNote else booking.specialRequirement.bookingNote
        } else {
            requireView().findViewById<LinearLayout>(R.id.vHotelSpecialRequirements).visibility = View.GONE
        }
    }

    private fun loadBookDetails() {
        GTBookingAPI.getBookDetails(booking.bookingNumber,
            object : APIListener<BookingDetail> {
                override fun onRequestError(code: Int, msg: String) {}

                override fun onRequestSuccess(result: BookingDetail) {}
            })
    }

    override fun continueBook() {
        // Nothing is sent until the terms box is ticked.
        if (!requireView().findViewById<CheckBox>(R.id.chkTermBooking).isChecked) {
            alert(getString(R.string.fg_book_unread_term_error_title))
            return
        }
        // saveTraveller itself ends by calling updateUserBooking and addTraveller, unless the
        // non-B2B list is empty. The repeated addTraveller below then returns early while the
        // first request is pending, because isUpdateBooking is already true.
        saveTraveller()
        if (!isSaveTraveller) {
            updateUserBooking()
            addTraveller()
        }
    }

    /**
     * get noti covid
     *
     * @param type
     */
    private fun getNotifyCovid(type: String) {
        // Errors are ignored, and when the list has items only the first one is shown in the
        // dialog.
        GTBookingAPI.getNotifyCovid(type, object : APIListener<List<CovidModel>> {
            override fun onRequestError(code: Int, msg: String) {}
            override fun onRequestSuccess(result: List<CovidModel>) {
                if (!result.isNullOrEmpty()) {
                    GTDialogCovid.showCovidDialog(childFragmentManager, result[0])
                }
            }
        })
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.booking_confirm_header)
    }

    private fun saveTraveller() {
        // On the B2B channel, each passenger whose full name equals the main contact's, ignoring
        // case, takes the contact's phone and email before the save. The request itself sends
        // passengersSave.
        if (GTAppSettings.isB2BChannel) {
            val contact = activityBooking.book.mainContact
            for (traveler in activityBooking.book.passengers) {
                if (traveler.fullName.equals(contact.fullName, true)) {
                    GTLogger.e("found same traveller info:" + traveler.fullName)
                    traveler.phoneNumber = contact.phone
                    traveler.email = contact.email
                }
            }
            val api = GTDCustomerAPI()
            api.customer_save(
                activityBooking.book.passengersSave,
                object : APIListener<Any> {
                    override fun onRequestError(code: Int, msg: String) {
                        log("customer_save() - ERROR")
                    }

                    // The untyped result is cast to Number and narrowed to Int before the overload
                    // below logs it; a non-numeric result would throw ClassCastException here.
                    override fun onRequestSuccess(result: Any) {
                        onRequestSuccess(
                            (result as Number).toInt()
                            )
                    }

                    fun onRequestSuccess(result: Int) {
                        log("customer_save() - SUCCESS")
                    }
                })
        } else {
            // Outside B2B, the passengers plus one traveller built from the first contact are sent
            // as a single update list; the contact's gender defaults to "FEMALE" when empty.
            val lst: MutableList<GTTraveller> = ArrayList()
            lst.addAll(activityBooking.book.passengers)
            if (activityBooking.book.contacts.size > 0) {
                val gtTraveler = GTTraveller()
                gtTraveler.id = activityBooking.book.contacts[0].id
                gtTraveler.gender = if (!TextUtils.isEmpty(activityBooking.book
                        .contacts[0].gender)
                ) activityBooking.book.contacts[0].gender else "FEMALE"
                gtTraveler.firstName = activityBooking.book.contacts[0].firstName
                gtTraveler.lastName = activityBooking.book.contacts[0].lastName
                gtTraveler.dobTraveller = activityBooking.book.contacts[0].dob
                gtTraveler.email = activityBooking.book.contacts[0].email
                gtTraveler.phoneNumber = activityBooking.book.contacts[0]!!.phone
                gtTraveler.address = activityBooking.book.contacts[0]!!.adr
                lst.add(gtTraveler)
            }
            val data = GTTraveller.toJsonUpdateList(lst)
            log("save traveller:$data")
            // An empty JSON array means nothing to update. Returning here also skips the
            // updateUserBooking and addTraveller calls at the end of this method.
            if (data.equals("[]", ignoreCase = true)) {
                return
            }
            B2CUsers.updateTravellers(data,
                object : APIListener<List<GTTraveller>> {
                    override fun onRequestError(code: Int, msg: String) {
                        log("update traveller error.")
                    }

                    override fun onRequestSuccess(result: List<GTTraveller>?) {
                        log("updatetraveller_successfull")
                    }
                })
        }
        // Runs right after the save request is started, not after it answers, so booking creation
        // does not wait for the traveller save.
        updateUserBooking()
        addTraveller()
    }

    /**
     * add traveller
     */
    private fun addTraveller() {
        if (isUpdateBooking) {
            return
        }
        isUpdateBooking = true
        // The event is sent before the request, so it counts attempts, including ones that later
        // fail.
        sendEventFirebase("create_booking_combo")
        showLoading()
        GTBookingAPI.addBookingTravellerCombo(
            activityBooking.book,
            object : APIListener<GTAddTravellerComboRS> {
                override fun onRequestError(code: Int, msg: String) {
                    hideLoading()
                    isUpdateBooking = false
                    Log.d("ddNew", msg)
                    // The shown message always comes from txt_error_book, not from msg;
                    // error_booking_number_null is only a fallback when that resource is empty.
                    var message = getString(R.string.txt_error_book)
                    GTLogger.e("update booking error:$message,$code")
                    if (TextUtils.isEmpty(message)) {
                        message = getString(R.string.error_booking_number_null)
                    }
                    // After the user dismisses the alert, the screen closes, a back-home broadcast
                    // is sent, isDepartureResult is set and the combo search screen is opened, in
                    // that order.
                    alert(message) {
                        closeFragment()
                        setBackHomeCallback()
                        GTAppSettings.isDepartureResult = true
                        ComboSearchActivity.show(gtActivity)
                    }
                    sendEventFirebase("create_booking_combo_error_$code")
                    val bundle = Bundle()
                    // The failure parameter joins code and message, e.g. code 500 gives "500-"
                    // followed by the message text.
                    bundle.putString(FireBaseConstant.ERROR_PARAMETER.name, "$code-$message")
                    FirebaseHelper.sendEventFirebase(requireContext(),
                        FireBaseConstant.COMBO_BOOKING_FAILED, bundle)
                }

                override fun onRequestSuccess(result: GTAddTravellerComboRS) {
                    hideLoading()
                    isUpdateBooking = false
                    // Logged-in users need only a booking code to pay. Guests also need an OTP
                    // result reporting success, otherwise the OTP flow starts.
                    if (userHasLogin()) {
                        if (result.bookingCodeRS != null) {
                            sendEventFirebase("create_booking_combo_success")
                            gotoPayment(result.bookingCodeRS)
                        } else {
                            // A logged-in success without a booking code shows an error dialog and
                            // broadcasts back-home instead of opening payment.
                            sendEventFirebase("create_booking_combo_error_by_exception")
                            setBackHomeCallback()
                            UtilsDialog.showDialogError(gtActivity as FragmentActivity,
                                getString(R.string.error_try_again),
                                getString(R.string.booking_confirm_header),
                                getString(R.string.agree),
                                R.drawable.background_dialog_error,
                                1,
                                R.color.colorDialogTitle,
                                R.color.black,
                                R.color.white)
                        }
                    } else {
                        if (result.bookingCodeRS != null && result.bookingCodeRS.otpServiceRes != null && result.bookingCodeRS.otpServiceRes.isSuccess) {
                            sendEventFirebase("create_booking_combo_success_without_login")
                            gotoPayment(result.bookingCodeRS)
                        } else {
                            showOTP()
                        }
                    }
                }
            })
    }

    /**
     * khong login
     */
    override fun showOTP() {
        val dialogRequestOTP = GTDialogRequestOTP()
        // Any action code other than the two handled below is ignored.
        dialogRequestOTP.setDialogAction { action: Int ->
            log("action:$action")
            when (action) {
                // resend OTP
                101 -> {
                    log("action:$action,ACTION_RESEND_OTP")
                    requestOTP()
                }
                // change phone number
                102 -> {
                    log("action:$action,ACTION_CHANGE_PHONE")
                    showChangePhoneDialog()
                }
                else -> {
                }
            }
        }
        // The dialog is opened with the main contact's phone number from booking.
        dialogRequestOTP.showWithPhoneNumber(
            context,
            booking.mainContact.phone)
    }

    /**
     * request otp
     */
    private fun requestOTP() {
        showLoading()
        // The whole booking is sent so the server can issue the code for the current contact
        // phone.
        GTBookingAPI.requestOTPCombo(activityBooking.book,
            object : APIListener<GTAddTravellerComboRS> {
                override fun onRequestError(code: Int, msg: String) {
                    hideLoading()
                    showErrorDialog(getString(R.string.error_try_again))
                }

                override fun onRequestSuccess(result: GTAddTravellerComboRS) {
                    // A response already carrying a booking number counts as verified. Otherwise
                    // the returned verification code is stored on the booking even when isSuccess
                    // is false, and only success opens the input dialog; anything else shows a
                    // retry error.
                    if (result.bookingCodeRS != null) {
                        if (result.bookingCodeRS.bookingCode.bookingCode != null) {
                            onVerifyOTPSuccessfull()
                        } else if (result.bookingCodeRS.otpServiceRes != null) {
                            activityBooking.book.OTPVerifyCode = result.bookingCodeRS.otpServiceRes.verificationCode
                            if (result.bookingCodeRS.otpServiceRes.isSuccess) {
                                showInputOTP()
                            } else {
                                showErrorDialog(getString(R.string.error_try_again))
                            }
                        } else {
                            showErrorDialog(getString(R.string.error_try_again))
                        }
                    } else {
                        // A missing bookingCodeRS reuses the error path, which hides loading and
                        // shows the retry dialog; hideLoading then runs a second time below.
                        onRequestError(0, "")
                    }
                    hideLoading()
                }
            })
    }

    override fun showInputOTP() {
        // A new dialog instance replaces the field on every call, so a resend that succeeds shows
        // a fresh input dialog.
        dialogInputOpt = FgDialogInputOpt.ins("", "",
            booking.mainContact.phone)
        dialogInputOpt.setDialogAction { action: Int ->
            when (action) {
                // confirm the entered OTP
                102 -> {
                    // The typed code goes to validOTP, which shows loading while the check runs.
                    val otp = dialogInputOpt.getOtp()
                    validOTP(otp)
                }
                // resend OTP
                103 -> requestOTP()
                else -> {
                }
            }
        }
        dialogInputOpt.showDefault(activity)
    }

    private fun validOTP(otp: String) {
        showLoading()
        // The typed code is stored on the booking object that is then passed to validOTPCombo.
        activityBooking.book.OTPString = otp
        GTBookingAPI.validOTPCombo(activityBooking.book,
            object : APIListener<GTAddTravellerComboRS> {
                override fun onRequestError(code: Int, msg: String) {
                    hideLoading()
                    // Code -2 closes the input dialog and shows msg as an alert; every other code
                    // stays inside the dialog as an inline error so the user can retry.
                    if (code == -2) { //het hang
                        dialogInputOpt.dismissAllowingStateLoss()
                        alert(msg)
                        return
                    }
                    dialogInputOpt.setError(code, msg)
                }

                override fun onRequestSuccess(result: GTAddTravellerComboRS) {
                    hideLoading()
                    // Incomplete responses are turned into error codes: a missing part gives -1,
                    // an inline retry error, and outOfSlot gives -2, which closes the dialog and
                    // shows an alert.
                    if (result.bookingCodeRS == null) {
                        onRequestError(-1, getString(R.string.error_try_again))
                        return
                    }
                    if (result.bookingCodeRS.otpServiceRes == null) {
                        onRequestError(-1, getString(R.string.error_try_again))
                        return
                    }
                    if (result.bookingCodeRS.otpServiceRes.outOfSlot) {
                        onRequestError(-2, getString(R.string.opt_out_of_slot_title))
                        return
                    }
                    activityBooking.book.OTPVerifyCode = result.bookingCodeRS.otpServiceRes.verificationCode
                    // Both isSuccess and matched must be true; then the countdown is cancelled,
                    // the dialog dismissed and payment opened. A false matched keeps the dialog
                    // open with an incorrect-code error.
                    if (result.bookingCodeRS.otpServiceRes.isSuccess && result.bookingCodeRS.otpServiceRes.matched) {
                        onVerifyOTPSuccessfull()
                        if (dialogInputOpt.countDownTimer != null) {
                            dialogInputOpt.countDownTimer!!.cancel()
                        }
                        dialogInputOpt.dismissAllowingStateLoss()
                        sendEventFirebase("create_booking_combo_success")
                        gotoPayment(result.bookingCodeRS)
                    } else {
                        dialogInputOpt.setError(-1, getString(R.string.opt_imcorrect_title))
                    }
                }
            })
    }

    /**
     * show dialog change phone
     */
    private fun showChangePhoneDialog() {
        // Only button 0 runs the check. The dialog stays open until checkPhone accepts a number,
        // because only its success branch dismisses it.
        inputNumberPhone = UtilsDialog.showDialogInputNumber(activity,
            getString(R.string.dg_input_phone_msg),
            getString(R.string.dg_input_phone_title), -1,
            1, -1, R.color.main_green
        ) { which: Int ->
            if (which == 0) {
                checkPhone(inputNumberPhone)
            }
        }
    }

    /**
     * check phone
     *
     * @param inputNumberPhone
     */
    private fun checkPhone(inputNumberPhone: FgDialogInputNumberPhone) {
        // Checks run in order and stop at the first failure: empty, same as the current first
        // contact phone, rejected by isValidPhone, letters only, then length.
        val phone = inputNumberPhone.phoneNumber
        if (TextUtils.isEmpty(phone)) {
            inputNumberPhone.settError(getString(R.string.error_phone_empty))
            return
        } else if (phone == activityBooking.book.contacts[0]!!.phone) {
            inputNumberPhone.settError(getString(R.string.error_phone_same))
            return
        } else if (!GTValidData.isValidPhone(phone!!)) {
            inputNumberPhone.settError(
                String.format(
                    getString(R.string.pelrira_create_booking_warning_input_phone_invalid),
                    getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn)))
            return
        } else if (Pattern.matches("[a-zA-Z]+", phone)) {
            inputNumberPhone.settError(getString(R.string.error_invalid_phone))
            return
        } else if (phone.length < 6 || phone.length >= 12) {
            inputNumberPhone.settError(getString(R.string.error_invalid_phone))
            return
        } else {
            // On success the new number replaces the first contact's phone, then onChangePhone
            // resubmits the booking.
            inputNumberPhone.dismissAllowingStateLoss()
            activityBooking.book.contacts[0]!!.phone = inputNumberPhone.phoneNumber
            onChangePhone()
            return
        }
    }

    /**
     * Broadcasts ACTION_BACK_HOME from the host activity; both failure paths of addTraveller call
     * it.
     */
    fun setBackHomeCallback() {
        val intent = Intent()
        intent.action = GTSettings.ACTION_BACK_HOME
        requireActivity().sendBroadcast(intent)
    }

    private fun setUpTerm() {
        val terms = this.getString(R.string.booking_flight_term_combo)
        // The link text inside the terms string becomes a clickable span that opens the terms page
        // in a web view with an empty title.
        val tvMakeLinks = fV<View>(R.id.tvTermTitle) as TvMakeLinks
        tvMakeLinks.text = terms
        tvMakeLinks.makeLinks(arrayOf(getString(R.string.booking_flight_term_link_combo)),
            arrayOf(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    FgWebView.showWithUrl(context, "",
                        "https://travel-app.example/customer/terms-conditions")
                }
            }

            ))
    }

    /**
     * Refreshes the contact list so it shows the new phone, then retries booking creation. The
     * previous create callback already cleared isUpdateBooking, so addTraveller goes ahead.
     */
    override fun onChangePhone() {
        super.onChangePhone()
        requireView().findViewById<GTContactListConfirm>(R.id.gtContactList).setData(activityBooking.book.contacts)
        addTraveller()
    }

    private fun gotoPayment(result: GTAddTravellerResponse) {
        // The booking-created notice is sent and the host activity is finished before the payment
        // screen is started with gtActivity.
        AppState.getIns().notifyBookingCreate()
        if (activity != null) {
            requireActivity().finish()
        }
        // B2B and regular channels use different payment activities; both get the new booking
        // number and true.
        if (GTAppSettings.isB2BChannel) {
            ActivityPaymentB2B.payForBookingCombo(
                gtActivity,
                result.bookingCode.bookingNumber, true)
        } else {
            ActivityPayment.payForBookingCombo(
                gtActivity,
                result.bookingCode.bookingNumber, true)
        }
    }
}
