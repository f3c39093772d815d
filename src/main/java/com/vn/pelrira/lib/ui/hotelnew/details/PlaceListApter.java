/*
 * RecyclerView adapter for a list of places showing name and distance in km. A tapped row gets a
 * light gray background and the others white, and the tapped model goes to the listener given at
 * construction.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.gtdhotel.model.PlaceModel;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;

public class PlaceListApter extends RecyclerView.Adapter<PlaceListApter.ViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted until the first tap.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(PlaceModel item);
    }

    private ArrayList<PlaceModel> data;
    private Context context;
    private OnItemClickListener listener;

    public PlaceListApter(ArrayList<PlaceModel> sourceData, Context context, OnItemClickListener listener) {
        this.data = sourceData;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_detail_map_place_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvName.setText(data.get(position).name);
        // The distance is followed by a space and km; for example 1.2 becomes "1.2 km".
        holder.tvDistance.setText(new SpannableStringBuilder().append(data.get(position).distance).append(" ").append("km").toString());

        // Both branches set a color, so a recycled row never keeps the highlight of the item it
        // showed before.
        if(selectedPosition == position){
            holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        }else{
            holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is stored before redrawing so the rebind moves the highlight from the
            // old row to this one, then the listener receives the tapped place.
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
        TextView tvName, tvDistance;
        View rowView;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_map_place_name);
            tvDistance = itemView.findViewById(R.id.tv_map_place_distance);
            // The highlight is applied to the whole item view through this reference.
            this.rowView = itemView;
        }
    }
}
