/*
 * Holds the age row's container and the text view that setTextSpinnerAge fills with a child's age,
 * both looked up once when the row view is created.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.lib.R;

public class UserViewHolder extends RecyclerView.ViewHolder {
    LinearLayout lnItemAge;
    TextView txtAge;

    public UserViewHolder(@NonNull View itemView) {
        super(itemView);
        lnItemAge=itemView.findViewById(R.id.lnItemAge);
        txtAge=itemView.findViewById(R.id.txtAge);
    }
}
