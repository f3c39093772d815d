/*
 * Edits the list of rooms with their adult and child counts, shown as a full-screen dialog, and
 * keeps the room, adult and child totals on screen current. The Finish button hands the list to
 * the picker callback; the close button dismisses the dialog without calling it.
 */
package com.vn.pelrira.lib.ui.hotelnew.search;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.gtdhotel.model.RoomSumaryModel;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.hotelnew.components.GTListRoomSumary;

import java.util.ArrayList;
import java.util.List;

public class FgHotelRoomSumary extends FgBase {
    private GTListRoomSumary gtListRoomSumary;
    private List<RoomSumaryModel> items = new ArrayList<>();
    private IPickerInterface<List<RoomSumaryModel>> _listener;

    /**
     * The fragment gets its own list, but the RoomSumaryModel objects in it are the same ones the
     * caller holds.
     */
    public static FgHotelRoomSumary Ins(List<RoomSumaryModel> items){
        FgHotelRoomSumary ins = new FgHotelRoomSumary();
        ins.items.clear();
        ins.items.addAll(items);
        return ins;
    }

    public void setPickerListener(IPickerInterface<List<RoomSumaryModel>> listener){
        _listener = listener;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_room_sumary;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        gtListRoomSumary = fV(R.id.gtListRoom);
        sTap(R.id.btCloseScreen,v-> getAttachDialog().dismissAllowingStateLoss());
        sTap(R.id.btFinish,v-> finishUpdate());
        // An empty list gets one default room, so at least one row is shown.
        if (items.size()==0){
            RoomSumaryModel item = new RoomSumaryModel();
            items.add(item);
        }
        gtListRoomSumary = fV(R.id.gtListRoom);
        gtListRoomSumary.setData(items);
        gtListRoomSumary.setListItemChanded(this::updateSumary);

        updateSumary();
    }

    private void finishUpdate() {
        if (_listener!=null) _listener.onPicker(items);
        closeFragment();
    }

    /**
     * Sums over every room, for example rooms of 2+1 and 1+0 adults and childs give 2 rooms, 3
     * adults and 1 child; the add button is rebound on each run.
     */
    private void updateSumary(){
        int totalRoom = items.size();
        int totalAdult = 0;
        int totalChildAdult = 0;
        for (RoomSumaryModel model : items){
            totalAdult +=model.adults;
            totalChildAdult +=model.childs;
        }

        getViewBuidler().sTap(R.id.btAddList,v->{
            // The new room gets the current count plus one, so with two rooms it is built with 3.
            gtListRoomSumary.addItem(new RoomSumaryModel(items.size()+1));
            gtListRoomSumary.reIndex();
        }).sText(R.id.tvRoomCount,String.valueOf(totalRoom))
                .sText(R.id.tvTotalAdult, String.valueOf(totalAdult))
                .sText(R.id.tvTotalChild, String.valueOf(totalChildAdult));

        gtListRoomSumary.reIndex();
    }

}
