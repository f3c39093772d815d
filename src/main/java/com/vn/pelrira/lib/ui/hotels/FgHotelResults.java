/*
 * Shows hotel search results both as a vertical list inside a bottom sheet and as price markers on
 * a Google Map, with a horizontal card strip that snaps one card at a time. Each filter response
 * fills itemsList, which drives the markers and the card strip, while the base list's items drive
 * the vertical list. Filter, sort and paging requests all go through
 * GTHotelApiManager.getHotelFilter with the shared pageIndex and sort type. Hiding the sheet
 * switches to map mode, where a marker tap or a card swipe sets currentPossion, redraws the
 * markers with that hotel highlighted and moves the camera to it. Tapping any hotel fetches its
 * details and opens the detail screen.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelMapping;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.response.GTHotelDetailsResponse;
import com.vn.pelrira.lib.AppState;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.ui.GTHeaderViewHotel;
import com.vn.pelrira.lib.ui.base.FgBaseList;
import com.vn.pelrira.core.utils.IconGenerator;
import com.vn.pelrira.lib.ui.hotels.SlideUpMenu.CustomBottomSheetBehavior;
import com.vn.pelrira.lib.ui.hotels.helpers.ScaledImageView;
import com.vn.pelrira.lib.utils.GTDateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the map's OnMapReadyCallback and as an Observer of AppState; it registers in
 * onViewLoaded and deregisters in onDestroyView.
 */
public class FgHotelResults extends FgBaseList<HotelModel> implements OnMapReadyCallback, Observer {
    GTAppSettings gtSettings;
    private GoogleMap mMap;
    /**
     * Hotels behind the map markers and the card strip; a marker's title and a card's adapter
     * position are both indexes into this list. Each filter response replaces it, and load-more
     * appends to it.
     */
    private List<HotelModel> itemsList;
    /**
     * Index into itemsList of the highlighted hotel. It is set to -1 after an empty filter
     * response, so setZoomLayout and the card snap listener skip camera moves.
     */
    private int currentPossion = 0;
    /**
     * lnFilterRoot is the bar shown while the list sheet is up, and lnFilterRoot2 is the one shown
     * in map mode; every mode switch toggles the two together.
     */
    private LinearLayout lnFilter, lnFilter2, lnHotelSort, lnMap, lnMap2, lnFilterRoot, lnFilterRoot2;
    TextView txtMap;
    ImageView imgMap;
    /**
     * Holds the most recently created instance; each Ins call overwrites it.
     */
    static FgHotelResults fg;
    //google map
    SupportMapFragment mapFragment;
    /**
     * Last marker added; each createMarker or addIcon call overwrites it.
     */
    private Marker currentLocationMarker;
    MarkerOptions markerOptions;
    /**
     * Shared z-index for new markers. createMakerDisplay sets it to 2 for the highlighted hotel
     * and 1 for the rest, and createMarker reads whatever value was left here last.
     */
    Float zIndex = 1.0f;
    RecyclerView recyclerViewHorizonl;
    HorizitalAdapter horizitalAdapter;
    /**
     * Sort type chosen in the sort dialog and sent with every getHotelFilter call; it stays empty
     * until a sort is picked.
     */
    String type = "";
    FgFilterHotel fgFilterHotel;

    /**
     * Sets the hotel list before the view exists; onViewLoaded then adds it to the vertical list
     * and hands it to the card strip adapter.
     */
    public static FgHotelResults Ins(List<HotelModel> _hotels) {
        fg = new FgHotelResults();
        fg.itemsList = _hotels;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_search_result;
    }

    /**
     * Icon builder for price markers, replaced with a fresh instance for every marker drawn.
     */
    IconGenerator iconFactory;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        // Computed first because the bottom sheet's peek height below is derived from it; this
        // replaces the field's initial 200.
        holeHeight = (int) DrawableHelper.dpToPx(getContext(), 220);

        // Paired with deleteObserver in onDestroyView; while registered, AppState notifications
        // call update().
        AppState.getIns().addObserver(this);
        GTHeaderViewHotel mSearchView = fV(R.id.gtHeader);
        mSearchView.setSearchInfo(HotelSearchInfo.getIns());
        //listview horizontal
        setUpHorizonlList();
        // Starts the vertical list with the hotels passed to Ins; the filterHotel request at the
        // end of this method later replaces them.
        getItems().addAll(itemsList);
        setItemViewId(R.layout.item_hotel_search);
        setRecyclerView(R.id.recyclerViewHotel);
        reloadData();

