/*
 * Shows a list of E in a RecyclerView, with optional pull-to-refresh and page-by-page loading, for
 * subclasses to build on. onViewLoaded finds the swipe layout and the list and gives the list a
 * LinearLayoutManager. Subclasses then fill _items and call setUiRecylerview or reloadData, which
 * attach a SimpleAdapter over _items; that adapter passes binding and taps back to onBindItemView
 * and onItemViewClick. For paging, a scroll listener added by setLoadMoreEnable or
 * setLoadMoreEnableNew calls getMoreData or getMoreDataNew; these set isLoadingData and advance
 * the page, and addMoreData later appends the page and clears the flag. notifyDatasetchange,
 * remove and addMoreData all dereference _adapter, so one of the adapter-building calls must come
 * first.
 */
package com.vn.pelrira.core.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.core.viewadapter.SwipeController;

import java.util.ArrayList;
import java.util.List;

public abstract class FgBaseRecycleViewV1<E> extends GTFragment {
    /**
     * Tag searched for in onViewLoaded when the layout has no view with the recycleView id.
     */
    static String RECYCLEVIEW_TAG = "recycleView";
    /**
     * True from a getMoreData or getMoreDataNew request until addMoreData runs; while set, both
     * scroll listeners and both request methods do nothing.
     */
    public boolean isLoadingData = false;
    /**
     * Cleared by addMoreData when a page comes back shorter than pageSize; once false, no further
     * page is requested.
     */
    public boolean hasLoadMore = true;
    /**
     * getMoreData adds one per request (0 becomes 1 on the first); getMoreDataNew overwrites it
     * with sPosition.
     */
    public int pageIndex = 0;
    List<E> _items;
    SimpleAdapter _adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager linearLayoutManager;
    /**
     * Row layout handed to SimpleAdapter in its constructor, so it must be set before the adapter
     * is built.
     */
    int itemViewId;
    /**
     * Page counter for the setLoadMoreEnableNew path, seeded by that method and raised by one per
     * request.
     */
    Integer sPosition = 0;
    long selectedPosition = -1;
    SwipeController swipeController = null;
    /**
     * Size of a full page; addMoreData treats any shorter page as the last one.
     */
    int pageSize = 20;
    onDataChanged _listener;
    View vHeader;

    public FgBaseRecycleViewV1() {
        _items = new ArrayList<>();
    }

    public void setDataListener(onDataChanged listener) {
        this._listener = listener;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_recycleview;
    }

