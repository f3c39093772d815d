/*
 * Holds one payment option shown to the user: its type code, display name, icon, description and
 * an optional linked promotion. loadIcon maps the type code to a drawable. getPromoVisaPayment
 * builds the promotional card entry.
 */
package app.pelrira.payment.data;

import android.widget.ImageView;

import app.pelrira.payment.R;
import app.pelrira.payment.components.GTPromoModel;

// Thông tin các loại thanh toán: VISA, Internet banking ,ATM ...
public class PaymentMethodModel {

    /**
     * Type codes stored in paymentType. loadIcon compares against them ignoring case, so "credit"
     * and "CREDIT" pick the same icon.
     */
    public static final String PAYMENT_CREDIT       =   "CREDIT";
    public static final String PAYMENT_CREDIT_PROMO =   "CREDIT_PROMO";
    public static final String PAYMENT_ATM          =   "ATM_DEBIT";
    public static final String PAYMENT_VNPAY        =   "VNPAYQR";
    public static final String PAYMENT_VIETTEL      =   "VIETTELPAY";
    public static final String PAYMENT_PAYOO        =   "PAYOO";
    public static final String PAYMENT_MOMO         =   "MOMO";
    public static final String PAYMENT_CASH         =   "CASH";
    public static final String PAYMENT_BALANCE      =   "BALANCE";
    public static final String PAYMENT_CREDIT_VNPAY =   "VNPAY_CREDIT";
    public static final String PAYMENT_ZALO         =   "ZALO";


    /**
     * Must be non-null before loadIcon runs, because equalsIgnoreCase is called on it directly.
     */
    public String paymentType;
    public String displayName;
    public String icon;
    /**
     * For entries built by getPromoVisaPayment this holds the discount text passed in.
     */
    public String descdription;
    // Liên kết khuyễn mãi
    public GTPromoModel visaPromo;

    /**
     * Tests each known code in turn and stops at the first match. An unrecognised type leaves the
     * ImageView's current image unchanged.
     */
    public void loadIcon(ImageView imageView){
        if(paymentType.equalsIgnoreCase(PAYMENT_CREDIT)){
            imageView.setImageResource(R.drawable.ic_payment_visa);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_CREDIT_PROMO)){
            imageView.setImageResource(R.drawable.ic_payment_promo_visa);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_ATM)){
            imageView.setImageResource(R.drawable.ic_payment_atm);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_VNPAY)){
            imageView.setImageResource(R.drawable.ic_payment_qr);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_VIETTEL)){
            imageView.setImageResource(R.drawable.ic_payment_viettel);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_PAYOO)){
            imageView.setImageResource(R.drawable.ic_payment_payoo);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_MOMO)){
            imageView.setImageResource(R.drawable.ic_payment_momo);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_CASH)){
            imageView.setImageResource(R.drawable.ic_payment_cash);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_ZALO)){
            imageView.setImageResource(R.drawable.ic_zalo_pay_s);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_BALANCE)){
            imageView.setImageResource(R.drawable.ic_payment_balance);
        }else if(paymentType.equalsIgnoreCase(PAYMENT_CREDIT_VNPAY)){
            // VNPAY_CREDIT reuses the same card icon as CREDIT.
            imageView.setImageResource(R.drawable.ic_payment_visa);
        }

    }

    /**
     * Only paymentType and descdription are set. displayName, icon and visaPromo stay null, so
     * callers must fill them if they need them.
     */
    public static PaymentMethodModel  getPromoVisaPayment(String discount){
        PaymentMethodModel promo = new PaymentMethodModel();
        promo.paymentType = PAYMENT_CREDIT_PROMO;
        promo.descdription = discount;
        return promo;
    }
}
