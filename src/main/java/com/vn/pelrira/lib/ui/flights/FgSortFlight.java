/*
 * Offers a list of flight sort options in a dialog and reports the chosen one as a
 * "field,direction" string through OnActionClickedListener. The departure leg's choice lives in
 * GTHomeData.index and the return leg's in GTHomeData.indexRe, and GTAppSettings.isDepartureResult
 * decides which leg the dialog serves. tempRe holds the return leg's pending choice. Row taps
 * write straight into GTHomeData, so closing the dialog does not undo them. The dialog must be
 * opened through showAsDialog, since that sets the callback the choose button calls.
 */
package com.vn.pelrira.lib.ui.flights;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.model.GTFlightSortModel;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;
import java.util.List;

public class FgSortFlight extends FgBaseList<GTFlightSortModel> {
    /**
     * Return-leg index that decides which row is checked when the dialog serves the return leg.
     */
    int indexRe;
    int tempRe = -1;

    public interface OnActionClickedListener {
        void ActionCallBack(String s);
    }

    FgSortFlight.OnActionClickedListener mCallback;
    List<GTFlightSortModel> list;

    public void showAsDialog(Context context, FgSortFlight.OnActionClickedListener listener) {
        GTDialogFragmentDefault dialgofragment = new GTDialogFragmentDefault();
        setAttachDialog(dialgofragment);
        this.mCallback = listener;
        dialgofragment.setRootFragment(this);
        dialgofragment.showDefault(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        clear();
        if (GTAppSettings.isDepartureResult) {
            tempRe = GTHomeData.getInstance().index;
        } else {
            tempRe = GTHomeData.getInstance().indexRe;
        }

        // On the return leg, when firstShowFilterRe is 1, the departure leg's index preselects the
        // row and seeds the pending choice.
        if (!GTAppSettings.isDepartureResult && GTAppSettings.firstShowFilterRe == 1) {
            indexRe = GTHomeData.getInstance().index;
            tempRe = indexRe;
        } else {
            indexRe = GTHomeData.getInstance().indexRe;
        }

        list = new ArrayList<>();
        list = GTFlightSortModel.getSortList(getGTActivity());
        // Only the row whose position equals the current leg's index is checked; an index outside
        // 0..size-1 leaves every row unchecked.
        for (int i = 0; i < list.size(); i++) {

            int index = GTHomeData.getInstance().index;
            if (!GTAppSettings.isDepartureResult) index = indexRe;
            if (index == i) {
                list.get(i).ischeck = true;
            } else {
                list.get(i).ischeck = false;
            }
        }
        getItems().addAll(list);

        reloadData();
        // Closing resets tempRe to the stored index of the current leg and dismisses without
        // calling the listener.
        sTap(R.id.btClose, v -> {
            if (!GTAppSettings.isDepartureResult) {
                tempRe = GTHomeData.getInstance().indexRe;
            } else {
                tempRe = GTHomeData.getInstance().index;
            }
            getAttachDialog().dismiss();
        });

        sTap(R.id.btn_choose, v -> {
            // type sort
            if (!GTAppSettings.isDepartureResult) {
                // The return leg reports tempRe and the departure leg reports GTHomeData.index,
                // which onItemViewClick has already updated.
                callBack(getType(tempRe));
            } else callBack(getType(GTHomeData.getInstance().index));
            getAttachDialog().dismiss();
        });
    }

    private void callBack(String s) {
        // mCallback is only set by showAsDialog.
        mCallback.ActionCallBack(s);
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, GTFlightSortModel obj, int index) {
        super.onBindItemView(holder, obj, index);
        TextView txtTitle = holder.itemView.findViewById(R.id.txtTile);
        ImageView ivChecked = holder.itemView.findViewById(R.id.chkItem);
        // An unchecked row both hides the icon and swaps in the transparent check.
        if (obj.ischeck) {
            ivChecked.setVisibility(View.VISIBLE);
            ivChecked.setImageResource(R.drawable.ic_check_black_24dp);
        } else {
            ivChecked.setVisibility(View.GONE);
            ivChecked.setImageResource(R.drawable.ic_check_transparent_24dp);
        }
        txtTitle.setText(obj.name);
    }

    @Override
    public void onItemViewClick(int index, GTFlightSortModel object) {
        super.onItemViewClick(index, object);
        if (GTAppSettings.isDepartureResult) {
            GTHomeData.getInstance().index = index;
        } else {
            tempRe = index;
            GTHomeData.getInstance().indexRe = index;
        }
        // list holds the same objects that were added to getItems, so clearing the flags here and
        // checking the tapped object updates the bound rows.
        for (GTFlightSortModel f : list) {
            f.ischeck = false;
        }
        object.ischeck = true;
        notifyDatasetchange();
    }

    public String getType(int index) {
        // Positions map in order to the sort keys; any other index, such as -1, falls back to
        // "stopOptions,asc", the same as position 4. For example, index 3 gives "duration,asc".
        if (index == 0) {
            return "price,asc";
        } else if (index == 1) {
            return "departureDate,asc";
        } else if (index == 2) {
            return "departureDate,desc";
        } else if (index == 3) {
            return "duration,asc";
        } else if (index == 4) {
            return "stopOptions,asc";
        } else if (index == 5) {
            return "stopOptions,desc";
        } else {
            return "stopOptions,asc";
        }
    }
}
