/*
 * List of child ages in which each row shows an age's display text and opens a bottom picker when
 * tapped. The picker's choice is written back into that row's AgeModel and the list is redrawn.
 * updateAge grows or shrinks the list toward a requested child count and is called from
 * GTListRoomSumary's child counter.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.gtdhotel.model.AgeModel;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.repository.GTCacheRepository;
import com.vn.pelrira.lib.ui.hotelnew.search.DialogAgesPicker;

public class GTListChildAge extends GTBaseListView<AgeModel> {

    public GTListChildAge(Context context) {
        super(context);
    }

    public GTListChildAge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_item_child_age);
    }

    @Override
    public void onBindItemView(View view, int index) {
        super.onBindItemView(view, index);
        getViewBuilder(view).sText(R.id.tvChildAge, getEntity(index).displayText);
        view.setOnClickListener(v -> {
            pickAge(getEntity(index));
        });
    }

    private void pickAge(AgeModel age) {
        DialogAgesPicker pickage = new DialogAgesPicker(getContext());
        pickage.setItems(GTCacheRepository.Ins().getAges(getContext()));
        // The listener writes the chosen age and text into the model taken from the list, and
        // refreshList is what makes the new text appear.
        pickage.setListener((max, display) -> {
            age.age = max;
            age.displayText = display;
            refreshList();
        });
        pickage.showFromBottom();
    }

    /**
     * Changes the size by at most one item per call, so a jump from 1 to 3 adds only one row,
     * while 0 clears the whole list. Each new row gets age 0 and the first cached age text.
     */
    public void updateAge(int no) {
        if (no == 0) {
            getItems().clear();
            refreshList();
            return;
        }
        if (no == getItems().size()) return;
        if (no > getItems().size()) {
            String ageText = GTCacheRepository.Ins().getAges(getContext()).get(0);
            getItems().add(new AgeModel(0, ageText));
        } else {
            getItems().remove(getItems().size() - 1);
        }
        refreshList();
    }

}
