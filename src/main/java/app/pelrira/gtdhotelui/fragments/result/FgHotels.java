/*
 * Shows hotel search results as a vertical list in a bottom sheet over a map, with a snapping
 * horizontal carousel and price markers used once the sheet is hidden. doSearch requests one page
 * of hotels through the repository, using the shared HotelSearchInfo singleton, whose pageNumber,
 * sort and filter it keeps in step with this fragment's own pageNumber. On success, page 0
 * replaces hotelModels and later pages are appended, then reloadList rebuilds or refreshes the
 * views. Scrolling the sheet to its end calls addMoreData for the next page, while picking a sort
 * or filter resets to page 0 and searches again. List rows, carousel items and map markers all
 * refer to the same positions in hotelModels.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.pelrira.gtdhotelui.R;
import app.pelrira.gtdhotelui.fragments.details.FgHotelDetails;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.helpers.DrawableHelper;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.data.GTHotelRepository;
import com.vn.pelrira.gtdhotel.model.GTHotelSortModel;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.lib.ui.hotelnew.result.FgBaseMap;
import com.vn.pelrira.lib.ui.hotelnew.result.FgFilterHotel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FgHotels extends FgBaseMap {

    /**
     * Results loaded so far, in page order; handed to both adapters, and every marker and carousel
     * index is a position in it.
     */
    private List<HotelModel> hotelModels = new ArrayList<>();

    LinearLayoutManager linearLayoutManager;
    private HotelAdapter adapter;
    private RecyclerView rcHotelListHorizon;
    RecyclerView rcHotelList;
    private GTHotelLoading fgHotelLoading;
    private BottomSheetBehavior sheetBehavior;
    NestedScrollView sheetContainer;
    /**
     * Position in hotelModels of the hotel last snapped to in the carousel or tapped on the map.
     */
    int currentPossion = 0;
    /**
     * Pixels of the coordinator left uncovered by the collapsed sheet; replaced by 80dp in
     * setUpBottomSheet.
     */
    int holeHeight = 200;
    /**
     * True until a search succeeds; while true, doSearch shows the full-screen loading dialog and
     * clears the leftover filter and page.
     */
    private boolean isFristTime = true;
    /**
     * Page last requested: 0 makes results replace the list, above 0 makes them be appended.
     */
    private int pageNumber = 0;
    /**
     * Blocks another next-page request while one is in flight; both search callbacks clear it.
     */
    private boolean isLoadingMore = false;
    /**
     * Total matches read from NewHotelApi after the first page; paging stops once hotelModels
     * reaches this size.
     */
    int totalHotels = 0;
    /**
     * Set once a filter is applied, so an empty first page then only alerts instead of closing the
     * screen.
     */
    boolean hasFilter = false;

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_search_results;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        updateHeader();
        sTap(R.id.btBackScreen, v -> closeFragment());
        rcHotelListHorizon = fV(R.id.rcHorizon);
        rcHotelList = fV(R.id.rcHotels);
        sheetContainer = fV(R.id.bottom_sheet);
        // load the next page once the list is scrolled to its bottom
        sheetContainer.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // diff is the last child's bottom minus the visible bottom, so 0 means fully scrolled;
            // e.g. bottom 2400, height 800, scrollY 1600 gives 0.
            View view = sheetContainer.getChildAt(sheetContainer.getChildCount() - 1);
            int diff = (view.getBottom() - (sheetContainer.getHeight() + sheetContainer.getScrollY()));

            if (diff == 0 && hotelModels.size() < totalHotels && !isLoadingMore) {
                addMoreData();
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        rcHotelList.setLayoutManager(linearLayoutManager);
        setUpHorizonView();
        setUpBottomSheet();
        sTap(R.id.vMapList, v -> {
            toggBottomSheet();
        });
        sTap(R.id.vSort, v -> {
            showSort();
        });
        sTap(R.id.vFilter, v -> {
            showFilter();
        });
        // Runs last because its callbacks use rcHotelList and sheetBehavior, which are set up
        // above.
        doSearch();
    }

    private void setUpBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.bottom_sheet));

        sheetBehavior.setHideable(true);
        holeHeight = (int) DrawableHelper.dpToPx(Objects.requireNonNull(getContext()), 80);
        final CoordinatorLayout layout = fV(R.id.coordinatorLayout);

        layout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Recomputed on every layout so the collapsed sheet covers all but holeHeight; e.g. an
            // 1800px coordinator with holeHeight 240px peeks at 1560px.
            sheetBehavior.setPeekHeight(v.getHeight() - holeHeight);
        });

        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hidden sheet means map mode: markers and carousel are rebuilt from hotelModels
                // here, and vSort visibility follows the state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    goneOrVisibleBy(R.id.vSort, true);
                    updateMap();
                    reloadHorizon();
                } else {
                    goneOrVisibleBy(R.id.vSort, false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    private void updateHeader() {
        String room = HotelSearchInfo.getIns().roomCount + " " + getString(R.string.s_room);
        String adult = HotelSearchInfo.getIns().adults + " " + getString(R.string.s_adult);
        String child = HotelSearchInfo.getIns().child + " " + getString(R.string.s_child);
        String total = getString(R.string.total_hotel, "" + totalHotels);
        new ViewHelper.ViewBuilder(getRootView())
                .sText(R.id.tvHeaderTitle, HotelSearchInfo.getIns().hotelAreaName)
                .sText(R.id.tvHeaderSubTitle, total)
                .sText(R.id.tvRoomCount, room)
                .sText(R.id.tvAdultCount, adult)
                .sText(R.id.tvChildCount, child)
                .goneif(R.id.tvChildCount, HotelSearchInfo.getIns().child == 0)
                .sText(R.id.tvDateSearchHotel, HotelSearchInfo.getIns().dateSearchInfo());
    }

    /**
     * Hidden goes to collapsed; any other state, including expanded or dragging, goes to hidden.
     */
    private void toggBottomSheet() {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        } else if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void showSort() {
        // The current sort's id is passed as the preselected row, or 0 when no sort is set yet.
        FgSortHotelNew fshn = FgSortHotelNew.Ins(HotelSearchInfo.getIns().sort != null ? HotelSearchInfo.getIns().sort.id : 0);
        fshn.setPickerListener(index -> {
            log("sort:" + index);
            // Back to the first page so the sorted results replace the list instead of being
            // appended.
            pageNumber = 0;
            HotelSearchInfo.getIns().pageNumber = pageNumber;
            HotelSearchInfo.getIns().sort = GTHotelSortModel.getSortByIndex(index);
            doSearch();
        });
        fshn.showAsDialog(getContext());
    }

    private void showFilter() {
        FgFilterHotel hotel = new FgFilterHotel(HotelSearchInfo.getIns().filter);
        hotel.setPickerListener(filter -> {
            HotelSearchInfo.getIns().filter = filter;
            pageNumber = 0;
            HotelSearchInfo.getIns().pageNumber = pageNumber;
            hasFilter = true;
            doSearch();
        });
        hotel.showAsDialogFullScreen(getContext());
    }

    private void setUpHorizonView() {
        try {
            final SnapHelper snapHelper = new PagerSnapHelper();

            snapHelper.attachToRecyclerView(rcHotelListHorizon);
            final LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            rcHotelListHorizon.setLayoutManager(llm);
            rcHotelListHorizon.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View centerView = snapHelper.findSnapView(llm);

                        int pos = llm.getPosition(centerView);

                        currentPossion = llm.findFirstVisibleItemPosition();
                        log("end scroll..." + currentPossion + ",snap:" + pos);
                        // The first visible position is only logged; the snapped view's position
                        // is what selects the marker and zooms the map.
                        currentPossion = pos;
                        selectMarker(currentPossion);
                        zoomToHotel(currentPossion);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showLoadingSearch() {
        // A new dialog per call; if its cancel button dismissed it, the whole activity is
        // finished.
        fgHotelLoading = new GTHotelLoading(Objects.requireNonNull(getContext()));

        fgHotelLoading.setOnDismissListener(dialog -> {
            if (fgHotelLoading.isCancel) {
                Objects.requireNonNull(getActivity()).finish();
            }
        });
        fgHotelLoading.show();
    }

    public void hideLoadingSearch() {
        if (fgHotelLoading != null) {
            fgHotelLoading.dismiss();
        }
    }

    @Override
    public Bitmap onGetMarkerBitmap(int possion) {
        // The marker at a position shows that hotel's price in green, and the selected marker
        // shows it in orange.
        HotelModel model = hotelModels.get(possion);
        int green = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.green);
        return getIconFactory().makeIcon(PelriraUtils.getBuilderHotelPrice(getContext(), green, model.price, "đ"));
    }

    @Override
    public Bitmap onGetMarkerBitmapSelected(int possion) {
        HotelModel model = hotelModels.get(possion);
        int orange_text = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.orange_text);
        return getIconFactory().makeIcon(PelriraUtils.getBuilderHotelPrice(getContext(), orange_text, model.price, "đ"));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Markers are placed once the map exists, covering results that arrived before it was
        // ready.
        updateMap();
    }


    private void doSearch() {
        try {
            // The first search also wipes any filter and page left in the shared HotelSearchInfo;
            // later searches use the ordinary loading view.
            if (isFristTime) {
                showLoadingSearch();
                HotelSearchInfo.getIns().filter = null;
                HotelSearchInfo.getIns().pageNumber = 0;
            } else
                showLoading();
            GTHotelRepository.init(getContext());
            GTHotelRepository.getInstance().getHotels(new GTHotelRepository.GTDataListener<List<HotelModel>>() {
                @Override
                public void onSuccess(List<HotelModel> data) {
                    hideLoadingSearch();
                    hideLoading();
                    isFristTime = false;
                    isLoadingMore = false;
                    // The total is only read for page 0, so the header keeps the count from the
                    // latest fresh search.
                    if (pageNumber == 0) {
                        totalHotels = NewHotelApi.totalHotels;
                        updateHeader();
                    }

                    // An empty first page clears the list and alerts, closing the activity on OK
                    // unless a filter was applied; an empty later page just adds nothing.
                    if (data.size() == 0 && pageNumber == 0) {
                        hotelModels.clear();
                        reloadList();
                        alert(R.string.warning_title, R.string.hotel_loading_no_result, v -> {
                            hideLoadingSearch();
                            if (!hasFilter) {
                                Objects.requireNonNull(getActivity()).finish();
                            }
                        });
                    } else {
                        if (pageNumber == 0) hotelModels.clear();
                        hotelModels.addAll(data);
                        reloadList();
                    }
                }

                @Override
                public void onFails(int code, String message) {
                    hideLoading();
                    isLoadingMore = false;
                    // A failure on a later page keeps the loaded results and steps the page back so
                    // it is requested again. A failure on the first page alerts and then closes the screen.
                    if (pageNumber > 0) {
                        pageNumber--;
                        HotelSearchInfo.getIns().pageNumber = pageNumber;
                        return;
                    }
                    alert(R.string.alert_connect_server, v -> {
                        hideLoadingSearch();
                        Objects.requireNonNull(getActivity()).finish();
                    });
                }

            });
        } catch (Exception w) {
            Log.e(FgHotels.class.getCanonicalName(), w.toString());
        }
    }

    /**
     * Page 0 gets a new adapter and zooms to the first hotel; later pages put the grown list into
     * the existing adapter. Map and carousel are refreshed only while the sheet is hidden,
     * otherwise the hidden-state callback rebuilds them later.
     */
    private void reloadList() {
        if (pageNumber == 0) {
            adapter = new HotelAdapter(hotelModels);
            adapter.setItemViewListener((index, item) -> showHotelDetails(item));
            rcHotelList.setAdapter(adapter);
            if (hotelModels.size() > 0) {
                zoomToHotel(0);
            }
        } else {
            adapter._items = hotelModels;
            adapter.notifyDataSetChanged();
        }
        if (sheetBehavior != null && sheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            updateMap();
            reloadHorizon();
        }
    }



    private void reloadHorizon() {
        HorizontalHotelAdapter adapter = new HorizontalHotelAdapter(hotelModels);
        adapter.setItemViewListener((index, item) -> showHotelDetails(item));
        rcHotelListHorizon.setAdapter(adapter);
    }

    private void updateMap() {
        if (hotelModels != null && hotelModels.size() != 0) {
            // The loop runs off the main thread on a copy, so later clears or appends to
            // hotelModels don't change the list it walks; marker i matches position i.
            List<HotelModel> snapshot = new ArrayList<>(hotelModels);
            AsyncTask.execute(() -> {
                    int i = 0;
                    for (HotelModel model : snapshot
                    ) {
                        addMarker(i, model.latitude, model.longtitude);
                        i++;
                    }
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                        selectMarker(0);
                        zoomToHotel(0);
                    });
            });
        }
    }

    /**
     * index must be a valid position in hotelModels; there is no bounds check.
     */
    private void zoomToHotel(int index) {
        HotelModel model = hotelModels.get(index);
        setZoomLayout(model.latitude, model.longtitude);

    }

    @Override
    public void onClickMarker(int possion) {
        log("click marker:" + possion);
        currentPossion = possion;
        // Marker position equals carousel position, so the carousel jumps to the tapped hotel.
        rcHotelListHorizon.scrollToPosition(possion);
    }


    /**
     * Needs at least one display image; the first becomes the booking's room image. Check-in and
     * check-out are copied into the model before its detail is fetched, and the details screen
     * opens only on success.
     */
    private void showHotelDetails(HotelModel model) {
        showLoading();
        HotelSearchInfo.getIns().selectedHotelName = model.name;
        HotelSearchInfo.getIns().bookInfo.roomImage = model.displayImages.get(0);
        model.checkIn = HotelSearchInfo.getIns().checkIn;
        model.checkOut = HotelSearchInfo.getIns().checkOut;
        NewHotelApi.getHotelDetail(model, new APIListener<HotelModel>() {
            @Override
            public void onRequestSuccess(HotelModel model) {
                hideLoading();
                FgHotelDetails hotelDetails = FgHotelDetails.Ins(model);
                GTActivityFragment.showFragment(getGTActivity(), hotelDetails);
            }

            @Override
            public void onRequestError(int code, String message) {
                hideLoading();
                alert(R.string.alert_connect_server);
            }
        });
    }



    /**
     * The page is advanced before searching; if that page fails, onFails steps pageNumber back so
     * the next scroll to the end asks for it again.
     */
    public void addMoreData() {
        isLoadingMore = true;
        pageNumber++;
        HotelSearchInfo.getIns().pageNumber = pageNumber;
        doSearch();
    }


}
