/*
 * Shared payment screen for a BookingDetail: it sets up the header, footer and expiry area, keeps
 * the footer fare in step with the chosen payment type, and handles the end of the payment window.
 * The footer's continue action (type 1) calls continueBook, which stops the countdown and which
 * subclasses extend to submit. updateUI and updatePaymentFee call each other, and the isLoad flag
 * on the booking ends the loop. On each resume it refreshes the login warning and may ask the
 * server to change the booking's owner.
 */
package com.vn.pelrira.lib.ui.payments;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.flights.ActivityFlight;
import com.vn.pelrira.lib.ui.hotelnew.ActivityHotelResult;
import com.vn.pelrira.lib.widgets.GTLoginWaringView;
import com.vn.pelrira.lib.widgets.GTPaymentFooterView;

import java.util.Locale;

public class FgBasePayment extends FgBase {
    /**
     * May be null, and updateUI allows for that; its isLoad flag being set means a fee lookup is
     * due, and updatePaymentFee clears it.
     */
    public BookingDetail _book;
    GTPaymentFooterView gtFooter;
    GTHeaderViewNew gtHeader;
    public LinearLayout lnPaymentExpire;
    /**
     * Sent as bookingNumber in the fee request; set by FgPaybyCash.Ins(String), and separate from
     * _book.bookingNumber used by updateUserBooking.
     */
    String bookingNumber;

    /**
     * When true, the expiry dialog only closes the activity and starts no new search.
     */
    boolean isFromHistory = false;

    @Override
    public int onGetViewContentId() {
        return R.layout.payment_fragment_b2c;
    }

    /**
     * Overrides call super first so the expiry timer is stopped before any booking request starts.
     */
    public void continueBook() {
        stopCountDown();
    }


    public boolean isFromHistory() {
        return isFromHistory;
    }

    public void setFromHistory(boolean fromHistory) {
        isFromHistory = fromHistory;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login warning is only updated when this view is found.
        GTLoginWaringView gtLoginwarning = fV(R.id.gtLoginwarning);
        if (gtLoginwarning != null) {
            gtLoginwarning.updateStatusLogin();
        }
        updateUserBooking();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        setHeaderTitle(getHeaderTitle());
        gtHeader = fV(R.id.gtHeader);
        gtFooter = fV(R.id.gtPaymentFooter);
        lnPaymentExpire = fV(R.id.lnPaymentExpire);
        if (gtFooter != null) {
            // Only action type 1 is handled here; any other footer action is ignored.
            gtFooter.setActionListener((type, obj) -> {
                if (type == 1) continueBook();
            });
        }
        updateUI();

    }

    /**
     * Trace: a loaded booking with paymentType "CASH" goes to updatePaymentFee, which sets the
     * fare to 0 and isLoad to false and calls updateUI again, and this time the else branch gives
     * the footer setBooking. A non-cash type instead sets the fare from the API reply and calls
     * setBooking there.
     */
    public void updateUI() {
        if (gtFooter != null) {
            if (_book != null && !TextUtils.isEmpty(_book.paymentType) && _book.isLoad) {
                if (_book.supplierType != null && _book.supplierType.equalsIgnoreCase("COMBO")) {
                    gtFooter.setComboSaving(_book);
                }
                updatePaymentFee(_book.paymentType);
            } else gtFooter.setBooking(_book);
        }
        // Only bookings that are not flights get the step bar, built with
        // createBookingStepFlight(false) and set to step 2.
        if (gtHeader != null && _book != null && !_book.isFlightBooking()) {
            gtHeader.createBookingStepFlight(false);
            gtHeader.setBookingStep(2);
        }
    }

    private void updatePaymentFee(String paymentType) {
        // Does nothing for an empty type or a null booking; otherwise it stores the type on _book
        // first so the next updateUI pass sees it.
        if (!TextUtils.isEmpty(paymentType) && _book != null) {
            _book.paymentType = paymentType;

            // Cash needs no request: the fare is zeroed locally, tvVoucherError is shown and
            // btClearVoucher hidden.
            if (paymentType.equalsIgnoreCase("CASH")) {
                _book.paymentFare = 0.0;
                _book.isLoad = false;
                updateUI();
                sViewDisplay(R.id.tvVoucherError, View.VISIBLE);
                sViewDisplay(R.id.btClearVoucher, View.GONE);
            } else {
                sViewDisplay(R.id.tvVoucherError, View.GONE);
                // The body sends the current discount and total together with the bookingNumber
                // field, not _book.bookingNumber.
                JsonObject data = new JsonObject();
                data.addProperty("bookingNumber", bookingNumber);
                data.addProperty("paymentType", paymentType);
                data.addProperty("tempDiscountAmount", _book.discountFare);
                data.addProperty("tempTotalFare", _book.totalFare);
                log("params:" + data.toString());
                showLoading();
                GTBookingAPI.getPaymentFee(data.toString(), new APIListener<Double>() {

                    @Override
                    public void onRequestSuccess(Double paymentFare) {
                        hideLoading();
                        _book.paymentFare = paymentFare;
                        _book.isLoad = false;
                        gtFooter.setBooking(_book);
                        log("Payment fee:" + paymentFare);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        // On error isLoad stays true and the footer keeps its old fare, so a later
                        // updateUI asks for the fee again.
                        hideLoading();
                        alert(getString(R.string.error_try_again));
                    }

                });
            }
        }
    }

