/*
 * RecyclerView adapter for a row of nearby-place categories, each drawn as an icon and a name. One
 * item at a time is marked by black text and the others are gray. A tap moves the mark, redraws
 * the list and passes the tapped model to the listener given at construction.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vn.pelrira.gtdhotel.model.PlaceNearIconModel;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;

public class NearPlaceAdapter extends RecyclerView.Adapter<NearPlaceAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first item shows as selected before any tap.
     */
    int selectedPosition = 0;
    public interface OnItemClickListener {
        void onItemClick(PlaceNearIconModel item);
    }
    Context context;
    /**
     * The list is held as given, not copied; getItemCount reads its current size.
     */
    private ArrayList<PlaceNearIconModel> data;
    private OnItemClickListener listener;
    public NearPlaceAdapter(ArrayList<PlaceNearIconModel> sourceData, Context context, OnItemClickListener listener) {
        this.data = sourceData;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_detail_map_place, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PlaceNearIconModel model = data.get(position);
        holder.searchName.setText(model.name);

        // The icon is passed as an Integer, which Glide loads as a drawable resource id.
        Glide.with(context).load(Integer.valueOf(model.icon))
                .into(holder.icon);
        // Both branches set a color, so a recycled row never keeps the color of the item it showed
        // before.
        if(selectedPosition == position){
            holder.searchName.setTextColor(context.getResources().getColor(R.color.text_black));
        }else{
            holder.searchName.setTextColor(context.getResources().getColor(R.color.gray_text_9B9B9B));
        }
        holder.itemView.setOnClickListener(v -> {
            // Storing the position before notifyDataSetChanged lets the rebind move the mark from
            // the old item to this one; the listener then gets the tapped model.
            this.selectedPosition = position;
            notifyDataSetChanged();
            listener.onItemClick(data.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView searchName;
        ImageView icon;
        public ViewHolder(View itemView) {
            super(itemView);
            searchName = itemView.findViewById(R.id.tv_hotel_map_place);
            icon = itemView.findViewById(R.id.img_hotel_map_place);
        }
    }
}
