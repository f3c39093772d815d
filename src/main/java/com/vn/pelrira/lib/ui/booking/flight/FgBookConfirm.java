/*
 * Shows the last step of a flight booking: a read-only summary of flights, contacts, passengers
 * and invoice, plus a terms checkbox and a terms text with links. When the user continues with the
 * terms accepted, travellers are saved (to the customer store in the B2B channel, to the user's
 * traveller list otherwise) and the booking is submitted through a guarded update request. A good
 * response opens the payment screen for the current channel. A guest whose OTP is not yet verified
 * goes through a request-OTP dialog, an optional phone change and an OTP entry dialog, each of
 * which leads back to the booking update or to payment. All booking data lives on the hosting
 * booking activity and is read and changed in place.
 */
package com.vn.pelrira.lib.ui.booking.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pelrira.customer.GTDCustomerAPI;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTAddTravellerResponse;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPayment;
import com.vn.pelrira.lib.activities.ActivityPaymentB2B;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTBookingPayload;
import com.vn.pelrira.lib.dialog.FgDialogInputNumberPhone;
import com.vn.pelrira.lib.dialog.FgDialogInputOpt;
import com.vn.pelrira.lib.dialog.GTDialogRequestOTP;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.booking.FgBaseBooking;
import com.vn.pelrira.lib.ui.booking.components.GTInvoiceView;
import com.vn.pelrira.lib.ui.booking.components.GTPassengerListConfirm;
import com.vn.pelrira.lib.ui.booking.covid.CovidModel;
import com.vn.pelrira.lib.ui.booking.covid.GTDialogCovid;
import com.vn.pelrira.lib.ui.custom.GTContactListConfirm;
import com.vn.pelrira.lib.ui.custom.GTFlightView;
import com.vn.pelrira.lib.ui.flights.ActivityFlight;
import com.vn.pelrira.lib.ui.flights.FgFlightTripDetail;
import com.vn.pelrira.lib.utils.GTStringUtils;
import com.vn.pelrira.lib.utils.GTValidData;
import com.vn.pelrira.lib.widgets.TvMakeLinks;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Confirmation screen inside the booking flow; the Continue action reaches continueBook, and the
 * OTP and phone-change callbacks are overrides of hooks on the base booking fragment.
 */
public class FgBookConfirm extends FgBaseBooking {

    /**
     * Cards for the outbound and return legs; the return card is hidden for one-way trips.
     */
    GTFlightView gtFlightDeparture;
    GTFlightView gtFlightReturn;

    /**
     * Must be checked before continueBook does any saving or submitting.
     */
    private CheckBox chkTermBooking;

    GTInvoiceView gtInvoiceView;
    GTContactListConfirm gtContactListConfirm;
    GTPassengerListConfirm gtPassengerListConfirm;


    /**
     * Kept so validOTP can read and report on the dialog and cancel its countdown when the code
     * matches.
     */
    private FgDialogInputOpt dialogInputOpt;
    /**
     * Kept so checkPhone can read the typed number, show errors on it and dismiss it.
     */
    private FgDialogInputNumberPhone inputNumberPhone;
    GTDialogCovid gtDialogCovid;

    /**
     * isUpdateBooking is true while a booking update request is pending and makes further calls to
     * updateTravellerBooking return at once; isSaveTraveller decides whether continueBook submits
     * the booking again after saveTraveller.
     */
    boolean isSaveTraveller, isUpdateBooking;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The layout must be added before any fV lookup below, since those views come from it.
        addContent(R.layout.book_confirm_flight_b2c);

        gtFlightDeparture = fV(R.id.gtFlightBookDeparture);
        gtFlightReturn = fV(R.id.gtFlightBookReturn);
        chkTermBooking = fV(R.id.chkTermBooking);
        gtInvoiceView = fV(R.id.gtInvoiceView);
        gtContactListConfirm = fV(R.id.gtContactList);
        gtPassengerListConfirm = fV(R.id.gtPassengerList);

