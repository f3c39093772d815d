/*
 * Shows hotel search results as a scrollable list inside a bottom sheet over a map, and as a
 * horizontal row of snapping cards that is rebuilt when the sheet is hidden. Every search goes
 * through doSearch, which reads paging, sort and filter state from the shared HotelSearchInfo
 * singleton. A first-page result replaces hotelModels and later pages are appended to it. Picking
 * a sort, applying a filter or scrolling to the end of the sheet each feeds back into doSearch.
 * Hiding the sheet rebuilds the map markers and the card row from hotelModels, and marker taps and
 * card snaps keep the selected marker and the card position in step. A broadcast receiver closes
 * the fragment when the back-home action is sent.
 */
package com.vn.pelrira.lib.ui.hotelnew.result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AdjustTrackerUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.data.GTHotelRepository;
import com.vn.pelrira.gtdhotel.model.GTHotelSortModel;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.firebase.FireBaseConstant;
import com.vn.pelrira.lib.firebase.FirebaseHelper;
import com.vn.pelrira.lib.ui.hotelnew.ActivityHotelResult;
import com.vn.pelrira.lib.ui.hotelnew.components.GTHotelLoading;
import com.vn.pelrira.lib.ui.hotelnew.details.FgHotelDetailsList;

import java.util.ArrayList;
import java.util.List;

