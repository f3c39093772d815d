/*
 * Shows contacts for confirmation as numbered rows with name, phone and email, and adds a demo
 * contact in the layout editor preview.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;

public class GTContactListConfirm extends GTBaseListView<GTContact> {


    public GTContactListConfirm(Context context) {
        super(context);
    }

    public GTContactListConfirm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        this.setItemLayoutId(R.layout.booking_contact_confirm);
        // Runs in edit mode only, so the layout editor renders a sample row.
        if (this.isInEditMode()) {

            this.getItems().add(GTContact.getContactDemo());
            this.refreshList();
        }
    }

    @Override
    public void onBindItemView(View convertView, int position) {
        super.onBindItemView(convertView, position);
        String phone = this.getEntity(position).phone;
        // The country code is added in front only when present: phoneCode "+1" and phone "5550100"
        // give "+1 5550100"; otherwise the bare phone is shown.
        if (!TextUtils.isEmpty(this.getEntity(position).phoneCode)) {
            phone = this.getEntity(position).phoneCode + " " + this.getEntity(position).phone;
        }
        // Numbering starts at one, so position 2 becomes "3. " followed by the full name.
        String name = (position + 1) + ". " + getEntity(position).getFullName();
        new ViewHelper.ViewBuilder(convertView).
                sText(R.id.tvContactName, name)
                .sText(R.id.tvContactPhone, phone)
                .sText(R.id.tvContactEmail, getEntity(position).email);
    }
}
