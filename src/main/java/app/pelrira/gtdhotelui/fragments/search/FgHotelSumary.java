/*
 * Lets the user edit a list of rooms with their adult and child counts, and keeps the room, adult
 * and child totals up to date. onViewLoaded binds the list to the room widget and ensures there is
 * at least one room. After that, every change the widget reports recomputes the totals. Finish
 * passes the items list to the picker listener and closes; the close button only dismisses the
 * dialog.
 */
package app.pelrira.gtdhotelui.fragments.search;

import android.content.Context;

import app.pelrira.gtdhotelui.R;
import app.pelrira.gtdhotelui.fragments.GTListRoomSumary;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.gtdhotel.model.RoomSumaryModel;

import java.util.ArrayList;
import java.util.List;

public class FgHotelSumary extends GTFragment {

    private GTListRoomSumary gtListRoomSumary;
    private List<RoomSumaryModel> items = new ArrayList<>();
    private IPickerInterface<List<RoomSumaryModel>> _listener;

    /**
     * Builds an instance that uses the caller's list directly, so rooms added in onViewLoaded go
     * into that same list.
     */
    public static FgHotelSumary Ins(List<RoomSumaryModel> items) {
        FgHotelSumary sumary = new FgHotelSumary();
        sumary.items = items;
        return sumary;
    }

    public void setPickerListener(IPickerInterface<List<RoomSumaryModel>> listener) {
        this._listener = listener;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_sumary;
    }

    @Override
    public void onViewLoaded() {
        gtListRoomSumary = fV(R.id.gtListRoom);
        sTap(R.id.btCloseScreen, view -> getAttachDialog().dismissAllowingStateLoss());
        sTap(R.id.btFinish, view -> finishUpdate());

        // Guarantees at least one room, so the summary never starts empty.
        if (items.size() == 0) {
            items.add(new RoomSumaryModel());
        }

        gtListRoomSumary = fV(R.id.gtListRoom);
        gtListRoomSumary.setData(items);

        // Any change reported by the list widget recomputes the totals shown.
        gtListRoomSumary.setListItemChanded(() -> {
            updateSumary();
        });

        updateSumary();
    }

    public void showPicker(Context context, IPickerInterface<List<RoomSumaryModel>> listener) {
        FgHotelSumary sumary = new FgHotelSumary();
        sumary.setPickerListener(listener);
        sumary.showAsDialogFullScreen(context);
    }

    private void finishUpdate() {
        if (_listener != null) {
            // The listener receives the items list that was given to the room widget.
            _listener.onPicker(items);
        }

        closeFragment();

    }

    /**
     * Sums adults and children over all rooms; for example, rooms of (2 adults, 1 child) and (1
     * adult, 0 children) show 2 rooms, 3 adults and 1 child.
     */
    private void updateSumary() {
        int totalRoom = items.size();
        int totalAdult = 0;
        int totalChild = 0;

        for (RoomSumaryModel room : items) {
            totalAdult = totalAdult + room.adults;
            totalChild = totalChild + room.childs;
        }

        getViewBuidler()
                .sTap(R.id.btAddList, view -> {
                    // Passes items.size() + 1 to the new room's constructor, e.g. 3 when two rooms
                    // exist.
                    gtListRoomSumary.addItem(new RoomSumaryModel(items.size() + 1));

                })
                .sText(R.id.tvRoomCount, String.valueOf(totalRoom))
                .sText(R.id.tvTotalAdult, String.valueOf(totalAdult))
                .sText(R.id.tvTotalChild, String.valueOf(totalChild));
    }
}
