/*
 * Lets the user edit rooms, adults and children per room in a RecyclerView, then hands the edited
 * list back through FgSelectRoomListener. The list comes from the constructor or, when that is
 * null, from GTAppSettings, while the header counters are read from the GTHomeData singleton.
 * Tapping a child-age row opens a shared bottom sheet, and the age picked there is written back
 * into the adapter. The complete button reports and saves the list; any other teardown reloads the
 * saved list and reports that instead, so unsaved edits are dropped.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.MainActivity;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.base.GTChildAgeListView;
import com.vn.pelrira.lib.ui.hotels.inteface.PelriraBasePopupItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class FgHotelSelectRoomandPerson extends FgBaseList implements UserListAdapter.OnActionClickedListener {
    /**
     * Child ages from 0 through 17.
     */
    private static final Integer[] AGE_CHILDREN_ITEMS = {0, 1, 2, 3, 4, 5, 6, 7, 8  , 9 , 10, 11, 12, 13, 14 , 15 , 16, 17};
    /**
     * The same list object goes to the adapter, and later to the listener and to GTAppSettings.
     */
    List<RoomAndPersonModel> list;
    UserListAdapter adapter;

    FgSelectRoomListener _listener;
    GTActivity gtActivity;
    TextView rooms;
    TextView adult;
    TextView child;
    GTChildAgeListView gtChildAgeList;
    private List<Integer> ageItems;
    private GTHotelChooseDateBottomSheetFragment fragmentChooseDate;
    private int numberAge = 0;
    /**
     * Set only by the complete button so that onDestroy can tell a confirmed close from a cancel.
     * onDestroy clears it again, so a reused instance starts out as a cancel.
     */
    boolean isClick = false;
    GTAppSettings gtAppSettings;

    @Override
    public void ActionCallBack(String position) {
        // Row callback: position identifies the row whose age is being chosen and is passed
        // through to the picker's listener.
        showPopupChooseAge(numberAge, position);
    }

    @Override
    public void ActionCallBackList(List<RoomAndPersonModel> child) {
        // The adapter reports a changed list, but only the counters are refreshed, and they come
        // from GTHomeData rather than from the list itself.
        setValue();

    }

    public  FgHotelSelectRoomandPerson( List<RoomAndPersonModel> roomlist){
        super();
        // May be null, in which case onViewLoaded loads the saved list.
        list = roomlist;
    }

    /**
     * Must be set before completing or destroying, since both paths call _listener directly.
     */
    public void setPickerListener(FgSelectRoomListener pickerListener) {
        _listener = pickerListener;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        GTHeaderViewNew headerViewNew = GTHeaderViewNew.getHeaderByid(getContext(), R.layout.header_choose_room, R.id.hdRoom);
        addHeader(headerViewNew);
        headerViewNew.setHeaderTitle(getString(R.string.room_and_passenger));
        gtAppSettings = new GTAppSettings();
        rooms =  findViewById(R.id.pelrira_hotel_tv_room_value);
        adult = findViewById(R.id.pelrira_hotel_tv_adult_value);
        child = findViewById(R.id.pelrira_hotel_tv_child_value);
        Button btnComplete = findViewById(R.id.pelrira_hotel_choose_room_passenger_btn_complete);
        RecyclerView recyclerView = findViewById(R.id.pelrira_hotel_choose_room_passenger_list);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new UserListAdapter();
        // Registers this fragment for row callbacks before the adapter is attached to the
        // RecyclerView.
        adapter.createEvent(this);
        recyclerView.setAdapter(adapter);

        // Falls back to the saved list only when none was passed in.
        if(list==null){
            list = gtAppSettings.getRoomPassengerItems(getContext());
        }
        adapter.setUserList(list, getContext());

        setValue();

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                // Reports first, then persists, then goes back. isClick is already set, so
                // onDestroy skips the revert whenever it runs.
                _listener.onSelectRoom(list);
                gtAppSettings.setRoomPassengerItems(list, getContext());
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Shows the totals held in GTHomeData, not counts derived from list.
     */
    private void setValue() {
        rooms.setText(String.valueOf(GTHomeData.getInstance()._room));
        adult.setText(String.valueOf(GTHomeData.getInstance()._adult));
        child.setText(String.valueOf(GTHomeData.getInstance()._childs));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isClick) {
            isClick = false;
        } else {
            // Cancel path: the saved list replaces any unsaved edits and is reported, so the
            // caller ends up with what is stored.
            list = gtAppSettings.getRoomPassengerItems(getContext());
            _listener.onSelectRoom(list);
        }
    }

    private List<ChildAgeList> getChild() {
        // Builds four placeholder age entries, each with age "0".
        List<ChildAgeList> strings = new ArrayList();
        ChildAgeList childAgeList = new ChildAgeList();
        childAgeList.age="0";
        strings.add(childAgeList);
        childAgeList = new ChildAgeList();
        childAgeList.age="0";
        strings.add(childAgeList);
        childAgeList = new ChildAgeList();
        childAgeList.age="0";
        strings.add(childAgeList);
        childAgeList = new ChildAgeList();
        childAgeList.age="0";
        strings.add(childAgeList);
        return strings;
    }

    private String getRoomNumber(int pos) {
        return String.valueOf(pos);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.choose_room_passenger_activity;
    }

    private void showPopupChooseAge(int pos, String position) {
        // Created once and reused. The listener is replaced on every call, so the current row
        // position is the one captured.
        if(this.fragmentChooseDate == null) {
            this.fragmentChooseDate = GTHotelChooseDateBottomSheetFragment.newInstance();
        }

        // Preselects numberAge, which this class keeps at 0.
        this.fragmentChooseDate.setNumberSelect(pos);
        this.fragmentChooseDate.setChooseDateListener(new PelriraBasePopupItemSelectedListener() {
            @Override
            public void onItemSelected(int position2) {
                adapter.setAgeValue(String.valueOf(position2),position);
            }
        });
        // The context must be a MainActivity, otherwise the cast throws.
        this.fragmentChooseDate.show(((MainActivity)this.getContext()).getSupportFragmentManager(), "fragment_choose_date");
    }



    /**
     * Receives the room list both on confirm and on cancel.
     */
    public interface FgSelectRoomListener {
        void onSelectRoom(List<RoomAndPersonModel> list1);
    }


}
