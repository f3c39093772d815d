/*
 * Shows a list of items of type E in a RecyclerView, with pull-to-refresh, paging driven by
 * scrolling, swipe buttons and snap-to-item callbacks for horizontal lists. onViewLoaded runs the
 * beforeViewLoaded hook first, then finds the refresh layout and the list and gives the list a
 * LinearLayoutManager whose orientation follows isHorizon. The list _items is shared by the inner
 * SimpleAdapter, the scroll listeners and the swipe handlers. reloadData and its variants build a
 * new adapter over that list, while addMoreData, remove and the notify methods change or announce
 * changes to the current one. Subclasses supply row binding, clicks and page loading by overriding
 * the empty hooks.
 */
package com.vn.pelrira.core.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.core.viewadapter.SwipeController;
import com.vn.pelrira.core.viewadapter.SwipeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses choose the item layout in beforeViewLoaded or through the setItemView methods, then
 * fill rows in onBindItemView.
 */
public abstract class FgBaseRecycleView<E> extends GTFragment {
    /**
     * Each setRecyclerView variant replaces this reference, so later calls act on whichever list
     * was set last.
     */
    RecyclerView recyclerView; //LinearLayout - GridLayout - StaggeredGridLayout
    /**
     * Stays null until setUiRecylerview, reloadData, reloadDataItemRange or scrollToPos creates
     * it. notifyDatasetchange, remove and addMoreData use it directly, so one of those must run
     * first.
     */
    SimpleAdapter _adapter;
    /**
     * Read only when a SimpleAdapter is constructed, so a changed layout id shows up at the next
     * reload, not in the current adapter.
     */
    int itemViewId, layoutIdItemGroup;
    int[] arrayItemIds;
    /**
     * isLoadingData blocks both load-more listeners while a page is pending. hasLoadMore is
     * cleared by addMoreData once a short page arrives.
     */
    public boolean isLoadingData = false, hasLoadMore = true;
    /**
     * getMoreData increments this by one, while getMoreDataNew copies sPosition into it.
     */
    public int pageIndex = 0;
    View vHeader; //header view
    SwipeRefreshLayout swipeRefreshLayout; //support Reload view - Pulltorefresh
    /**
     * onViewLoaded reads this right after beforeViewLoaded, and the default beforeViewLoaded sets
     * it back to false, so an override must set it after any call to super.
     */
    public boolean isHorizon = false; //set default vertical,  when load beforeViewLoaded() set isHorizon = true to horizontal List Item
    /**
     * setItems swaps the reference, whereas reloadData(List) and reloadDataNew edit this same list
     * in place.
     */
    List<E> _items = new ArrayList<>();
    public E selectedEntity;
    LinearLayoutManager linearLayoutManager;
    /**
     * Page counter for getMoreDataNew, seeded by setLoadMoreEnableNew and advanced by one per
     * request.
     */
    Integer sPosition = 0;
    long selectedPosition = -1;
    SwipeController swipeController = null;
    OnActionClickedListener mCallback;
    /**
     * Only the first listener is kept, and later calls are ignored while one is set.
     */
    public void createEvent(OnActionClickedListener mCallback) {
        if (this.mCallback == null){
            this.mCallback = mCallback;
        }
    }

    /**
     * Called only from the snap scroll listeners, inside their try block, so an exception raised
     * here is printed rather than thrown to the caller.
     */
    private void callBack(int possion) {
        this.mCallback.ActionCallBack(possion);
    }

    public interface OnActionClickedListener {
        void ActionCallBack(int possion);
    }



