/*
 * Cash payment screen built on FgBasePayment: it adds the cash layout with buttons to the
 * bank-account and office options, and on the footer's continue action it stops the countdown and
 * submits the booking. A reply with a booking number closes this activity and opens the finish
 * screen. Anything else shows an error and logs a Firebase failure event chosen by booking type.
 */
package com.vn.pelrira.lib.ui.payments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityPaymentFinish;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.api.booking.GTPaymentResponse;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.models.BookingDetail;

public class FgPaybyCash extends FgBasePayment {
    /**
     * Each factory sets only one value: this one the bookingNumber used by the fee request, the
     * next one _book; the other stays null.
     */
    public static FgPaybyCash Ins(String bookingNumber) {
        FgPaybyCash fg = new FgPaybyCash();
        fg.bookingNumber = bookingNumber;
        return fg;
    }

    public static FgPaybyCash Ins(BookingDetail bookInfo) {
        FgPaybyCash fg = new FgPaybyCash();
        fg._book = bookInfo;
        return fg;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        addContent(R.layout.payment_cash1);
        sTap(R.id.btBankAccount, view -> getGTActivity().addFragment(new FgPaybyCashBank()));
        sTap(R.id.btOffice, view -> getGTActivity().addFragment(new FgPaybyCashOffice()));
    }

    @Override
    public void continueBook() {
        super.continueBook();
        paymentLater();
    }



    /**
     * Needs _book to be set (the BookingDetail factory), because the request sends it and
     * trackingPaymentFail reads its fields on failure.
     */
    private void paymentLater() {
        showLoading();
        GTBookingAPI.payment_bookingNewAPi(getContext(), _book, new APIListener<GTPaymentResponse>() {
            @Override
            public void onRequestSuccess(GTPaymentResponse data) {
                hideLoading();
                // A success without a booking number goes to onRequestError with code -1, so the
                // user gets the sorry dialog instead of the generic retry alert.
                if (data == null || data.bookingCode == null || TextUtils.isEmpty(data.bookingCode.getBookingNumber()))
                    onRequestError(-1, getString(R.string.fg_pay_cash_error));
                else {
                    // This activity is finished before the finish screen is opened.
                    getActivity().finish();
                    ActivityPaymentFinish.finishOfBookingNumber(getGTActivity(), data.bookingCode.getBookingNumber(), false);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                hideLoading();
                // -1 marks a response without a booking number
                if (errorCode == -1)
                    GTDialogHelper.alert(getContext(), getString(R.string.title_sorry), errorMsg, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                else alert(getString(R.string.error_try_again));
                // Every failure is tracked, including the missing booking number case.
                trackingPaymentFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Flight bookings log as flight failures, combos log as combo failures, and everything else
     * logs as hotel failures. Code and message are joined with '-', e.g. "-1-"
     * followed by the message.
     */
    private void trackingPaymentFail(int errorCode, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(FireBaseConstant.ERROR_PARAMETER.getValue(), errorCode+"-"+msg);
        bundle.putString(FireBaseConstant.PAYMENT_PARAMETER.getValue(), _book.paymentType);
        // Combo is checked first inside this branch, so a booking that is both combo and flight is
        // logged as a combo failure.
        if (_book.isComboBooking() || _book.isFlightBooking()) {
            if (!_book.isComboBooking()) {
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.FLIGHT_PAYMENT_FAILED, bundle);
            } else {
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.COMBO_PAYMENT_FAILED, bundle);
            }
        } else {
            FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_PAYMENT_FAILED, bundle);
        }
    }
}