    @Override
    public void onViewLoaded() {
        // The swipe layout is optional; setPullToRefreshEnable and the listener below are skipped
        // when the layout lacks it.
        swipeRefreshLayout = fV(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshData();
                }
            });
        }
        recyclerView = fV(R.id.recycleView);
        // Reset on every view load, so a setItemViewId call made before this point is overwritten.
        itemViewId = R.layout.gtd_item_recycle_simple;
        linearLayoutManager = new LinearLayoutManager(getContext());

        if (recyclerView == null) {
            recyclerView = getRootView().findViewWithTag(RECYCLEVIEW_TAG);
        }
        if (recyclerView != null)
            recyclerView.setLayoutManager(linearLayoutManager);
        getRootView().setBackgroundColor(Color.WHITE);
    }

    public void onRefreshData() {
        // The default only stops the refresh spinner; an override that does not call this must
        // stop it itself, or the indicator stays visible.
        swipeRefreshLayout.setRefreshing(false);

    }

    public void setPullToRefreshEnable(boolean value) {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setEnabled(value);
    }

    /**
     * Replaces linearLayoutManager, which setLoadMoreEnable's listener, scrollToPos, lnGetcount
     * and lnLastPosision read when they run.
     */
    public void setRecyclerView(int res) {
        recyclerView = fV(res);
        if (recyclerView == null) return;
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void deleteNotificationChange(int position) {
        _items.remove(position);
        notifyDatasetchange();
    }

    /**
     * Stores the listener and then sets the list up exactly as setRecyclerView(int) does.
     */
    public void setRecyclerViewSwipe(int res, Context context, onDataChanged onD) {
        _listener = onD;
        recyclerView = fV(res);
        if (recyclerView == null) return;
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The given manager is not stored in linearLayoutManager, so the field-based helpers keep
     * using the earlier manager.
     */
    public void setRecyclerView(int res, RecyclerView.LayoutManager layoutManager) {
        recyclerView = fV(res);
        if (recyclerView != null)
            recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Sizes the list for its current items: 95dp per row and the screen width less 40dp. At
     * density 2.0 with 4 items that is 760px high, so _items should be filled before this call.
     */
    public void setRecyclerViewCustom(int res) {
        recyclerView = fV(res);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        params.height = dpToPx(95) * _items.size();
        params.width = width - dpToPx(40);
        recyclerView.setLayoutParams(params);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Rounds dp times the screen density, e.g. 95dp at density 2.75 is 261.25, giving 261px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public void onItemViewLoad(int position) {
    }

    public void onItemViewClick(int position, E item) {
    }

    public void clear() {
        _items.clear();
    }

    public List<E> getItems() {
        if (_items == null)
            _items = new ArrayList<>();
        return _items;
    }

    /**
     * Always builds a new adapter, whereas reloadData reuses one if it exists.
     */
    public void setUiRecylerview() {
        if (recyclerView == null) return;
        _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        notifyDatasetchange();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView == null) return;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the list, creates the adapter only if none exists, re-attaches it, refreshes the rows
     * and hides the loading indicator.
     */
    public void reloadData() {

        if (recyclerView == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        if (_adapter == null) _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        notifyDatasetchange();
        hideLoading();
    }

    /**
     * Scrolls to position, then back by po rows so earlier rows stay in view; position 40 with po
     * 3 ends at 37, and position 0 skips the second scroll. Rows are not re-bound through a
     * data-change notice here.
     */
    public void reloadDataItemRange(int position, int po) {

        if (recyclerView == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        if (_adapter == null) _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        recyclerView.scrollToPosition(position);
        if (position > 0)
            recyclerView.scrollToPosition(position - po);
        hideLoading();
    }

    /**
     * Copies into the existing list rather than replacing it; items must not be null.
     */
    public void reloadData(List<E> items) {
        _items.clear();
        _items.addAll(items);
        reloadData();
    }

    public void reloadDataRange(int position, int po) {
        reloadDataItemRange(position, po);
    }

    public void setItemViewId(int itemViewId) {
        this.itemViewId = itemViewId;
    }

    /**
     * The default fills only the title of the default row layout with toString; any other layout
     * needs an override.
     */
    public void onBindItemView(GTBaseViewHolder holder, E item, int position) {
        if (itemViewId == R.layout.gtd_item_recycle_simple) {
            holder.sText(R.id.tvItemTitleSimple, item.toString());
        }
    }

    /**
     * Needs an adapter and a position within _items, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        _items.remove(position);
        _adapter.notifyDataSetChanged();
    }

    /**
     * Every call with true adds one more listener; false adds nothing and leaves listeners added
     * earlier in place.
     */
    public void setLoadMoreEnable(boolean isLoadMoreData) {
        if (isLoadMoreData == true) {//  uses the scroll listener
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView,
                                       final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Both values are -1 when the list is empty or nothing is laid out, which the
                    // guard below excludes.
                    final int lastItem = linearLayoutManager.getItemCount() - 1;
                    final int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    if (!isLoadingData && lastItem != -1 &&
                            lastVisibleItem != -1) {
                        //make sure user is at the last position
                        if (lastVisibleItem == lastItem && hasLoadMore) {

                            getMoreData(); //goi them data
                        }
                    }
                }
            });
        }
    }

    //load more new coder
    public void setLoadMoreEnableNew(boolean isLoadMoreData, int position) {
        // The first request made by getMoreDataNew uses position + 1.
        sPosition = position;
        if (isLoadMoreData == true) {//  uses the scroll listener
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(final RecyclerView recyclerView,
                                       final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Reads the manager from the view rather than the field; a non-linear manager
                    // here throws ClassCastException on the cast.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Compares against _items rather than the adapter count and needs the last row
                    // fully on screen.
                    if (!isLoadingData && linearLayoutManager != null && !_items.isEmpty() && linearLayoutManager.findLastCompletelyVisibleItemPosition() == _items.size() - 1) {
                        //make sure user is at the last position
                        if (hasLoadMore) {
                            getMoreDataNew(); //goi them data
                        }
                    }
                }
            });
        }
    }

    /**
     * The base only marks the load and advances pageIndex; an override should fetch that page and
     * hand it to addMoreData, or isLoadingData stays true and paging stops.
     */
    public void getMoreData() {
        if (!hasLoadMore) return;// khong load tiep làm gì
        if (isLoadingData == true) return; // dang load thi khong load nua
        isLoadingData = true;
        pageIndex++;
    }

    //load more coder mới.
    public void getMoreDataNew() {
        if (!hasLoadMore) return;// khong load tiep làm gì
        if (isLoadingData) return; // dang load thi khong load nua
        isLoadingData = true;
        sPosition = sPosition + 1;
        pageIndex = sPosition;
        onItemViewLoad(sPosition);
    }

    public void addMoreData(List<E> moreData) {
        //thêm dư liệu vào danh sách
        isLoadingData = false;
        // A page shorter than pageSize is treated as the last one. For example, 12 results stop
        // further paging. moreData must not be null. It is appended to _items.
        _items.addAll(moreData);
        if (moreData.size() < pageSize) {
            log("get more:" + moreData.size() + " flights");
            hasLoadMore = false; //khong ton tai,moree data
            setLoadMoreEnable(false);
        }
        _adapter.notifyDataSetChanged();
    }

    /**
     * The footer goes into a fixed container in the layout, outside the list rows; nothing happens
     * if that container or the view is missing.
     */
    public void addFooterView(View footerView) {
        ViewGroup vFooter = fV(R.id.vFooter);
        if (vFooter != null && footerView != null) {
            vFooter.addView(footerView);
        }
    }

    /**
     * Same as addFooterView, but into the vHeader container above the list.
     */
    public void addHeader(View v) {
        ViewGroup vHeader = fV(R.id.vHeader);
        if (vHeader != null && v != null) {
            vHeader.addView(v);
        }
    }

    public void notifyDatasetchange() {
        _adapter.notifyDataSetChanged();
    }

    public void setCorlor(long possion) {
        selectedPosition = possion;
    }

    /**
     * Passing 5 puts row index 4 at the top with no offset.
     */
    public void scrollToPos(int i) {
        linearLayoutManager.scrollToPositionWithOffset(i - 1, 0);
    }

    public int lnGetcount() {
        return linearLayoutManager.getItemCount();
    }

    public int lnLastPosision() {
        return linearLayoutManager.findLastVisibleItemPosition();
    }

    /**
     * Only stored by setDataListener and setRecyclerViewSwipe.
     */
    public interface onDataChanged {
        void onChanged(int positionStart, int itemCount);
    }

    /**
     * Inner class so it can read itemViewId and call the fragment's bind and click hooks.
     */
    class SimpleAdapter extends GTBaseComplexAdapter<E> {

        public SimpleAdapter(List<E> data) {
            super(data);
            setArrItemLayoutId(new int[]{itemViewId});
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            onBindItemView(holder, getItem(position), position);
            // The position is captured at bind time and the item is read again from the adapter
            // when tapped.
            holder.itemView.setOnClickListener(v -> {
                onItemViewClick(position, getItem(position));
            });
        }

    }
}
