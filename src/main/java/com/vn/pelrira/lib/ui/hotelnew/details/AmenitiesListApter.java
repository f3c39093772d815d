/*
 * Feeds a RecyclerView with one icon per Amenity, inflating item_amenities for each row and
 * showing that amenity's drawable resource. The list is kept by reference, so getItemCount and
 * binding read whatever it holds at the moment they run.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.gtdhotel.newhotelapi.response.Amenity;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;

public class AmenitiesListApter extends RecyclerView.Adapter<AmenitiesListApter.ViewHolder> {

    private Context context;
    private ArrayList<Amenity> data;
    private int selectedPosition = -1;

    public AmenitiesListApter(ArrayList<Amenity> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public AmenitiesListApter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_amenities, viewGroup, false);
        return new AmenitiesListApter.ViewHolder(itemView);

    }

    /**
     * Visibility is set on every bind, not only when hiding, because a recycled holder may still
     * be GONE from an earlier row whose drw was 0. setImageResource is called even for 0, but the
     * view is hidden in that case.
     */
    @Override
    public void onBindViewHolder(@NonNull AmenitiesListApter.ViewHolder viewHolder, final int position) {

        // Hide the icon when the amenity has no drawable
        if (data.get(position).drw == 0) {
            viewHolder.ivIcon.setVisibility(View.GONE);
        } else {
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.ivIcon.setImageResource(data.get(position).drw);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the ivIcon lookup once per inflated row so each later bind skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }

}
