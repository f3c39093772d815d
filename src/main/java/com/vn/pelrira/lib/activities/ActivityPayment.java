/*
 * Shows payment for one booking number. The static starters set the number, history flag and combo
 * flag, then start the activity, and onCreate picks FgPaymentB2B on the B2B channel or FgPayment
 * otherwise. onResume closes the screen once AppState reports a finished payment, and onDestroy
 * clears the number when finishing.
 */
package com.vn.pelrira.lib.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.BookingDetail;
import com.vn.pelrira.lib.ui.payments.FgPayment;
import com.vn.pelrira.lib.ui.payments.FgPaymentB2B;

public class ActivityPayment extends GTActivity {

    View priceDetails;
    public BookingDetail book;
    static String bookingNumber;
    private static boolean isCombo;
    public static double balance;
    static boolean fromHistory;
    static String paymentTypeHis;
    public static int ACTION_NEXT = 1;

    public static void payforBooking(GTActivity activity, String orderNumber) {
        // paymentTypeHis keeps whatever an earlier call left.
        bookingNumber = orderNumber;
        fromHistory = false;
        isCombo = false;
        activity.showActivity(ActivityPayment.class);
    }

    /**
     * Unlike payforBooking, the combo flag comes from the caller; paymentTypeHis still holds
     * whatever an earlier history call set.
     */
    public static void payForBookingCombo(GTActivity activity, String orderNumber, boolean isCombo) {
        bookingNumber = orderNumber;
        fromHistory = false;
        ActivityPayment.isCombo =  isCombo;
        activity.showActivity(ActivityPayment.class);
    }

    /**
     * The only starter that sets paymentTypeHis; FgPayment receives it together with fromHistory
     * true.
     */
    public static void payforBookingHistory(GTActivity activity,
                                            String orderNumber,String paymentType) {
        bookingNumber = orderNumber;
        paymentTypeHis =paymentType;
        fromHistory = true;
        isCombo = false;
        activity.showActivity(ActivityPayment.class);
    }

    public static void payforFlightBookingHistory(GTActivity activity,
                                            String orderNumber,boolean isFlight) {
        bookingNumber = orderNumber;
        fromHistory = true;
        isCombo = false;
        activity.showActivity(ActivityPayment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The B2B branch passes only the number, so the history, payment type and combo flags
        // reach FgPayment alone.
        if (GTAppSettings.isB2BChannel) {
            setRootFragment(FgPaymentB2B.Ins(bookingNumber));
        } else {
            setRootFragment(FgPayment.Ins(bookingNumber, fromHistory, paymentTypeHis, isCombo));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a later start without a pay method does not reuse the old number; kept while
        // the activity is only being recreated, as after a configuration change.
        if (isFinishing()) bookingNumber = "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports an analytics event through AdjustTrackerUtils after the normal back handling has
        // run.
        AdjustTrackerUtils.trackEvent("xkv4oh");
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
     * title is a string resource id resolved with getString. Both overloads look up tvHeaderTitle
     * on each call, so the current layout must contain that view.
     */
    public void setHeaderTitle(int title) {
        TextView tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        tvHeaderTitle.setText(getString(title));
    }

    /**
     * Forwards ACTION_NEXT to the current fragment only when it is a GTFragment; otherwise does
     * nothing.
     */
    public void onNext() {
        if (this.getCurrentFragment() instanceof GTFragment) {
            ((GTFragment) this.getCurrentFragment()).onAction(ACTION_NEXT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GTLogger.e("resume payment");
        // hasFinishPayment is set outside this class; when it is true on return, this screen
        // closes itself.
        if (AppState.getIns().hasFinishPayment) {
            finish();
        }
    }
}