        // Contacts are shown straight from the activity's booking, so later edits such as a phone
        // change need another setData call.
        gtContactListConfirm.setData(getActivityBooking().book.contacts);

        FlightTrip detail = getActivityBooking().book.flightTrip;
        if (detail != null) {
            gtFlightDeparture.setValue(detail.departureFlight);
            LinearLayout bt_flight_details = gtFlightDeparture.findViewById(R.id.bt_flight_details);
            TextView tvTitle = gtFlightDeparture.findViewById(R.id.tvTitleFlight);
            // Title reads as the localized departure label, a colon, then origin and destination
            // codes, for example "<label> : HAN - SGN".
            tvTitle.setText(getResources().getString(R.string.fly_departurn_title)
                    + " : " + detail.departureFlight.originLocationCode + " - " + detail.departureFlight.destinationLocationCode);
            bt_flight_details.setVisibility(View.VISIBLE);
            ((LinearLayout) bt_flight_details).setOnClickListener(view -> GTActivityFragment.showFragment(getGTActivity(), FgFlightTripDetail.Ins(detail.departureFlight)));
            if (detail.isRoundTrip) {

                gtFlightReturn.setValue(detail.returnFlight);
                tvTitle = gtFlightReturn.findViewById(R.id.tvTitleFlight);
                tvTitle.setText(getResources().getString(R.string.fly_return_title)
                        + " : " + detail.returnFlight.originLocationCode + " - " + detail.returnFlight.destinationLocationCode);
                bt_flight_details = gtFlightReturn.findViewById(R.id.bt_flight_details);
                bt_flight_details.setVisibility(View.VISIBLE);
                ((LinearLayout) bt_flight_details).setOnClickListener(view -> GTActivityFragment.showFragment(getGTActivity(), FgFlightTripDetail.Ins(detail.returnFlight)));

            } else {
                gtFlightReturn.setVisibility(View.GONE);
            }
        }
        // The location codes and the round-trip flag are set before setData so they are in place
        // when the passenger list is bound.
        if (getBooking().bookingInfo != null) {
            gtPassengerListConfirm.departLocationCode = getBooking().bookingInfo.fromLocationCode;
            gtPassengerListConfirm.arriveLocationCode = getBooking().bookingInfo.toLocationCode;
        }
        if (detail != null)
            gtPassengerListConfirm.isRoundTrip = detail.isRoundTrip;
        gtPassengerListConfirm.setData(getActivityBooking().book.passengers);
        setUpTerm();

        // Marks this screen as step 2 in the header's booking progress.
        gtHeader.setBookingStep(2);
        // The invoice section is shown and filled only when the booking asks for an invoice; its
        // view is set to read-only mode in both cases.
        if (getBooking().hasInvoice) {
            sViewDisplay(R.id.vInvoice, View.VISIBLE);
            gtInvoiceView.setValue(getBooking().invoiceInfo);
        } else {
            sViewDisplay(R.id.vInvoice, View.GONE);
            gtInvoiceView.setVisibility(View.GONE);
        }
        gtInvoiceView.setViewState(GTInvoiceView.STATE_VIEW);

        log("payload:" + GTBookingPayload.getFlightTravellerPayload(getBooking()));

