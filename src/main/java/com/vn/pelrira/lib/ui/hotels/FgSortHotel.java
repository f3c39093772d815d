/*
 * Sort picker shown as a dialog. It lists the sort options from GTHotelSortModel, marks the tapped
 * row, and on confirm dismisses itself and sends a "field,direction" key to the caller's listener.
 * The row index is the only selection state, shared by row binding, the confirm button and
 * getType.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.GTHotelSortModel;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;
import java.util.List;

public class FgSortHotel extends FgBaseList<GTHotelSortModel> {
    List<GTHotelSortModel> list;
    FgSortHotel.OnActionClickedListener mCallback;
    /**
     * -1 means no row is chosen, and confirm does nothing until a row is tapped.
     */
    int index = -1;

    /**
     * Must be used to show this fragment, because it sets both the dialog that the buttons dismiss
     * and the callback that receives the key.
     */
    public void showAsDialog(Context c, FgSortHotel.OnActionClickedListener mCallbackCheck) {
        GTDialogFragmentDefault dialogFragment = new GTDialogFragmentDefault();
        setAttachDialog(dialogFragment);
        mCallback = mCallbackCheck;
        dialogFragment.setRootFragment(this);
        dialogFragment.showDefault(c);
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
        // Clears old items so that reopening does not duplicate the options.
        clear();
        list = new ArrayList<>();
        list = GTHotelSortModel.getSortList(getContext());
        getItems().addAll(list);
        reloadData();
        sTap(R.id.btClose,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAttachDialog().dismiss();
            }
        });
        sTap(R.id.btn_choose,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping the third row sets index to 2, and confirm then sends
                // "price,asc".
                if(index != -1){
                    getAttachDialog().dismiss();
                    callBack(getType(index));
                }
            }
        });
    }

    private void callBack(String s) {
        mCallback.ActionCallBack(s);
    }

    @Override
    public void onBindItemView(GTBaseViewHolder holder, GTHotelSortModel item, int position) {
        super.onBindItemView(holder, item, position);
        TextView txtTile = holder.itemView.findViewById(R.id.txtTile);
        ImageView check = holder.itemView.findViewById(R.id.chkItem);
        // Only the selected row gets the black check; the other rows get a transparent icon rather
        // than being hidden.
        if (index == position){
            check.setVisibility(View.VISIBLE);
            check.setImageResource(R.drawable.ic_check_black_24dp);
        }else{
            check.setImageResource(R.drawable.ic_check_transparent_24dp);
        }
        txtTile.setText(item.name);
    }

    @Override
    public void onItemViewClick(int index, GTHotelSortModel item) {
        super.onItemViewClick(index, item);
        // Stores the tapped row and notifies the list of the change so the previous check is
        // redrawn as transparent.
        this.index = index;
        notifyDatasetchange();
    }

    /**
     * Maps a row index to a sort key. Indexes 0 to 5 give name, price and rate, each ascending
     * then descending; any other index, including -1, gives "stopOptions,asc".
     */
    public String getType(int index){
        String type = "name,asc";
        if(index == 0){
            type = "name,asc";
        } else if(index == 1){
            type = "name,desc";
        } else if(index == 2){
            type = "price,asc";
        } else if(index == 3){
            type = "price,desc";
        } else if(index == 4){
            type = "rate,asc";
        } else if(index == 5){
            type = "rate,desc";
        } else {
            type = "stopOptions,asc";
        }
        return type;
    }
    public interface OnActionClickedListener {
        void ActionCallBack(String s);
    }
}
