package com.vn.pelrira.core.viewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.lib.GTLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewAdapter base for RecycleView
 */
public abstract class GTBaseComplexAdapter<E> extends RecyclerView.Adapter<GTBaseViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, so later changes to
     * that list show up in getItemCount and getItem.
     */
    public List<E> _items = new ArrayList<>();
    public ItemViewListener<E> _listener;

    int[] arrItemLayoutId;
    int layoutGroupId;

    public void setItemViewListener(ItemViewListener<E> listener) {
        _listener = listener;
    }

    public ItemViewListener getItemListener() {
        return _listener;
    }

    public GTBaseComplexAdapter(List<E> items) {
        _items = items;
    }

    @Override
    public GTBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create new views (invoked by the layout manager)
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View viewItem = null;
        // With no per-type layout ids set, every item comes from the one group layout. viewType is
        // first used as a tag string, then as a child index. For example, viewType 2 looks for tag
        // "2", then falls back to child 2.
        if (arrItemLayoutId == null || arrItemLayoutId.length == 0) {
            // Item view is taken from the group layout, by tag first, then by child index
            ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(layoutGroupId, null, false);
            viewItem = viewGroup.findViewWithTag("" + viewType);
            if (viewItem == null) {
                viewItem = viewGroup.getChildAt(viewType);
            }
            // The item must be detached from the temporary group. A view that still has a parent
            // cannot be attached to the RecyclerView.
            viewGroup.removeView(viewItem);
        } else {
            // viewType indexes arrItemLayoutId directly, so it must be in 0..length-1.
            viewItem = layoutInflater.inflate(arrItemLayoutId[viewType], parent, false);
        }
        GTBaseViewHolder vh = null;
        if(viewItem != null) {
            vh = new GTSimpleViewHolder(viewItem);
        } else {
            GTLogger.e( "NULL viewItem:");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(GTBaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }


        // The listener and the row's position are read at click time, so a listener set after
        // binding still receives clicks and a row moved since binding reports where it is now.
        holder.itemView.setOnClickListener(view -> {
            int pos = holder.getLayoutPosition();
            if (_listener != null && pos != RecyclerView.NO_POSITION) _listener.onItemClick(pos, getItem(pos));
        });

    }

    public E getItem(int pos) {
        return _items.get(pos);
    }



    public void setArrItemLayoutId(int[] arrItemLayoutId) {
        this.arrItemLayoutId = arrItemLayoutId;
    }

    public void setItemLayoutId(int... arrItemLayoutId) {
        this.arrItemLayoutId = arrItemLayoutId;
    }

    public void setItemLayoutGroup(int layoutGroupId) {
        this.layoutGroupId = layoutGroupId;
    }

    @Override
    public int getItemCount() {
        // Return the size of your dataset (invoked by the layout manager)
        return _items.size();
    }

    public interface ItemViewListener<E> {
        void onItemClick(int pos, E item);
    }
}
