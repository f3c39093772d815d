/*
 * Lists travellers as numbered rows, each with the full name and birth date, using the
 * insurance-contact item layout.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.utils.GTDateUtils;

public class GTContactInsurance extends GTBaseListView<GTTraveller> {


    public GTContactInsurance(Context context) {
        super(context);
    }

    public GTContactInsurance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        this.setItemLayoutId(R.layout.item_insurance_contact);
        // In the layout editor a single demo adult is added and the list is refreshed, so the
        // preview shows one populated row.
        if (this.isInEditMode()) {

            this.getItems().add(GTTraveller.getAdultTravellerDemo(1));
            this.refreshList();
        }
    }

    @Override
    public void onBindItemView(View convertView, int position) {
        super.onBindItemView(convertView, position);
        // Rows are numbered from one, so position 0 reads "1. " followed by the full name; the
        // birth date is formatted as dd/MM/yyyy.
        new ViewHelper.ViewBuilder(convertView)
                .sText(R.id.tvInsConName, (position + 1) + ". " + getEntity(position).getFullName())
                .sText(R.id.tvInsConBOD, GTDateUtils.convertDateToString(getEntity(position).dob, "dd/MM/yyyy"));
    }
}