    /**
     * Needs gtHeader to have been found in onViewLoaded, since this call does not check it for
     * null.
     */
    public void hideBookingStep() {
        gtHeader.hideBookingStep();
    }

    public String getHeaderTitle() {
        return getString(R.string.payment_title);
    }

    protected void updateUserBooking(){
        // Goes on only for a logged-in user whose booking has bookingInfo with a negative
        // customerId and no owner update yet. Success sets isUpdateOwner so later resumes skip it;
        // failures are only logged, so the next onResume tries again.
        if(!userHasLogin() || _book == null || _book.bookingInfo == null || _book.bookingInfo.customerId >= 0 || _book.isUpdateOwner)return;
        GTBookingAPI.changeBookingOwner(_book.bookingNumber, new APIListener<String>() {
            @Override
            public void onRequestSuccess(String bookingNumber) {
                _book.isUpdateOwner = true;
                GTLogger.e(bookingNumber);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                GTLogger.e(message);
            }
        });
    }

    public boolean isValidData() {
        return true;
    }

    private CountDownTimer timer;
    private boolean isRunning = false;

    /**
     * Counts down to paymentTimeExpire with a tick every second; the interval from GTDateUtils is
     * taken as seconds and turned into milliseconds. When it ends, the expiry dialog opens.
     */
    private void startCountDown(String paymentTimeExpire) {
        goneOrVisibleBy(R.id.lnPaymentExpire, false);
        long millisInFuture = GTDateUtils.calculateIntervalTime(paymentTimeExpire) * 1000L;
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                try {
                    // Example: 125400 ms left gives 125 s, shown as "02: 05" (minutes, then
                    // seconds, with a space after the colon); minutes have no cap, so 3700 s shows
                    // "61: 40".
                    long time = millisUntilFinished / 1000L;
                    String timeString = String.format(Locale.getDefault(), "%02d: %02d",
                            time / (60), time % (60));
                    sText(R.id.tvPaymentTime, StringHelper.makeSectionOfTextBold(
                            String.format(getString(R.string.payment_limit_time_title), timeString),
                            timeString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                isRunning = false;
                startRefreshSearch();
            }
        };
        timer.start();
    }

    /**
     * Does nothing if no timer was ever started.
     */
    private void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            isRunning = false;
        }
    }

    @Override
    public void onDetach() {
        // Stopping the timer first keeps onFinish from opening the expiry dialog after the
        // fragment has left its activity.
        stopCountDown();
        super.onDetach();
    }

    /**
     * Shows an OK-only expiry warning. OK sets AppState.hasFinishPayment and finishes the
     * activity, then, unless GTAppSettings.isB2BChannel is set or the screen came from history,
     * reopens a flight search or the hotel results based on the booking type. Exceptions at either
     * level are logged, not thrown.
     */
    public void startRefreshSearch() {
        try {
            GTDialogHelper.warningOkOnly(
                    getGTActivity(),
                    getString(R.string.payment_expire_msg_title),
                    getString(R.string.payment_expire_msg),
                    v -> {
                        try {
                            AppState.getIns().hasFinishPayment = true;
                            if (getActivity() != null) getActivity().finish();
                            if (GTAppSettings.isB2BChannel) return;
                            if (!isFromHistory) {
                                if (_book.isFlightBooking()) {
                                    ActivityFlight.searchFlights(getGTActivity(), false);
                                } else {
                                    ActivityHotelResult.showResults(getGTActivity());
                                }
                            }
                        } catch (Exception e) {
                            Log.e(FgBasePayment.class.getCanonicalName(), e.toString());
                        }
                    });
        } catch (Exception e) {
            Log.e(FgBasePayment.class.getCanonicalName(), e.toString());
        }
    }
}
