/*
 * Shows a list of items of type E in a RecyclerView inside a fragment, with optional
 * pull-to-refresh, header and footer containers, and page-by-page loading. onViewLoaded finds the
 * swipe view and the list (by id, else by tag) and gives the list a LinearLayoutManager.
 * reloadData or setUiRecylerview then builds a SimpleAdapter over _items, which calls
 * onBindItemView and onItemViewClick for each row. For paging, the scroll listener calls
 * onReachEndList, getMoreDataNew passes the next page number to onItemViewLoad, and addMoreData
 * appends the result and clears isLoadingData.
 */
package com.vn.pelrira.core.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class FgBaseComplexRecycleView<E> extends GTFragment {

    /**
     * Tag looked up in the root view when the layout has no view with id recycleView.
     */
    static String RECYCLEVIEW_TAG = "recycleView";
    /**
     * isLoadingData blocks overlapping page requests; once hasLoadMore is false, both getMoreData
     * methods return at once.
     */
    public boolean isLoadingData = false, hasLoadMore = true;
    public int pageIndex = 0;
    List<E> _items = new ArrayList<>();

    int itemViewId;
    RecyclerView recyclerView;
    SimpleAdapter _adapter;
    LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    View vHeader;
    int groupLayoutid;
    Integer sPosition = 0;

    long selectedPosition = -1;

    public void onRefreshData() { // override to reload data
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setPullToRefreshEnable(boolean enable) {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * A page with fewer rows than this is taken as the last one in addMoreData.
     */
    int pageSize = 20;
    int[] arrItemLayouId;

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_recycleview;
    }

    @Override
    public void onViewLoaded() {
        swipeRefreshLayout = fV(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        }

        recyclerView = fV(R.id.recycleView);
        // Default row layout; onBindItemView fills its title only while this id is in use, so
        // setItemViewId must come after onViewLoaded or it is overwritten here.
        itemViewId = R.layout.gtd_item_recycle_simple;
        linearLayoutManager = new LinearLayoutManager(getContext());
        if (recyclerView == null) {
            recyclerView = getRootView().findViewWithTag(RECYCLEVIEW_TAG);
        }
        if (recyclerView != null)
            recyclerView.setLayoutManager(linearLayoutManager);
    }


    public void setGroupItemLayout(int layoutIdGroup) {
        this.groupLayoutid = layoutIdGroup;
    }

    /**
     * Used as the adapter's view type; the default returns the position itself, so each row
     * reports its own type unless a subclass groups them.
     */
    public int onGetViewType(int position) {
        return position;
    }

    /**
     * Replaces the list found in onViewLoaded and makes a fresh LinearLayoutManager, since the
     * load-more listener reads linearLayoutManager.
     */
    public void setRecyclerView(int resId) {
        recyclerView = fV(resId);
        if (recyclerView == null) return;
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * linearLayoutManager is updated only when the given manager is linear, because the load-more
     * listener needs its visible-position queries.
     */
    public void setRecyclerView(int resId, RecyclerView.LayoutManager layoutManager) {
        recyclerView = fV(resId);
        if (recyclerView == null) return;
        recyclerView.setLayoutManager(layoutManager);
        if (layoutManager instanceof LinearLayoutManager)
            linearLayoutManager = (LinearLayoutManager) layoutManager;
    }


    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public void clear() {
        _items.clear();
    }

    /**
     * Recreates the list if null, so callers always get a list to fill.
     */
    public List<E> getItems() {
        if (_items == null) _items = new ArrayList<>();
        return _items;
    }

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
     * Builds a fresh adapter on every call, so a layout set with setGroupItemLayout takes effect
     * at the next reload; then shows the list and hides the loading view.
     */
    public void reloadData() {
        if (recyclerView == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        notifyDatasetchange();
        hideLoading();
    }

    /**
     * Reuses the adapter if one exists and ends at row start minus index: for start 40 and index 5
     * it lands on row 35, and for start 0 it stays at the top because the second scroll is
     * skipped.
     */
    public void reloadDataItemRange(int start, int index) {
        if (recyclerView == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        if (_adapter == null)
            _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        recyclerView.scrollToPosition(start);
        if (start > 0) {
            recyclerView.scrollToPosition(start - index);
        }
        hideLoading();
    }

    public void reloadData(List<E> arrr) {
        _items.clear();
        _items.addAll(arrr);
        reloadData();
    }

    /**
     * Appends rather than replaces, then rebuilds the adapter over the longer list.
     */
    public void reloadDataNew(List<E> arrr) {
        _items.addAll(arrr);
        reloadData();
    }

    public void reloadDataRange(int start, int index) {
        reloadDataItemRange(start, index);
    }


    public void setItemViewId(int id) {
        itemViewId = id;
    }

    public void onBindItemView(GTBaseViewHolder holder, E p, int position) {
        if (itemViewId == R.layout.gtd_item_recycle_simple) {
            holder.sText(R.id.tvItemTitleSimple, p.toString());
        }
    }


    public void onBindItemView(GTBaseViewHolder holder, E p, int position, int type) {
        if (itemViewId == R.layout.gtd_item_recycle_simple) {
            holder.sText(R.id.tvItemTitleSimple, p.toString());
        }
    }

    public void onItemViewClick(int pos, E entity) {

    }

    class SimpleAdapter extends GTBaseComplexAdapter<E> {

        public SimpleAdapter(List<E> arrr) {
            super(arrr);
            // 0, the field default, leaves the adapter without a group layout.
            if (groupLayoutid > 0) {
                setItemLayoutGroup(groupLayoutid);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return onGetViewType(position);
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            onBindItemView(holder, getItem(position), position);
            // The listener is reset on each bind and captures that bind's position, so a click
            // reports the index from the last bind.
            holder.itemView.setOnClickListener(view -> {
                onItemViewClick(position, getItem(position));
            });
        }
    }

    /**
     * A position outside _items makes List.remove throw IndexOutOfBoundsException before the
     * redraw.
     */
    public void remove(int pos) {
        _items.remove(pos);
        _adapter.notifyDataSetChanged();
    }

    ///load more data
    public void onReachEndList() {

    }

    /**
     * Clears every scroll listener first, so enabling twice does not stack listeners, and
     * disabling removes any other listener on this list too.
     */
    public void setLoadMoreEnable(boolean enable) {
        if (enable) {
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int itemCount = linearLayoutManager.getItemCount();
                    int lastVisiblePosition =
                            linearLayoutManager.findLastVisibleItemPosition();
                    // trigger fetch next data when reach the end of list
                    if (!isLoadingData
                            && itemCount != 0
                            && lastVisiblePosition != RecyclerView.NO_POSITION) {
                        int firstItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
                        // Skips while the first row is visible, so a list whose rows all fit on
                        // screen never asks for more.
                        if (firstItemIndex == 0)
                            return;
                        // Fires from the second-to-last item of _items onward. With 20 items that
                        // is position 18 or later, and it fires again on every scroll event while
                        // such a row stays last.
                        if (linearLayoutManager != null && lastVisiblePosition >= _items.size() - 2) {
                            onReachEndList();
                        }
                    }
                }

            });
        } else {
            recyclerView.clearOnScrollListeners();
        }
    }

    /**
     * Only guards, raises isLoadingData and bumps pageIndex; unlike getMoreDataNew it calls no
     * loader.
     */
    public void getMoreData() {
        if (!hasLoadMore) return;
        if (isLoadingData) return;
        isLoadingData = true;
        pageIndex++;
    }

    /**
     * Raises isLoadingData until addMoreData clears it, so further scroll events at the end make no
     * new request meanwhile, and takes the page from sPosition, so the first call requests page 1.
     */
    public void getMoreDataNew() {
        if (!hasLoadMore) return;
        if (isLoadingData) return;
        isLoadingData = true;
        sPosition += 1;
        pageIndex = sPosition;
        onItemViewLoad(pageIndex);
    }

    public void onItemViewLoad(int pageIndex) {
    }


    /**
     * Appends moreData to the list. A page shorter than pageSize (12 < 20) ends paging and drops
     * the scroll listener.
     */
    public void addMoreData(List<E> moreData) {
        // Cleared first so the next end-of-list scroll can ask again.
        isLoadingData = false;
        _items.addAll(moreData);
        if (moreData.size() < pageSize) {
            log("get more:" + moreData.size() + " flights");
            hasLoadMore = false;
            setLoadMoreEnable(false);
        }
        // Needs _adapter, so a reload method must have run before the first page is added.
        _adapter.notifyDataSetChanged();
    }

    public void addHeader(View v) {
        // Uses the container found in the layout, not the vHeader field; a layout without that
        // container or a null view changes nothing.
        ViewGroup vHeader = fV(R.id.vHeader);
        if (vHeader == null) return;
        if (v != null)
            vHeader.addView(v);
    }

    public void addFooter(View v) {
        ViewGroup vFooter = fV(R.id.vFooter);
        if (vFooter == null) return;
        if (v != null)
            vFooter.addView(v);
    }

    public void notifyDatasetchange() {
        // Requires _adapter, built by setUiRecylerview, reloadData, reloadDataItemRange or
        // scrollToPos.
        _adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int pos) {
        _adapter.notifyItemChanged(pos);
    }

    /**
     * Builds the adapter only when missing, reattaches it and jumps to pos without animation.
     */
    public void scrollToPos(int pos) {
        if (recyclerView == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        if (_adapter == null)
            _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        recyclerView.scrollToPosition(pos);
    }

}
