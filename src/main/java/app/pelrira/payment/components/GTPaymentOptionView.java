/*
 * Lists the payment methods a user can pick, as rows of GTBaseOptGroupView. loadPaymentMethod
 * rebuilds the list each time: promotional card entries first, then the fixed methods, then PAYOO
 * and CASH only when holding is allowed and the view is not in history mode. It then loads the
 * rows and clears the selection, so nothing is preselected. setIsHistory, setPromotionVisa and
 * showPaylater each store their input and rebuild. switchViewTo blocks picking a CREDIT_PROMO row
 * while isUserLogin is false.
 */
package app.pelrira.payment.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.pelrira.payment.R;
import app.pelrira.payment.data.PaymentMethodModel;

import com.vn.pelrira.core.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class GTPaymentOptionView extends GTBaseOptGroupView<PaymentMethodModel> {


    /**
     * Codes stored in PaymentMethodModel.paymentType; only CREDIT_PROMO is compared in this class,
     * case-insensitively.
     */
    public static final String PAYMENT_ZALO = "ZALO";
    public static final String PAYMENT_CREDIT_VNPAY = "VNPAY_CREDIT";
    public static final String PAYMENT_PAYOO = "PAYOO";
    public static final String PAYMENT_MOMO = "MOMO";
    public static final String PAYMENT_DIRECT = "CASH";
    public static final String PAYMENT_ATM = "ATM_DEBIT";
    public static final String PAYMENT_VIETTEL = "VIETTELPAY";
    public static final String PAYMENT_CREDIT = "CREDIT";
    public static final String PAYMENT_BALANCE = "BALANCE";
    public static final String PAYMENT_VNPAY = "VNPAYQR";
    public static final String PAYMENT_CREDIT_PROMO = "CREDIT_PROMO";

    /**
     * Held by reference and copied into the front of each rebuilt list.
     */
    List<PaymentMethodModel> listPromoVisa;
    List<PaymentMethodModel> listMethods;
    /**
     * Read only when a row is tapped, so changing it does not rebuild or clear the current
     * selection.
     */
    public boolean isUserLogin = false;

    public GTPaymentOptionView(Context context) {
        super(context);
    }

    public GTPaymentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        super.initView();
        // Set during construction, before any setData, so every row inflates this layout.
        this.setItemViewId(R.layout.gtd_item_paymentmethod_option);
    }

    @Override
    public void bindItemView(View component, PaymentMethodModel itemData) {
        super.bindItemView(component, itemData);
        new ViewHelper.ViewBuilder(component).sText(R.id.tvItemSubTitle, itemData.descdription);
        ImageView imageView = component.findViewById(R.id.ivPaymentMethod);
        itemData.loadIcon(imageView);
    }

    @Override
    public void switchViewTo(int index) {
        // A CREDIT_PROMO row tapped by a user who is not logged in is not selected: the listener
        // gets onPicker(null) and _index and the highlighted row stay as they were. Every other
        // row goes through the normal selection.
        if (getItems().get(index) != null && getItems().get(index).paymentType.equalsIgnoreCase(PAYMENT_CREDIT_PROMO) && !isUserLogin) {
            if (getListener() != null) {
                getListener().onPicker(null);
            }
        } else {
            super.switchViewTo(index);
        }
    }

    /**
     * Returns the value just stored, after the list has been rebuilt with it.
     */
    public boolean setIsHistory(boolean isHistory){
        this.isHistory = isHistory;
        loadPaymentMethod();
        return this.isHistory;
    }
    public void setPromotionVisa(List<PaymentMethodModel> list){
        listPromoVisa = list;
        loadPaymentMethod();
        setNoneSelected();
    }
    /**
     * Defaults to true, so PAYOO and CASH are listed until showPaylater(false) is called.
     */
    boolean allowHold = true;

    public void loadPaymentMethod(){
        // A fresh list each call, so rows from an earlier build are not carried over.
        listMethods = new ArrayList<PaymentMethodModel>();
        if(listPromoVisa != null){
            listMethods.addAll(listPromoVisa);
        }
            PaymentMethodModel creditCard = new PaymentMethodModel();
            creditCard.descdription = getContext().getString(R.string.payment_credit_desc);
            creditCard.paymentType = PAYMENT_CREDIT;
            listMethods.add(creditCard);

        // Shares its description string with the CREDIT entry; only paymentType tells the two
        // apart.
        PaymentMethodModel creditCardVnpay = new PaymentMethodModel();
        creditCardVnpay.descdription = getContext().getString(R.string.payment_credit_desc);
        creditCardVnpay.paymentType = PAYMENT_CREDIT_VNPAY;
        listMethods.add(creditCardVnpay);

            PaymentMethodModel Atmmodel = new PaymentMethodModel();
            Atmmodel.descdription = getContext().getString(R.string.payment_smartlink);
            Atmmodel.paymentType = PAYMENT_ATM;
            listMethods.add(Atmmodel);

            PaymentMethodModel vnpayQr = new PaymentMethodModel();
            vnpayQr.descdription = getContext().getString(R.string.pelrira_payment_by_qrcode);
            vnpayQr.paymentType = PAYMENT_VNPAY;
            listMethods.add(vnpayQr);

            PaymentMethodModel viettelModel = new PaymentMethodModel();
            viettelModel.descdription = getContext().getString(R.string.payment_viettel_desc);
            viettelModel.paymentType = PAYMENT_VIETTEL;
            listMethods.add(viettelModel);

            PaymentMethodModel momo = new PaymentMethodModel();
            momo.descdription = getContext().getString(R.string.payment_momo_desc);
            momo.paymentType = PAYMENT_MOMO;
            listMethods.add(momo);

            PaymentMethodModel zalo = new PaymentMethodModel();
            zalo.descdription = getContext().getString(R.string.payment_zalo_desc);
            zalo.paymentType = PAYMENT_ZALO;
            listMethods.add(zalo);
        // With no promo entries this gives 9 rows when allowHold is true and isHistory false, and
        // 7 rows otherwise.
        if(allowHold && !isHistory) {
            PaymentMethodModel payoo = new PaymentMethodModel();
            payoo.descdription = getContext().getString(R.string.payment_payoo_desc);
            payoo.paymentType = PAYMENT_PAYOO;
            listMethods.add(payoo);

            PaymentMethodModel paymentMethod = new PaymentMethodModel();
            paymentMethod.descdription = getContext().getString(R.string.payment_method_keep_booking);
            paymentMethod.paymentType = PAYMENT_DIRECT;
            listMethods.add(paymentMethod);
        }

        // setData selects row 0 through reloadListView; the following setNoneSelected clears it so
        // no method starts selected.
        setData(listMethods);
        setNoneSelected();
    }

    /**
     * Stores the flag for later rebuilds as well, since setIsHistory and setPromotionVisa also
     * call loadPaymentMethod.
     */
    public void showPaylater(boolean allowHold){
        this.allowHold = allowHold;
        loadPaymentMethod();
        setNoneSelected();
    }
}
