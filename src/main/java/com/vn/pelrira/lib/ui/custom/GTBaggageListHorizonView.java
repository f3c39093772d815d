/*
 * Lays out baggage offers side by side as selectable options, filling each item from the offer's
 * name and price with a fixed currency label. setCurrentSelected maps an offer back to a position
 * in the current item list by id, so the items must be loaded before it is called.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.core.models.GTBookingServiceOffer;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.GTBaseOptGroupView;

public class GTBaggageListHorizonView extends GTBaseOptGroupView<GTBookingServiceOffer> {
    public GTBaggageListHorizonView(Context context) {
        super(context);
    }

    public GTBaggageListHorizonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setOrientation(LinearLayout.HORIZONTAL);
        setItemViewId(R.layout.item_flight_baggage);
    }

    @Override
    public void bindItemView(View convertView, GTBookingServiceOffer item) {
        super.bindItemView(convertView, item);
        new ViewHelper.ViewBuilder(convertView)
                .sText(R.id.tvBaggageCurrency, GlobalConst.VND_CURRENCY)
                .sText(R.id.tvBaggageName, item.displayName)
                .sText(R.id.tvBaggageAmount, GTStringUtils.priceString(item.amount));
    }

    private void loadBagage() {
        GTBookingServiceOffer bag = new GTBookingServiceOffer();
        bag.amount = 200000;
        bag.displayName = "15 Kg";
        getItems().add(bag);
        GTBookingServiceOffer bag1 = new GTBookingServiceOffer();
        bag1.amount = 190000;
        bag1.displayName = "20 Kg";

        getItems().add(bag1);
        reloadListView();

    }

    /**
     * A null offer, or an offer with an empty id, leaves the current selection unchanged.
     */
    public void setCurrentSelected(GTBookingServiceOffer offer) {
        if (offer == null) {
            return;
        }
        if (TextUtils.isEmpty(offer.id)) {
            return;
        }
        int index = 0;
        // Scans in list order and stops at the first item whose id matches ignoring case, so with
        // duplicates the earliest wins; for example, ids [a, B] and offer id b give index 1.
        for (GTBookingServiceOffer _offer : getItems()) {
            if (_offer.id.equalsIgnoreCase(offer.id)) {
                break;
            }
            index++;
        }
        setSelectOption(index);
    }
}
