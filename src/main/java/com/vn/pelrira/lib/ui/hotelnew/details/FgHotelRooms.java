/*
 * Lists one hotel's room types. Each row shows an image slider, the rate plans, the name, the
 * description as plain text, and a tap target that opens the room's info dialog. FgBaseList drives
 * the list once onViewLoaded sets the row layout and passes the hotel's room types to reloadData.
 * Two buttons open the hotel policies dialog and the map screen. If Ins was given no hotel, the
 * demo hotel is loaded instead.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.vn.pelrira.core.activities.GTActivityAnimation;
import com.vn.pelrira.core.ui.GTImageSlideView;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.hotelnew.FgHotelAmenities;
import com.vn.pelrira.lib.ui.hotelnew.FgHotelPolicies;
import com.vn.pelrira.lib.ui.hotelnew.FgHotelRoomInfo;

import java.util.List;

public class FgHotelRooms extends FgBaseList<HotelRoom> {
    private HotelModel _hotel = null;
    static public FgHotelRooms Ins(HotelModel hotel) {
        FgHotelRooms f = new FgHotelRooms();
        f._hotel = hotel;
        return f;
    }


    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_rooms;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        if (_hotel == null)
            _hotel = NewHotelApi.getDemoHotelDetailJson(getContext());
        setItemViewId(R.layout.hotel_item_room_new);
        reloadData(_hotel.roomTypes);

        sTap(R.id.btHotelPolicy, v->{
            showHotelPolicy(_hotel.hotelPolicies);
        });
        sTap(R.id.vMapContainer,v->{
            showMapInfo();
        });
        // The room list does not take part in nested scrolling with its parent view.
        getRecycleView().setNestedScrollingEnabled(false);

    }

    @Override
    public void onBindItemView(GTBaseViewHolder viewHolder, HotelRoom roomType, int position) {
        super.onBindItemView(viewHolder, roomType, position);
        GTImageSlideView gtImageSlideView = viewHolder.itemView.findViewById(R.id.gtImageSliderView);
        gtImageSlideView.setImages(roomType.images);
        GTListRoom gtListRoom = viewHolder.itemView.findViewById(R.id.gtRoomRates);
        gtListRoom.setData(roomType.ratePlans);
        viewHolder.sText(R.id.tvHotelRoomName, roomType.roomName);

        String description = getPlainText(roomType.roomDescription);
        viewHolder.sText(R.id.tvRoomDescription, description);
        viewHolder.sTap(R.id.vRoomInfo,v->{
            showRoomInfo(roomType);
        });
    }

    /**
     * Html.fromHtml parses the markup into styled text, and copying its characters out drops the
     * styling. For example, <b>Sea</b> view becomes Sea view, and &amp; becomes &.
     */
    private String getPlainText(String input) {
        Spanned spanned = Html.fromHtml(input);
        char[] chars = new char[spanned.length()];
        TextUtils.getChars(spanned, 0, spanned.length(), chars, 0);
        return new String(chars);
    }

    private void showRoomInfo(HotelRoom room){
        FgHotelRoomInfo.Ins(room).showAsDialogFullScreen(getContext());
    }

    private void showHotelAmenities(List<String> amenities){
        FgHotelAmenities.Ins(amenities).showAsDialogFullScreen(getContext());
    }

    private void showHotelPolicy(List<String> policies){
        FgHotelPolicies.Ins(policies).showAsDialogFullScreen(getContext());
    }
    /**
     * Opens the map through GTActivityAnimation, while the details page opens the same screen
     * through GTActivityFragment.
     */
    private void showMapInfo(){
        GTActivityAnimation.showFragment(getGTActivity(), FgHotelDetailMap.Ins(_hotel));
    }


}
