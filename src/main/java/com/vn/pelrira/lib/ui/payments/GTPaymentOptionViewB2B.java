/*
 * A selectable list of payment methods. It is rebuilt from scratch by loadPaymentMethod whenever
 * the promo list, the history flag or the pay-later flag changes. Each rebuild puts the promo
 * entries first, then the fixed methods, then, when holding is allowed outside history, PAYOO and
 * CASH. Each rebuild ends with no selection, and only setIsHistory reapplies the remembered
 * position. Picking a CREDIT_PROMO entry while logged out is routed to the listener with null
 * instead of being selected.
 */
package com.vn.pelrira.lib.ui.payments;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.GTBaseOptGroupView;
import com.vn.pelrira.lib.ui.custom.PaymentMethodModel;

import java.util.ArrayList;
import java.util.List;

public class GTPaymentOptionViewB2B extends GTBaseOptGroupView<PaymentMethodModel> {

    public GTPaymentOptionViewB2B(Context context) {
        super(context);
    }

    public GTPaymentOptionViewB2B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemViewId(R.layout.item_paymentmethod_option);
        loadPaymentMethod();
    }

    @Override
    public void bindItemView(View v, PaymentMethodModel obj) {
        super.bindItemView(v, obj);
        new ViewHelper.ViewBuilder(v)
                .sText(R.id.tvItemSubTitle, obj.descdription);
        // The model loads its own icon into the item's image view.
        obj.loadIcon((ImageView) v.findViewById(R.id.ivPaymentMethod));
    }

    @Override
    public void switchViewTo(int selected) {
        // For a CREDIT_PROMO entry with no logged-in user, the listener gets null and the super
        // call is skipped, so the selection does not move.
        if (getItems().get(selected) != null
                && getItems().get(selected).paymentType.equalsIgnoreCase("CREDIT_PROMO")
                && !GTAppSettings.userHasLogin(getContext())) {
            getListener().onPicker(null);
        } else
            super.switchViewTo(selected);
    }

    List<PaymentMethodModel> listMethods;
    List<PaymentMethodModel> listPromoVisa;
    /**
     * Index into listMethods remembered by setPosSelect. -1 means nothing chosen yet.
     */
    int position = -1;
    boolean allowHold=true;

    public boolean setIsHistory(boolean isHistory) {
        this.isHistory = isHistory;
        // The rebuild clears the selection, so the remembered position is applied again right
        // after it. The same index can land on a different method if the list length changed.
        loadPaymentMethod();
        setSelectedPosion(position);
        return this.isHistory;
    }

    /**
     * The match is exact and case-sensitive, and the first hit wins. For example, with no promos,
     * "VNPAY_CREDIT" gives 1, and with two promo entries it gives 3. An empty or unmatched type
     * returns the previous position unchanged.
     */
    public int setPosSelect(String paymentType) {
        if (TextUtils.isEmpty(paymentType)) return position;
        for (int i = 0; i < listMethods.size(); i++) {
            if (listMethods.get(i).paymentType.equals(paymentType)) {
                return position = i;
            }
        }
        return position;
    }

    public void setPromotionVisa(List<PaymentMethodModel> models) {
        this.listPromoVisa = models;
        loadPaymentMethod();
    }

    public void loadPaymentMethod() {
        listMethods = new ArrayList<>();
        if (listPromoVisa != null) {
            listMethods.addAll(listPromoVisa);
        }
        PaymentMethodModel pb = new PaymentMethodModel();
        pb.descdription = getContext().getString(R.string.payment_title_balance);
        pb.paymentType = "BALANCE";
        listMethods.add(pb);

        PaymentMethodModel pmVNPAY = new PaymentMethodModel();
        pmVNPAY.descdription = getContext().getString(R.string.payment_credit_desc);
        pmVNPAY.paymentType = "VNPAY_CREDIT";
        listMethods.add(pmVNPAY);

        PaymentMethodModel pmALTAP = new PaymentMethodModel();
        pmALTAP.descdription = getContext().getString(R.string.payment_smartlink);
        pmALTAP.paymentType = "ATM_DEBIT";
        listMethods.add(pmALTAP);

        PaymentMethodModel pmQR = new PaymentMethodModel();
        pmQR.descdription = getContext().getString(R.string.pelrira_payment_by_qrcode);
        pmQR.paymentType = "VNPAYQR";
        listMethods.add(pmQR);

        PaymentMethodModel pmviettelPay = new PaymentMethodModel();
        pmviettelPay.descdription = getContext().getString(R.string.payment_viettel_desc);
        pmviettelPay.paymentType = "VIETTELPAY";
        listMethods.add(pmviettelPay);

        PaymentMethodModel pmmomo = new PaymentMethodModel();
        pmmomo.descdription = getContext().getString(R.string.payment_momo_desc);
        pmmomo.paymentType = "MOMO";
        listMethods.add(pmmomo);

        PaymentMethodModel pmzalo = new PaymentMethodModel();
        pmzalo.descdription = getContext().getString(R.string.payment_zalo_desc);
        pmzalo.paymentType = "ZALO";
        listMethods.add(pmzalo);

        // The list has seven fixed methods after the promos. PAYOO and CASH are only added when
        // pay-later is allowed and the view is not in history mode, which makes nine.
        if(allowHold&&!isHistory) {
            PaymentMethodModel pmPAYOO = new PaymentMethodModel();
            pmPAYOO.descdription = getContext().getString(R.string.payment_payoo_desc);
            pmPAYOO.paymentType = "PAYOO";
            listMethods.add(pmPAYOO);

            PaymentMethodModel p4 = new PaymentMethodModel();
            p4.descdription = getContext().getString(R.string.payment_method_keep_booking);
            p4.paymentType = "CASH";
            listMethods.add(p4);
        }

        setData(listMethods);
        // Every rebuild ends with nothing selected, including those triggered by setPromotionVisa
        // and showPaylater.
        setNoneSelected();
    }

    public void showPaylater(boolean isShow) {
        // The flag is kept, so later rebuilds from the other setters honour it too.
        allowHold=isShow;
        loadPaymentMethod();
    }

}
