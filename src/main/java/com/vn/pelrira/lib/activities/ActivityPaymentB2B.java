/*
 * Payment screen for B2B bookings. The static starters store the booking number and history flag,
 * then start the activity. onCreate shows FgPaymentB2B with the history flag when set, and the
 * number is cleared when the activity finishes.
 */
package com.vn.pelrira.lib.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.payments.FgPaymentB2B;

public class ActivityPaymentB2B extends GTActivity {

    View priceDetails;
    public BookingDetail book;
    static String bookingNumber;
    private static boolean isCombo;
    static boolean fromHistory;
    static String paymentTypeHis = "";
    public static int ACTION_NEXT = 1;

    public static void payforBooking(GTActivity activity, String orderNumber) {
        bookingNumber = orderNumber;
        fromHistory = false;
        activity.showActivity(ActivityPaymentB2B.class);
    }

    public static void payForBookingCombo(GTActivity activity, String orderNumber, boolean isCombo) {
        bookingNumber = orderNumber;
        fromHistory = false;
        ActivityPaymentB2B.isCombo =  isCombo;
        activity.showActivity(ActivityPaymentB2B.class);
    }

    /**
     * Sets fromHistory true, so onCreate uses the two-argument FgPaymentB2B.Ins.
     */
    public static void payforBookingHistory(GTActivity activity,
                                            String orderNumber) {
        bookingNumber = orderNumber;
        fromHistory = true;
        activity.showActivity(ActivityPaymentB2B.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history case passes the flag explicitly; otherwise only the number is given.
        if(fromHistory){
            setRootFragment(FgPaymentB2B.Ins(bookingNumber,fromHistory));
        } else {
            setRootFragment(FgPaymentB2B.Ins(bookingNumber));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a later start without a pay method does not reuse the old number; kept while
        // the activity is only being recreated, as after a configuration change.
        if (isFinishing()) bookingNumber = "";
    }

    private void showPriceDetails() {
        priceDetails.setVisibility(View.VISIBLE);
    }

    private void hidePriceDetails() {
        priceDetails.setVisibility(View.GONE);
    }

    public void setHeaderTitle(String title) {
        TextView tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        tvHeaderTitle.setText(title);
    }

    /**
     * title is a string resource id; tvHeaderTitle must exist in the current layout.
     */
    public void setHeaderTitle(int title) {
        TextView tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        tvHeaderTitle.setText(getString(title));
    }

    /**
     * Sends ACTION_NEXT only to a current fragment that is a GTFragment.
     */
    public void onNext() {
        if (this.getCurrentFragment() instanceof GTFragment) {
            ((GTFragment) this.getCurrentFragment()).onAction(ACTION_NEXT);
        }
    }
}
