/*
 * A plain model of one payment option: a type code matched against the constants below, display
 * text, a description and an optional promo. loadIcon turns the type code into a drawable, and
 * getPromoVisaPayment builds the promotional card entry.
 */
package com.vn.pelrira.lib.ui.custom;

import android.widget.ImageView;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.GTPromoModel;

public class PaymentMethodModel {
    /**
     * Type codes are compared ignoring case, so "credit" matches CREDIT.
     */
    public static final String PAYMENT_CREDIT = "CREDIT"; //VISA
    public static final String PAYMENT_ATM = "ATM_DEBIT";
    public static final String PAYMENT_VNPAY = "VNPAYQR";
    public static final String PAYMENT_VIETTEL = "VIETTELPAY";
    public static final String PAYMENT_PAYOO = "PAYOO";
    public static final String PAYMENT_MOMO = "MOMO";
    public static final String PAYMENT_CASH = "CASH";
    public static final String PAYMENT_ZALO = "ZALO";
    public static final String PAYMENT_BALANCE = "BALANCE";
    public static final String PAYMENT_CREDIT_VNPAY = "VNPAY_CREDIT";
    public static final String PAYMENT_CREDIT_PROMO = "CREDIT_PROMO";
    public static final String PAYMENT_AIRPAY = "AIRPAY";


    /**
     * loadIcon ignores this field and picks the image from paymentType alone.
     */
    public String icon;
    public String displayName;
    public String paymentType;
    public String descdription;
    public GTPromoModel visaPromo;

    /**
     * paymentType must be non-null, because equalsIgnoreCase is called on it. The first matching
     * code picks the image; CREDIT and VNPAY_CREDIT share the card icon, and an unknown code
     * leaves the ImageView's current image in place.
     */
    public void loadIcon(ImageView imv){
        if(paymentType.equalsIgnoreCase(PAYMENT_CREDIT)){
            imv.setImageResource(R.drawable.ic_payment_visa);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_CREDIT_PROMO)){
            imv.setImageResource(R.drawable.ic_payment_promo_visa);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_ATM)){
            imv.setImageResource(R.drawable.ic_payment_atm);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_VNPAY)){
            imv.setImageResource(R.drawable.ic_payment_qr);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_VIETTEL)){
            imv.setImageResource(R.drawable.ic_payment_viettel);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_PAYOO)){
            imv.setImageResource(R.drawable.ic_payment_payoo);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_MOMO)){
            imv.setImageResource(R.drawable.ic_payment_momo);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_CASH)){
            imv.setImageResource(R.drawable.ic_payment_cash);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_ZALO)){
            imv.setImageResource(R.drawable.ic_zalo_pay_s);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_BALANCE)){
            imv.setImageResource(R.drawable.ic_payment_balance);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_AIRPAY)){
            imv.setImageResource(R.drawable.ic_airpay);
        }
        else if(paymentType.equalsIgnoreCase(PAYMENT_CREDIT_VNPAY)){
            imv.setImageResource(R.drawable.ic_payment_visa);
        }

    }


    public static PaymentMethodModel getPromoVisaPayment(String descripton){
        // Only the type and description are filled; icon, displayName and visaPromo stay null.
        PaymentMethodModel promoPayment = new PaymentMethodModel();
        promoPayment.paymentType = PAYMENT_CREDIT_PROMO;
        promoPayment.descdription = descripton;
        return promoPayment;
    }
}
