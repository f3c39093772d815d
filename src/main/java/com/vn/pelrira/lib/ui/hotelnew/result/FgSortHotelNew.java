/*
 * Sort picker shown as a dialog. It fills the list with the available hotel sorts and highlights
 * the row at _currentIndex. Choose passes that row index to the listener and dismisses the dialog.
 * Tapping a row only moves the highlight, and Close dismisses without calling the listener.
 */
package com.vn.pelrira.lib.ui.hotelnew.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.GTHotelSortModel;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.List;
import java.util.Objects;

public class FgSortHotelNew extends FgBaseList<GTHotelSortModel> {

    private IPickerInterface<Integer> pickerInterface;
    /**
     * Row position of the highlighted sort, set by Ins and by row taps.
     */
    private int _currentIndex = 0;

    public void setPickerListener(IPickerInterface<Integer> pickerInterface) {
        this.pickerInterface = pickerInterface;
    }

    public static FgSortHotelNew Ins(int index) {
        FgSortHotelNew ins = new FgSortHotelNew();
        ins._currentIndex = index;
        return ins;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_flight_sort;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        setRecyclerView(R.id.rcvSort);
        setItemViewId(R.layout.item_sort_flight);
        List<GTHotelSortModel> hotelSorts = GTHotelSortModel.getSortList(Objects.requireNonNull(getContext()));
        getItems().addAll(hotelSorts);
        reloadData();

        sTap(R.id.btClose, v -> {
            getAttachDialog().dismiss();
        });

        sTap(R.id.btn_choose, v -> {
            // An index of -1 blocks choosing; the listener is optional, and the dialog closes
            // whether or not one is set.
            if (_currentIndex != -1) {
                if (pickerInterface != null) pickerInterface.onPicker(_currentIndex);
                getAttachDialog().dismiss();
            }
        });
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, GTHotelSortModel model, int position) {
        super.onBindItemView(holder, model, position);
        TextView tv = holder.itemView.findViewById(R.id.txtTile);
        ImageView chk=holder.itemView.findViewById(R.id.chkItem);
        // Only the row at _currentIndex gets the green text and the visible check; every other row
        // gets black text and a transparent check image.
        if (_currentIndex == position) {
            tv.setTextColor(getColor(R.color.main_green));
            chk.setVisibility(View.VISIBLE);
            chk.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            tv.setTextColor(getColor(R.color.text_black));
            chk.setImageResource(R.drawable.ic_check_transparent_24dp);

        }
        tv.setText(model.name);
    }

    @Override
    public void onItemViewClick(int position, GTHotelSortModel model) {
        super.onItemViewClick(position, model);
        // Redraws every row so the old highlight clears and the new one appears.
        _currentIndex = position;
        log("select sort:"+_currentIndex);
        notifyDatasetchange();
    }
}
