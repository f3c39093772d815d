/*
 * Base booking fragment that lazily builds the booking held by ActivityBooking, shows it in a
 * payment footer, and runs an OTP verification flow. Footer action 1 calls continueBook, and
 * continueBook, isValidData and onChangePhone are empty or trivial here. The OTP path runs from
 * requestOTP to showInputOTP to validOTP to onVerifyOTPSuccessfull, with resend and phone-change
 * branches chosen by dialog action codes; dialogInputOpt is shared across these steps. The
 * fragment observes AppState from onViewLoaded until onDestroy. On each resume it may ask the
 * server to change the booking's owner to the logged-in user.
 */
package com.vn.pelrira.lib.ui.booking;

import android.text.TextUtils;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.models.GTInvoice;
import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.gtdflight.response.GTAddTravellerResponse;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.dialog.FgDialogInputNumberPhone;
import com.vn.pelrira.lib.dialog.FgDialogInputOpt;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.GTDialogRequestOTP;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.utils.GTValidData;
import com.vn.pelrira.lib.widgets.GTLoginWaringView;
import com.vn.pelrira.lib.widgets.GTPaymentFooterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;

public class FgBaseBooking extends FgBase implements Observer {

    public String bookingNumber;

    public GTHeaderViewNew gtHeader;
    public GTPaymentFooterView gtFooter;


    @Override
    public int onGetViewContentId() {
        return R.layout.booking_fragment_b2c;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeaderTitle(getHeaderTitle());

        gtHeader = fV(R.id.gtHeader);
        gtFooter = fV(R.id.gtPaymentFooter);

        // Footer action 1 is the only event handled here.
        gtFooter.setActionListener((event, data) -> {
            if (event == 1) {
                continueBook();
            }
        });


        updateUI();
        // The observer is removed again in onDestroy, so these two calls must stay paired.
        AppState.getIns().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        GTLoginWaringView loginWarningView =fV(R.id.gtLoginwarning);
        if(loginWarningView != null)
        {
            loginWarningView.updateStatusLogin();
        }

        // Runs on every resume, so the owner change is retried until one call succeeds.
        updateUserBooking();
    }

    public void updateUI() {

        if(getBooking() != null)
            gtFooter.setBooking(getBooking());
    }


    public ActivityBooking getActivityBooking() {
        return (ActivityBooking) getActivity();
    }

    public BookingDetail getBooking() {

        // On first access the booking is built from the FlightTrip singleton: one traveller list
        // sized from the adult, child and infant counts, one empty contact and an empty invoice.
        // It is stored on the activity so later calls share it.
        if (getActivityBooking().book == null) {
            BookingDetail detail = new BookingDetail();
            detail.flightTrip = FlightTrip.getInstance();
            List<GTTraveller> travellers = GTTraveller.getList(detail.flightTrip.getAdults(),
                    detail.flightTrip.getChilds(), detail.flightTrip.getInfants());
            detail.passengers = travellers;
            List<GTContact> contactList = new ArrayList<>();
            contactList.add(new GTContact());
            detail.contacts = contactList;
            detail.invoiceInfo = new GTInvoice();

            // Methods that read getActivityBooking().book directly, such as requestOTP and
            // checkPhone, rely on this having been stored first.
            getActivityBooking().book = detail;
        }

        return getActivityBooking().book;
    }

    public String getHeaderTitle() {
        return getString(R.string.book_info);
    }

    /**
     * Always true here.
     */
    public boolean isValidData() {
        return true;
    }

    /**
     * Empty here; footer action 1 ends in whatever override a subclass supplies.
     */
    public void continueBook() {
    }