        setLoadMoreEnable(true);

        gtSettings = new GTAppSettings();

        lnMap = findViewById(R.id.lnMap);
        lnMap2 = findViewById(R.id.lnMap2);
        lnFilter2 = findViewById(R.id.lnFilter2);
        lnHotelSort = findViewById(R.id.lnHotelSort);
        lnFilter = findViewById(R.id.lnFilter);

        lnFilterRoot = findViewById(R.id.lnFilterRoot);
        lnFilterRoot2 = findViewById(R.id.lnFilterRoot2);

        txtMap = findViewById(R.id.txtMap);
        imgMap = findViewById(R.id.imgMap);

        updateHeader(GTHomeData.getInstance().dayFrom.getTime(), GTHomeData.getInstance().dayTo.getTime());


        // Opens the filter dialog seeded with the stored price range. Applying it restarts paging
        // at page 0 and re-queries with the current search ID.
        lnFilter.setOnClickListener(view -> {
            int minPrice = GTHomeData.getInstance()._min;
            int maxPrice = GTHomeData.getInstance()._max;
            fgFilterHotel = new FgFilterHotel(getContext(), data -> {
                pageIndex = 0;
                callFilterApi(GTHomeData.getInstance().getSearchID());
            }, minPrice, maxPrice);
            fgFilterHotel.show();
        });
        lnFilter.setOnClickListener(view -> {
            int minPrice = GTHomeData.getInstance()._min;
            int maxPrice = GTHomeData.getInstance()._max;
            fgFilterHotel = new FgFilterHotel(getContext(), data -> {
                pageIndex = 0;
                callFilterApi(GTHomeData.getInstance().getSearchID());
            }, minPrice, maxPrice);
            fgFilterHotel.show();
        });

        // Map-mode filter. It also empties itemsList and refreshes the card strip before the
        // request, so the old cards disappear while the request is pending.
        lnFilter2.setOnClickListener(view -> {
            int minPrice = GTHomeData.getInstance()._min;
            int maxPrice = GTHomeData.getInstance()._max;
            fgFilterHotel = new FgFilterHotel(getContext(), data -> {
                itemsList.clear();
                horizitalAdapter.notifyDataSetChanged();
                pageIndex = 0;
                callFilterApi(GTHomeData.getInstance().getSearchID());
            }, minPrice, maxPrice);
            fgFilterHotel.show();
        });

        // One sort dialog instance is reused for every tap. The chosen type is kept in the field,
        // so later load-more pages use the same order.
        FgSortHotel hotel = new FgSortHotel();
        lnHotelSort.setOnClickListener(view -> hotel.showAsDialog(getContext(), _type -> {
            type = _type;
            pageIndex = 0;
            callFilterApi(GTHomeData.getInstance().getSearchID());
        }));

