/*
 * Presents saved credit cards as selectable options, each row built from the saved-card layout and
 * labelled with the card's display number.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.models.CCard;
import com.vn.pelrira.lib.ui.base.GTBaseOptGroupView;

import java.util.List;

public class GTCreditCardListView extends GTBaseOptGroupView<CCard> {
    List<PaymentMethodModel> listMethods;

    public GTCreditCardListView(Context context) {
        super(context);
    }

    public GTCreditCardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        this.setItemViewId(R.layout.payment_credit_card_save);
    }

    @Override
    public void bindItemView(View convertView, CCard item) {
        super.bindItemView(convertView, item);
        // The card-type icon and the divider are toggled by the same test, whether cardNumber is
        // empty, so they always appear or disappear together.
        new ViewHelper.ViewBuilder(convertView)
                .goneOrVisible(R.id.ivCreditCardType, TextUtils.isEmpty(item.cardNumber))
                .goneOrVisible(R.id.line, TextUtils.isEmpty(item.cardNumber))
                .sText(R.id.rdoCreditCard, item.getDisplayNumber());
    }
}