        // Asks for travel notices for every country; see getNotifyCovid for what is shown.
        getNotifyCovid("ALL");
    }

    private void loadBookDetails() {
        GTBookingAPI.getBookDetails(getBooking().bookingNumber, new APIListener<BookingDetail>() {
            @Override
            public void onRequestSuccess(BookingDetail data) {
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    @Override
    public void continueBook() {
        // Without the terms box checked nothing is saved or sent and only an alert is shown.
        if (chkTermBooking.isChecked()) {
            // saveTraveller already starts the booking updates on its normal path; when
            // isSaveTraveller is false they are called again here, and the isUpdateBooking guard
            // makes a repeated updateTravellerBooking return while the first request is still
            // pending. This second call also covers the B2C case where saveTraveller returns early
            // with nothing to save.
            saveTraveller();
            if (!isSaveTraveller) {

                updateUserBooking();

                updateTravellerBooking();
            }
        } else {
            alert(getString(R.string.fg_book_unread_term_error_title));
        }
    }

    /**
     * Requests travel notices for the given country code and, when the list is not empty, shows
     * only its first entry in a dialog; an empty list or an error shows nothing.
     */
    private void getNotifyCovid(String country_code) {
        GTBookingAPI.getNotifyCovid(country_code, new APIListener<List<CovidModel>>() {
            @Override
            public void onRequestSuccess(List<CovidModel> data) {
                if (!data.isEmpty()) {
                    GTDialogCovid.Companion.showCovidDialog(getChildFragmentManager(), data.get(0));
                }
            }

            @Override
            public void onRequestError(int code, String message) {

            }
        });
    }

    @Override
    public boolean isValidData() {
        return super.isValidData();
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.booking_confirm_header);
    }

    /**
     * In the B2B channel, passengers whose full name matches the main contact's (ignoring case)
     * take the contact's phone and email, then the passengersSave list is sent to the customer
     * store with its result ignored. Otherwise every passenger plus the first contact, turned into
     * a traveller, is sent as one JSON list to the user's saved travellers, and the response is
     * only logged. Both paths end by starting the user and traveller booking updates.
     */
    private void saveTraveller() {
        if (GTAppSettings.isB2BChannel) {
            GTContact contact = getActivityBooking().book.getMainContact();
            for (GTTraveller traveller : getActivityBooking().book.passengers) {
                if (traveller.getFullName().equalsIgnoreCase(contact.getFullName())) {
                    GTLogger.e("found same traveller info:" + traveller.getFullName());
                    traveller.phoneNumber = contact.phone;
                    traveller.email = contact.email;
                }
            }
            // The list sent here is passengersSave, not the passengers list changed in the loop
            // above.
            new GTDCustomerAPI().customer_save(getActivityBooking().book.passengersSave, new APIListener<Integer>() {
                @Override
                public void onRequestSuccess(Integer data) {

                }

                @Override
                public void onRequestError(int code, String message) {

                }
            });
        } else {
            // Copies the passengers so that adding the contact below leaves the booking's own
            // passenger list as it is.
            List<GTTraveller> lstTraviller = new ArrayList<>();
            lstTraviller.addAll(getActivityBooking().book.passengers);
            // save contact
            if (getActivityBooking().book.contacts.size() > 0) {

                GTTraveller contact = new GTTraveller();
                contact.id = getActivityBooking().book.contacts.get(0).id;

                // A contact with no gender is saved with "FEMALE" so the traveller record always
                // has a gender value.
                contact.gender = !TextUtils.isEmpty(getActivityBooking().book.contacts.get(0).gender)
                        ? getActivityBooking().book.contacts.get(0).gender : "FEMALE";
                contact.firstName = getActivityBooking().book.contacts.get(0).firstName;
                contact.lastName = getActivityBooking().book.contacts.get(0).lastName;
                contact.dobTraveller = getActivityBooking().book.contacts.get(0).dob;

                contact.email = getActivityBooking().book.contacts.get(0).email;
                contact.phoneNumber = getActivityBooking().book.contacts.get(0).phone;
                contact.address = getActivityBooking().book.contacts.get(0).adr;

                lstTraviller.add(contact);
            }

            String jsonTraviller = GTTraveller.toJsonUpdateList(lstTraviller);
            log("save traveller:" + jsonTraviller);
            // An empty JSON array means there is nothing to save; returning here also skips the
            // two booking updates at the end of this method, which continueBook then calls itself.
            if (jsonTraviller.equalsIgnoreCase("[]"))
                return;

            B2CUsers.updateTravellers(jsonTraviller, new APIListener<List<GTTraveller>>() {
                @Override
                public void onRequestSuccess(List<GTTraveller> obj) {
                    log("updatetraveller_successfull");
                }

                @Override
                public void onRequestError(int responseCode, String errorBody) {
                    log("update traveller error.");
                }

            });
        }

        updateUserBooking();
        updateTravellerBooking();

    }

    /**
     * Opens the OTP entry dialog for the main contact's phone; its actions check the typed code or
     * ask for a new one.
     */
    @Override
    public void showInputOTP() {
        dialogInputOpt = FgDialogInputOpt.ins(
                "", "", getBooking().getMainContact().phone);
        dialogInputOpt.setDialogAction(new GTBaseDialogFragment.DialogActionListener() {
            @Override
            public void onAction(int action) {
                switch (action) {
                    case 102: // validate the entered code
                        validOTP(dialogInputOpt.getOtp());
                        break;
                    case 103: // resend the code
                        requestOTP();
                        break;
                }
            }
        });
        dialogInputOpt.showDefault(getActivity());
    }

    /**
     * Creates the booking from the activity's booking data and routes on the response. Logged-in
     * users go to payment when a booking code comes back and get an error dialog otherwise. Guests
     * go to payment only when the response carries a successful OTP result, and get the
     * request-OTP dialog otherwise. The flag set below is cleared in both callbacks so a later
     * retry can run.
     */
    private void updateTravellerBooking() {
        if (isUpdateBooking)
            return;
        isUpdateBooking = true;
        // The attempt event is sent before the request, so it counts attempts as well as results.
        sendEventFirebase("create_booking_flight");

        showLoading();
        GTBookingAPI.updateBookingTravellerFlight(getActivityBooking().book, new APIListener<GTAddTravellerResponse>() {
            @Override
            public void onRequestSuccess(GTAddTravellerResponse obj) {
                hideLoading();
                isUpdateBooking = false;
                if (userHasLogin()) {
                    if (obj.getBookingCode() != null) {
                        sendEventFirebase("create_booking_flight_success");
                        if (getActivityBooking().book.flightInsurance != null) {
                            sendEventFirebase("create_booking_flight_success_has_delay_insurance");
                        }
                        gotoPayment(obj);

                    } else {
                        sendEventFirebase("create_booking_flight_error_by_exception");
                        // The back-home broadcast is sent before the error dialog, so screens
                        // listening for it can close while the user reads the message.
                        setBackHomeCallback();
                        UtilsDialog.showDialogError(
                                getGTActivity(),
                                getString(R.string.error_try_again),
                                getString(R.string.booking_confirm_header),
                                getString(R.string.agree),
                                R.drawable.background_dialog_error,
                                1,
                                R.color.colorDialogTitle,
                                R.color.black,
                                R.color.white);
                    }
                } else {
                    // A missing or failed OTP result means the guest has not been verified yet, so
                    // the booking waits for OTP before payment.
                    if (obj.getOtpServiceRes() == null ||
                            !obj.getOtpServiceRes().isSuccess()) {
                        showOTP();
                    } else {
                        sendEventFirebase("create_booking_flight_success_without_login");
                        gotoPayment(obj);
                    }
                }
            }

            @Override
            public void onRequestError(int responseCode, String errorBody) {

                hideLoading();
                isUpdateBooking = false;
                Log.d("ddNew", errorBody);
                // The message always comes from a resource, so the server's error body is only
                // written to the debug log; the fallback string is used only if that resource is
                // empty.
                String message = getString(R.string.txt_error_book);
                GTLogger.e("update booking error:" + message + "," + responseCode);
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.error_booking_number_null);
                }

                // Tapping the alert closes this screen, broadcasts back-home, sets the
                // departure-result flag and starts a new flight search, so the user picks flights
                // again.
                alert(message, view -> {
                    closeFragment();
                    setBackHomeCallback();
                    GTAppSettings.isDepartureResult = true;
                    ActivityFlight.searchFlights(getGTActivity(), false);
                });

                sendEventFirebase("create_booking_flight_error_" + responseCode);
                Bundle bundle = new Bundle();
                // The failure parameter joins code and message, for example a 500 response gives
                // "500-" followed by the message.
                bundle.putString(FireBaseConstant.ERROR_PARAMETER.name(), responseCode + "-" + message);
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_BOOKING_FAILED, bundle);

            }

        });
    }


    /**
     * Dialog that tells the guest an OTP is needed for the contact phone. In this dialog 101 asks
     * for a code to be sent and 102 opens phone editing, which differs from the codes used by the
     * OTP entry dialog.
     */
    @Override
    public void showOTP() {
        GTDialogRequestOTP dg = new GTDialogRequestOTP();
        dg.setDialogAction(new GTBaseDialogFragment.DialogActionListener() {
            @Override
            public void onAction(int action) {
                log("action:" + action);
                switch (action) {
                    case 101:

                        log("action:" + action + ",ACTION_RESEND_OTP");
                        requestOTP();
                        break;
                    case 102:
                        log("action:" + action + ",ACTION_CHANGE_PHONE");
                        showChangePhoneDialog();
                        break;
                }
            }
        });

        dg.showWithPhoneNumber(getContext(), getBooking().getMainContact().phone);
    }

    /**
     * Opens a phone input dialog; action 0 is its confirm button, and only that runs the checks in
     * checkPhone.
     */
    private void showChangePhoneDialog() {
        inputNumberPhone = UtilsDialog.showDialogInputNumber(
                getActivity(),
                getString(R.string.dg_input_phone_msg),
                getString(R.string.dg_input_phone_title),
                -1,
                1,
                -1,
                R.color.main_green,
                new GTBaseDialogFragment.DialogActionListener() {
                    @Override
                    public void onAction(int action) {
                        switch (action) {
                            case 0:
                                checkPhone();
                                break;
                        }

                    }
                });
    }

    /**
     * Checks run in order and stop at the first error shown on the dialog: empty, same as the
     * current first contact's phone, rejected by GTValidData, then all letters or a length outside
     * 6 to 11. For example "12345" fails on length if it passes the earlier checks, and a
     * 12-character number fails as well. A valid number replaces the first contact's phone and
     * triggers onChangePhone, which submits the booking again.
     */
    private void checkPhone() {
        String phoneNumber = inputNumberPhone.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            inputNumberPhone.settError(getString(R.string.error_phone_empty));
            return;
        } else if (phoneNumber.equals(getActivityBooking().book.contacts.get(0).phone)) {
            inputNumberPhone.settError(getString(R.string.error_phone_same));
            return;
        } else if (!GTValidData.isValidPhone(phoneNumber)) {
            inputNumberPhone.settError(String.format(getString(R.string.pelrira_create_booking_warning_input_phone_invalid), getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn)));
            return;
        } else if (Pattern.matches("[a-zA-Z]+", phoneNumber) || phoneNumber.length() < 6 || phoneNumber.length() >= 12) {
            inputNumberPhone.settError(getString(R.string.error_invalid_phone));
            return;
        }
        inputNumberPhone.dismissAllowingStateLoss();
        getActivityBooking().book.contacts.get(0).phone = inputNumberPhone.getPhoneNumber();
        onChangePhone();
    }

    /**
     * Stores the typed code on the booking and sends it for checking. No OTP result is passed on
     * as error -1, and an out-of-slot result as error -2, which closes the dialog and shows an
     * alert. A match closes the dialog and goes to payment when the response is successful, while
     * a non-match shows an incorrect-code error on the dialog.
     */
    private void validOTP(String otp) {
        showLoading();
        getActivityBooking().book.OTPString = otp;
        GTBookingAPI.validOTP(getActivityBooking().book, new APIListener<GTAddTravellerResponse>() {
            @Override
            public void onRequestSuccess(GTAddTravellerResponse obj) {
                hideLoading();
                if (obj.getOtpServiceRes() == null) {
                    onRequestError(-1, getString(R.string.error_try_again));
                    return;
                }
                if (obj.getOtpServiceRes().getOutOfSlot()) {
                    onRequestError(-2, getString(R.string.opt_out_of_slot_title));
                    return;
                }

                // The verification code is stored before the match check, so it is kept on the
                // booking even when the typed code is wrong.
                getActivityBooking().book.OTPVerifyCode = obj.getOtpServiceRes().getVerificationCode();

                if (obj.getOtpServiceRes().isSuccess() && obj.getOtpServiceRes().getMatched()) {
                    if (dialogInputOpt != null) {
                        // The countdown is cancelled before dismissing so it does not keep running
                        // once the dialog is gone.
                        if (dialogInputOpt.countDownTimer != null) {
                            dialogInputOpt.countDownTimer.cancel();
                        }
                        dialogInputOpt.dismissAllowingStateLoss();
                    }

                    if (obj.getSuccess()) {
                        sendEventFirebase("create_booking_flight_success");
                        if (getActivityBooking().book.flightInsurance != null) {
                            sendEventFirebase("create_booking_flight_success_has_delay_insurance");
                        }
                        gotoPayment(obj);
                    } else {
                        sendEventFirebase("create_booking_flight_error_by_exception");
                        setBackHomeCallback();
                        UtilsDialog.showDialogError(
                                getGTActivity(),
                                getString(R.string.error_try_again),
                                getString(R.string.booking_confirm_header),
                                getString(R.string.agree),
                                R.drawable.background_dialog_error,
                                1,
                                R.color.colorDialogTitle,
                                R.color.black,
                                R.color.white);
                    }
                } else {
                    if (dialogInputOpt != null)
                        dialogInputOpt.setError(-1, getString(R.string.opt_imcorrect_title));
                }
            }

            @Override
            public void onRequestError(int responseCode, String errorBody) {
                hideLoading();
                // Only the out-of-slot case closes the dialog; other errors stay on it so the user
                // can try again or resend.
                if (responseCode == -2) {/*out of slot*/
                    if (dialogInputOpt != null)
                        dialogInputOpt.dismissAllowingStateLoss();
                    alert(errorBody);
                    return;
                }
                if (dialogInputOpt != null)
                    dialogInputOpt.setError(responseCode, errorBody);

            }
        });
    }

    /**
     * Asks the server to send an OTP for the booking. The response is accepted only when it has a
     * booking code wrapper, either an inner booking code or an OTP result, and either overall
     * success or a successful OTP result. With no inner booking code the user still has to type
     * the code, so the entry dialog opens; with one, the booking already exists and is treated as
     * verified.
     */
    private void requestOTP() {
        showLoading();
        GTBookingAPI.requestOTP(getActivityBooking().book, new APIListener<GTAddTravellerResponse>() {
            @Override
            public void onRequestSuccess(GTAddTravellerResponse obj) {
                if (obj.getBookingCode() != null
                        && (obj.getBookingCode().getBookingCode() != null || obj.getOtpServiceRes() != null)
                        && (obj.getSuccess()
                        || (obj.getOtpServiceRes() != null
                        && obj.getOtpServiceRes().isSuccess()))) {
                    if (obj.getBookingCode().getBookingCode() == null) {
                        getActivityBooking().book.OTPVerifyCode = obj.getOtpServiceRes().getVerificationCode();
                        showInputOTP();
                    } else {
                        onVerifyOTPSuccessfull();
                    }
                } else {
                    // A response that fails the check goes through the same generic error dialog
                    // as a failed request.
                    onRequestError(0, "");
                }
                // On success loading is hidden only after the branch above, so it stays visible
                // while the next dialog or update starts.
                hideLoading();
            }

            @Override
            public void onRequestError(int responseCode, String errorBody) {
                hideLoading();
                showErrorDialog(getString(R.string.error_try_again));
            }
        });
    }

    /**
     * Broadcasts the back-home action so other screens of the app can respond to it; it needs this
     * fragment to still be attached to an activity.
     */
    public void setBackHomeCallback() {
        Intent intent = new Intent();
        intent.setAction(GTSettings.ACTION_BACK_HOME);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Builds the terms text from the departure airline name, which replaces the fixed default when
     * a departure flight exists, and adds the return airline after a comma when the departure name
     * does not contain it. For example "A Air" and "B Air" give the term string for "A Air"
     * followed by ", B Air". Domestic trips link the general terms and each airline's own page;
     * other trips link only the general terms. Flight data here comes from the FlightTrip
     * singleton, not from the activity's booking.
     */
    private void setUpTerm() {
        String airline_name = "VietNam Airline";
        String airline_name_return = "";
        String term_af = getString(R.string.booking_flight_term, airline_name);

        if (FlightTrip.getInstance().departureFlight != null) {
            airline_name = FlightTrip.getInstance().departureFlight.airlineName;
            term_af = getString(R.string.booking_flight_term, airline_name);
        }


        if (FlightTrip.getInstance().returnFlight != null) {
            airline_name_return = FlightTrip.getInstance().returnFlight.airlineName;
            // With no return flight the return name stays empty, and contains("") is true, so
            // nothing is added.
            if (!airline_name.contains(airline_name_return)) {
                term_af += ", " + airline_name_return;
            }
        }

        TvMakeLinks tvMakeLinks = fV(R.id.tvTermTitle);
        String[] term_link_active;
        ClickableSpan[] variable_term_link;
        if (FlightTrip.getInstance().isDomestic) {
            // When the airline names overlap (which includes a one-way trip), only the general
            // terms and one airline name become link texts, though three click handlers are still
            // passed.
            if (airline_name.contains(airline_name_return)) {
                term_link_active = new String[]{getString(R.string.booking_flight_term_link),
                        airline_name
                };
            } else {
                term_link_active = new String[]{getString(R.string.booking_flight_term_link),
                        airline_name,
                        airline_name_return
                };
            }

            variable_term_link = new ClickableSpan[]{
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            FgWebView.showWithUrl(getContext(), "",
                                    "https://booking.example/customer/terms-conditions");
                        }
                    },

                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Airline codes are read when the link is tapped, not when the text is
                            // built.
                            FgWebView.showWithUrl(getContext(), "",
                                    GTStringUtils.getUrlAirline(FlightTrip.getInstance().departureFlight.airlineCode));
                        }
                    },

                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            FgWebView.showWithUrl(getContext(), "",
                                    GTStringUtils.getUrlAirline(FlightTrip.getInstance().returnFlight.airlineCode));
                        }
                    }
            };
        } else {
            term_link_active = new String[]{getString(R.string.booking_flight_term_link)};
            variable_term_link = new ClickableSpan[]{
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            FgWebView.showWithUrl(getContext(), "",
                                    "https://booking.example/customer/terms-conditions");
                        }
                    }
            };
        }

        // The links are set only if the layout has the terms view.
        if (tvMakeLinks != null) {
            tvMakeLinks.setText(term_af);
            tvMakeLinks.makeLinks(term_link_active, variable_term_link);
        }
    }

    /**
     * After the base handling, a verified OTP lets the booking be submitted again through the
     * guarded update.
     */
    @Override
    public void onVerifyOTPSuccessfull() {
        super.onVerifyOTPSuccessfull();
        updateTravellerBooking();
    }

    /**
     * The changed phone is shown again in the contact list before the booking is resubmitted with
     * it.
     */
    @Override
    public void onChangePhone() {
        super.onChangePhone();
        gtContactListConfirm.setData(getActivityBooking().book.contacts);
        updateTravellerBooking();
    }

    /**
     * Notifies the app state that a booking was created, finishes the current activity and opens
     * the payment screen for the returned booking number. The B2B or standard payment screen is
     * picked by the channel setting, and the response must carry a booking code wrapper.
     */
    private void gotoPayment(GTAddTravellerResponse obj) {

        AppState.getIns().notifyBookingCreate();
        if (getActivity() != null)
            getActivity().finish();
        if (GTAppSettings.isB2BChannel) {
            ActivityPaymentB2B.payforBooking(getGTActivity(), obj.getBookingCode().getBookingNumber());
        } else {
            ActivityPayment.payforBooking(getGTActivity(), obj.getBookingCode().getBookingNumber());

        }

    }
}
