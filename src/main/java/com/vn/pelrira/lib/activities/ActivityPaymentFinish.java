/*
 * Shows the payment-result screen. finishOfBookingNumber stores the booking number and waiting
 * flag statically, then starts the activity, and onCreate hands both to FgPaymentFinish. A later
 * call replaces the stored values.
 */
package com.vn.pelrira.lib.activities;

import android.os.Bundle;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.lib.ui.booking.FgPaymentFinish;

public class ActivityPaymentFinish extends GTActivity {
    static String bookingNumber;
    private static boolean isWaitPayment;

    public static void finishOfBookingNumber(GTActivity activity, String bookingNumber, boolean isWaitPayment) {
        ActivityPaymentFinish.isWaitPayment = isWaitPayment;
        ActivityPaymentFinish.bookingNumber = bookingNumber;
        activity.showActivity(ActivityPaymentFinish.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootFragment(FgPaymentFinish.Ins(bookingNumber, isWaitPayment));
    }
}
