/*
 * Shows a list of items of type E in a RecyclerView inside a fragment, with an optional search
 * box, pull-to-refresh, a loading view, a header, a footer and page loading. onViewLoaded finds
 * the views, hides the search box and the loading view, and gives the list a LinearLayoutManager.
 * The first reloadData builds a single SimpleAdapter, which fixes the row layouts at that moment.
 * For each row the adapter calls onBindItemView, then either onItemViewClick or clickCustomer.
 * Pages arrive through getMoreDataNew, which asks onItemViewLoad for the next page, and
 * addMoreData, which appends it and clears isLoadingData.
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
import com.vn.pelrira.core.widgets.GTSearchBox;

import java.util.ArrayList;
import java.util.List;

public abstract class FgBaseListView<E> extends GTFragment {

    /**
     * Tag used when no view has id recycleView.
     */
    private final String RECYCLEVIEW_TAG = "recycleView";
    public boolean isLoadingData = false, hasLoadMore = true;
    public int pageIndex = 0;
    List<E> _items = new ArrayList<>();

    int itemViewId;
    private RecyclerView recyclerView;
    private SimpleAdapter _adapter;
    private LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    Integer sPosition = 0;

    public GTSearchBox gtSearchBox;

    public E selectedEntity;

    /**
     * When true, rows get no click listener here; clickCustomer receives the holder instead.
     */
    boolean isCustomer = false;
    int pageSize = 20;
    int[] arrayItemIds;//for customed list item
    /**
     * A positive id here takes precedence over arrayItemIds and itemViewId in SimpleAdapter.
     */
    int layoutIdItemGroup;

    public void setItemCustomer(boolean ok) {
        isCustomer = ok;
    }

    public void setItemViewIdGroup(int layId) {
        this.layoutIdItemGroup = layId;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_listview;
    }

    @Override
    public void onViewLoaded() {
        swipeRefreshLayout = fV(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> onRefreshData());
        }

        recyclerView = fV(R.id.recycleView);
        // Overwrites any earlier setItemViewId, so that call belongs after onViewLoaded and before
        // the first reloadData.
        itemViewId = R.layout.gtd_item_recycle_simple;
        gtSearchBox = fv(R.id.gtSearchBox);
        if (gtSearchBox != null)
            gtSearchBox.setVisibility(View.GONE);
        linearLayoutManager = new LinearLayoutManager(getContext());
        if (recyclerView == null) {
            recyclerView = getRootView().findViewWithTag(RECYCLEVIEW_TAG);
        }
        if (recyclerView != null)
            recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with the list shown and vLoading hidden.
        hideLoadingInside();
    }

    /**
     * Has no effect when the layout lacks gtSearchBox; otherwise it shows the box that
     * onViewLoaded hid.
     */
    public void setOnSearchString(String hintSearch, GTSearchBox.GTSearchListener lis) {
        if (gtSearchBox != null) {
            gtSearchBox.setVisibility(View.VISIBLE);
            gtSearchBox.setSearchHint(hintSearch);
            gtSearchBox.setSearhListener(lis);
        }
    }

    public void onRefreshData() { // override to reload data
        swipeRefreshLayout.setRefreshing(false);
    }

    public void setRecyclerView(int resId) {
        recyclerView = fV(resId);
        if (recyclerView == null) return;
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public void clear() {
        _items.clear();
    }

    public List<E> getItems() {
        if (_items == null) _items = new ArrayList<>();
        return _items;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView == null) return;
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is built only once, so later changes to itemViewId, arrayItemIds or the group
     * layout do not reach it; later calls just reattach and redraw.
     */
    public void reloadData() {
        if (recyclerView == null) return;
        recyclerView.setVisibility(View.VISIBLE);
        if (_adapter == null) {
            _adapter = new SimpleAdapter(_items);
        }
        recyclerView.setAdapter(_adapter);
        notifyDatasetchange();
        hideLoading();
    }

    /**
     * Empties _items before copying arrr in, so this replaces the rows rather than appending them.
     */
    public void reloadData(List<E> arrr) {
        _items.clear();
        _items.addAll(arrr);
        reloadData();
    }

    public void setItemViewId(int id) {
        itemViewId = id;
    }

    public void onBindItemView(GTBaseViewHolder holder, E p, int position) {
        if (itemViewId == R.layout.gtd_item_recycle_simple) {
            holder.sText(R.id.tvItemTitleSimple, p.toString());
        }
    }

    public void onItemViewClick(int pos, E entity) {

    }


    /**
     * Called on every bind while isCustomer is true, in place of the default row click listener.
     */
    public void clickCustomer(int pos, GTBaseViewHolder holder, E entity) {
    }

    ///override to use several item view types
    public int getViewItemType(int position) {
        // One view type for all rows.
        return 0;
    }


    class SimpleAdapter extends GTBaseComplexAdapter<E> {

        public SimpleAdapter(List<E> arrr) {
            super(arrr);
            // Picks the row layouts: the group layout if set, else arrayItemIds, else the
            // single-entry array {itemViewId}.
            if (layoutIdItemGroup > 0) {
                setItemLayoutGroup(layoutIdItemGroup);
            } else {
                int[] itemIds = arrayItemIds;
                if (itemIds == null)
                    itemIds = new int[]{itemViewId};
                setArrItemLayoutId(itemIds);
            }
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            onBindItemView(holder, getItem(position), position);
            if (!isCustomer) {
                // Reset on every bind, reporting the position given at that bind.
                holder.itemView.setOnClickListener(view -> {
                    onItemViewClick(position, getItem(position));
                });
            } else {
                clickCustomer(position, holder, getItem(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return getViewItemType(position);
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
    public void setLoadMoreEnable(boolean enable) {
        // Only the true case acts, and each such call adds one more listener.
        if (enable) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int itemCount = linearLayoutManager.getItemCount();
                    int lastVisiblePosition =
                            linearLayoutManager.findLastVisibleItemPosition();
                    // trigger fetch next data when reach the end of list
                    if (!isLoadingData && itemCount != 0
                            && lastVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition == itemCount - 1) {
                        // Reached only when the last row, position itemCount - 1 (19 of 20), is
                        // visible; getMoreData then raises isLoadingData so later scroll events
                        // skip until addMoreData clears it.
                        if (hasLoadMore) {
                            getMoreData();
                        }
                    }
                }

            });
        }
    }

    /**
     * Only guards, raises isLoadingData and bumps pageIndex; onItemViewLoad is reached through
     * getMoreDataNew instead.
     */
    public void getMoreData() {
        if (!hasLoadMore) return;
        if (isLoadingData) return;
        isLoadingData = true;
        pageIndex++;
    }

    public void getMoreDataNew() {
        if (!hasLoadMore) return;
        if (isLoadingData) return;
        // Raises isLoadingData until addMoreData clears it, and takes the page from sPosition, so
        // the first call requests page 1.
        isLoadingData = true;
        sPosition += 1;
        pageIndex = sPosition;
        onItemViewLoad(pageIndex);
    }

    public void onItemViewLoad(int pageIndex) {
    }

    /**
     * Appends moreData to the list. A page shorter than pageSize (12 < 20) sets hasLoadMore
     * false, which stops the scroll listener from asking again.
     */
    public void addMoreData(List<E> moreData) {
        // Cleared first so the listener can request the next page.
        isLoadingData = false;
        _items.addAll(moreData);
        if (moreData.size() < pageSize) {
            log("get more:" + moreData.size() + " flights");
            hasLoadMore = false;
            setLoadMoreEnable(false);
        }
        // Needs _adapter, so reloadData must have run first.
        _adapter.notifyDataSetChanged();
    }

    public void addFooterView(View v) {
        ViewGroup vFooter = fV(R.id.vFooter);
        if (vFooter == null) return;
        if (v != null)
            vFooter.addView(v);
    }

    public void addHeader(View v) {
        ViewGroup header = fV(R.id.vHeader);
        if (header == null) return;
        if (v != null)
            header.addView(v);
    }

    /**
     * Swaps the list for vLoading; hideLoadingInside reverses this, and both return early when
     * there is no list.
     */
    public void showLoadingInside() {
        if (getRecycleView() == null) return;
        getRecycleView().setVisibility(View.GONE);
        sViewDisplay(R.id.vLoading, View.VISIBLE);
    }

    public void hideLoadingInside() {
        if (getRecycleView() == null) return;
        getRecycleView().setVisibility(View.VISIBLE);
        sViewDisplay(R.id.vLoading, View.GONE);
    }

    public void showNoResultView() {
        // Only shows vNoResult; this class never hides it again.
        sViewDisplay(R.id.vNoResult, View.VISIBLE);
    }

    public void notifyDatasetchange() {
        // Requires _adapter, built by the first reloadData.
        _adapter.notifyDataSetChanged();
    }

}
