/*
 * Room list for a search form. Each row shows its room number, an adults counter limited to 1–14,
 * a children counter limited to 0–6 and a nested child-age list. A counter change writes straight
 * into that row's RoomSumaryModel, calls notifyListChange and redraws the list, and a child-count
 * change also resizes the nested age list. Removing a room renumbers the remaining rooms through
 * reIndex.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.ui.GTNumInputView;
import com.vn.pelrira.gtdhotel.model.RoomSumaryModel;
import com.vn.pelrira.lib.R;

public class GTListRoomSumary extends GTBaseListView<RoomSumaryModel> {
    public GTListRoomSumary(Context context) {
        super(context);
    }

    public GTListRoomSumary(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_room_item_sumary);
    }

    @Override
    public void onBindItemView(View view, int index) {
        super.onBindItemView(view, index);
        getViewBuilder(view)
                .sTap(R.id.btRemoveRoom, v -> {
                    // The last remaining room can't be removed. After a removal the rooms are
                    // renumbered from 1, so removing room 2 of 3 makes room 3 into room 2.
                    if (getItems().size() > 1) {
                        removeItemView(index);
                        reIndex();
                    }
                })
                .sText(R.id.tvRoomIndex, getContext().getString(R.string.txt_room) + " " + String.valueOf(getEntity(index).roomIndex));
        GTListChildAge gtListChildAge = view.findViewById(R.id.gtListChildAge);
        // Each binding hands the row's childAges to the nested list.
        gtListChildAge.setData(getEntity(index).childAges);
        GTNumInputView numAdultView = view.findViewById(R.id.numAdult);
        numAdultView.setRange(1, 14);
        GTNumInputView numChildView = view.findViewById(R.id.gtNumChilds);
        numChildView.setRange(0, 6);

        numAdultView.setValue(getEntity(index).adults);
        numAdultView.setNumberChangeListener((vv, value) -> {
            getEntity(index).adults = value;
            notifyListChange();
            refreshList();
        });

        numChildView.setValue(getEntity(index).childs);
        // The new count is stored before the age list is resized, and updateAge moves that list
        // only one step toward the new value.
        numChildView.setNumberChangeListener((vv, value) -> {
            getEntity(index).childs = value;
            notifyListChange();
            //for child ages view
            gtListChildAge.updateAge(value);
            refreshList();
        });
    }

    /**
     * Numbers the rooms 1, 2, 3 and so on in list order, overwriting any earlier roomIndex.
     */
    public void reIndex() {
        int count = 1;
        for (RoomSumaryModel model : getItems()) {
            model.roomIndex = count;
            count++;
        }
        refreshList();
    }
}
