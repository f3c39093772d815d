/*
 * Runs a hotel search screen where the user picks a destination, a check-in and check-out range,
 * and rooms with their guests, then asks GTHotelApiManager for matching hotels and opens
 * FgHotelResults with them. onViewLoaded binds the views, sets default dates (tomorrow to the day
 * after), builds a default one-room list and wires the search button, the date picker and the room
 * picker. The chosen dates, guest totals, place name and code, and the result filters are written
 * into the shared GTHomeData singleton, which setTextRoom reads back for display. Each search
 * turns the room list into a JSON array of per-room occupancy, saves it under "room_person_param",
 * and sends it with a HotelSearchInfo. When built with a PromoEntity, the screen starts a search
 * for the promo's place as soon as the view loads.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.gtdhotel.Result;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.bannerad.model.PromoEntity;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.GTHotelLoadingDialog;
import com.vn.pelrira.lib.ui.GTButton;
import com.vn.pelrira.lib.ui.GTDateView;
import com.vn.pelrira.lib.ui.base.FgBaseScroll;
import com.vn.pelrira.lib.ui.custom.GTPlaceViewHotel;
import com.vn.pelrira.lib.ui.hotelnew.components.GTHorizonHotelPromo;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also receives the date range chosen in FgDatePickerNewUi through ActionCallBack.
 */
public class FgHotelSearch extends FgBaseScroll implements GTDateView.OnActionClickedListener {

    GTButton buttonSearch;
    public GTDateView gtDateReturn;
    public GTDateView gtDateDeparture;
    private FgDatePickerNewUi fgDatePicker;
    private PromoEntity promoEntity;
    GTPlaceViewHotel gtPlaceView;
    /**
     * Coordinates kept as strings. getLocation fills them and getCityName parses them back to
     * doubles, so getCityName needs both to be set first.
     */
    String lattitude, longitude;

    /**
     * Mixed list used by the room picker: entries with an empty type are rooms, and the others
     * hold extra data such as child ages.
     */
    List<RoomAndPersonModel> personModelList;
    /**
     * Room-only list that is sent in the request. getRoomList seeds it, and getTotalAdultChild
     * rebuilds it from personModelList.
     */
    List<RoomAndPersonModel> personModelListParams;
    RoomAndPersonModel personModelParams;


    private Calendar dayFrom;
    private Calendar dayTo;
    TextView tvHotelDayPeriod;
    /**
     * Set by ActionCallBack so that a later onViewLoaded on the same instance keeps the picked
     * dates instead of resetting them to tomorrow.
     */
    boolean checkSelectDate = false;
    /**
     * Set once the default room lists exist, so that a later onViewLoaded keeps the user's room
     * choices.
     */
    boolean checkChoosePerson = false;

    TextView roomNumber, adultNumber, childNumber;
    GTHotelLoadingDialog fgHotelLoading;
    /**
     * Request code for the location permission. onViewLoaded passes the literal 1, which is the
     * same value.
     */
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;

    public FgHotelSearch() {
    }

