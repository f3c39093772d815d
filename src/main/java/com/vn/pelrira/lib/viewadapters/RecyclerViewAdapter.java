/*
 * Shows each GTCountry's name in one row and reports a tapped row's country through
 * OnActionClickedListener. RecyclerViewFastScroller calls getTextToShowInBubble to find the letter
 * of the first visible row. The constructor keeps the caller's list itself, so every method reads
 * that same list.
 */
package com.vn.pelrira.lib.viewadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.models.GTCountry;
import com.vn.pelrira.lib.R;

import java.util.List;

/**
 * Country rows of the country picker; the fast-scroller bubble shows the first letter of the name.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
        implements RecyclerViewFastScroller.BubbleTextGetter {

    private List<GTCountry> mDataArray;
    OnActionClickedListener mCallback;

    public RecyclerViewAdapter(List<GTCountry> countries, OnActionClickedListener listener) {
        mDataArray = countries;
        mCallback = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty picker instead of failing.
        if (mDataArray == null) {
            return 0;
        }
        return mDataArray.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_view_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTextView.setText(mDataArray.get(position).name);
        // The listener receives the country at the bound position, so mCallback must not be null
        // once rows are tapped.
        holder.itemView.setOnClickListener(view -> mCallback.ActionCallBack(mDataArray.get(position)));
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Gives null for out-of-range positions, such as the -1 a layout manager reports for an
        // empty list, and for null or empty names, so no letter is matched.
        if (pos < 0 || pos >= mDataArray.size() || mDataArray.get(pos).name == null || mDataArray.get(pos).name.length() < 1) {
            return null;
        }
        // The first character of the name, e.g. "Japan" gives "J".
        return mDataArray.get(pos).name.substring(0, 1);
    }

    public interface OnActionClickedListener {
        void ActionCallBack(GTCountry gtCountry);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_alphabet);
        }
    }
}