    private void requestOTP() {
        showLoading();
        // The request carries the whole booking, and the callbacks decide whether an OTP still has
        // to be entered.
        GTBookingAPI.requestOTP(getActivityBooking().book, new APIListener<GTAddTravellerResponse>() {
            @Override
            public void onRequestSuccess(GTAddTravellerResponse data) {



                // Accepted on overall success or when the OTP service succeeded, provided a booking
                // code exists and an OTP result is present whenever an OTP must be entered.
                if (data.getBookingCode() != null
                        && (data.getBookingCode().getBookingCode() != null || data.getOtpServiceRes() != null)
                        && (data.getSuccess() || (data.getOtpServiceRes() != null && data.getOtpServiceRes().isSuccess()))) {

                    // A missing booking code means an OTP must still be entered, so the
                    // verification code is stored on the booking and the input dialog opens; a
                    // present code goes straight to onVerifyOTPSuccessfull.
                    if (data.getBookingCode().getBookingCode() == null) {
                        getActivityBooking().book.OTPVerifyCode = data.getOtpServiceRes().getVerificationCode();
                        showInputOTP();
                    } else {
                        onVerifyOTPSuccessfull();
                    }
                } else {
                    // showing error
                    onRequestError(0, "");
                }

                // Loading is hidden after either branch; the error branch goes through
                // onRequestError, which also hides it.
                hideLoading();
            }

            @Override
            public void onRequestError(int requestId, String error) {
                hideLoading();
                // showing error
                showErrorDialog(getString(R.string.error_try_again));
            }
        });
    }

    private void validOTP(String otpString) {
        showLoading();

        // The entered OTP is stored on the booking before the call, so it travels with the booking
        // passed to the API.
        getActivityBooking().book.OTPString = otpString;
        GTBookingAPI.validOTP(getActivityBooking().book, new APIListener<GTAddTravellerResponse>() {
            @Override
            public void onRequestSuccess(GTAddTravellerResponse data) {
                hideLoading();
                // The failure codes are local: -1 for a missing OTP result and -2 for out of slot,
                // both handled by onRequestError below.
                if (data.getOtpServiceRes() == null) {
                    onRequestError(-1, getString(R.string.error_try_again));
                } else if (data.getOtpServiceRes().getOutOfSlot()) {
                    // Out of slot
                    onRequestError(-2, getString(R.string.opt_out_of_slot_title));
                } else {
                    // The verification code is saved before the match check, so a mismatch updates
                    // it too.
                    getActivityBooking().book.OTPVerifyCode = data.getOtpServiceRes().getVerificationCode();
                    // Both success and matched must be true; otherwise the input dialog stays open
                    // with an incorrect-code message.
                    if (data.getOtpServiceRes().isSuccess() && data.getOtpServiceRes().getMatched()) {
                        if (dialogInputOpt != null) {
                            dialogInputOpt.dismissAllowingStateLoss();
                        }
                        onVerifyOTPSuccessfull();
                    } else {
                        // showing InCorrect OTP
                        if (dialogInputOpt != null) {
                            dialogInputOpt.setError(-1, getString(R.string.opt_imcorrect_title));
                        }
                    }
                }
            }

            @Override
            public void onRequestError(int requestId, String error) {
                hideLoading();
                // Out of slot closes the dialog and alerts; other errors show in the dialog.
                if (requestId == -2) {
                    // Out of slot
                    if (dialogInputOpt != null) {
                        dialogInputOpt.dismissAllowingStateLoss();
                    }
                    alert(error);
                    return;
                }
                if (dialogInputOpt != null) {
                    dialogInputOpt.setError(requestId, error);
                }
            }
        });
    }

    /**
     * Dialog action 101 resends the OTP through requestOTP and 102 opens the phone-change dialog;
     * any other code is only logged.
     */
    public void showOTP() {

        GTDialogRequestOTP dialogRequestOTP = new GTDialogRequestOTP();
        dialogRequestOTP.setDialogAction((action) -> {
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
        });

        dialogRequestOTP.showWithPhoneNumber(getContext(), getBooking().getMainContact().phone);
    }

    public void showInputOTP() {

        // Replaces dialogInputOpt, which validOTP and onVerifyOTPSuccessfull later close; action
        // 102 submits the typed OTP and 103 requests a new one.
        dialogInputOpt = FgDialogInputOpt.ins("", "", getBooking().getMainContact().phone);
        dialogInputOpt.setDialogAction((action) -> {
            switch (action) {
                case 102:
                    validOTP(dialogInputOpt.getOtp());
                    break;
                case 103:
                    requestOTP();
                    break;
            }
        });
        dialogInputOpt.showDefault(getActivity());
    }