    public FgHotelSearch(PromoEntity promoEntity) {
        this.promoEntity = promoEntity;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.v_hotel_search;

    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        // Asks for fine location each time the view loads, using request code 1.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);

        gtDateDeparture = fV(R.id.gtDateDeparture);
        tvHotelDayPeriod = fV(R.id.tvHotelDayPeriod);
        gtPlaceView = fV(R.id.gtPlaceChoose);
        gtDateReturn = fV(R.id.gtDateReturn);
        gtDateDeparture.createEvent(this);
        gtDateReturn.createEvent(this);
        // Default stay when no dates have been picked: check-in is tomorrow and check-out is the
        // day after, which is one night.
        if (!checkSelectDate) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            dayFrom = calendar;
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.DATE, 2);
            dayTo = calendar1;
        }
        // Must run after the date views and tvHotelDayPeriod are bound, because it writes into
        // them and also stores both dates in GTHomeData.
        setDate(dayFrom, dayTo);
        gtDateDeparture.setType(2);
        gtDateReturn.setType(2);
        gtDateDeparture.setSearchMode(3);
        gtDateReturn.setSearchMode(3);
        getRootView().setBackgroundColor(Color.WHITE);
        // Used below to save the room and person list whenever it is created or changed.
        GTAppSettings gtAppSettings = new GTAppSettings();

        roomNumber = findViewById(R.id.roomNumber);
        adultNumber = findViewById(R.id.adultNumber);
        childNumber = findViewById(R.id.childNumber);


        buttonSearch = fV(R.id.btSearchHotel);
        // Search click: clears the filters, stores the place in GTHomeData, and turns each room in
        // personModelListParams into an occupancy object. For example, one room with 2 adults and
        // one child aged "5" becomes
        // [{"adultQuantity":"2","childQuantity":"1","childrenAges":["5"]}], with the values as
        // strings because the getters return strings.
        buttonSearch.setOnClickListener(view -> {
            resetFilter();
            GTHomeData.getInstance().nameSearch = gtPlaceView.getName();
            GTHomeData.getInstance().nameCode = gtPlaceView.getValue();

            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < personModelListParams.size(); i++) {
                JsonObject object = new JsonObject();

                object.addProperty("adultQuantity", personModelListParams.get(i).getAdult());
                object.addProperty("childQuantity", personModelListParams.get(i).getChild());
                // When a room has no age list, it still gets an empty childrenAges array, so every
                // room object has all three keys.
                if (personModelListParams.get(i).getChildAgeLists() != null) {
                    JsonArray jsonArray1 = new JsonArray();
                    for (int j = 0; j < personModelListParams.get(i).getChildAgeLists().size(); j++) {
                        jsonArray1.add(personModelListParams.get(i).getChildAgeLists().get(j).age);
                    }
                    object.add("childrenAges", jsonArray1);
                } else {
                    JsonArray jsonArray1 = new JsonArray();
                    object.add("childrenAges", jsonArray1);
                }
                jsonArray.add(object);

            }

            // The search only runs when a destination name has been chosen. Otherwise a warning
            // dialog asks the user to pick a location.
            if(!TextUtils.isEmpty(gtPlaceView.getName())){
                HotelSearchInfo hotelSearchInfo = new HotelSearchInfo();
                // The counts in HotelSearchInfo are fixed at 2 adults and no children. The actual
                // occupancy per room travels in jsonArray.
                hotelSearchInfo.child = 0;
                hotelSearchInfo.adults = 2;
                // Dates are sent as month-day-year, for example 03-15-2025.
                hotelSearchInfo.checkIn = GTDateUtils.getTimeFromCalendarTime(dayFrom, "MM-dd-yyyy");
                hotelSearchInfo.checkOut = GTDateUtils.getTimeFromCalendarTime(dayTo, "MM-dd-yyyy");
                hotelSearchInfo.hotelAreaCode = gtPlaceView.getValue();
                hotelSearchInfo.hotelAreaName = gtPlaceView.getName();
                GTLogger.log("params: " + jsonArray.toString());
                searchNew(hotelSearchInfo, jsonArray);

            }else{
                FgDialogOneButton fgDialogOneButton = FgDialogOneButton.ins(getActivity(),
                        getString(R.string.h_choose_location),
                        getString(R.string.s_notification),
                        getString(R.string.agree),
                        R.drawable.background_dialog_warning, 1, R.color.colorDialog, R.color.black, R.color.black);
                fgDialogOneButton.setDialogAction(which -> {
                    fgDialogOneButton.dismissAllowingStateLoss();
                });
                fgDialogOneButton.showDefault(getActivity());
            }
        });
        DrawableHelper.setStateListDrawable(buttonSearch, 10, Color.parseColor("#32ca6a"), getColor(R.color.main_green));

        DrawableHelper.setBGRoundedBorder(fV(R.id.tvHotelDayPeriod), Color.LTGRAY, 20.0);

        // Opens the picker with the current range. The new range comes back through
        // ActionCallBack, which updates dayFrom and dayTo.
        sTap(R.id.lnCheckInDate, view -> {
            fgDatePicker = FgDatePickerNewUi.choosePeriodDate(dayFrom.getTime(), dayTo.getTime());
            fgDatePicker.setDatePickerListener(this::ActionCallBack);
            addModalFragment(fgDatePicker);
        });

        // First load only. getRoomList adds to both lists, so both must be created before it is
        // called.
        if (!checkChoosePerson) {
            new roomData();
            personModelList = new ArrayList<>();
            personModelListParams = new ArrayList<>();

            personModelList = getRoomList();
            gtAppSettings.setRoomPassengerItems(personModelList, getContext());
            checkChoosePerson = true;
            gtAppSettings.setRoomPassengerItems(personModelList, getContext());
            // Shows the counts held in GTHomeData. getRoomList does not change them, so they stay
            // as they were until getTotalAdultChild runs.
            setTextRoom();
        }

        // The picker receives the current list. Its listener replaces personModelList, rebuilds
        // the request list and the totals, then saves the list.
        FgHotelSelectRoomandPerson personCus = new FgHotelSelectRoomandPerson(personModelList);

        personCus.setPickerListener(searchSelectAgeChildrenModelsParams -> {
            personModelList = searchSelectAgeChildrenModelsParams;
            getTotalAdultChild();
            gtAppSettings.setRoomPassengerItems(personModelList, getContext());
        });
        sTap(R.id.lnSelecPerson, view -> {
            addModalFragment(personCus);
        });

        initView();

    }

    /**
     * Starts a search at once when a promo was passed to the constructor.
     */
    private void initView() {
        GTHorizonHotelPromo hotelPromo = fV(R.id.gtSearchHotelPromo);
        if (promoEntity != null) {
            searchByPromotion(promoEntity);
        }
    }

    /**
     * Searches the promo's place for a fixed stay of tomorrow to the day after, with one room for
     * 2 adults and no children. The same Calendar is moved forward by one day twice, so check-in
     * is today+1 and check-out is today+2.
     */
    public void searchByPromotion(PromoEntity promoEntity) {
        Calendar calendar = Calendar.getInstance();
        HotelSearchInfo hotelSearchInfo = new HotelSearchInfo();
        hotelSearchInfo.hotelAreaCode = promoEntity.placeCode;
        calendar.add(Calendar.DATE, 1);
        hotelSearchInfo.checkIn = GTDateUtils.getTimeFromCalendarTime(calendar, "MM-dd-yyyy");
        calendar.add(Calendar.DATE, 1);
        hotelSearchInfo.checkOut = GTDateUtils.getTimeFromCalendarTime(calendar, "MM-dd-yyyy");
        hotelSearchInfo.adults = 2;
        hotelSearchInfo.child = 0;
        hotelSearchInfo.hotelAreaName = promoEntity.displayTite;

        // Same shape as the array the search button builds, with the counts as strings and an
        // empty ages array.
        String params = "[{\"adultQuantity\":\"2\",\"childQuantity\":\"0\",\"childrenAges\":[]}]";
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = (JsonArray) parser.parse(params);
        searchNew(hotelSearchInfo, jsonArray);
    }

    //---------------start check location------
    protected void buildAlertMessageNoGps() {
        // Blocking dialog: "Yes" opens the system location settings screen and "No" only closes
        // the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Please Turn ON your GPS Connection")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * If neither fine nor coarse location is granted, it requests fine location and stops.
     * Otherwise it reads the last known fix from the locationManager field, trying network, then
     * GPS, then passive. The first non-null fix supplies the coordinates, and only then is the
     * city looked up.
     */
    private void getLocation() {
        boolean locationFound = true;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        } else {
            Location locationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location locationPassive = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            if (locationNetwork != null) {
                double lat = locationNetwork.getLatitude();
                double longi = locationNetwork.getLongitude();

                this.lattitude = String.valueOf(lat);
                this.longitude = String.valueOf(longi);



            } else if (locationGPS != null) {
                double lat = locationGPS.getLatitude();
                double longi = locationGPS.getLongitude();

                this.lattitude = String.valueOf(lat);
                this.longitude = String.valueOf(longi);

            } else if (locationPassive != null) {
                double lat = locationPassive.getLatitude();
                double longi = locationPassive.getLongitude();

                this.lattitude = String.valueOf(lat);
                this.longitude = String.valueOf(longi);

            }
            else {
                locationFound = false;
            }
            if(locationFound){
                getCityName();
            }
        }
    }

    /**
     * Reverse geocodes to at most one address and returns its admin area, such as a province or
     * state. On an IOException, or on an empty list (where get(0) throws and is caught), it
     * returns "".
     */
    private String convertLnLatToCity(double lattitude, double longti) {
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        List<Address> addresses = null;


        try {
            addresses = geocoder.getFromLocation(lattitude, longti, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != addresses) {
            try {
                return addresses.get(0).getAdminArea();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Turns the stored coordinates into an admin-area name, asks the hotel keyword search for it,
     * and fills the place view with the first result's code and name. Errors are ignored, and an
     * empty result leaves the place view unchanged.
     */
    private void getCityName() {
        GTHotelApiManager.getHotelKeySearch("" + convertLnLatToCity(Double.parseDouble(lattitude), Double.parseDouble(longitude)), new APIListener<List<Result>>() {
            @Override
            public void onRequestSuccess(List<Result> entity) {
                hideLoading();
                if (entity != null && entity.size() > 0) {
                    gtPlaceView.setValue(entity.get(0).getCode(), entity.get(0).getName());
                }

            }

            @Override
            public void onRequestError(int errorCode, String message) {

            }
        });
    }

    //---------------end check location------
    private void searchNew(HotelSearchInfo hotelSearchInfo, JsonArray jsonArray) {
        if (!hasNetwork()) {
            return;
        }
        GTHomeData.getInstance().nameSearch = hotelSearchInfo.hotelAreaName;
        GTHomeData.getInstance().nameCode = hotelSearchInfo.hotelAreaCode;
        GTAppSettings.putString(getContext(),"room_person_param",jsonArray.toString());

        resetFilter();
        showLoading();

        GTHotelApiManager.getHotels(hotelSearchInfo,0,jsonArray, new APIListener<List<HotelModel>>() {
            @Override
            public void onRequestSuccess(List<HotelModel> entity) {
                hideLoading();
                // A non-empty list opens the results screen. An empty list shows a "no result"
                // alert.
                if (entity.size() != 0) {
                    GTActivityFragment.showFragment(getGTActivity(), FgHotelResults.Ins(entity));
                } else {
                    alert(getString(R.string.hotel_loading_no_result), (dialog, which) -> {
                        hideLoading();
                    });

                }

            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // Error code -4 only closes the loading dialog. Any other error shows a dialog,
                // and the loading dialog closes when its button is pressed.
                if(errorCode == -4)
                    hideLoading();
                else{
                    FgDialogOneButton fgDialogOneButton = FgDialogOneButton.ins(getActivity(),
                            getString(R.string.alert_connect_server),
                            getString(R.string.title_sorry),
                            getString(R.string.agree),
                            R.drawable.background_dialog_error, 1, R.color.colorDialogTitle, R.color.black, R.color.white);
                    fgDialogOneButton.setDialogAction(which -> {
                        hideLoading();
                        fgDialogOneButton.dismissAllowingStateLoss();
                    });
                    fgDialogOneButton.showDefault(getActivity());
                }

            }
        });
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and replaces the field, so hideLoading only dismisses the
        // most recent one.
        fgHotelLoading = new GTHotelLoadingDialog(getContext());
        fgHotelLoading.show();
    }

    @Override
    public void hideLoading() {
        if (fgHotelLoading != null) {
            fgHotelLoading.dismiss();
        }
    }


    /**
     * Fills both date views, stores the range in GTHomeData and sets the stay label. Here the
     * label always uses the singular "night" string, so the default one-day range shows "1"
     * followed by that string.
     */
    private void setDate(Calendar from, Calendar to) {
        GTDateUtils.fullNameDDMMYYYY(from.getTime(), gtDateDeparture.tvDay, gtDateDeparture.tvDayString);
        GTDateUtils.fullNameDDMMYYYY(to.getTime(), gtDateReturn.tvDay, gtDateReturn.tvDayString);
        GTHomeData.getInstance().dayFrom = from;
        GTHomeData.getInstance().dayTo = to;
        int days = GTDateUtils.daysBetween(from.getTime(), to.getTime());
        String dateLbHB = days + " " + getString(R.string.hotel_detail_night);
        tvHotelDayPeriod.setText(dateLbHB);
    }

    /**
     * Builds the default picker list. The first entry is room "1" with 2 adults and no children,
     * added to both lists. The second entry has type "3" and zero counts and goes only into the
     * display list; because its type is non-empty, getTotalAdultChild skips it.
     */
    private List<RoomAndPersonModel> getRoomList() {
        RoomAndPersonModel passengerItem = new RoomAndPersonModel();
        passengerItem.setAdult("2");
        passengerItem.setChild("0");
        passengerItem.setType("");
        passengerItem.setTitle("1");
        passengerItem.setAgeChildrens("0");
        personModelList.add(passengerItem);
        personModelListParams.add(passengerItem);

        RoomAndPersonModel passengerItem2 = new RoomAndPersonModel();
        passengerItem2.setAdult("0");
        passengerItem2.setChild("0");
        passengerItem2.setType("3");
        passengerItem2.setTitle("");
        passengerItem2.setAgeChildrens("0");
        personModelList.add(passengerItem2);
        return personModelList;
    }

    /**
     * Rebuilds personModelListParams and the totals from personModelList. For example, [room with
     * 2 adults and 1 child, age entry "7", type "3" entry] gives one request room {2, 1, ["7"]}
     * and totals of room 1, adults 2, children 1. Each room's adult and child values must parse as
     * integers.
     */
    private void getTotalAdultChild() {
        personModelListParams.clear();
        int personAdult = 0;
        int room = 0;
        int personChild = 0;
        for (int i = 0; i < personModelList.size(); i++) {
            List<ChildAgeList> childAgeLists = new ArrayList<>();
            // entries with an empty type are rooms; the other entries carry extra data such as child ages
            if (!TextUtils.isEmpty(String.valueOf(personModelList.get(i).getType()))) {
            } else {
                int adult = Integer.parseInt(personModelList.get(i).getAdult());
                int child = Integer.parseInt(personModelList.get(i).getChild());
                personModelParams = new RoomAndPersonModel();
                // A room with n children needs at least n entries after it in the list. Otherwise
                // get(a) throws IndexOutOfBoundsException.
                if (child > 0) {
                    // the children's ages are read from the entries right after the room
                    int a = i;
                    for (int j = 0; j < child; j++) {
                        ChildAgeList childAgeParams = new ChildAgeList();
                        a = a + 1;

                        childAgeParams.age = personModelList.get(a).getAgeChildrens();
                        childAgeLists.add(childAgeParams);
                        personModelParams.setChildAgeLists(childAgeLists);

                    }
                }
                String type = personModelList.get(i).getType();
                personModelParams.setAdult(String.valueOf(adult));
                personModelParams.setChild(String.valueOf(child));
                personModelParams.setType(String.valueOf(type));
                personModelListParams.add(personModelParams);
                room = room + 1;
                personChild = personChild + child;
                personAdult = personAdult + adult;
            }
        }
        GTHomeData.getInstance()._adult = personAdult;
        GTHomeData.getInstance()._childs = personChild;
        GTHomeData.getInstance()._room = room;
        setTextRoom();
    }

    private void setTextRoom() {
        roomNumber.setText(String.valueOf(GTHomeData.getInstance()._room));
        adultNumber.setText(String.valueOf(GTHomeData.getInstance()._adult));
        childNumber.setText(String.valueOf(GTHomeData.getInstance()._childs));
    }

    /**
     * Date picker callback. It marks the dates as chosen, stores both calendars locally and in
     * GTHomeData, and picks the label form: 3 nights gives "3" plus the plural string, while 1
     * night uses the singular string.
     */
    @Override
    public void ActionCallBack(Date day1, Date day2) {
        checkSelectDate = true;
        Calendar from = Calendar.getInstance();
        from.setTime(day1);
        Calendar to = Calendar.getInstance();
        to.setTime(day2);

        this.dayFrom = from;
        this.dayTo = to;
        GTHomeData.getInstance().dayFrom = from;
        GTHomeData.getInstance().dayTo = to;
        int days = GTDateUtils.daysBetween(day1, day2);
        String dateLb;
        if (days > 1) {
            dateLb = days + " " + getString(R.string.hotel_detail_nights);
        } else {
            dateLb = days + " " + getString(R.string.hotel_detail_night);
        }
        tvHotelDayPeriod.setText(dateLb);

        GTDateUtils.fullNameDDMMYYYY(day1, gtDateDeparture.tvDay, gtDateDeparture.tvDayString);
        GTDateUtils.fullNameDDMMYYYY(day2, gtDateReturn.tvDay, gtDateReturn.tvDayString);

    }


    /**
     * Static, so it can reset the shared filters without an instance: all five star flags off, a
     * price range of 0 to 5500000, and empty place text. It runs before every search so new
     * results start unfiltered.
     */
    public static void resetFilter() {
        GTHomeData.getInstance().isStar1 = false;
        GTHomeData.getInstance().isStar2 = false;
        GTHomeData.getInstance().isStar3 = false;
        GTHomeData.getInstance().isStar4 = false;
        GTHomeData.getInstance().isStar5 = false;
        GTHomeData.getInstance()._min = 0;
        GTHomeData.getInstance()._max = 5500000;
        GTHomeData.getInstance()._placeSearch = "";
    }

}