        // Switches to map mode. These listeners read bottomSheetBehavior, which is only assigned
        // further down; this works because clicks can only arrive after onViewLoaded returns.
        lnMap.setOnClickListener(view -> {
            GTLogger.e("show Map...");
            lnFilterRoot.setVisibility(View.GONE);
            lnFilterRoot2.setVisibility(View.VISIBLE);
            // setHideable(true) comes before the request to hide it, so the sheet is allowed to
            // enter the hidden state.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        });

        lnMap2.setOnClickListener(view -> {
            GTLogger.e("show list");
            // Returns to list mode. The sheet goes through expanded to collapsed so it ends at the
            // peek height, and both the list and the sheet's scroll view are reset to the top.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            getRecycleView().scrollToPosition(0);
            bottomSheet.scrollTo(0,0);
            lnFilterRoot.setVisibility(View.VISIBLE);
            lnFilterRoot2.setVisibility(View.GONE);
        });

        //scroll bottomshet
        bottomSheet = findViewById(R.id.bottomSheet);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();

        // The layout must attach a CustomBottomSheetBehavior to bottomSheet, or this cast fails.
        bottomSheetBehavior = (CustomBottomSheetBehavior) layoutParams.getBehavior();

        //get height of screen
        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;

        // For example, on a 2000 px tall screen where holeHeight came out as 440 px, the collapsed
        // sheet peeks 1560 px, leaving a 440 px band of map visible above it.
        bottomSheetBehavior.setPeekHeight(screenHeight - holeHeight);

        bottomSheetBehavior.setBottomSheetCallback(new CustomBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {


            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // An offset of 0 is the collapsed peek position. Reaching it clears isLoadFirst,
                // so the next downward drag can hide the sheet again.
                if (slideOffset == 0.0) {
                    GTLogger.e("slide....00000");
                    bottomSheetBehavior.setHideable(true);
                    isLoadFirst = false;
                } else if (slideOffset <= -0.2223618d) {
                    // dragged far enough down: hide the list and show the map
                    if (!isLoadFirst) {
                        // isLoadFirst limits the switch to once per drag, since onSlide keeps
                        // firing while the offset stays below the threshold.
                        GTLogger.e("slide....:" + slideOffset);
                        bottomSheetBehavior.setHideable(true);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        lnFilterRoot.setVisibility(View.GONE);
                        lnFilterRoot2.setVisibility(View.VISIBLE);
                        isLoadFirst = true;
                    }
                }
            }
        });


        // The map loads asynchronously, so onMapReady may run before or after the first filter
        // response. Both paths draw markers, and the response callbacks check mMap for null.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        sTap(R.id.lnDate, v -> {
            showResearch();
        });
        sTap(R.id.tvHotelDetailRoom, v -> {
            showResearch();
        });
        sTap(R.id.tvHotelDetailAdult, v -> {
            showResearch();
        });
        sTap(R.id.tvHotelDetailChild, v -> {
            showResearch();
        });
        // Initial query with an empty search ID and the current pageIndex and type; its result
        // replaces the list passed to Ins.
        filterHotel();
    }

    private CustomBottomSheetBehavior bottomSheetBehavior;
    NestedScrollView bottomSheet;
    int screenHeight;


    /**
     * Fetches the first result set and rebuilds every view from it: the vertical list, a new card
     * strip adapter, and the markers once the map is ready. An empty response sets currentPossion
     * to -1 and hides the vertical list.
     */
    private void filterHotel() {
        GTHotelApiManager.getHotelFilter(pageIndex, "", type, new APIListener<List<HotelModel>>() {
            @Override
            public void onRequestSuccess(List<HotelModel> response) {
                hideLoading();
                isLoadingData = false;
                itemsList = response;

                reloadData(itemsList);
                horizitalAdapter = new HorizitalAdapter(itemsList);
                recyclerViewHorizonl.setAdapter(horizitalAdapter);

                if (mMap != null) {
                    mMap.clear();
                    setMaker();
                }
                if (response.size() == 0) {
                    currentPossion = -1;
                    getRecycleView().setVisibility(View.INVISIBLE);
                } else {
                    currentPossion = 0;
                    getRecycleView().setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                // On failure, the current list and markers are left as they are and an error
                // dialog is shown.
                isLoadingData = false;
                showDialogError(getString(R.string.alert_connect_server),
                        getString(R.string.title_sorry),
                        getString(R.string.agree),
                        R.drawable.background_dialog_error,
                        1,
                        R.color.colorDialogTitle,
                        R.color.black,
                        R.color.white);
            }
        });
    }

    /**
     * Sets up the horizontal card strip with a PagerSnapHelper so one card settles at a time. When
     * scrolling stops, the snapped card's position becomes currentPossion, and the map highlights
     * and centers that hotel.
     */
    private void setUpHorizonlList() {
        recyclerViewHorizonl = fV(R.id.rcvHorizital);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerViewHorizonl);

        LinearLayoutManager linearLayoutManagerHorizonal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewHorizonl.setLayoutManager(linearLayoutManagerHorizonal);
        recyclerViewHorizonl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The snapped view is the card the PagerSnapHelper settled on, and its
                    // position is the one used; the findFirstVisibleItemPosition value below is
                    // only logged before it is replaced.
                    View centerView = snapHelper.findSnapView(linearLayoutManagerHorizonal);
                    int pos = linearLayoutManagerHorizonal.getPosition(centerView);

                    currentPossion = linearLayoutManagerHorizonal.findFirstVisibleItemPosition();
                    GTLogger.e("end scroll..." + currentPossion + ",snap:" + pos);
                    currentPossion = pos;
                    // A negative position means no card could be resolved, so nothing is
                    // highlighted.
                    if (currentPossion < 0)
                        return;

                    recyclerViewHorizonl.scrollToPosition(currentPossion);
                    // Before the map is ready there are no markers to redraw, so only the strip is
                    // scrolled.
                    if (mMap == null)
                        return;
                    createMakerDisplay(currentPossion);
                    setZoomLayout(currentPossion);

                }
            }
        });
        // Initial adapter over the list from Ins; filter responses replace it with a new adapter
        // over the response.
        horizitalAdapter = new HorizitalAdapter(itemsList);
        recyclerViewHorizonl.setAdapter(horizitalAdapter);
    }


    @Override
    public void onReachEndList() {
        // hasLoadMore is cleared once a page returns fewer than PAGE_SIZE hotels. pageIndex is
        // incremented before the request and is rolled back if it fails.
        if (hasLoadMore) {
            pageIndex++;
            GTLogger.e("call loadmore...");
            String hotelId = GTHomeData.getInstance().getSearchID();
            loadMoreData(hotelId);
        } else {
            GTLogger.e("no data more..");
        }
    }

    /**
     * Fetches page pageIndex for the given search ID and appends it to both itemsList and the
     * vertical list's items, then refreshes both views and redraws the markers. A page with fewer
     * hotels than PAGE_SIZE ends paging.
     */
    private void loadMoreData(String hotelSearchId) {
        showLoading();
        GTHotelApiManager.getHotelFilter(pageIndex, hotelSearchId, type, new APIListener<List<HotelModel>>() {
            @Override
            public void onRequestSuccess(List<HotelModel> response) {
                hideLoading();
                if (response.size() < GTHotelApiManager.PAGE_SIZE) {
                    hasLoadMore = false;
                }
                itemsList.addAll(response);
                getItems().addAll(response);
                notifyDatasetchange();

                horizitalAdapter.notifyDataSetChanged();
                // setMaker redraws markers from the whole itemsList, not just the new page, and
                // recenters the camera on currentPossion.
                if (mMap != null) {
                    mMap.clear();
                    setMaker();
                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                pageIndex--;
            }
        });
    }

    /**
     * Writes the stay dates as dd/MM/yyyy and the room, adult and child counts from GTHomeData
     * into the header.
     */
    private void updateHeader(Date from, Date to) {

        Calendar gotoCalendar = Calendar.getInstance();
        gotoCalendar.setTime(from);

        Calendar returnCalendar = Calendar.getInstance();
        returnCalendar.setTime(to);
        sText(R.id.tvDateHotelFrom, GTDateUtils.getTimeFromCalendarTime(gotoCalendar, "dd/MM/yyyy"));
        sText(R.id.tvDateHotelTo, GTDateUtils.getTimeFromCalendarTime(returnCalendar, "dd/MM/yyyy"));

        sText(R.id.tvHotelDetailRoom, GTHomeData.getInstance()._room + " " + getContext().getResources().getString(R.string.s_room));
        sText(R.id.tvHotelDetailAdult, GTHomeData.getInstance()._adult + " " + getContext().getResources().getString(R.string.s_adult));

        // The child label gets text only when there is at least one child; goneOrVisibleBy is
        // passed false in that case and true otherwise.
        if (GTHomeData.getInstance()._childs > 0) {
            goneOrVisibleBy(R.id.tvHotelDetailChild, false);
            sText(R.id.tvHotelDetailChild, GTHomeData.getInstance()._childs + " " + getContext().getResources().getString(R.string.s_child));
        } else
            goneOrVisibleBy(R.id.tvHotelDetailChild, true);
    }

    /**
     * Re-queries after a filter or sort change and rebuilds the views the same way filterHotel
     * does, but it sends the search ID and shows loading around the request. Every caller resets
     * pageIndex to 0 first, so this loads the first page of the new filter or order.
     */
    private void callFilterApi(String hotelSearchId) {
        showLoading();
        GTHotelApiManager.getHotelFilter(pageIndex, hotelSearchId, type, new APIListener<List<HotelModel>>() {
            @Override
            public void onRequestSuccess(List<HotelModel> response) {
                hideLoading();
                isLoadingData = false;
                itemsList = response;

                reloadData(itemsList);

                horizitalAdapter = new HorizitalAdapter(itemsList);
                recyclerViewHorizonl.setAdapter(horizitalAdapter);

                if (mMap != null) {
                    mMap.clear();
                    setMaker();
                }
                if (response.size() == 0) {
                    currentPossion = -1;
                    getRecycleView().setVisibility(View.INVISIBLE);
                } else {
                    currentPossion = 0;
                    getRecycleView().setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                showDialogError(getString(R.string.alert_connect_server),
                        getString(R.string.title_sorry),
                        getString(R.string.agree),
                        R.drawable.background_dialog_error,
                        1,
                        R.color.colorDialogTitle,
                        R.color.black,
                        R.color.white);
            }
        });
    }

    /**
     * Shows a one-button dialog whose button only dismisses it. The int arguments are the
     * background drawable, the width type, and the title, text and button colors, passed straight
     * to FgDialogOneButton.ins.
     */
    public void showDialogError(String content, String title, String button, int bgColor, int widthType, int colorTitle, int colorDesc, int colorButton) {
        FgDialogOneButton fgDialog = FgDialogOneButton.ins(getActivity(), content, title, button, bgColor, widthType, colorTitle, colorDesc, colorButton);
        fgDialog.setDialogAction(v -> fgDialog.dismissAllowingStateLoss());

        fgDialog.showDefault(getActivity());
    }

    /**
     * Adds one price marker with icon style 0. The title is set to the hotel's index so the marker
     * click listener can map it back to itemsList, and the snippet is set to the price.
     */
    protected void createMarker(double latitude, double longitude, double price, int title) {
        iconFactory = new IconGenerator(getContext(), 0);
        iconFactory.setColor(Color.WHITE);

        int color = ContextCompat.getColor(getActivity(), R.color.green);
        markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(PelriraUtils.getBuilderHotelPrice(getContext(), color, price, getResources().getString(R.string.currency))))).
                position(new LatLng(latitude, longitude)).
                title(String.valueOf(title)).
                snippet(String.valueOf(price)).
                zIndex(zIndex).
                anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
        currentLocationMarker = mMap.addMarker(markerOptions);
    }

    /**
     * Works like createMarker but takes the icon style and z-index from the caller;
     * createMakerDisplay uses it to draw the highlighted marker differently.
     */
    private void addIcon(IconGenerator iconFactory, double price, LatLng position, int title, Float zIndex) {
        int color = ContextCompat.getColor(getActivity(), R.color.green);
        markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(PelriraUtils.getBuilderHotelPrice(getContext(), color, price, getResources().getString(R.string.currency))))).
                position(position).
                title(String.valueOf(title)).
                snippet(String.valueOf(price)).
                zIndex(zIndex).
                anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());
        currentLocationMarker = mMap.addMarker(markerOptions);
    }

    @Override
    public void onItemViewClick(int position, HotelModel data) {
        super.onItemViewClick(position, data);
        // A tap on a vertical list row starts the same detail request as a tap on a card.
        getHotelDetailData(GTHomeData.getInstance().getSearchID(), data.hotelId, data.supplierSessionId);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map for later redraws and draws markers for whatever itemsList holds at this
        // moment.
        mMap = googleMap;
        setMaker();
    }

    /**
     * Adds one marker per hotel in itemsList and installs the marker click listener. It does not
     * clear the map itself, so the response callbacks clear it first.
     */
    private void setMaker() {
        for (int i = 0; i < itemsList.size(); i++) {
            createMarker(itemsList.get(i).latitude, itemsList.get(i).longtitude, itemsList.get(i).price, i);
        }

        // the marker title holds the hotel's index in itemsList
        mMap.setOnMarkerClickListener(marker -> {
            // A marker tap enters map mode: the sheet is hidden and the card strip is shown. The
            // tapped hotel is then highlighted, centered and scrolled into view in the strip.
            bottomSheetBehavior.setHideable(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            recyclerViewHorizonl.setVisibility(View.VISIBLE);
            currentPossion = Integer.parseInt(marker.getTitle());
            marker.hideInfoWindow();
            createMakerDisplay(currentPossion);
            setZoomLayout(currentPossion);
            lnFilterRoot.setVisibility(View.GONE);
            lnFilterRoot2.setVisibility(View.VISIBLE);
            recyclerViewHorizonl.scrollToPosition(currentPossion);
            // Returning true consumes the tap, so the map's default camera move and info window
            // don't run; setZoomLayout above does the camera move instead.
            return true;
        });
        setZoomLayout(currentPossion);
    }

    /**
     * Animates the camera onto the hotel at position with zoom 13, bearing 90 and tilt 30. Every
     * caller passes currentPossion, so the guard covers the empty-result case. An index past the
     * end of itemsList, such as 0 on an empty list, is caught and only logged.
     */
    private void setZoomLayout(int position) {
        if (currentPossion < 0)
            return;
        try {
            CameraUpdate center =
                    CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(new LatLng(itemsList.get(position).latitude, itemsList.get(position).longtitude))
                            .zoom(13)
                            .bearing(90)
                            .tilt(30)
                            .build());
            mMap.animateCamera(center);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBindItemView(GTBaseViewHolder baseViewHolder, HotelModel data, int position) {
        super.onBindItemView(baseViewHolder, data, position);
        TextView txtName = baseViewHolder.itemView.findViewById(R.id.txtHotelName);
        TextView txtAddress = baseViewHolder.itemView.findViewById(R.id.txtHotelAddress);
        TextView priceOrigin = baseViewHolder.itemView.findViewById(R.id.txtPriceOrigin);
        TextView price = baseViewHolder.itemView.findViewById(R.id.txtPricePromotion);
        TextView desc = baseViewHolder.itemView.findViewById(R.id.pelrira_hotel_item_tv_decs);
        ImageView imageView = baseViewHolder.itemView.findViewById(R.id.imgHotel);
        RatingBar rattingStar = baseViewHolder.itemView.findViewById(R.id.rt_rating);
        Glide.with(getContext()).load(data.urlImage).into(imageView);
        TextView tv_payment_type = baseViewHolder.itemView.findViewById(R.id.tv_payment_type);
        txtName.setText(data.name);
        txtAddress.setText(data.address);
        if (data.isPromo) {
            priceOrigin.setVisibility(View.VISIBLE);
            priceOrigin.setText(PelriraUtils.getBuilderHotelPricePromo(data.priceBeforePromotion, "", true));
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same with or without a
            // promotion.
            priceOrigin.setVisibility(View.INVISIBLE);
        }

        if (data.isAllowHold) {
            tv_payment_type.setText(getString(R.string.pelrira_hotel_search_result_item_payment_later));
        } else {
            tv_payment_type.setText(getString(R.string.pelrira_hotel_search_result_item_payment_now));
        }

        int color = ContextCompat.getColor(getActivity(), R.color.green);
        price.setText(PelriraUtils.getBuilderHotelPrice(getContext(), color, data.price, ""));

        //set rating
        if (data.star == 0.0f) {
            rattingStar.setVisibility(View.GONE);
        } else {
            rattingStar.setVisibility(View.VISIBLE);
            rattingStar.setRating(data.star);
        }

        if (data.quantityAvaliable >= Integer.MAX_VALUE) {
            desc.setVisibility(View.GONE);
        }
        // Room availability text works as follows. A count of 10 or more uses the lot-of string. A
        // count of 0 hides the text for supplier AX and shows the no-room text otherwise. Any
        // other count, such as 3, uses the plain string with that number.
        if (data.quantityAvaliable >= 10)
            PelriraUtils.setTextViewRoomLeft(getContext(), data.quantityAvaliable, desc, R.string.pelrira_hotel_search_result_item_desc_lot_of);
        else if (data.quantityAvaliable == 0)
            if (data.supplierCode.equals("AX"))
                desc.setVisibility(View.GONE);
            else
                PelriraUtils.setTextViewRoomLeftNotRoom(desc, getContext().getString(R.string.pelrira_hotel_search_result_item_desc_not_room));
        else
            PelriraUtils.setTextViewRoomLeft(getContext(), data.quantityAvaliable, desc, R.string.pelrira_hotel_search_result_item_desc);
    }

    public void showResearch() {
    }

    /**
     * Requests one hotel's details with the stay dates as MM-dd-yyyy and the stored
     * room_person_param setting. It opens FgHotelDetail only when the hotel has at least one
     * product. An empty product list gets a product-empty dialog; a null response or hotel, or a
     * failed request, gets a try-again dialog.
     */
    private void getHotelDetailData(String hotelSearchID, String hotelId, String supplierSessionId) {
        String fromDate = GTDateUtils.getTimeFromCalendarTime(
                GTHomeData.getInstance().dayFrom, "MM-dd-yyyy");

        String toDate = GTDateUtils.getTimeFromCalendarTime(
                GTHomeData.getInstance().dayTo, "MM-dd-yyyy");

        showLoading();
        //request detail first

        GTHotelApiManager.getHotelDetail(hotelSearchID, fromDate, toDate, hotelId, supplierSessionId, GTAppSettings.getString(getContext(), "room_person_param"), new APIListener<GTHotelDetailsResponse>() {
            @Override
            public void onRequestSuccess(GTHotelDetailsResponse response) {
                hideLoading();
                GTLogger.log(new Gson().toJson(response));
                if (response != null && response.hotel != null) {
                    if (response.hotel.products == null || response.hotel.products.size() <= 0) {

                        FgDialogOneButton fgDialog = FgDialogOneButton.ins(FgHotelResults.this.getActivity(), getString(R.string.hotel_detail_produc_empty),
                                getString(R.string.title_sorry), getString(R.string.hotel_detail_agree), R.drawable.background_dialog_error, 1,
                                R.color.colorDialogTitle, R.color.black, R.color.white);
                        fgDialog.setDialogAction(v -> fgDialog.dismissAllowingStateLoss());

                        fgDialog.showDefault(getActivity());
                    } else {
                        GTActivityFragment.showFragment(getGTActivity(), FgHotelDetail.Ins(HotelMapping.getHotelDetailFomResponse(response.hotel), HotelSearchInfo.getIns()));
                    }
                } else {
                    showDialogError(getString(R.string.error_try_again), getString(R.string.title_sorry),
                            getString(R.string.hotel_detail_agree), R.drawable.background_dialog_error, 1,
                            R.color.colorDialogTitle, R.color.black, R.color.white);
                }
            }

            @Override
            public void onRequestError(int statusCode, String message) {
                hideLoading();
                showDialogError(getString(R.string.error_try_again), getString(R.string.title_sorry),
                        getString(R.string.hotel_detail_agree), R.drawable.background_dialog_error, 1,
                        R.color.colorDialogTitle, R.color.black, R.color.white);
            }
        });
    }

    /**
     * Clears the map and redraws every hotel marker. For example, with three hotels and position
     * 1, marker 1 gets style 1 and z-index 2, while markers 0 and 2 get style 0 and z-index 1.
     */
    private void createMakerDisplay(int position) {
        GTLogger.e("display marker " + position);

        mMap.clear();
        // the selected hotel gets the highlighted icon style and is drawn on top
        for (int i = 0; i < itemsList.size(); i++) {

            if (i == position) {
                zIndex = 2.0f;
                iconFactory = new IconGenerator(getContext(), 1);
                iconFactory.setColor(Color.WHITE);
                addIcon(iconFactory, itemsList.get(i).price, new LatLng(itemsList.get(i).latitude, itemsList.get(i).longtitude), i, zIndex);
            } else {
                zIndex = 1.0f;
                iconFactory = new IconGenerator(getContext(), 0);
                iconFactory.setColor(Color.WHITE);
                addIcon(iconFactory, itemsList.get(i).price, new LatLng(itemsList.get(i).latitude, itemsList.get(i).longtitude), i, zIndex);
            }
        }
    }

    private String toRequestPersonJson(List<RoomAndPersonModel> persons) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < persons.size(); i++) {
            if (!TextUtils.isEmpty(persons.get(i).getType()))
                continue;

            JsonObject obj = new JsonObject();
            obj.addProperty("adultQuantity", persons.get(i).getAdult());
            obj.addProperty("childQuantity", persons.get(i).getChild());

            if (persons.get(i).getChildAgeLists() != null) {
                JsonArray childAges = new JsonArray();

                for (int j = 0; j < persons.get(i).getChildAgeLists().size(); j++) {
                    childAges.add(persons.get(i).getChildAgeLists().get(j).age);
                }

                obj.add("childrenAges", childAges);
            } else {
                obj.add("childrenAges", new JsonArray());
            }
            array.add(obj);
        }
        return array.toString();
    }

    @Override
    public void update(Observable o, Object data) {
        try {
            if (getGTActivity() != null) {
                GTActivityFragment.showFragment(getGTActivity(), Ins((List<HotelModel>) data));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card strip adapter using the horizontal card layout. Its binding matches onBindItemView,
     * except that the promotion price carries a VND label and the image is loaded through
     * ViewHelper.
     */
    class HorizitalAdapter extends GTBaseComplexAdapter<HotelModel> {
        public HorizitalAdapter(List<HotelModel> items) {
            super(items);
            setItemLayoutId(R.layout.item_hotel_search_horizitals);
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder baseViewHolder, int position) {
            super.onBindViewHolder(baseViewHolder, position);
            HotelModel hotelModel = getItem(position);
            TextView txtName = baseViewHolder.itemView.findViewById(R.id.txtHotelName);
            TextView txtAddress = baseViewHolder.itemView.findViewById(R.id.txtHotelAddress);
            TextView priceOrigin = baseViewHolder.itemView.findViewById(R.id.txtPriceOrigin);
            TextView price = baseViewHolder.itemView.findViewById(R.id.txtPricePromotion);
            TextView desc = baseViewHolder.itemView.findViewById(R.id.pelrira_hotel_item_tv_decs);
            ScaledImageView imageView = baseViewHolder.itemView.findViewById(R.id.imgHotel);
            RatingBar rattingStar = baseViewHolder.itemView.findViewById(R.id.rt_rating);
            txtName.setText(hotelModel.name);
            txtAddress.setText(hotelModel.address);
            if (hotelModel.isPromo) {
                priceOrigin.setVisibility(View.VISIBLE);
                priceOrigin.setText(PelriraUtils.getBuilderHotelPricePromo(hotelModel.priceBeforePromotion, "VND", true));
            } else {
                priceOrigin.setVisibility(View.INVISIBLE);
            }

            new ViewHelper.ViewBuilder(baseViewHolder.itemView).loadImage(R.id.imgHotel, hotelModel.urlImage);
            int color = ContextCompat.getColor(getActivity(), R.color.green);
            price.setText(PelriraUtils.getBuilderHotelPrice(getContext(), color, hotelModel.price, ""));

            //set rating
            if (hotelModel.star == 0.0f) {
                rattingStar.setVisibility(View.GONE);
            } else {
                rattingStar.setVisibility(View.VISIBLE);
                rattingStar.setRating(hotelModel.star);
            }
            if (hotelModel.quantityAvaliable >= Integer.MAX_VALUE) {
                desc.setVisibility(View.GONE);
            }
            if (hotelModel.quantityAvaliable >= 10)
                PelriraUtils.setTextViewRoomLeft(getContext(), hotelModel.quantityAvaliable, desc, R.string.pelrira_hotel_search_result_item_desc_lot_of);
            else if (hotelModel.quantityAvaliable == 0)
                if (hotelModel.supplierCode.equals("AX"))
                    desc.setVisibility(View.GONE);
                else
                    PelriraUtils.setTextViewRoomLeftNotRoom(desc, getContext().getString(R.string.pelrira_hotel_search_result_item_desc_not_room));
            else
                PelriraUtils.setTextViewRoomLeft(getContext(), hotelModel.quantityAvaliable, desc, R.string.pelrira_hotel_search_result_item_desc);

            // A card tap goes through gotoDetails, the same detail request a list row tap makes.
            baseViewHolder.itemView.setOnClickListener(v -> gotoDetails(hotelModel));
        }
    }

    @Override
    public void onDestroyView() {
        AppState.getIns().deleteObserver(this);
        super.onDestroyView();
    }

    private void gotoDetails(HotelModel data) {
        getHotelDetailData(GTHomeData.getInstance().getSearchID(), data.hotelId, data.supplierSessionId);
    }

    /**
     * In map mode, with the sheet hidden, back restores the list and returns true so the
     * fragment stays. Otherwise it returns false.
     */
    private boolean onCustomBack() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {

            // As in the lnMap2 listener, going through expanded to collapsed brings the sheet back
            // to its peek height.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            lnFilterRoot.setVisibility(View.VISIBLE);
            lnFilterRoot2.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFragmentBack() {
        if (onCustomBack())
            return true;
        return false;
    }

    /**
     * Initial value only. onViewLoaded replaces it with 220 dp in pixels before it is used for the
     * peek height.
     */
    int holeHeight = 200;
    /**
     * Latch for onSlide. It is set after a downward drag has hidden the sheet and cleared when the
     * sheet returns to offset 0.
     */
    boolean isLoadFirst = false;
}
