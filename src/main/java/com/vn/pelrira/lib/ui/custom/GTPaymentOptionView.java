/*
 * Shows an option group of payment methods. loadPaymentMethod rebuilds the list from any promotion
 * entries, then six fixed methods, then two more entries only when holding is allowed and history
 * mode is off, and finally clears the selection. The promotion, pay-later and history setters each
 * trigger this rebuild. When a user who is not logged in taps a CREDIT_PROMO item, the listener
 * receives a null pick and the selection does not change.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.booking.GTBookingAPI;
import com.vn.pelrira.lib.ui.base.GTBaseOptGroupView;

import java.util.ArrayList;
import java.util.List;

public class GTPaymentOptionView extends GTBaseOptGroupView<PaymentMethodModel> {


    public GTPaymentOptionView(Context context) {
        super(context);
    }

    public GTPaymentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    List<PaymentMethodModel> listMethods;

    List<String> paymentTypes = new ArrayList<>();

    List<PaymentMethodModel> listPromoVisa;

    /**
     * Holds the remembered index used by setPosSelect and setIsHistory; -1 means no method is
     * selected.
     */
    int position = -1;

    @Override
    public void initView() {
        super.initView();
        setItemViewId(R.layout.gtd_item_paymentmethod_option);

        loadPaymentMethod();
    }

    @Override
    public void bindItemView(View itemView, PaymentMethodModel entity) {
        super.bindItemView(itemView, entity);
        new ViewHelper.ViewBuilder(itemView)
                .sText(R.id.tvItemSubTitle, entity.descdription);
        ImageView imgV = itemView.findViewById(R.id.ivPaymentMethod);
        entity.loadIcon(imgV);
    }

    /**
     * Together with isHistory, this flag decides whether the PAYOO and CASH entries are appended.
     */
    boolean allowHold = true;

    @Override
    public void switchViewTo(int position) {
        // For a logged-out user, a CREDIT_PROMO item is not selected. The listener receives
        // onPicker(null) and decides what follows. Every other item switches normally.
        if (getItems().get(position) != null && getItems().get(position).paymentType.equalsIgnoreCase("CREDIT_PROMO") && !GTAppSettings.userHasLogin(getContext())) {
            getListener().onPicker(null);
        } else {
            super.switchViewTo(position);
        }
    }

    /**
     * Rebuilds the list for the new flag, then restores the remembered index if it still fits.
     * Example with no promotions: normal mode has eight methods; history mode drops the last two,
     * leaving six. A stored position of 7 satisfies 7 >= 6, so it is reset to -1, and position 4
     * is kept.
     */
    public boolean setIsHistory(boolean flag) {
        this.isHistory = flag;
        loadPaymentMethod();
        if (position >= listMethods.size())
            position = -1;
        setSelectedPosion(position);
        return isHistory;
    }

    /**
     * Only records the index of the first exact, case-sensitive match; the visible selection is
     * not changed. An empty type, or a type with no match, returns the previous position
     * unchanged.
     */
    public int setPosSelect(String payment_type) {
        if (TextUtils.isEmpty(payment_type))
            return position;

        for (int i = 0; i < listMethods.size(); i++) {
            if (listMethods.get(i).paymentType.equals(payment_type)) {
                position = i;
                return position;
            }
        }

        return position;
    }

    /**
     * A null list removes the promotion entries. Entries given here come first, which shifts the
     * indexes of every fixed method by the list's size.
     */
    public void setPromotionVisa(List<PaymentMethodModel> listPromoVisa) {
        this.listPromoVisa = listPromoVisa;
        loadPaymentMethod();
        setNoneSelected();
    }


    public void loadPaymentMethod() {
        // A fresh list is built on each call, so entries never pile up across rebuilds.
        listMethods = new ArrayList<>();

        if (listPromoVisa != null)
            listMethods.addAll(listPromoVisa);

        PaymentMethodModel item = new PaymentMethodModel();
        item.descdription = getContext().getString(R.string.payment_credit_desc);
        item.paymentType = "VNPAY_CREDIT";
        listMethods.add(item);

        PaymentMethodModel item2 = new PaymentMethodModel();
        item2.descdription = getContext().getString(R.string.payment_smartlink);
        item2.paymentType = "ATM_DEBIT";
        listMethods.add(item2);

        PaymentMethodModel item9 = new PaymentMethodModel();
        item9.descdription = getContext().getString(R.string.pelrira_payment_by_qrcode);
        item9.paymentType = "VNPAYQR";
        listMethods.add(item9);

        PaymentMethodModel item3 = new PaymentMethodModel();
        item3.descdription = getContext().getString(R.string.payment_viettel_desc);
        item3.paymentType = "VIETTELPAY";
        listMethods.add(item3);

        PaymentMethodModel item4 = new PaymentMethodModel();
        item4.descdription = getContext().getString(R.string.payment_momo_desc);
        item4.paymentType = "MOMO";
        listMethods.add(item4);

        PaymentMethodModel item6 = new PaymentMethodModel();
        item6.descdription = getContext().getString(R.string.payment_zalo_desc);
        item6.paymentType = "ZALO";
        listMethods.add(item6);


        // In history mode these two entries are always left out, whatever allowHold says.
        if (allowHold && !isHistory) {
            PaymentMethodModel item7 = new PaymentMethodModel();
            item7.descdription = getContext().getString(R.string.payment_payoo_desc);
            item7.paymentType = "PAYOO";
            listMethods.add(item7);

            PaymentMethodModel item8 = new PaymentMethodModel();
            item8.descdription = getContext().getString(R.string.payment_method_keep_booking);
            item8.paymentType = "CASH";
            listMethods.add(item8);
        }

        // Any selection is cleared after new data is set, so callers must reselect, as
        // setIsHistory does.
        setData(listMethods);
        setNoneSelected();
    }

    public void showPaylater(boolean allow) {
        this.allowHold = allow;
        loadPaymentMethod();
        setNoneSelected();
    }

    private void loadAvailablePayments() {
        GTBookingAPI.getAvailablePayments(new APIListener<List<String>>() {
            @Override
            public void onRequestError(int statusCode, String msg) {
                GTLogger.log(msg);
            }

            @Override
            public void onRequestSuccess(List<String> response) {
            }
        });
    }
}
