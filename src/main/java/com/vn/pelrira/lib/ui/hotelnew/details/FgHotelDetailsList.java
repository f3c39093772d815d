/*
 * Shows one hotel's details with its room types in a scrolling screen: an image slider, amenities,
 * stay dates, a static map, nearby places, description, facilities and policy, followed by the
 * rooms. onViewLoaded reads the hotel held in _hotel and the HotelSearchInfo singleton, fills the
 * views, wires every listener and hands the rooms to the base list, which draws each row through
 * onBindItemView. Two filter chips share the countCheck counter with getListFilter to narrow each
 * room's rate plans. Scrolling keeps the tab header in step with the visible section, and tapping
 * a tab scrolls back to it. A booking-finished notice from AppState or a back-home broadcast
 * closes the fragment.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.ui.GTImageSlideView;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.lib.ui.hotelnew.ActivityHotelResult;
import com.vn.pelrira.lib.ui.hotelnew.FgHotelRoomInfo;
import com.vn.pelrira.lib.ui.hotelnew.components.GTAmenitiesHorizonView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * A FgBaseList of HotelRoom rows that also serves as the map-ready callback for the preview map
 * and as an observer of AppState.
 */
public class FgHotelDetailsList extends FgBaseList<HotelRoom> implements OnMapReadyCallback, Observer {

