/*
 * List view that binds one editable row per member card, showing its type through a picker, its
 * number, a numbered title and a delete button. Each row reads the entity at its position, and
 * deleting removes that position from the list.
 */
package com.vn.pelrira.lib.ui.user.improve;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.widgets.inputs.GTNormalInput;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.MemberCard;
import com.vn.pelrira.lib.dialog.GTAirCardPicker;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.custom.GTInputPicker;

public class GTMemberCardList extends GTBaseListView<MemberCard> {

    public GTMemberCardList(Context context) {
        super(context);
    }

    public GTMemberCardList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.item_user_membercard);
    }

    @Override
    public void onBindItemView(View convertView, int position) {
        super.onBindItemView(convertView, position);
        GTInputPicker pickerCard = convertView.findViewById(R.id.pickerCard);
        pickerCard.setOnClickListener(v -> {
            // The chosen card's description is written into this row's picker field.
            GTAirCardPicker picker = new GTAirCardPicker(getContext(), airCard -> {
                pickerCard.setValue(airCard.description);
            });
            picker.show();
        });
        // With an empty card type the picker value is left unset here; otherwise the cached card
        // name for that type is shown.
        if (!TextUtils.isEmpty(getEntity(position).cardType)) {
            pickerCard.setValue(GTCacheRepository.Ins().getMemberCardName(getEntity(position).cardType));
        }

        GTNormalInput inputCardNumber = convertView.findViewById(R.id.inputCardNumber);
        inputCardNumber.setValue(getEntity(position).cardNumber);
        // The title appends the 1-based position, so position 0 reads as card 1.
        new ViewHelper.ViewBuilder(convertView).sText(R.id.tvMemberCardTitle, "Thẻ thứ " + (position + 1))
                .sTap(R.id.btDeleteMemberCard, v -> {
                    // position is captured at bind time, so this removes the item this row was
                    // bound to.
                    removeItemView(position);
                });
    }
}
