package app.pelrira.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.pelrira.payment.data.PaymentInfo;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.gtdflight.model.FlightTrip;

public class GTActivityPayment extends GTActivity {
    FgSelectPaymethod rootFragment;
    public PaymentInfo paymentInfo = new PaymentInfo();
    /**
     * Static so that payforBooking can set it before the activity exists. It is shared by all
     * instances and reset to an empty string in onDestroy once the activity is finishing, so that
     * an instance recreated after a configuration change still reads it.
     */
    public static String bookingNumber;
    View priceDetails;
    public static int ACTION_NEXT = 1;
    int expiredTime;

    public static void payforBooking(GTActivity activity, String bNumber){
        bookingNumber = bNumber;
        activity.showActivity(GTActivityPayment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootFragment = new FgSelectPaymethod();
        // The fragment gets this activity's PaymentInfo instance, so updates made through either
        // one are seen by both.
        rootFragment.paymentInfo = paymentInfo;
        paymentInfo.setPaymentRefNumber(rootFragment.bookingNumber = bookingNumber);
        paymentInfo.setPaymentAmount(FlightTrip.getInstance().getPaymentFare());

        setRootFragment(rootFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) bookingNumber = "";
    }

    public void updatePaymentInfo(){
        if(rootFragment!=null){
            rootFragment.updatePaymentInfo();
        }
    }

    public void setHeaderTitle(String header){
        // The current layout must contain tvHeaderTitle, because a null view would make setText
        // throw.
        TextView textView = findViewById(R.id.tvHeaderTitle);
        textView.setText(header);
    }

    public void setHeaderTitle(int resId){
        TextView textView = findViewById(R.id.tvHeaderTitle);
        textView.setText(getString(resId));
    }

    public void onNext() {
        // ACTION_NEXT goes only to the current fragment, and only when it is a GTFragment.
        if(getCurrentFragment() instanceof GTFragment){
           ((GTFragment)getCurrentFragment()).onAction(ACTION_NEXT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
