/*
 * Hotel re-search form with a check-in/check-out date pair, a destination picker and a
 * room-and-guest summary. The chosen dates and guest totals are kept in the GTHomeData singleton,
 * and the labels read them back from there. The room-and-guest picker is created once; its
 * callback stores the flat list, derives per-room params and totals from it, and saves it. A
 * search needs a destination name: it fills HotelSearchInfo, turns each room into an occupancy
 * string and then finishes the activity.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.text.TextUtils;

import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTDateView;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.custom.GTPlaceViewHotel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FgResearchHotel extends FgBaseList implements GTDateView.OnActionClickedListener {
    private GTDateView gtDateDeparture;
    private GTDateView gtDateReturn;
    private boolean isGotoList;
    private HotelSearchInfo search;
    private GTPlaceViewHotel gtPlaceView;
    private List<RoomAndPersonModel> personModelList;
    private List<RoomAndPersonModel> personModelListParams;
    private GTAppSettings settings;

    @Override
    public void ActionCallBack(Date dateFrom, Date dateTo) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateFrom);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(dateTo);
        GTHomeData.getInstance().dayFrom = cal;
        GTHomeData.getInstance().dayTo = cal2;
        int period = GTDateUtils.daysBetween(dateFrom, dateTo);
        String date = "";
        if(period>1){
            date = period + " "+getString(R.string.hotel_detail_nights);
        }else{
            date = period + " "+getString(R.string.hotel_detail_night);
        }
        sText(R.id.tvHotelDayPeriod, date);
    }

    /**
     * Factory without search info; the search button later creates a fresh HotelSearchInfo.
     */
    public static FgResearchHotel Ins(boolean isGotoList) {
        FgResearchHotel fg = new FgResearchHotel();
        fg.isGotoList = isGotoList;
        return fg;
    }

    /**
     * Supplies an existing HotelSearchInfo, which the search button reuses and overwrites.
     */
    public static FgResearchHotel Ins(boolean isGotoList, HotelSearchInfo searchInfo) {
        FgResearchHotel fg = new FgResearchHotel();
        fg.isGotoList = isGotoList;
        fg.search = searchInfo;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.research_hotel_layout;
    }

    private FgHotelLoading fgHotelLoading;

    @Override
    public void showLoading() {
        // Each call creates a new loading fragment and keeps a reference only to the latest one.
        fgHotelLoading = new FgHotelLoading();
        addModalFragment(fgHotelLoading);
    }

    @Override
    public void hideLoading() {
        // Removes only the most recent loading fragment, and the field is not cleared afterwards.
        if (fgHotelLoading != null) {
            getGTActivity().removeFragment(fgHotelLoading);
        }
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        sTap(R.id.imageBack, v->getGTActivity().onBackPressed());
        personModelList = new ArrayList<>();
        personModelListParams = new ArrayList<>();
        settings = new GTAppSettings();
        gtDateDeparture = fV(R.id.gtDateDeparture);
        gtDateReturn = fV(R.id.gtDateReturn);
        gtDateDeparture.createEvent(this);
        gtDateReturn.createEvent(this);

        gtPlaceView = fV(R.id.gtPlaceChoose);
        gtDateDeparture.setType(2);
        gtDateReturn.setType(2);
        gtDateDeparture.setSearchMode(3);
        gtDateReturn.setSearchMode(3);
        // Shows the current GTHomeData totals before any picker result arrives.
        setTextRoom();
        personModelList = settings.getRoomPassengerItems(getGTActivity());
        // A single picker instance, seeded with the saved list, is shown every time the selector
        // row is tapped.
        FgHotelSelectRoomandPerson fgHotelSelectRoomandPerson = new FgHotelSelectRoomandPerson(personModelList);
        // A picker result, whether confirm or cancel, replaces the list, recomputes the per-room
        // params and totals, and is saved again.
        fgHotelSelectRoomandPerson.setPickerListener(personModelList -> {
            this.personModelList = personModelList;
            getTotalAdultChild();
            settings.setRoomPassengerItems(this.personModelList, getGTActivity());

        });
        sTap(R.id.lnSelecPerson, v->addModalFragment(fgHotelSelectRoomandPerson));

        sTap(R.id.btSearchHotel, v->{
            // Nothing happens unless a destination name is set.
            if(!TextUtils.isEmpty(gtPlaceView.getName())){
                if (search == null) {
                    search = new HotelSearchInfo();
                }
                // Fixed counts on HotelSearchInfo; per-room occupancy travels in
                // personModelListParams instead.
                search.child = 0;
                search.adults = 2;
                search.hotelAreaCode = gtPlaceView.getValue();
                search.hotelAreaName = gtPlaceView.getName();
                // personModelListParams stays empty until the picker has reported at least once,
                // so no room strings are built before then.
                newSearchApi(search,personModelListParams);
            }
        });
        // Requires dayFrom and dayTo to be set already in GTHomeData. The night label follows the
        // same rule as ActionCallBack.
        int period = GTDateUtils.daysBetween(GTHomeData.getInstance().dayFrom.getTime(), GTHomeData.getInstance().dayTo.getTime());
        String date = "";
        if(period>1){
            date = period + " "+getString(R.string.hotel_detail_nights);
        }else{
            date = period + " "+getString(R.string.hotel_detail_night);
        }
        sText(R.id.tvHotelDayPeriod, date);
    }

    /**
     * Walks the flat picker list, in which a room entry has an empty type and is followed by one
     * entry per child holding that child's age. Example, assuming age entries have a non-empty
     * type: [room adult "2" child "2", age "5", age "7", room adult "1" child "0"] gives params
     * (2, 2, ages 5 and 7) and (1, 0), with totals of room 2, adult 3 and child 2.
     */
    private void getTotalAdultChild() {
        int room = 0;
        int adult = 0;
        int child = 0;
        // Rebuilt from scratch on each call so that removed rooms do not linger.
        personModelListParams.clear();
        for (int i = 0; i< personModelList.size(); i++){
            List<ChildAgeList> list = new ArrayList<>();
            // A null type becomes "null" here and is therefore not counted as a room.
            if (TextUtils.isEmpty(String.valueOf(personModelList.get(i).getType()))) {
                room++;
                // The adult and child fields must be numeric, otherwise parseInt throws
                // NumberFormatException.
                int adults = Integer.parseInt(personModelList.get(i).getAdult());
                adult += adults;
                int childs = Integer.parseInt(personModelList.get(i).getChild());
                child += childs;
                RoomAndPersonModel model = new RoomAndPersonModel();
                if(childs>0){
                    // child age entries follow their room entry in the list
                    int no = i;
                    // Needs at least childs entries after index i; with fewer, get throws
                    // IndexOutOfBoundsException.
                    for(int a = 0; a<childs; a++){
                        no++;
                        ChildAgeList age = new ChildAgeList();
                        age.age = personModelList.get(no).getAgeChildrens();
                        list.add(age);
                        model.setChildAgeLists(list);
                    }
                }
                String type = personModelList.get(i).getType();
                model.setAdult(String.valueOf(adults));
                model.setChild(String.valueOf(childs));
                model.setType(String.valueOf(type));
                personModelListParams.add(model);
            }
        }
        // Totals are written to GTHomeData, so both this form and the picker's counters show them.
        GTHomeData.getInstance()._adult = adult;
        GTHomeData.getInstance()._childs = child;
        GTHomeData.getInstance()._room = room;
        setTextRoom();
    }

    private void setTextRoom(){
        sText(R.id.roomNumber, String.valueOf(GTHomeData.getInstance()._room));
        sText(R.id.adultNumber, String.valueOf(GTHomeData.getInstance()._adult));
        sText(R.id.childNumber, String.valueOf(GTHomeData.getInstance()._childs));
    }

    private void newSearchApi(HotelSearchInfo search, List<RoomAndPersonModel> selectedRoomList) {
        // Without network, nothing is stored or built.
        if (!hasNetwork()) return;
        GTHomeData.getInstance().nameSearch = search.hotelAreaName;
        GTHomeData.getInstance().nameCode = search.hotelAreaCode;
        ArrayList<String> rooms;
        // Builds one string per room. For example, adults "2" with ages 5 and 7 gives "2-5,7", and
        // adults "1" with no children gives "1".
        if (selectedRoomList != null && selectedRoomList.size() > 0) {
            rooms = new ArrayList<>();
            for (RoomAndPersonModel roomAndPersonModel : selectedRoomList) {
                // format: "<adults>" or "<adults>-<age>,<age>,..."
                StringBuilder room = new StringBuilder();
                room.append(roomAndPersonModel.getAdult());
                if (roomAndPersonModel.childAgeLists != null && roomAndPersonModel.childAgeLists.size() > 0) {
                    room.append("-");
                    for (int ch = 0; ch < roomAndPersonModel.childAgeLists.size(); ch++){
                        if (ch == 0){
                            room.append(roomAndPersonModel.childAgeLists.get( ch).age);
                        }else{
                            room.append(",");
                            room.append(roomAndPersonModel.childAgeLists.get(ch).age);
                        }
                    }
                }
                rooms.add(room.toString());
            }
        }
        // Closes the host activity after building; this is skipped if the fragment is no longer
        // attached.
        if(getActivity()!=null){
            getActivity().finish();
        }

    }
}
