/*
 * Row holder helpers that look up a child of the row's item view by id or tag, then set its text,
 * visibility, click listener or image. Each does nothing when no such child exists. The String
 * setters show empty input and any text equal to "null" in any letter case as blank, while the
 * Spanned and SpannableStringBuilder setters pass text through unchanged. getString resolves a
 * resource id against the row's context and feeds the int overload of sText.
 */
package com.vn.pelrira.core.viewadapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.utils.ViewHelper;

public abstract class GTBaseViewHolder<E> extends RecyclerView.ViewHolder {
    E entity;

    public GTBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void sText(int viewId, String text) {
        TextView tv = itemView.findViewById(viewId);
        if (tv != null) {
            // A value such as "NULL" or "Null" is shown as empty, the same as null or "".
            tv.setText((TextUtils.isEmpty(text) || text.equalsIgnoreCase("null")) ? "" : text);
        }
    }
    public void sTextByTag(String tag, String text) {
        TextView tv = itemView.findViewWithTag(tag);
        if (tv != null) {
            tv.setText((TextUtils.isEmpty(text) || text.equalsIgnoreCase("null")) ? "" : text);
        }
    }

    public void sText(int viewId, Spanned text) {
        TextView tv = itemView.findViewById(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void sText(int viewId, int textId) {
        TextView tv = itemView.findViewById(viewId);
        if (tv != null) {
            // An id of zero or less comes back from getString as "", so the view is cleared.
            String text = getString(textId);
            tv.setText((TextUtils.isEmpty(text) || text.equalsIgnoreCase("null")) ? "" : text);
        }
    }

    /**
     * Empty text hides the view. Non-empty text sets the text and shows the view again.
     */
    public void sTextOrGoneEmpty(int viewId, String text) {
        TextView tv = itemView.findViewById(viewId);
        if (tv != null) {
            // Null and "" both hide the view; unlike sText, the literal text "null" is shown as
            // is.
            if(TextUtils.isEmpty(text)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(text);
            }
        }
    }


    public void sText(int viewId, SpannableStringBuilder text) {
        TextView tv = itemView.findViewById(viewId);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setDisplay(int viewId, int disPlay) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setVisibility(disPlay);
        }
    }

    public void sTap(int viewId, View.OnClickListener _listener) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(_listener);
        }
    }

    public void sTap(View.OnClickListener _listener) {
        // setOnClickListener replaces any earlier listener on the whole row, including the one
        // GTBaseComplexAdapter sets while binding.
        itemView.setOnClickListener(_listener);
    }

    public void setImage(int viewId, String path) {
        ViewHelper.bindImage(itemView, viewId, path);
    }

    public String getString(int textId) {
        // Only ids above zero are looked up; zero or a negative id returns "" without touching the
        // resources.
        if(textId>0) {
            return itemView.getContext().getResources().getString(textId);
        }
        return "";
    }

    public ViewHelper.ViewBuilder getViewBuilder() {
        return new ViewHelper.ViewBuilder(itemView);
    }
}
