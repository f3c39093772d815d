/*
 * Keeps the current hotel search: place, dates, rooms with adult and child counts, currency,
 * language, filter and sort. getIns creates one shared instance lazily, and getDemo or
 * updateSearchInfo can replace it. The date setters keep each Date and its "yyyy-MM-dd" string in
 * step. setRoomSumaryList recomputes the totals from the per-room list, and the getPax methods
 * turn that list into per-room request strings. getBookInfo copies the current values into a
 * HotelBookInfo, and notifySelectRoom tells Observable listeners that a room was chosen.
 */
package com.vn.pelrira.gtdhotel.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.vn.pelrira.core.models.GTPeriodTime;
import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.gtdhotel.newhotelapi.HotelFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public class HotelSearchInfo extends Observable {

    /**
     * Shared instance returned by getIns; getDemo and updateSearchInfo overwrite it.
     */
    static HotelSearchInfo instance;

    public List<RoomSumaryModel> roomSumaryList;
    public int adults;
    public int child;
    public String checkIn;
    public String checkOut;
    public String currency;
    public String language; //lang
    public int roomCount;
    public String supplier;
    public JsonArray roomAndPassenger;
    public HotelFilter filter;
    public GTPlaceModel hotelPlace;
    public String hotelAreaCode = "";
    public String hotelAreaName;
    public String areaType = "CITY";
    public String tripId;
    public int pageNumber;

    public GTHotelSortModel sort;
    public Date checkInDate;
    public Date checkOutDate;
    public String searchId;
    public GTPeriodTime periodTime;
    public HotelBookInfo bookInfo;
    public String roomDescription;
    public String selectedHotelName;

    /**
     * Starts with one room and one RoomSumaryModel, so roomCount and roomSumaryList agree.
     * bookInfo.roomCount is copied only here and does not follow later changes made by
     * setRoomSumaryList.
     */
    public HotelSearchInfo() {
        this.supplier = "EXPEDIA";
        this.pageNumber = 0;
        this.currency = "VND";
        this.language = "vi";
        this.adults = 2;
        this.child = 0;
        this.roomCount = 1;
        this.filter = new HotelFilter();
        roomSumaryList = new ArrayList<>();
        roomSumaryList.add(new RoomSumaryModel());

        bookInfo = new HotelBookInfo();
        bookInfo.roomCount = this.roomCount;
    }

    public static HotelSearchInfo getDemo() {
        HotelSearchInfo instance = new HotelSearchInfo();
        instance.hotelAreaCode = "3140";
        instance.hotelAreaName = "Đà Lạt";
        instance.setCheckInDate(GTDateUtils.getDayAfter(1));
        instance.setCheckOutDate(GTDateUtils.getDayAfter(2));
        instance.adults = 2;
        // Replaces the shared instance, so later getIns calls return this demo search.
        HotelSearchInfo.instance = instance;
        return instance;
    }

    public static void updateSearchInfo(HotelSearchInfo instance) {
        HotelSearchInfo.instance = instance;
    }

    public static HotelSearchInfo getIns() {

        // Sets the Date fields directly rather than through the setters, so the checkIn and
        // checkOut strings stay null until a setter runs.
        if (instance == null) {
            instance = new HotelSearchInfo();

            instance.checkInDate = GTDateUtils.getDayAfter(1);

            instance.checkOutDate = GTDateUtils.getDayAfter(2);
        }
        return instance;
    }

    /**
     * Recomputes the totals from the list. Rooms of (2 adults, 1 child) and (1 adult, 0 children)
     * give roomCount 2, adults 3 and child 1. The totals are reset to 0 first, so repeated calls
     * do not accumulate.
     */
    public void setRoomSumaryList(List<RoomSumaryModel> roomSumaryList) {
        this.roomSumaryList = roomSumaryList;
        this.roomCount = roomSumaryList.size();
        this.adults = 0;
        this.child = 0;
        for (RoomSumaryModel model : this.roomSumaryList) {
            adults += model.adults;
            child += model.childs;
        }
    }

    public int nightCount() {
        return GTDateUtils.daysBetween(checkInDate, checkOutDate);
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * Built once, on the first call, from the dates at that moment; later date changes do not
     * refresh the cached value.
     */
    public GTPeriodTime getPeriodTime() {
        if (periodTime == null) {
            periodTime = new GTPeriodTime(checkInDate, checkOutDate);
        }
        return periodTime;
    }

    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
        // Keeps the "yyyy-MM-dd" string form next to the Date.
        this.checkIn = GTDateUtils.stringBy(checkInDate, "yyyy-MM-dd");
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
        this.checkOut = GTDateUtils.stringBy(checkOutDate, "yyyy-MM-dd");
    }

    /**
     * Uses each room's own child count. A 2-adult room with 3 children gives "2=3".
     */
    public List<String> getPaxString() {

        List<String> pax = new ArrayList<>();
        for (RoomSumaryModel room : roomSumaryList) {
            String str = "" + room.adults;
            if (room.childs > 0) {
                str += "=" + room.childs;
            }
            pax.add(str);
        }

        return pax;
    }

    /**
     * Loops up to roomCount, so roomSumaryList must hold at least that many rooms, or get throws
     * IndexOutOfBoundsException.
     */
    public String[] getPaxInfosParam() {

        String[] resultPax = new String[this.roomCount];
        for (int i = 0; i < this.roomCount; i++) {
            RoomSumaryModel room = roomSumaryList.get(i);
            // (1-adult *,2-child agea *,3-child ageb)
            String str = "" + room.adults;
            // The check uses the search-wide child total, not the room's own count. When any room
            // has children, every room gets a dash: 2 adults with no ages gives "2-", which the
            // trim below turns into "2". 2 adults with ages 5 and 7 gives "2-5,7,", trimmed to
            // "2-5,7".
            if (child > 0) {//has childs
                str += "-";
                for (AgeModel ageModel : room.childAges) {
                    str += ageModel.age + ",";
                }

            }
            if (TextUtils.isEmpty(str)) {
                resultPax[i] = str;

            } else {
                // Drops only the final character, which is either the trailing comma or a lone
                // dash.
                if (str.contains(",") || str.contains("-")) {
                    resultPax[i] = removeLastChar(str);

                } else {
                    resultPax[i] = str;
                }
            }
        }
        return resultPax;
    }


    /**
     * Builds the per-room pax parameter ("adults-age,age,...") for combo search,
     * padding missing child ages with a placeholder age.
     */
    public String[] getPaxInfoParamCombo() {

        String[] resultPax = new String[this.roomCount];
        for (int i = 0; i < this.roomCount; i++) {
            RoomSumaryModel room = roomSumaryList.get(i);
            // (1-adult *,2-child agea *,3-child ageb)
            String str = "" + room.adults;
            if (room.childs > 0) {//has childs
                // ageList is the room's own childAges list, so placeholders added here stay in the
                // room after the call.
                List<AgeModel> ageList = room.childAges;
                if (room.childs >room.childAges.size() ){

                    // With 3 children and 1 stored age, delta is 2, and two AgeModel(-1, ...)
                    // placeholders are appended.
                    int delta = room.childs - room.childAges.size();
                    for (int x =0;x< delta;x++){
                        ageList.add(new AgeModel(-1,"1 tuổi"));
                    }
                }
                str += "-";
                for (AgeModel ageModel : ageList) {
                    // Every age is written with 2 added, placeholders included, followed by a
                    // comma that the trim below removes from the last one.
                    str += (ageModel.age + 2)+ ",";
                }



            }
            if (TextUtils.isEmpty(str)) {
                resultPax[i] = str;

            } else {
                if (str.contains(",") || str.contains("-")) {
                    resultPax[i] = removeLastChar(str);

                } else {
                    resultPax[i] = str;
                }
            }
        }

        return resultPax;
    }

    /**
     * Logs the trimmed string under the "cateFilter" tag before returning it.
     */
    public static String removeLastChar(String s) {
        Log.d("cateFilter", removeLastChars(s, 1));

        return removeLastChars(s, 1);
    }

    /**
     * Cuts the last n characters: "2-5,7," with n of 1 gives "2-5,7". An n larger than the string
     * length throws StringIndexOutOfBoundsException.
     */
    public static String removeLastChars(String s, int n) {
        return s.substring(0, s.length() - n);
    }


    /**
     * Formats both dates as "dd/MM/yyyy" and joins them with " - ".
     */
    public String dateSearchInfo() {
        return GTDateUtils.stringBy(checkInDate, "dd/MM/yyyy") + " - " + GTDateUtils.stringBy(checkOutDate, "dd/MM/yyyy");
    }

    /**
     * Reuses one HotelBookInfo, creating it only when missing. Each call overwrites its hotel
     * name, room description, pax counts and dates from the current search.
     */
    public HotelBookInfo getBookInfo() {
        if (bookInfo == null) {
            bookInfo = new HotelBookInfo();
        }

        bookInfo.hotelName = selectedHotelName;
        bookInfo.roomDescription = this.roomDescription;
        bookInfo.adult = adults;
        bookInfo.child = child;

        bookInfo.checkIn = getCheckInDate();
        bookInfo.checkOut = getCheckOutDate();
        return bookInfo;

    }

    public GTPlaceModel getLocation(){
        // Builds a new GTPlaceModel on each call, with displayCode set to the area name rather
        // than the code.
        GTPlaceModel model =  new GTPlaceModel(hotelAreaCode, hotelAreaName);
                model.displayCode = hotelAreaName;
                model.searchType = areaType;
        return model;
    }

    public void setHotelPlace(GTPlaceModel hotelPlace) {
        this.hotelPlace = hotelPlace;
    }

    public void notifySelectRoom() {
        // setChanged must come first, because Observable notifies observers only while its changed
        // flag is set. Observers receive the string "select_room_booking" as the argument.
        setChanged();
        notifyObservers("select_room_booking");
    }
}
