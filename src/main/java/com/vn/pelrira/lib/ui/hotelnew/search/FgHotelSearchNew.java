/*
 * Drives the hotel search form, reading and writing the shared HotelSearchInfo instance for dates,
 * destination and rooms. A constructor flag chooses between the re-search layout, with a date
 * period view and a close button, and the normal layout, with linked check-in and check-out views,
 * a night count and promotion strips. Picking a destination opens FgHotelPlaceNew, and an "AUTO"
 * pick starts the search at once. The room row opens FgHotelRoomSumary, and its result updates the
 * counts on screen. A search resets the filter, checks destination and network, and opens the
 * results screen.
 */
package com.vn.pelrira.lib.ui.hotelnew.search;

import android.graphics.Color;
import android.text.TextUtils;

import app.pelrira.gtdhotelui.widgets.HotelPeriodView;

import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.ui.GTDateViewChooseHotel;
import com.vn.pelrira.core.ui.GTLocationView;
import com.vn.pelrira.core.ui.OnSwapFragment;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.model.HotelSearchPlace;
import com.vn.pelrira.gtdhotel.newhotelapi.HotelFilter;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.custom.GTHorizonViewPromo;
import com.vn.pelrira.lib.ui.hotelnew.ActivityHotelResult;
import com.vn.pelrira.lib.ui.hotelnew.components.GTHorizonHotelPromo;

import java.util.List;
import java.util.Objects;

public class FgHotelSearchNew extends FgBase {
    private GTDateViewChooseHotel gtDateCheckIn, gtDateCheckOut;
    private HotelPeriodView gtDatePeriod;
    private GTLocationView gtPlaceDestination;
    private GTHorizonViewPromo gtPromotion;
    private GTHorizonHotelPromo gtPromotionHotel;
    private HotelSearchInfo searchInfo;
    private OnSwapFragment swapFragment;
    private boolean isResearchlayoutMode = false;

    public void setOnSwapFragment(OnSwapFragment _onSwapFragment){
        swapFragment = _onSwapFragment;
    }