    public void onVerifyOTPSuccessfull() {
        // Stops the dialog's countdown before dismissing it, and does nothing when no input dialog
        // was shown.
        if (dialogInputOpt != null && dialogInputOpt.countDownTimer != null) {
            dialogInputOpt.countDownTimer.cancel();
        }
        if (dialogInputOpt != null) {
            dialogInputOpt.dismissAllowingStateLoss();
        }
    }

    private FgDialogInputOpt dialogInputOpt;
    private FgDialogInputNumberPhone inputNumberPhone;

    /**
     * Checks in order: empty, equal to the first contact's current phone, rejected by
     * GTValidData.isValidPhone, then all letters or a length outside 6 to 11. The first failure is
     * shown in the dialog and ends the check, so a 12-digit number that passes isValidPhone still
     * fails the length test.
     */
    private void checkPhone() {

        String phone = inputNumberPhone.getPhoneNumber();

        if (TextUtils.isEmpty(phone)) {
            inputNumberPhone.settError(getString(R.string.error_phone_empty));
            return;
        } else if (phone.equals(getActivityBooking().book.contacts.get(0).phone)) {
            inputNumberPhone.settError(getString(R.string.error_phone_same));
            return;
        } else if (!GTValidData.isValidPhone(phone)) {
            inputNumberPhone.settError(String.format(getString(R.string.pelrira_create_booking_warning_input_phone_invalid),
                    getString(R.string.pelrira_create_booking_warning_input_phone_invalid_vn)));
            return;
        }

        else if (Pattern.matches("[a-zA-Z]+", phone) || phone.length() < 6 || phone.length() >= 12) {
            inputNumberPhone.settError(getString(R.string.error_invalid_phone));
            return;
        } else {
            // Only on success is the dialog closed and the first contact's phone replaced,
            // followed by the onChangePhone hook.
            inputNumberPhone.dismissAllowingStateLoss();
            getActivityBooking().book.contacts.get(0).phone = inputNumberPhone.getPhoneNumber();
            onChangePhone();
        }
    }

    public void onChangePhone() {
    }

    /**
     * One-button error dialog that closes itself when its button is pressed.
     */
    public void showErrorDialog(String msg) {
        FgDialogOneButton fgDialogTwoButton = FgDialogOneButton.ins(getActivity(), msg,
                getString(R.string.title_sorry), getString(R.string.hotel_detail_agree),
                R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black,
                R.color.white);
        fgDialogTwoButton.setDialogAction(action -> {
            fgDialogTwoButton.dismissAllowingStateLoss();
        });
        fgDialogTwoButton.showDefault(getActivity());
    }

    private void showChangePhoneDialog() {

        // Action 0 runs checkPhone, and the dialog stays open on failure because checkPhone
        // dismisses it only on success.
        inputNumberPhone = UtilsDialog.showDialogInputNumber(getActivity(), getString(R.string.dg_input_phone_msg), getString(R.string.dg_input_phone_title), -1, 1,
                -1, R.color.main_green,  new GTBaseDialogFragment.DialogActionListener() {
                    @Override
                    public void onAction(int action) {
                        if (action == 0) {
                            checkPhone();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        AppState.getIns().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {

        if (arg.toString().equals("user_login")) {

        }
    }

    /**
     * The owner change is requested only when a user is logged in, the booking and its booking
     * info exist, customerId is negative and isUpdateOwner is false. Success sets isUpdateOwner so
     * later resumes skip the call, while an error is only logged and the next resume tries again.
     */
    protected void updateUserBooking() {
        if (userHasLogin() && getActivityBooking().book != null && getActivityBooking().book.bookingInfo != null &&
                getActivityBooking().book.bookingInfo.customerId < 0 && !getActivityBooking().book.isUpdateOwner) {
            GTBookingAPI.changeBookingOwner(getActivityBooking().book.bookingNumber, new APIListener<String>() {

                @Override
                public void onRequestSuccess(String data) {
                    getActivityBooking().book.isUpdateOwner = true;
                    GTLogger.e(data);
                }

                @Override
                public void onRequestError(int requestId, String error) {
                    GTLogger.e(error);
                }
            });


        }
    }
}
