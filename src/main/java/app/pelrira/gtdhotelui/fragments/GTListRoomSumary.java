/*
 * Lists the rooms being searched. Each row has an adult stepper, a child stepper and a nested
 * GTListChildAge. Stepper changes are written back into that room's RoomSumaryModel and reported
 * through notifyListChange, and child changes also resize the row's age list.
 */
package app.pelrira.gtdhotelui.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.ui.GTNumInputView;
import com.vn.pelrira.gtdhotel.model.RoomSumaryModel;

public class GTListRoomSumary extends GTBaseListView<RoomSumaryModel> {
    public GTListRoomSumary(Context context) {
        super(context);
    }

    public GTListRoomSumary(Context context, AttributeSet attr) {
        super(context,attr);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_item_sumary);
    }

    @Override
    public void onBindItemView(View view, int position) {
        super.onBindItemView(view, position);
        getViewBuilder(view)
                .sTap(R.id.btRemoveRoom, v -> {
                    // Removal is ignored when only one room is left, so the list never drops below
                    // one room.
                    if(getItems().size() > 1) {
                        removeItemView(position);
                    }
                })
                .sText(R.id.tvRoomIndex, "Room " + getEntity(position).roomIndex);

        GTListChildAge gtChildAgeView = view.findViewById(R.id.gtListChildAge);
        gtChildAgeView.setData(getEntity(position).childAges);

        GTNumInputView numInputAdult = view.findViewById(R.id.numAdult);
        // Adults run from 1 to 9 per room and children from 0 to 4.
        numInputAdult.setRange(1, 9);

        GTNumInputView numInputChild = view.findViewById(R.id.gtNumChilds);
        numInputChild.setRange(0, 4);

        numInputAdult.setValue(getEntity(position).adults);
        numInputAdult.setNumberChangeListener((v, adult) -> {
            getEntity(position).adults = adult;
            notifyListChange();
        });

        numInputChild.setValue(getEntity(position).childs);
        numInputChild.setNumberChangeListener((v, childs) -> {
            getEntity(position).childs = childs;
            notifyListChange();

            // Runs after the new count is stored. updateAge then adds or drops one age row to
            // follow it.
            gtChildAgeView.updateAge(childs);
        });
    }
}