    /**
     * The hotel is stored straight in the field rather than in fragment arguments; the saved state
     * keeps it for the fragment that the system recreates.
     */
    static public FgHotelDetailsList Ins(HotelModel hotel) {
        FgHotelDetailsList fg = new FgHotelDetailsList();
        fg._hotel = hotel;
        return fg;
    }
    /**
     * The hotel being shown. It is set by Ins or restored from JSON in onCreate, and onViewLoaded
     * substitutes a demo hotel when it is still null.
     */
    private HotelModel _hotel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // When the key is missing, Gson gives back null here, and onViewLoaded then falls back
            // to the demo hotel.
            _hotel = new Gson().fromJson(savedInstanceState.getString("hotel"), HotelModel.class);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hotel", new Gson().toJson(_hotel));
    }
    TabLayout tabsHeader;
    ExpandableTextView tvDescriptionExpan;
    ExpandableTextView expandableTextView;
    LinearLayout llPosScroll;
    RecyclerView recyclerViewFac;
    TextView button_toggle;
    TextView button_toggle_des;
    NestedScrollView scrollView;
    LinearLayout llDescription;
    LinearLayout llNearBy;
    LinearLayout lnFacilities;
    LinearLayout llPolicy;
    GTAmenitiesHorizonView gtAmenitiesView;
    Chip chip1, chip2;
    ChipGroup chipGroup;
    TextView textView5;
    TextView tvdelete_filter;
    Button btRoomSelect;
    TextView tvTitleFac;
    LinearLayout llBg, llCount, llNodata;
    View roomListTitleView;
    ImageButton btCloseScreenDetailList;
    View.OnClickListener clickRoomListener;

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible)
            log("fragment visible");
        else
            log("fragment hidden.");
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_detail_list;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // The back-home receiver is registered before anything else, so the screen can be closed
        // even if the view setup below stops part way.
        myReceiver();
        // With no hotel given, demo data fills the screen so every binding below has a non-null
        // model to read.
        if (null == _hotel)
            _hotel = NewHotelApi.getDemoHotelDetailJson(getContext());
        llBg = fV(R.id.llBg);
        textView5 = fV(R.id.textView5);
        btRoomSelect = fV(R.id.btRoomSelect);
        tvTitleFac = fV(R.id.tvTitleFac);
        llPolicy = fV(R.id.llPolicy);
        lnFacilities = fV(R.id.lnFacilities);
        llDescription = fV(R.id.llDescription);
        llNearBy = fV(R.id.llNearBy);
        tabsHeader = fV(R.id.tabsHeader);
        tvDescriptionExpan = fV(R.id.tvDescriptionExpan);
        expandableTextView = fV(R.id.expandableTextView);
        llPosScroll = fV(R.id.llPosScroll);
        recyclerViewFac = fV(R.id.recycleView2);
        button_toggle = fV(R.id.button_toggle);
        button_toggle_des = fV(R.id.button_toggle_dis);
        scrollView = fV(R.id.scroll);
        llCount = fV(R.id.llCount);
        llNodata = fV(R.id.llNodata);
        btCloseScreenDetailList = fV(R.id.btCloseScreenDetailList);
        chip1 = fV(R.id.chip1);
        tvdelete_filter = fV(R.id.tvdelete_filter);
        chip2 = fV(R.id.chip2);
        chipGroup = findViewById(R.id.chipGroup);
        roomListTitleView = fV(R.id.tvRoomListTitle);
        // The listener only logs the title's top edge on each layout pass and has no other effect.
        roomListTitleView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
        {
            log("top title:" + top);
        });
        initMaps();
        // The supplier code appears only when running on an emulator.
        if (GTDeviceInfo.isEmulator()) {
            sViewDisplay(R.id.tvHotelSupplier, View.VISIBLE);
            sText(R.id.tvHotelSupplier, _hotel.supplierCode);
        }
        gtImageSlideView = fV(R.id.gtImageSlideView);
        gtImageSlideView.setImages(_hotel.getDisplayImages());
        gtAmenitiesView = fV(R.id.gtAmenities);
        gtAmenitiesView.setData(_hotel.getDisplayAmenities());

        sTap(R.id.btHotelMoreImages, (v) -> FgHotelImages.show(getContext(), _hotel));
        sText(R.id.tvHeaderTitle, _hotel.name);
        sText(R.id.tvHeaderSubTitle, _hotel.city);
        sText(R.id.tvHotelDetailName, _hotel.name);
        // The image count shows only beyond four images; for example, seven images give "7+".
        if (_hotel.images.size() > 4) {
            sText(R.id.tvSizeImage, _hotel.images.size() + "+");
        }
        btCloseScreenDetailList.setOnClickListener( v -> closeFragment());
        sText(R.id.tvHotelCategory, _hotel.hotelCategory);
        sText(R.id.tvHotelAddress, _hotel.address);
        Date from = HotelSearchInfo.getIns().getCheckInDate();
        Date to = HotelSearchInfo.getIns().getCheckOutDate();
        sText(R.id.tvDateHotelBookFrom, getStringOfDate(from));
        sText(R.id.tvDateHotelBookTo, getStringOfDate(to));
        Locale locale = GTSettings.getCurrentLocale();
        // The "EEEE" pattern gives the full weekday name in the app's current locale, next to each
        // date.
        SimpleDateFormat format = new SimpleDateFormat("EEEE", locale);
        sText(R.id.tvHotelBookNameDateFrom, format.format(from));
        sText(R.id.tvHotelBookNameDateTo, format.format(to));
        sText(R.id.tvHotelDetailNight, GTDateUtils.getDayBetweenDate(from, to) + " " + getString(R.string.hotel_detail_night));
        int people = HotelSearchInfo.getIns().adults + HotelSearchInfo.getIns().child;
        // The line reads: roomCount, the room word, adults plus children as one number, then the
        // passenger word. For example, 2 rooms with 3 adults and 1 child give "2 … 4 …".
        sText(R.id.tvHotelDetalBookRoom, HotelSearchInfo.getIns().roomCount + " " + getString(R.string.txt_room) + " " + people + " " + getString(R.string.combo_screen_search_result_title_passenger));
        setTextHtml(R.id.tvNearby, _hotel.nearby);
        setTextHtml(R.id.expandableTextView, _hotel.policy);
        setTextHtml(R.id.tvDescriptionExpan, _hotel.roomDescription);
        // The tab header starts hidden; the first scroll event makes it visible, and
        // onScrollChange hides it again while the image slider is on screen.
        tabsHeader.setVisibility(View.GONE);
        final RatingBar hotelStart = fV(R.id.hotelStart);
        hotelStart.setRating(_hotel.star);
        sText(R.id.trip_advisor_text, _hotel.tripAdvisorRating + "/5");
        // Scrolls down to the room list anchor and moves the tab indicator to the second tab.
        sTap(R.id.btRoomSelect, (v) -> {
            scrollView.smoothScrollTo(0, llPosScroll.getTop());
            selectPage(1);
        });
        button_toggle.setOnClickListener(view -> {
            // The label is chosen before toggle runs. An expanded text is about to collapse, so it
            // gets "more", and a collapsed one gets "less".
            button_toggle.setText(expandableTextView.isExpanded() ? R.string.hotel_detail_more : R.string.hotel_detail_less);
            expandableTextView.toggle();
        });
        button_toggle_des.setOnClickListener(view -> {
            button_toggle_des.setText(tvDescriptionExpan.isExpanded() ? R.string.hotel_detail_more : R.string.hotel_detail_less);
            tvDescriptionExpan.toggle();
        });
        // Unchecking a checked chip fires its listener, which lowers countCheck. With both chips
        // checked, the first uncheck leaves countCheck at 1 and the second brings it to 0, which
        // resets the list.
        sTap(R.id.tvdelete_filter, (v) -> {
            chip1.setChecked(false);
            chip2.setChecked(false);
            reloadData(_hotel.roomTypes);
            sText(R.id.tvCountChipCheck, "(" + 0 + ")");
        });
        sTap(R.id.vMapContainer, (v) -> {
            log("click map.");
            GTActivityFragment.showFragment(getGTActivity(), FgHotelDetailMap.Ins(_hotel));
        });
        sTap(R.id.btMoreNearby, (v) -> showAsDialogNearBy(requireContext(), _hotel.nearby));
        sTap(R.id.btMorefacilities, (v) -> showAsDialogFacilities(requireContext(), getListGroup(true)));
        // The row layout has to be set before reloadData, because the base list inflates rows from
        // it.
        setItemViewId(R.layout.hotel_item_room_row);
        reloadData(_hotel.roomTypes);
        sTap(R.id.btSeeAllRoom, (v) -> resetList());
        // chip1 stands for free cancellation and chip2 for breakfast, since reloadFiltered(true)
        // filters on allowCancelFree when countCheck is 1. When chip1 is unchecked and one chip is
        // still checked, that remaining chip is chip2, so the list is refiltered on breakfast
        // alone.
        chip1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                llCount.setVisibility(View.VISIBLE);
                countCheck = countCheck + 1;
                reloadFiltered(true);
            } else {
                countCheck = countCheck - 1;
                if (countCheck == 1) {
                    reloadFiltered(false);
                }
            }
            sText(R.id.tvCountChipCheck, "(" + countCheck + ")");
            if (countCheck == 0) {
                llCount.setVisibility(View.GONE);
                resetList();
            } else {
                llCount.setVisibility(View.VISIBLE);
            }
        });
        // The check-in and check-out line is parsed as HTML and then turned into a plain String,
        // which keeps the text and drops any styling.
        String startDate = getContext().getString(R.string.check_in_title);
        String endDate = getContext().getString(R.string.check_out_tile);
        String spanned = String.valueOf(Html.fromHtml(startDate + _hotel.checkIn + " " + endDate + " " + _hotel.checkOut));
        textView5.setText(spanned);

        llBg.setBackgroundResource(R.drawable.bg_bottom_round_gray);
        // This mirrors chip1 with the roles swapped. Checking it alone filters on breakfast, and
        // unchecking it while chip1 stays checked refilters on free cancellation.
        chip2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                countCheck = countCheck + 1;
                llCount.setVisibility(View.VISIBLE);
                reloadFiltered(false);
            } else {
                countCheck = countCheck - 1;
                if (countCheck == 1) {
                    reloadFiltered(true);
                }
            }
            sText(R.id.tvCountChipCheck, "(" + countCheck + ")");
            if (countCheck == 0) {
                llCount.setVisibility(View.GONE);
                resetList();
            } else {
                llCount.setVisibility(View.VISIBLE);
            }
        });
        // The inline facilities list gets at most three merged groups, while the more-facilities
        // button opens a dialog with all of them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewFac.setLayoutManager(layoutManager);
        FacilitiesListApter nearByAdapter = new FacilitiesListApter(getListGroup(false), getContext());
        recyclerViewFac.setAdapter(nearByAdapter);
        nearByAdapter.notifyDataSetChanged();
        // Paired with deleteObserver in onDestroyView, so AppState stops reaching this fragment
        // once its view is gone.
        AppState.getIns().addObserver(this);
        scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::onScrollChange);

        // Tab positions 0 to 4 map to the image slider, nearby, description, facilities and policy
        // sections. Reselecting a tab runs the same scroll, so tapping the current tab scrolls
        // back to its section top.
        tabsHeader.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPos = tab.getPosition();
                switch (tabPos) {
                    case 0:
                        scrollView.smoothScrollTo(0, gtImageSlideView.getTop());
                        break;
                    case 1:
                        scrollView.smoothScrollTo(0, llNearBy.getTop());
                        break;
                    case 2:
                        scrollView.smoothScrollTo(0, llDescription.getTop());
                        break;
                    case 3:
                        scrollView.smoothScrollTo(0, lnFacilities.getTop());
                        break;
                    case 4:
                        scrollView.smoothScrollTo(0, llPolicy.getTop());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int tabPos = tab.getPosition();
                switch (tabPos) {
                    case 0:
                        scrollView.smoothScrollTo(0, gtImageSlideView.getTop());
                        break;
                    case 1:
                        scrollView.smoothScrollTo(0, llNearBy.getTop());
                        break;
                    case 2:
                        scrollView.smoothScrollTo(0, llDescription.getTop());
                        break;
                    case 3:
                        scrollView.smoothScrollTo(0, lnFacilities.getTop());
                        break;
                    case 4:
                        scrollView.smoothScrollTo(0, llPolicy.getTop());
                        break;
                    default:
                        break;
                }
            }
        });
        sTap(R.id.llBookingSearchView, (v) -> ActivityHotelResult.showNewSearch(getGTActivity()));
    }

    /**
     * Unchecks both chips, shows every room again, sets the counter text to zero and hides the
     * count badge. The no-data view shows only when the hotel has no room types at all.
     */
    private void resetList() {

        chip1.setChecked(false);
        chip2.setChecked(false);
        reloadData(_hotel.roomTypes);
        sText(R.id.tvCountChipCheck, "(" + 0 + ")");
        if (_hotel.roomTypes.size() == 0) {
            llNodata.setVisibility(View.VISIBLE);
        } else {
            llNodata.setVisibility(View.GONE);
        }
        llCount.setVisibility(View.GONE);
    }

    /**
     * getListFilter replaces ratePlans on each room it receives, so it is given clones instead of
     * the rooms in _hotel.roomTypes, which later resets show unfiltered. The no-data view is shown
     * when no room survives the filter.
     */
    private void reloadFiltered(boolean check) {
        List<HotelRoom> listFilter = new ArrayList<>();
        for (HotelRoom sp : _hotel.roomTypes) {
            listFilter.add(sp.clone());
        }
        List<HotelRoom> result = getListFilter(listFilter, check);
        llNodata.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);
        reloadData(result);
    }

    // Merges facilities sharing a group name; without showAll only the first three groups are kept.
    private ArrayList<HotelRoom.Facilities> getListGroup(boolean isshowAll) {
        // When facilities is empty, the loop does nothing and an empty list is returned.
        ArrayList<HotelRoom.Facilities> groupList = new ArrayList<>();
        for (int i = 0; i < _hotel.facilities.size(); i++) {
            if (i == 0) {
                groupList.add(new HotelRoom.Facilities(_hotel.facilities.get(0).groupName, _hotel.facilities.get(0).value));
            } else {
                boolean checkStatus = false;
                for (int j = 0; j < groupList.size(); j++) {
                    if (groupList.get(j).groupName.equals(_hotel.facilities.get(i).groupName)) {
                        // The first entry's value is kept as it is, and each later match is
                        // appended. For example, SERVICES "Wifi" then SERVICES "Laundry" gives
                        // "Wifi<br>Laundry</br>", while a PARKING entry starts its own group.
                        groupList.get(j).value = groupList.get(j).value + "<br>" + _hotel.facilities.get(i).value + "</br>";
                        checkStatus = true;
                    }
                }
                if (!checkStatus) {
                    groupList.add(new HotelRoom.Facilities(_hotel.facilities.get(i).groupName, _hotel.facilities.get(i).value));
                }
            }
        }
        setIcon(groupList);
        if (!isshowAll && groupList.size() >= 3) {
            // subList returns a view backed by the full list, so the first three groups are copied
            // into their own list.
            groupList = new ArrayList<>(groupList.subList(0, 3));
        }
        return groupList;
    }

    /**
     * The rule used depends on countCheck, not only on check. With 1, only free-cancel plans pass
     * (check true) or only breakfast plans (check false); with 2, a plan must have both; with any
     * other value nothing passes. For example, plans A (free cancel only) and B (both) give [A,
     * B], [B] and [B] under those three cases. A room left with no plans is dropped from the
     * result.
     */
    private List<HotelRoom> getListFilter(List<HotelRoom> _roomTypes, boolean check) {
        List<HotelRoom> listfilterHotel = new ArrayList<>();
        List<HotelRoom> listFilter = new ArrayList<>();
        listFilter.addAll(_roomTypes);

        for (int i = 0; i < listFilter.size(); i++) {
            HotelRoom sp = listFilter.get(i);
            List<HotelRoom.RoomRatePlan> ratePlanList = new ArrayList<>();
            for (int j = 0; j < sp.ratePlans.size(); j++) {
                if (countCheck == 1) {
                    if (check) {
                        if (sp.ratePlans.get(j).allowCancelFree) {
                            ratePlanList.add(sp.ratePlans.get(j));
                        }
                    } else {
                        if (sp.ratePlans.get(j).breakfastIncluded) {
                            ratePlanList.add(sp.ratePlans.get(j));
                        }
                    }
                } else if (countCheck == 2) {
                    if (sp.ratePlans.get(j).allowCancelFree && sp.ratePlans.get(j).breakfastIncluded) {
                        ratePlanList.add(sp.ratePlans.get(j));
                    }
                }
            }
            // The room's own plan list is replaced, which is why callers pass copies.
            sp.ratePlans = ratePlanList;
            if (sp.ratePlans.size() > 0) {
                listfilterHotel.add(listFilter.get(i));
            }
        }
        return listfilterHotel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores the listener in clickRoomListener.
     */
    public void setClickSelectRoom(View.OnClickListener listener) {
        clickRoomListener = listener;
    }

    /**
     * The preview map is looked up in the layout, and nothing happens when it is absent. Passing
     * null to onCreate starts it with no saved state, getMapAsync leads to onMapReady, and making
     * the view unclickable leaves taps to the surrounding container, which opens the full map
     * screen.
     */
    private void initMaps() {
        MapView mapView = fV(R.id.lite_listrow_map);
        if (mapView != null) {
            mapView.onCreate(null);
            mapView.getMapAsync(this);
            mapView.setClickable(false);
        }
    }

    /**
     * Formats a date as day/month/year in the device's default locale. A null date gives an empty
     * string.
     */
    private String getStringOfDate(Date inputDate) {
        if (null == inputDate) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return formatter.format(inputDate);
    }

    /**
     * Turning off the toolbar and all gestures makes the map a still preview. A latitude of
     * exactly zero counts as no location, so no marker is placed. Otherwise the camera jumps to
     * zoom 16 on the hotel and then animates one more level in.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        MapsInitializer.initialize(getGTActivity());
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setAllGesturesEnabled(false);
        if (_hotel != null && _hotel.latitude != 0) {
            LatLng position = new LatLng(_hotel.latitude, _hotel.longtitude);
            map.addMarker(new MarkerOptions()
                    .position(position)
                    .title(_hotel.name)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pelrira_marker)));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
            map.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    @Override
    public void onBindItemView(GTBaseViewHolder vh, HotelRoom i, int pos) {
        super.onBindItemView(vh, i, pos);
        GTImageSlideView gtImageSliderView = vh.itemView.findViewById(R.id.gtImageSliderView);
        LinearLayout llEnd = vh.itemView.findViewById(R.id.llEnd);
        gtImageSliderView.setImages(i.images);
        GTListRoom gtListRoom = vh.itemView.findViewById(R.id.gtRoomRates);
        gtListRoom.setCountRate(i.ratePlans.size());
        gtListRoom.setData(i.ratePlans);
        vh.sText(R.id.tvHotelRoomName, i.roomName);
        vh.sText(R.id.tvUserDescription, i.totalOccupancy);
        vh.sText(R.id.tvRoomDescription, Html.fromHtml(i.totalBed));
        vh.sText(R.id.tvViewDescription, Html.fromHtml(i.views));
        vh.sText(R.id.tvSquareDescription, getString(R.string.txt_square) + " " + i.roomArea.squareMeters + "m2");
        vh.sTap(R.id.vRoomInfo, v -> {
            showRoomInfo(i);
        });
        vh.sTap(R.id.llDetail, v -> {
            showRoomInfo(i);
        });
        if (TextUtils.isEmpty(i.views)) {
            llEnd.setVisibility(View.INVISIBLE);
        } else {
            llEnd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Logs a room-info analytics event before opening the full-screen dialog for that room.
     */
    private void showRoomInfo(HotelRoom room) {
        FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_DETAIL_ROOM_INFO);
        FgHotelRoomInfo.Ins(room).showAsDialogFullScreen(getContext());
    }

    GTImageSlideView gtImageSlideView;

    /**
     * Only a "booking_finish" notice from AppState has an effect: it closes this screen. Any other
     * argument is ignored.
     */
    @Override
    public void update(Observable o, Object o1) {
        if (o1.equals("booking_finish")) {
            closeFragment();
            return;
        }
    }

    /**
     * Opens the nearby-places text in a dialog owned by this fragment's child fragment manager.
     */
    public void showAsDialogNearBy(Context context, String string) {
        new GTNearByDialog();
        GTNearByDialog.Inst(string).show(getChildFragmentManager(), "");
    }

    /**
     * Opens the merged facility groups in a dialog owned by the child fragment manager.
     */
    public void showAsDialogFacilities(Context context, ArrayList<HotelRoom.Facilities> fac) {
        new GTFacDialog();
        GTFacDialog.Inst(fac).show(getChildFragmentManager(), "");
    }

    /**
     * Sets an icon resource on each group according to its group name. RECREATION reuses the food
     * icon, and any name not listed gets the generic icon.
     */
    private void setIcon(ArrayList<HotelRoom.Facilities> fac) {
        for (int i = 0; i < fac.size(); i++) {
            switch (fac.get(i).groupName) {
                case "POPULAR_FACILITIES":
                    fac.get(i).drw = R.drawable.ic_popular;
                    break;
                case "SERVICES":
                    fac.get(i).drw = R.drawable.icon_service;
                    break;
                case "FOOD_AND_DRINK":
                    fac.get(i).drw = R.drawable.icon_food;
                    break;
                case "ENTERTAINMENT":
                    fac.get(i).drw = R.drawable.ic_entertaiment;
                    break;
                case "RECREATION":
                    fac.get(i).drw = R.drawable.icon_food;
                    break;
                case "FITNESS_AND_SPA":
                    fac.get(i).drw = R.drawable.ic_fit_spa;
                    break;
                case "PARKING_AND_TRANSPORT":
                    fac.get(i).drw = R.drawable.icon_fillparking;
                    break;
                case "BUSINESS_SERVICE":
                    fac.get(i).drw = R.drawable.icon_businessservice;
                    break;
                case "CONVENIENCES":
                    fac.get(i).drw = R.drawable.ic_swiming;
                    break;
                default:
                    fac.get(i).drw = R.drawable.ic_other;
                    break;
            }
        }
    }

    /**
     * The number of checked filter chips, kept between 0 and 2 by the chip listeners and read by
     * getListFilter to pick its rule.
     */
    int countCheck = 0;
    boolean isExpand = false;

    /**
     * setScrollPosition only moves the indicator and updates the selected text. It does not select
     * a tab, so the tab listener's scrolling is not triggered by scroll-driven updates.
     */
    void selectPage(int pageNo) {
        tabsHeader.setScrollPosition(pageNo, 0f, true);
    }

    /**
     * The checks run in order, and a later match overrides an earlier selectPage call. When two
     * neighbouring sections are both partly visible, the upper one wins. For facilities and policy
     * together, facilities wins only while its title is visible. Each getLocalVisibleRect call
     * reports whether any part of that view is currently on screen.
     */
    private void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                int oldScrollY) {
        tabsHeader.setVisibility(View.VISIBLE);
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // The room-select button hides on any downward or zero scroll step. It comes back only on
        // an upward step while the image slider is still visible.
        if (scrollY >= oldScrollY) {
            btRoomSelect.setVisibility(View.GONE);
        } else if (gtImageSlideView.getLocalVisibleRect(scrollBounds)) {
            btRoomSelect.setVisibility(View.VISIBLE);
        }
        if (gtImageSlideView.getLocalVisibleRect(scrollBounds)) {
            selectPage(0);
            tabsHeader.setVisibility(View.GONE);
        }
        if (llNearBy.getLocalVisibleRect(scrollBounds)) {
            selectPage(1);
        } if (gtImageSlideView.getLocalVisibleRect(scrollBounds) && llNearBy.getLocalVisibleRect(scrollBounds)) {
           selectPage(0);
        }

        if (llDescription.getLocalVisibleRect(scrollBounds)) {
            selectPage(2);
        }
        if (lnFacilities.getLocalVisibleRect(scrollBounds)) {
            selectPage(3);
        }
        if (llDescription.getLocalVisibleRect(scrollBounds) && lnFacilities.getLocalVisibleRect(scrollBounds)) {
            selectPage(2);
        }
        if (llPolicy.getLocalVisibleRect(scrollBounds)) {
            selectPage(4);
        }
        if (lnFacilities.getLocalVisibleRect(scrollBounds) && llPolicy.getLocalVisibleRect(scrollBounds)) {
            if (tvTitleFac.getLocalVisibleRect(scrollBounds)) {
                selectPage(3);
            }
            else {
                selectPage(4);
            }
        }
    }
    private BroadcastToHome mBroadcast = null;
    /**
     * Any earlier receiver is unregistered first, so calling this again, as onViewLoaded does on
     * each view load, never leaves two receivers registered. The last one is released in
     * onDestroy.
     */
    private void myReceiver() {
        if (mBroadcast != null) {
            requireActivity().unregisterReceiver(mBroadcast);
        }
        mBroadcast = new BroadcastToHome();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GTSettings.ACTION_BACK_HOME);
        requireActivity().registerReceiver(mBroadcast, filter);
    }

    @Override
    public void onDestroyView() {
        // Removes the AppState observer when the view goes away. The broadcast receiver stays
        // registered until onDestroy.
        AppState.getIns().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBroadcast);
        mBroadcast = null;
    }

    /**
     * Closes the fragment when the back-home action arrives. The filter registered in myReceiver
     * sends only that action, and the equals check repeats that condition.
     */
    public class BroadcastToHome extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GTSettings.ACTION_BACK_HOME)) {
                closeFragment();
            }

        }
    }
}
