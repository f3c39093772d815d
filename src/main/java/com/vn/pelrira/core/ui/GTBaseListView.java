/*
 * Vertical list that builds one child view per entry of items instead of using an adapter. setData
 * and refreshList rebuild every child and call onBindItemView with each position. addItem and
 * removeItemView change items and the children together and notify the IListItemChanged listener.
 * Item views default to GTBaseItemView, whose layout comes from setItemLayoutId, so that must be
 * set before any item is built.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vn.pelrira.core.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class GTBaseListView<E> extends LinearLayout {
    private int _layoutId;
    private int _itemViewLayoutId;
    private ViewGroup contentView;
    /**
     * setData replaces this reference without copying, so the caller's list and this view share
     * the same entries.
     */
    List<E> items = new ArrayList<>();

    private IListItemChanged _listener;

    public void setListItemChanded(IListItemChanged listener) {
        _listener = listener;
    }

    public IListItemChanged getUpdateListener() {
        return _listener;
    }

    public GTBaseListView(Context context) {
        super(context);
        initView();
    }

    public GTBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public interface IListItemChanged {
        void onListItemChanged();
    }

    public void notifyListChange() {
        if (_listener != null) _listener.onListItemChanged();
    }


    public void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setItemLayoutId(int layoutId) {
        this._itemViewLayoutId = layoutId;
    }
    int itemChildIndex;
    /**
     * A childIndex above 0 makes item views build through ViewHelper.getViewByInflateByChild with
     * that index, while 0 inflates the whole layout.
     */
    public void setItemLayoutId(int layoutId, int childIndex) {
        this._itemViewLayoutId = layoutId;
        itemChildIndex = childIndex;
    }


    public E getEntity(int pos) {
        return this.items.get(pos);
    }

    public void setData(List<E> list) {
        // A null list is ignored and the current children stay as they are.
        if (list == null) return;
        this.items = list;
        refreshList();
    }

    public List<E> getItems() {
        return this.items;
    }

    /**
     * Appends without a rebuild: the new child is bound at the last index, which matches its
     * position because the children and items grow together.
     */
    public void addItem(E item) {
        this.items.add(item);
        GTBaseItemView itemView = new GTBaseItemView(getContext());
        this.addView(itemView);
        this.onBindItemView(itemView, this.items.size() - 1);
        if (_listener != null) _listener.onListItemChanged();
    }

    /**
     * Only builds and binds a child for position pos. item is not stored, so the caller must
     * already hold it in items, as refreshList does.
     */
    public void addItem(E item, int pos) {
        GTBaseView view = this.onGetItemView();

        if (view == null) {
            view = new GTBaseItemView(getContext());
        }

        this.addView(view);
        this.onBindItemView(view, pos);
    }

    /**
     * callback, when refresh data view
     *
     * @param item
     * @param pos
     */
    public void onBindItemView(View item, int pos) {

    }

    /**
     *  re-create all item of list, calling {@code onBindItemView()} for item
     */
    public void refreshList() {
        this.removeAllViews();
        int pos = 0;
        for (E item : this.items) {
            this.addItem(item, pos++);
        }
    }

    /**
     * Removes by index, then rebuilds every child so the remaining views are rebound to their
     * shifted positions.
     */
    public void removeItemView(int pos) {
        this.items.remove(pos);
        this.refreshList();

        if (_listener != null) _listener.onListItemChanged();
    }

    public void removeItemView(View v) {
        // The index is read before removeView, because the child's position is what maps it to its
        // entry in items.
        this.items.remove(this.indexOfChild(v));
        this.removeView(v);

        if (_listener != null) _listener.onListItemChanged();
    }

    public class GTBaseItemView extends GTBaseView<E> {

        public int index = 0;
        public GTBaseItemView(Context context) {
            super(context);
        }

        public GTBaseItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public GTBaseItemView(Context context, E entity) {
            super(context);
        }

        @Override
        protected void initView() {
            if (itemChildIndex > 0){
                setContentView( ViewHelper.getViewByInflateByChild(
                        getContext(), _itemViewLayoutId, itemChildIndex)
                );
            }else setContentView(_itemViewLayoutId);

            bindItemData();
        }

        public void bindItemData() {

        }
    }

    public GTBaseView onGetItemView() {
        return null;
    }

    public ViewHelper.ViewBuilder getViewBuilder(View view) {
        return new ViewHelper.ViewBuilder(view);
    }
    public boolean validData(){
        return true;
    }
}
