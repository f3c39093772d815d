/*
 * Base fragment for payment steps: it supplies a shared payment layout, lets subclasses inflate
 * their own content into its frContent container, sends taps on the next button to the
 * onNextPayment hook, and writes paymentInfo's final amount into the total field. Unless
 * overridden, onNextPayment does nothing and isValidData accepts any input.
 */
package app.pelrira.payment;

import android.view.View;
import android.view.ViewGroup;

import app.pelrira.payment.data.PaymentInfo;

import com.vn.pelrira.core.fragments.GTFragment;

public class FgBasePayment extends GTFragment {
    private ViewGroup vContent;
    public PaymentInfo paymentInfo;
    public String bookingNumber;

    public FgBasePayment() {
        paymentInfo = new PaymentInfo();
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.gtd_payment_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewLoaded() {
        vContent = fV(R.id.frContent);

        sTap(R.id.btNextPayment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextPayment();
            }
        });
    }

    /**
     * Does nothing until onViewLoaded has stored the container, so content added before the view
     * is loaded is dropped without any error.
     */
    public void addContent(int res){
        if(vContent!=null){
            vContent.addView(getViewByInflate(res));
        }
    }


    public boolean isValidData(){
        return true;
    }

    public void onNextPayment(){

    }

    public void updatePaymentInfo(){
        sText(R.id.tvPaymentTotal,getNumberString(paymentInfo.getPaymentFinalAmount()));
    }

}