public class FgHotels extends FgBaseMap {
    /**
     * Loaded hotels in display order; index i is also marker index i and card or list position i.
     * The list is cleared only when a page-0 result arrives, and appended to otherwise.
     */
    private final List<HotelModel> hotelModels = new ArrayList<>();
    RecyclerView rcHotelList;
    NestedScrollView sheetContainer;
    ImageView ivDot;
    LinearLayoutManager linearLayoutManager;
    /**
     * Position of the card in the horizontal row, set from the snapped card and from marker taps.
     */
    int currentPossion = 0;
    /**
     * Pixels of the coordinator left uncovered above the collapsed sheet; the initial 200 is
     * replaced by 80dp in setUpBottomSheet.
     */
    int holeHeight = 200;
    /**
     * Set by a sort or filter change so the next reloadList scrolls the sheet back to its top,
     * which then clears it.
     */
    boolean isScrollToTop = false;
    private RecyclerView rcHotelListHorizon;
    private HotelAdapter adapter;
    private GTHotelLoading fgHotelLoading;
    private BottomSheetBehavior sheetBehavior;
    /**
     * Result count reported by the API for the current search; it is compared with
     * hotelModels.size() to decide whether another page can be requested.
     */
    int totalHotels = 0;
    /**
     * Set after a sort pick so the next doSearch skips recomputing the filter dot; doSearch resets
     * it to false.
     */
    boolean isShort = false;
    /**
     * Once any filter has been applied, closing the alert for an empty first page keeps the screen
     * open instead of finishing the activity.
     */
    boolean hasFilter = false;
    /**
     * True until the first successful search; while true, doSearch shows the full loading dialog
     * and clears the filter and page in HotelSearchInfo.
     */
    private boolean isFristTime = true;
    /**
     * Zero-based page being requested, copied into HotelSearchInfo.pageNumber whenever it changes.
     */
    private int pageNumber = 0;
    /**
     * Keeps the scroll listener from requesting another page while one is pending; both search
     * callbacks clear it.
     */
    private boolean isLoadingMore = false;
    /**
     * Receiver for the back-home broadcast; registered in myReceiver and unregistered in
     * onDestroy.
     */
    private BroadcastToHome mBroadcast = null;


    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_search_result_new;
    }


    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Dismisses any loading dialog created by an earlier doSearch on this instance before the
        // view is rebuilt.
        if (fgHotelLoading != null) {
            fgHotelLoading.dismiss();
        }
        AdjustTrackerUtils.trackEvent("p1dnka");
        updateHeader();
        // Registers the back-home receiver before the back button can send that broadcast.
        myReceiver();
        sTap(R.id.btBackScreen, v -> {
            // The broadcast reaches every registered BroadcastToHome, including this fragment's
            // own, and this fragment is then closed directly as well.
            setBackHomeCallback();
            closeFragment();
        });
        ivDot = fV(R.id.ivDot);
        rcHotelListHorizon = fV(R.id.rcHorizon);
        rcHotelList = fV(R.id.rcHotels);
        sheetContainer = fV(R.id.bottom_sheet);
        sheetContainer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child's bottom minus the visible bottom edge is zero only when the
                // sheet is scrolled to its very end; for example, child bottom 3000, height 800
                // and scrollY 2200 give 0.
                if (sheetContainer.getChildAt(sheetContainer.getChildCount() - 1).getBottom() - (sheetContainer.getHeight() + sheetContainer.getScrollY()) == 0) {
                    // Requests the next page only while fewer hotels are loaded than the total and
                    // no page request is pending; for example, 20 of 57 loaded on page 0 triggers
                    // page 1.
                    if (hotelModels.size() < totalHotels && !isLoadingMore) {
                        //reach bottom
                        addMoreData();
                    }
                }
            }
        });
        setUplinearLayoutManager();

        // init horizon list
        setUpHorizonView();


        setUpBottomSheet();
        sTap(R.id.vMapList, v -> toggBottomSheet());
        sTap(R.id.vSort, v -> showSort());
        sTap(R.id.vFilter, v -> showFilter());
        sTap(R.id.vRoomHeader, v -> {
            ActivityHotelResult.showNewSearch(getGTActivity());
        });
        sTap(R.id.icMap, v -> {
            SearchMap map = SearchMap.Ins(hotelModels);
            GTActivityFragment.showFragment(getGTActivity(), map);
        });

        // do search hotel
        doSearch();
    }

    /**
     * Sends the app-wide back-home broadcast, which every BroadcastToHome receiver answers by
     * closing its fragment.
     */
    public void setBackHomeCallback() {
        Intent intent = new Intent();
        intent.setAction(GTSettings.ACTION_BACK_HOME);
        getActivity().sendBroadcast(intent);
    }

    private void setUplinearLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        rcHotelList.setLayoutManager(linearLayoutManager);
    }

    private void setUpBottomSheet() {
        // The sheet is hideable so it can be hidden completely, leaving the map and the card row
        // visible.
        sheetBehavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.bottom_sheet));
        sheetBehavior.setHideable(true);
        holeHeight = (int) DrawableHelper.dpToPx(requireContext(), 80);
        CoordinatorLayout coordinatorLayout = fV(R.id.coordinatorLayout);
        // Peek height is recomputed on every layout so the collapsed sheet covers all but
        // holeHeight of the coordinator; for example, a 1920px coordinator with 80dp at 3x density
        // (240px) peeks at 1680px.
        coordinatorLayout.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            sheetBehavior.setPeekHeight(view.getHeight() - holeHeight);
        });

        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheet, int newState) {
                // Hiding the sheet rebuilds the markers and the card row from the current
                // hotelModels, so they include any pages loaded while the list was shown; the sort
                // button's visibility flag is set one way when hidden and the other way in every
                // other state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    goneOrVisibleBy(R.id.vSort, true);
                    updateMap();
                    reloadHorizon();
                } else {
                    goneOrVisibleBy(R.id.vSort, false);
                }
            }

            @Override
            public void onSlide(@NonNull View sheet, float a) {
            }
        });

    }

    private void updateHeader() {
        // Fills the header from HotelSearchInfo and totalHotels; any exception is only logged, and
        // the header then keeps its previous text.
        try {
            String room = HotelSearchInfo.getIns().roomCount + " " + getString(R.string.s_room);
            ;
            String guest = HotelSearchInfo.getIns().adults + " " + getString(R.string.s_adult);
            String child = HotelSearchInfo.getIns().child + " " + getString(R.string.s_child);
            String nightCount = HotelSearchInfo.getIns().nightCount() + " " + getString(R.string.hotel_detail_night);
            String totalHotelInfo = getString(R.string.total_hotel, totalHotels + "");

            // The child count text is hidden when there are no children.
            new ViewHelper.ViewBuilder(getRootView()).sText(R.id.tvHeaderTitle, HotelSearchInfo.getIns().hotelAreaName)
                    .sText(R.id.tvHeaderSubTitle, totalHotelInfo)
                    .sText(R.id.tvRoomCount, room)
                    .sText(R.id.tvNightCount, nightCount)
                    .sText(R.id.tvAdultCount, guest)
                    .sText(R.id.tvChildCount, child)
                    .goneif(R.id.tvChildCount, HotelSearchInfo.getIns().child == 0)
                    .sText(R.id.tvDateSearchHotel, HotelSearchInfo.getIns().dateSearchInfo());

        } catch (Exception ex) {
            log(ex.getMessage());
        }
    }

    private void toggBottomSheet() {
        // A hidden sheet is collapsed and the label set to txt_; a collapsed, expanded or any
        // other state is hidden and the label set to txt_list.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            sText(R.id.txtMap, getString(R.string.txt_));
        } else if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            sText(R.id.txtMap, getString(R.string.txt_list));
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            sText(R.id.txtMap, getString(R.string.txt_list));
        }
    }

    private void showSort() {
        // Passes the current sort's id as the preselected row, or 0 when no sort is set; the
        // picker returns a row index, which getSortByIndex turns back into a sort.
        FgSortHotelNew fshn = FgSortHotelNew.Ins(HotelSearchInfo.getIns().sort != null ? HotelSearchInfo.getIns().sort.id : 0);
        fshn.setPickerListener(integer -> {
            log("sort:" + integer);
            // A new sort restarts paging at page 0, so its results replace the list instead of
            // being appended.
            pageNumber = 0;
            HotelSearchInfo.getIns().pageNumber = pageNumber;
            HotelSearchInfo.getIns().sort = GTHotelSortModel.getSortByIndex(integer);
            // isShort makes doSearch leave the filter dot unchanged, and isScrollToTop returns the
            // sheet to its top after the reload.
            isShort = true;
            isScrollToTop = true;
            doSearch();
        });
        fshn.showAsDialog(getContext());
    }

    private void showFilter() {
        // The filter dialog opens with the current filter, so edits start from it.
        FgFilterHotel filterFragment = new FgFilterHotel(HotelSearchInfo.getIns().filter);
        filterFragment.setPickerListener(filter -> {
            HotelSearchInfo.getIns().filter = filter;
            pageNumber = 0; // Set pageNumber to 0 in search filter
            HotelSearchInfo.getIns().pageNumber = pageNumber;
            // Records that a filter exists, so an empty result leaves the screen open for the
            // filter to be changed.
            hasFilter = true;
            isScrollToTop = true;
            doSearch();
        });
        filterFragment.showAsDialogFullScreen(getContext());
    }

    private void setUpHorizonView() {
        try {
            // PagerSnapHelper settles the row on a single card after each fling.
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rcHotelListHorizon);
            LinearLayoutManager linearLayoutManagerHorizonal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rcHotelListHorizon.setLayoutManager(linearLayoutManagerHorizonal);
            rcHotelListHorizon.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Acts only once scrolling stops: the snapped card's position selects its
                    // marker and centres the map on that hotel. The first-visible position is only
                    // logged and is then replaced by the snap position.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View centerView = snapHelper.findSnapView(linearLayoutManagerHorizonal);
                        int pos = linearLayoutManagerHorizonal.getPosition(centerView);
                        currentPossion = linearLayoutManagerHorizonal.findFirstVisibleItemPosition();
                        log("end scroll..." + currentPossion + ",snap:" + pos);
                        currentPossion = pos;
                        selectMarker(pos);
                        zoomToHotel(pos);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fgHotelLoading.dismiss();
        // Unregisters the receiver that myReceiver registered.
        getActivity().unregisterReceiver(mBroadcast);
    }

    public void showLoadingSearch() {
        // Creates a new dialog on each call; if the dialog is cancelled (isCancel), dismissing it
        // finishes the whole activity rather than only this fragment.
        fgHotelLoading = new GTHotelLoading(requireContext());
        fgHotelLoading.setOnDismissListener(dialog -> {
            if (fgHotelLoading.isCancel) {
                requireActivity().finish();
            }
        });
        fgHotelLoading.show();
    }

    public void hideLoadingSearch() {
        if (fgHotelLoading != null)
            fgHotelLoading.dismiss();
    }

    //region Map Override Functions
    @Override
    public Bitmap onGetMarkerBitmap(int position) {
        // Marker icons are price labels, green for a normal marker and orange for the selected
        // one; position indexes hotelModels, matching the index that updateMap passes to
        // addMarker.
        HotelModel model = hotelModels.get(position);
        int color = ContextCompat.getColor(requireActivity(), R.color.green);
        return getIconFactory().makeIcon(PelriraUtils.getBuilderHotelPrice(getContext(), color, model.basePrice, getResources().getString(R.string.currency)));
    }

    @Override
    public Bitmap onGetMarkerBitmapSelected(int position) {
        HotelModel model = hotelModels.get(position);
        int color = ContextCompat.getColor(requireActivity(), R.color.orange_text);
        return getIconFactory().makeIcon(PelriraUtils.getBuilderHotelPrice(getContext(), color, model.basePrice, getResources().getString(R.string.currency)));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Draws the markers once the map is ready; if no hotels are loaded yet, updateMap does
        // nothing.
        updateMap();

    }
    //endregion

    //region Hotel function
    private void doSearch() {

        //change guest rating from 0.0 to ""
        if(HotelSearchInfo.getIns().filter!=null && !TextUtils.isEmpty(HotelSearchInfo.getIns().filter.filterToGuestRating)) {
            // A guest-rating filter of "0.0" is cleared to empty so that the dot check below
            // treats it as unset.
            if(HotelSearchInfo.getIns().filter.filterToGuestRating.equals("0.0")){
                HotelSearchInfo.getIns().filter.filterToGuestRating="";
            }
        }
        // The dot is shown when a hotel name or any filter field is set, and a star rating of "0"
        // counts as unset. Right after a sort this check is skipped once and isShort is reset.
        if (!isShort) {
            HotelSearchInfo info = HotelSearchInfo.getIns();
            if (TextUtils.isEmpty(GTAppSettings.getSearchNameHotel(getContext()))
                    && (info.filter == null || TextUtils.isEmpty(info.filter.filterToPrice))
                    && (info.filter == null || TextUtils.isEmpty(info.filter.filterToStarRating) || info.filter.filterToStarRating.equals("0"))
                    && (info.filter == null || TextUtils.isEmpty(info.filter.filterToGuestRating))
                    && (info.filter == null || TextUtils.isEmpty(info.filter.filterAmenities))
                    && (info.filter == null || TextUtils.isEmpty(info.filter.filterHotelCategories))) {
                ivDot.setVisibility(View.INVISIBLE);
            } else {
                ivDot.setVisibility(View.VISIBLE);
            }
        }
        else{
            isShort = false;
        }
        // The first search uses the blocking dialog and clears any filter and page left in the
        // shared HotelSearchInfo by an earlier search; later searches use the lighter loading
        // indicator.
        if (isFristTime) {
            // if first time load hotel show loading search
            showLoadingSearch();
            HotelSearchInfo.getIns().filter = null;
            HotelSearchInfo.getIns().pageNumber = 0;
        } else {
            // if change sort or fliter showloading
            showLoading();
        }
        GTHotelRepository.init(getContext());
        GTHotelRepository.getInstance().getHotels(new GTHotelRepository.GTDataListener<List<HotelModel>>() {
            @Override
            public void onSuccess(List<HotelModel> models) {
                hideLoadingSearch();
                hideLoading();
                isFristTime = false;
                isLoadingMore = false;
                // Only a first-page result updates the total and the header, so loading more pages
                // leaves the header unchanged.
                if (pageNumber == 0) {
                    // if get from first page
                    totalHotels = NewHotelApi.totalHotels;
                    updateHeader();
                }
                // An empty first page shows an alert, and closing it finishes the activity unless
                // a filter has been applied. An empty later page falls through and appends
                // nothing.
                if (models.size() == 0 && pageNumber == 0) {
                    // only check result first page
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_SEARCH_RESULT_EMPTY);
                    alert(R.string.warning_title, R.string.hotel_loading_no_result, v -> {
                        hideLoadingSearch();
                        if (!hasFilter) {
                            requireActivity().finish();
                        }
                    });
                } else {
                    // Page 0 replaces the list and later pages append to it; for example, 20
                    // hotels followed by a page 1 of 20 gives 40.
                    if (pageNumber == 0) {
                        // if get from first page
                        hotelModels.clear();
                    }
                    hotelModels.addAll(models);
                    reloadList();

                }

            }

            @Override
            public void onFails(int errorCode, String msg) {
                hideLoading();
                isLoadingMore = false;
                // Failures on later pages hide the spinner and step back so that page is requested
                // again. No alert is shown and the activity stays.
                if (pageNumber > 0) {
                    pageNumber--;
                    HotelSearchInfo.getIns().pageNumber = pageNumber;
                    return;
                }
                // Error codes -2 and -3 on the first page also send a timeout event.
                if (errorCode == -2 || errorCode == -3) {
                    // only reported for the first page
                    FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_SEARCH_RESULT_TIMEOUT);
                }
                // A failed first page leaves nothing to show, so closing the alert finishes the
                // activity.
                alert(R.string.alert_connect_server, v -> {
                    hideLoadingSearch();
                    requireActivity().finish();
                });

            }
        });
    }

    /**
     * reload List hotel
     */
    private void reloadList() {

        // A first page builds a new adapter over hotelModels and centres the map on the first
        // hotel. Later pages point the existing adapter at the same list and refresh every row.
        if (pageNumber == 0) {
            adapter = new HotelAdapter(hotelModels);
            adapter.setItemViewListener((id, colId) -> showHotelDetails(colId));
            rcHotelList.setAdapter(adapter);
            if (hotelModels.size() > 0) {
                zoomToHotel(0);
            }
        } else {
            adapter._items = hotelModels;
            adapter.notifyDataSetChanged();
        }

        if (isScrollToTop) {
            // Scrolls the sheet's NestedScrollView back to its top after a sort or filter change.
            sheetContainer.smoothScrollTo(0, 0);
            isScrollToTop = false;
        }
    }

    private void reloadHorizon() {
        // Builds a new adapter each time the sheet is hidden, so the card row shows hotelModels as
        // they are at that moment; card i matches marker i.
        HorizontalHotelAdapter adapter = new HorizontalHotelAdapter(hotelModels);
        adapter.setItemViewListener((id, colId) -> {
            showHotelDetails(colId);

        });
        rcHotelListHorizon.setAdapter(adapter);
    }

    private void updateMap() {
        if (hotelModels != null && hotelModels.size() != 0) {
            // Markers are added on a background thread from a copy, so pages appended in the
            // meantime do not change what is iterated; marker index i equals hotelModels index i.
            // Afterwards the first hotel is selected and centred on the UI thread.
            List<HotelModel> snapshot = new ArrayList<>(hotelModels);
            AsyncTask.execute(() -> {
                int i = 0;
                for (HotelModel model : snapshot) {
                    addMarker(i, model.latitude, model.longtitude);
                    i++;
                }
                requireActivity().runOnUiThread(() -> {
                    selectMarker(0);
                    zoomToHotel(0);
                });

            });
        }
    }

    private void zoomToHotel(int index) {
        // index must be within hotelModels; callers pass 0 only after checking the size, or a
        // snapped or tapped position.
        HotelModel model = hotelModels.get(index);
        setZoomLayout(model.latitude, model.longtitude);
    }

    @Override
    public void onClickMarker(int index) {
        log("click marker:" + index);
        // Moves the card row to the tapped hotel so the card shown matches the marker.
        currentPossion = index;
        rcHotelListHorizon.scrollToPosition(index);
    }

    private void showHotelDetails(HotelModel hotel) {
        // Stores the hotel name and first image in HotelSearchInfo and copies the search dates
        // onto the hotel before requesting its full details.
        showLoading();
        HotelSearchInfo.getIns().selectedHotelName = hotel.name;
        if (hotel.displayImages.size() > 0) {
            HotelSearchInfo.getIns().bookInfo.roomImage = hotel.displayImages.get(0);
        }
        hotel.checkIn = HotelSearchInfo.getIns().checkIn;
        hotel.checkOut = HotelSearchInfo.getIns().checkOut;
        NewHotelApi.getHotelDetail(hotel, new APIListener<HotelModel>() {
            @Override
            public void onRequestSuccess(HotelModel infoModel) {
                hideLoading();
                //set price by item of list hotel
                infoModel.star = hotel.star;
                infoModel.price = hotel.basePrice;
                infoModel.priceBeforePromotion = hotel.priceBeforePromotion;
                // The detail screen receives the fetched model, with star and prices already taken
                // from the list item.
                FirebaseHelper.sendEventFirebase(requireContext(), FireBaseConstant.HOTEL_DETAIL);
                FgHotelDetailsList ins = FgHotelDetailsList.Ins(infoModel);
                GTActivityFragment.showFragment(getGTActivity(), ins);

            }

            @Override
            public void onRequestError(int errorCode, String msgError) {
                // A failed detail request only shows an alert; the results screen stays open.
                hideLoading();
                alert(R.string.alert_connect_server);
            }
        });


    }
//endregion

    /**
     * function add more data when scoll to end list
     */
    public void addMoreData() {
        // Sets isLoadingMore first so further scroll events do not request the same page again; if
        // this page fails, onFails steps pageNumber back.
        isLoadingMore = true;
        pageNumber++;
        HotelSearchInfo.getIns().pageNumber = pageNumber;
        doSearch();
    }

    //receiver back to home
    private void myReceiver() {
        // Unregisters any earlier receiver so that repeated view loads do not register twice.
        if (mBroadcast != null) {
            requireActivity().unregisterReceiver(mBroadcast);
        }
        mBroadcast = new BroadcastToHome();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GTSettings.ACTION_BACK_HOME);
        requireActivity().registerReceiver(mBroadcast, intentFilter);
    }

    /**
     * Closes this fragment when the back-home action arrives, as sent by setBackHomeCallback.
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