    /**
     * return the content layout id of this fragment
     */
    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_recycleview;
    }

    /**
     * Receives the delete-button events from setRecyclerViewSwipe(int, Context, onDataChanged),
     * which also assigns it.
     */
    onDataChanged _listener;
    public void setDataListener(onDataChanged listener){
        this._listener = listener;
    }

    public interface onDataChanged {
        void onChanged(int pos, int totalCount);
    }
    /**
     * Threshold for addMoreData: any page returning fewer items ends paging.
     */
    int pageSize = 20;
    @Override
    public void onViewLoaded() {
        // Runs first so that isHorizon and itemViewId are set before the layout manager is chosen
        // and before any adapter reads the layout id.
        beforeViewLoaded();
        swipeRefreshLayout = fV(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> {
                onRefreshData();
            });
        }
        recyclerView = fV(R.id.recycleView);
        // Vertical by default, and replaced by a horizontal manager only when beforeViewLoaded
        // left isHorizon true.
        linearLayoutManager = new LinearLayoutManager(getContext());
        if (isHorizon)
            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * get RecyclerView by id R.id.recycleView, or by tag if not found
     */
    public RecyclerView getRecyclerView() {
        //find by id
        RecyclerView rc = fV(R.id.recycleView);
        // The tag lookup covers layouts where the list is present but carries no R.id.recycleView
        // id.
        if (rc == null) {
            //find by Tag if childFragment
            rc = getRootView().findViewWithTag(RECYCLEVIEW_TAG);
        }
        return rc;
    }
    static String RECYCLEVIEW_TAG = "recycleView";


    /**
     * Builds a new vertical manager regardless of isHorizon and turns off nested scrolling so the
     * list scrolls along with an enclosing scroll container.
     */
    public void setRecyclerView(int rcId) {
        recyclerView = fV(rcId);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Override to set isHorizon = true for a horizontal list
     * and to set the item resId
     */
    public void beforeViewLoaded() {
        isHorizon = false;
        itemViewId = R.layout.gtd_item_recycle_simple;
    }

    //Override this methor to reload data, when you use swipeRefreshLayout
    public void onRefreshData() {
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * enable or disable pull to refresh
     *
     * @param value
     */
    public void setPullToRefreshEnable(boolean value) {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setEnabled(value);
    }


    public void onItemViewClick(int idx, E entity) {

    }


    /**
     * viewType to N Recycle view Item - set for subclass to get viewType by method : onCreateViewHolder - GTBaseComplexAdapter
     *
     * @param position
     */
    public int getViewItemType(int position) {
        return 0;
    }

    /**
     * Reuses the current linearLayoutManager, so its orientation comes from whichever setup ran
     * last.
     */
    public void setPagingHorizon() {
        if (recyclerView == null){
            return;
        }
        recyclerView.setNestedScrollingEnabled(false);
        SnapHelper snapHelper = new PagerSnapHelper();
        // attachToRecyclerView throws IllegalStateException when an OnFlingListener is already
        // set, so the snap helper is attached only to a list that has none.
        if (recyclerView.getOnFlingListener() == null)
            snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only once scrolling stops is the item nearest the snap point reported to the
                // OnActionClickedListener.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    try {
                        View centerView = snapHelper.findSnapView(linearLayoutManager);
                        // If findSnapView returns null, getPosition fails and the catch below
                        // prints the error, so no callback is made for that scroll.
                        int pos = linearLayoutManager.getPosition(centerView);
                        Log.e("Snapped Item Position:",""+pos);
                        //callBack
                        if (pos < _items.size()){
                            callBack(pos);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Unlike setPagingHorizon, this builds its own horizontal manager from the given context
     * before attaching the snap helper and listener.
     */
    public void setRecyclerViewHorizital(int rcId,Context context, int type) {
        recyclerView = fV(rcId);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        SnapHelper snapHelper = new PagerSnapHelper();
        if (recyclerView.getOnFlingListener() == null)
            snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    try {
                        View centerView = snapHelper.findSnapView(linearLayoutManager);
                        int pos = linearLayoutManager.getPosition(centerView);
                        Log.e("Snapped Item Position:",""+pos);
                        //callBack
                        if (pos < _items.size()){
                            callBack(pos);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Builds a vertical list whose rows offer one red delete button. A tap reports the row
     * position and the current item count to the listener, and the list itself is not changed
     * here.
     */
    public void setRecyclerViewSwipe(int rcId, Context context, onDataChanged listener) {
        _listener = listener;
        recyclerView = fV(rcId);
        if (recyclerView == null) {
            return;
        }
        recyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The helper is created with the list and is not kept in any field of this class.
        new SwipeHelper(context, recyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getContext(),
                        getString(R.string.delete),
                        R.drawable.confirmation,
                        Color.parseColor("#FF3C30"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                if (_listener != null)
                                    _listener.onChanged(pos, _items.size());
                            }
                        }
                ));
            }
        };
    }

    /**
     * Works on the list already set and leaves _listener untouched, capturing the given listener
     * directly. Returns without effect when no list has been set.
     */
    public void setRecyclerViewSwipe(Context context, String titleBtn, int btnResId, int btnColor, onDataChanged listener) {
        if (recyclerView == null) {
            return;
        }
        new SwipeHelper(context, recyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        getContext(),
                        titleBtn,
                        btnResId,
                        btnColor,
                        pos -> {
                            if (listener != null)
                                listener.onChanged(pos, _items.size());
                        }
                ));
            }
        };
    }


    /**
     * Set recycleView for compact case.
     *
     * @param rcId
     */
    public void setRecyclerView(int rcId, RecyclerView.LayoutManager layoutManager) {
        recyclerView = fV(rcId);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Sizes the list to 95dp per current item, so it must run after the items are in place. For
     * example, at density 2 with 3 items the height is 190 × 3 = 570px, and the width is the
     * screen width minus 80px.
     */
    public void setRecyclerViewCustom(int rcId){
        //set height
        recyclerView = fV(rcId);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        params.height = dpToPx(95) * _items.size();
        params.width = width - dpToPx(40);
        recyclerView.setLayoutParams(params);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel. For example, 95dp at density 1.5 gives 142.5, rounded to
        // 143.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }


    /**
     * return recycleview for subclass set layout
     */
    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    /**
     * Clear list fragment
     */
    public void clear() {
        // Only empties the list. The adapter is not notified, so the screen changes at the next
        // reload or notify call.
        _items.clear();
    }

    /**
     * list adpter data set
     */
    public List<E> getItems() {
        // Guards against a null list passed earlier to setItems.
        if (_items == null)
            _items = new ArrayList<>();
        return _items;
    }

    public void setItems(List<E> data) {
        _items = data;
    }

    /**
     * Same as reloadData but without showing the list or calling hideLoading.
     */
    public void setUiRecylerview(){
        if (recyclerView == null){
            return;
        }
        _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        notifyDatasetchange();
    }
    /**
     * call this to reload data
     */
    public void reloadData() {
        if (recyclerView == null){
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        notifyDatasetchange();
        hideLoading();
    }

    /**
     * Keeps the existing adapter if there is one, scrolls to po and then, when po is above 0, back
     * by poFist. For example, po = 10 and poFist = 3 leave the list at position 7.
     */
    public void reloadDataItemRange(int po,int poFist){
        if (recyclerView == null){
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (_adapter == null) _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        recyclerView.scrollToPosition(po);
        if (po > 0) {
            recyclerView.scrollToPosition(po - poFist  );
        }
        hideLoading();
    }

    /**
     * Copies into the existing list rather than storing the argument, so the caller's list is not
     * shared.
     */
    public void reloadData(List<E> items) {
        _items.clear();
        _items.addAll(items);
        reloadData();
    }

    /**
     * Appends to the current items, then rebuilds the adapter, unlike addMoreData, which only
     * notifies it.
     */
    public void reloadDataNew(List<E> items) {
        _items.addAll(items);
        reloadData();
    }

    public void reloadDataRange(int po,int poFirst){
        reloadDataItemRange(po,poFirst);
    }

    /**
     * set item simple view with layout
     *
     * @param itemViewId
     */
    public void setItemViewId(int itemViewId) {
        this.itemViewId = itemViewId;
    }

    /**
     * set item view with array layout - with difirent view type
     *
     * @param arrayItemIds
     */
    public void setItemViewIdArray(int[] arrayItemIds) {
        this.arrayItemIds = arrayItemIds;
    }

    /**
     * Use layout grouop
     *
     * @param id
     */
    public void setItemViewIdGroup(int id) {
        this.layoutIdItemGroup = id;
    }

    /**
     * Override this method, this method call when getView method in class Adapter - with ItemView setting
     *
     * @param holder
     * @param data
     * @param pos
     */
    public void onBindItemView(GTBaseViewHolder holder, E data, int pos) {
        // The default binding only fills the simple layout, showing the item's toString. Any other
        // layout needs an override.
        if (itemViewId == R.layout.gtd_item_recycle_simple) {
            holder.sText(R.id.tvItemTitleSimple, data.toString());
        }

    }

    /**
     * remove the item at pos and refresh the list
     * @param pos
     */
    public void remove(int pos) {
        // List.remove(int) throws IndexOutOfBoundsException for an out-of-range pos, and the whole
        // list is redrawn afterwards.
        _items.remove(pos);
        _adapter.notifyDataSetChanged();
    }

    /**
     * called when the list is scrolled near its end
     */
    public void onReachEndList() {

    }

    /**
     * called to load the given page
     */
    public void onItemViewLoad(int pageIndex) {


    }


    /**
     * support load more on recycleview
     *
     * @param value true enable - false disable
     */
    public void setLoadMoreEnable(boolean value) {
        // clearOnScrollListeners removes every scroll listener on the list, including the snap
        // listeners and any added by setLoadMoreEnableNew.
        if (recyclerView == null){
            return;
        }
        if (value) {
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Skips scroll events before the manager has items or a visible row, and while
                    // a load is already pending.
                    if (!isLoadingData && totalItemCount != 0 && lastVisibleItem != -1) {
                        if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                            //if first visible position is 0, return ( scroll down to find first position)
                            return;
                        }
                        // Fires when the last visible row is the second to last item, for example
                        // index 18 of 20. The check runs on every scroll event, so onReachEndList
                        // can be called repeatedly unless it sets isLoadingData.
                        if (linearLayoutManager != null && (lastVisibleItem) == _items.size() - 2) {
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
     * load the next page when the last item is fully visible
     *
     * @param value
     * @param position current page
     */
    public void setLoadMoreEnableNew(boolean value,int position) {
        // Unlike setLoadMoreEnable, this adds a listener without clearing the others and needs a
        // list to be set already. Passing 0 makes the first request load page 1.
        sPosition = position;
        if (value) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Reads the manager currently on the list rather than the linearLayoutManager
                    // field, so a manager set through setRecyclerView(int, LayoutManager) is used.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Triggers only when the very last item is fully on screen, for example index
                    // 19 of 20.
                    if (!isLoadingData && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == _items.size() - 1) {
                        if (hasLoadMore)
                            getMoreDataNew();
                    }
                }
            });
        }
    }

    //Call this for getMoreData data
    public void getMoreData() {
        // Only claims the load slot and advances pageIndex. Fetching the page is left to the
        // caller, which must later call addMoreData to clear isLoadingData.
        if (!hasLoadMore)
            return;
        if (isLoadingData)
            return;
        isLoadingData = true;
        pageIndex ++;
    }

    public void getMoreDataNew() {
        if (!hasLoadMore) {
            return;
        }
        if (isLoadingData)
            return;
        // isLoadingData stays raised until addMoreData clears it, so further scroll events that
        // reach the end make no new request meanwhile.
        isLoadingData = true;
        sPosition++;
        pageIndex = sPosition;
        // The subclass loads the page asynchronously or otherwise and hands the result to
        // addMoreData.
        onItemViewLoad(pageIndex);
    }

    public void addMoreData(List<E> moreData) {
        isLoadingData = false;
        // A page shorter than pageSize (20) ends paging: 12 items stops it, while exactly 20 keeps
        // it on until a later page comes back short. moreData is appended to the list.
        _items.addAll(moreData);
        if (moreData.size() < pageSize) {
            this.log("get more:" + moreData.size() + " flights");
            //out of data - No more data to load
            this.hasLoadMore = false;
            // This removes every scroll listener, so the snap callbacks stop as well.
            this.setLoadMoreEnable(false);
        }
        // Needs an adapter, so a reload must have run before the first page is added.
        _adapter.notifyDataSetChanged();
    }

    /**
     * add v to the header container
     *
     * @param v
     */
    public void addHeader(View v) {
        // Header views go into the R.id.vHeader container. The call does nothing if the layout has
        // no such container or v is null.
        ViewGroup _vHeader = fV(R.id.vHeader);
        if (_vHeader == null || v == null) {
            return;
        }
        _vHeader.addView(v);
        return;
    }

    /**
     * Requires _adapter to exist, for example after setUiRecylerview or reloadData.
     */
    public void notifyDatasetchange(){
        _adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int pos){
        _adapter.notifyItemChanged(pos);
    }

    /**
     * Call after the item has already been removed from _items. It sends the remove and range
     * notices, then a full refresh.
     */
    public void notifyDatasetchangeRemove(int position){
        _adapter.notifyItemRemoved(position);
        _adapter.notifyItemRangeChanged(position, _items.size());
        _adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the position, and no method in this class reads it back.
     */
    public void setCorlor(long possion){
        selectedPosition = possion;
    }

    /**
     * Reuses the current adapter when there is one, so the scroll does not rebuild the rows.
     */
    public void scrollToPos(int pos){
        if (recyclerView == null){
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        if (_adapter == null) _adapter = new SimpleAdapter(_items);
        recyclerView.setAdapter(_adapter);
        recyclerView.scrollToPosition(pos);
    }

    /**
     * Counts the rows the manager gets from the attached adapter, which can differ from _items
     * until a notify call runs.
     */
    public int lnGetcount(){
        return linearLayoutManager.getItemCount();
    }

    public int lnLastPosision(){
        return linearLayoutManager.findLastVisibleItemPosition();
    }

    /**
     * SimpleAdapter.class, built on GTBaseComplexAdapter
     */
    class SimpleAdapter extends GTBaseComplexAdapter<E> {

        /**
         * Layout choice order: a group layout id above 0 wins, otherwise arrayItemIds is used, and
         * if that is null the single itemViewId is used.
         */
        public SimpleAdapter(List<E> items) {
            super(items);

            if (layoutIdItemGroup > 0) {
                setItemLayoutGroup(layoutIdItemGroup);
            } else {
                int[] _ar = arrayItemIds;
                if (_ar == null) {
                    _ar = new int[]{itemViewId};
                }
                setArrItemLayoutId(_ar);
            }
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, final int position) {
            onBindItemView(holder, getItem(position), position);
            // The listener is set again on each bind with that bind's position, so after inserts
            // or removals without a rebind the click can report a stale index.
            holder.itemView.setOnClickListener(v -> onItemViewClick(position, getItem(position)));
        }

        @Override
        public int getItemViewType(int position) {
            // Delegates to the fragment hook, which by default returns 0 for every row.
            return getViewItemType(position);
        }
    }

}