    //hàm kiểm tra trang khuyến mại load lại
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The null checks in reloadPromotion matter because this can run before the view loads,
        // and the re-search layout never sets the promotion views.
        super.setMenuVisibility(menuVisible);
        if (menuVisible){
            reloadPromotion();
        }
    }

    public FgHotelSearchNew(boolean modeSearch){
        isResearchlayoutMode = modeSearch;
    }
    public FgHotelSearchNew(){
    }
    @Override
    public int onGetViewContentId() {
        if (isResearchlayoutMode) return R.layout.hotel_research_layout;
        return R.layout.v_hotel_search_new;
    }

    @Override
    public void onResume() {
        // Each return to this screen clears the saved search name and starts a new filter, so
        // earlier result filters do not carry over.
        super.onResume();
        GTAppSettings.saveSearchNameHotel(getContext(),"");
        HotelSearchInfo.getIns().filter = new HotelFilter();
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        searchInfo = HotelSearchInfo.getIns();
        if (isResearchlayoutMode){
            sTap(R.id.vClose,v->getGTActivity().finish());
            gtDatePeriod = fV(R.id.gtDatePeriod);
            gtDatePeriod.setStartDate(searchInfo.getCheckInDate());
            gtDatePeriod.setEndDate(searchInfo.getCheckOutDate());
        }else{
            gtDateCheckIn = fV(R.id.gtCheckIn);
            gtDateCheckOut = fV(R.id.gtCheckOut);
            // The two date views are linked to each other, and either one changing refreshes the
            // night count.
            gtDateCheckIn.isStartPeriod = true;
            gtDateCheckOut.isStartPeriod = false;
            gtDateCheckIn.setActionListener((vt,date)->updateNighCount());
            gtDateCheckOut.setActionListener((vt,date)->updateNighCount());
            gtDateCheckIn.setValue(searchInfo.getCheckInDate());
            gtDateCheckOut.setValue(searchInfo.getCheckOutDate());
            gtDateCheckIn.relativeDate = gtDateCheckOut;
            gtDateCheckOut.relativeDate = gtDateCheckIn;
            gtPromotion = fV(R.id.gtPromotion);
            gtPromotionHotel = fV(R.id.gtPromotionHotel);
            updateNighCount();
        }
        updateRoomInfo();
        gtPlaceDestination = fV(R.id.gtPlaceChoose);
        // On an emulator the destination is prefilled from the most recent stored place, when
        // there is one.
        if (GTDeviceInfo.isEmulator()){
            List<HotelSearchPlace> recentHotel = GTAppSettings.getRecentHotel(getContext());
            if (recentHotel.size() > 0){
                HotelSearchPlace place = recentHotel.get(0);
                searchInfo.hotelAreaName = place.name;
                searchInfo.hotelAreaCode = place.code;
                searchInfo.areaType = place.searchType;
            }
        }

        gtPlaceDestination.setValueHotel(searchInfo.getLocation());
        gtPlaceDestination.setOnClickListener(view -> pickLocation());
        sTap(R.id.btSearchHotel,v->doSearchHotel());

        sTap(R.id.vRoomSumary,v->editRoomSumary());
        DrawableHelper.setBGRoundedBorder(Objects.requireNonNull(fV(R.id.tvHotelDayPeriod)),Color.LTGRAY,20.0);
    }

    private void reloadPromotion() {
        if (gtPromotion!=null)
            gtPromotion.loadPromotion();
        if(gtPromotionHotel!=null){
            gtPromotionHotel.loadHotelPromotion();
        }
    }

    private void editRoomSumary() {
        // On Finish the edited list is stored in the shared search info and the counts on screen
        // are redrawn.
        FgHotelRoomSumary room = FgHotelRoomSumary.Ins(searchInfo.roomSumaryList);
        room.setPickerListener(roomSumary->{
            searchInfo.setRoomSumaryList(roomSumary);
            updateRoomInfo();
        });
        room.showAsDialogFullScreen(getContext());
    }

    private void pickLocation(){
        FgHotelPlaceNew fpn = new FgHotelPlaceNew();
        fpn.setPicker(hotelLocation -> {
            // A place with no code uses its name as the code and the "AUTO" area type. Typed text
            // from the place picker already has a code and search type "AUTO", so it takes the
            // else branch and then starts the search.
            if(TextUtils.isEmpty(hotelLocation.code)){
                hotelLocation.code = hotelLocation.name;
                searchInfo.areaType = "AUTO";
            }else {
                searchInfo.areaType = hotelLocation.searchType;
            }
            searchInfo.hotelAreaName = hotelLocation.name;
            searchInfo.hotelAreaCode = hotelLocation.code;
            searchInfo.supplier = hotelLocation.supplier;

            hotelLocation.displayCode = hotelLocation.name;
            hotelLocation.displayName = hotelLocation.address;
            gtPlaceDestination.setValueHotel(hotelLocation);
            if (!TextUtils.isEmpty(hotelLocation.searchType)
                    && hotelLocation.searchType.equalsIgnoreCase("auto")){
                GTLogger.e("search by:"+hotelLocation.displayName);
                doSearchHotel();
            }
        });
        fpn.showAsDialogFullScreen(getContext(),R.style.AppThemeGreen);
    }

    private void updateRoomInfo(){
        getViewBuidler().sText(R.id.tvRoomCount, searchInfo.roomCount+"")
                .sText(R.id.tvChilds, searchInfo.child+"")
                .sText(R.id.tvAdults, searchInfo.adults+"");
    }

    private void updateNighCount(){
        // Only called in the normal layout, where both date views are set; their values are copied
        // into the shared search info before the night count is read.
        searchInfo.setCheckInDate(gtDateCheckIn.getEntity());
        searchInfo.setCheckOutDate(gtDateCheckOut.getEntity());
        String night = searchInfo.nightCount()+" "+getString(R.string.hotel_detail_night);
        sText(R.id.tvHotelDayPeriod,night);
    }

    private void doSearchHotel(){
        GTAppSettings.saveSearchNameHotel(getContext(),"");
        // The filter is reset before the checks, so it is cleared even when the search stops on a
        // missing location or network.
        HotelSearchInfo.getIns().filter = new HotelFilter();
        if (TextUtils.isEmpty(gtPlaceDestination.getValue())){
            alert(R.string.h_choose_location);
            return;
        }

        if (!hasNetwork()){
            showAlertNetwork();
            return;
        }
        // In the re-search layout nothing syncs the period view into the search info, so its dates
        // are copied here right before the results open.
        if (isResearchlayoutMode){
            HotelSearchInfo.getIns().setCheckInDate(gtDatePeriod.getEntity().startDate);
            HotelSearchInfo.getIns().setCheckOutDate(gtDatePeriod.getEntity().endDate);
        }
        ActivityHotelResult.showResults(getGTActivity());
    }
}
