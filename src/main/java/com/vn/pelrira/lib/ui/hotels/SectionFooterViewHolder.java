/*
 * Holds a footer row of a sectioned RecyclerView, caching its vButton container so binding code
 * need not search the view again.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.lib.R;

public class SectionFooterViewHolder extends RecyclerView.ViewHolder {
    LinearLayout vButton;
    public SectionFooterViewHolder(@NonNull View itemView) {
        super(itemView);
        this.vButton = itemView.findViewById(R.id.vButton);
    }
}
