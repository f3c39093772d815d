/*
 * Shows hotel amenities in a RecyclerView, one row per enum entry, each inflated from
 * item_hotel_detail_amentity and filled with the entry's name and drawable. Entries whose image id
 * is 0 still count as items but are collapsed when bound.
 */
package com.vn.pelrira.lib.ui.hotels.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.gtdhotel.Utils.GTHotelAmentityEnums;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;

public class HotelDetailAmentityAdapter extends RecyclerView.Adapter<HotelDetailAmentityAdapter.AmentityViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's own list, so the adapter shares
     * that list by reference.
     */
    private ArrayList<GTHotelAmentityEnums> amentities = new ArrayList<>();
    private Context mContext;

    public HotelDetailAmentityAdapter(Context context, ArrayList<GTHotelAmentityEnums> amentity){
        amentities = amentity;
        mContext =context;
    }

    @Override
    public AmentityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_detail_amentity, parent, false);
        return new AmentityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AmentityViewHolder holder, final int position) {
        holder.bindView(amentities.get(position));
    }

    @Override
    public int getItemCount() {
        if(amentities.size()>0){
            return amentities.size();
        }
        return 0;
    }

    class AmentityViewHolder extends RecyclerView.ViewHolder{

        TextView tvAmentity;
        ImageView imgAmentity;

        public AmentityViewHolder(View itemView) {
            super(itemView);
            tvAmentity = itemView.findViewById(R.id.tv_amentity_item);
            imgAmentity = itemView.findViewById(R.id.img_amentity_item);
        }

        public void bindView(GTHotelAmentityEnums amentity){

            // Android resource ids are nonzero, so 0 means the amenity has no icon and its row is
            // hidden with GONE. VISIBLE must be set again in the other branch because a recycled
            // holder may still be GONE from an earlier entry.
            if(amentity.getIdImage() != 0){
                itemView.setVisibility(View.VISIBLE);
                tvAmentity.setText(amentity.getName());

                imgAmentity.setImageResource(amentity.getIdImage());
            }else {
                itemView.setVisibility(View.GONE);
            }
        }

    }
}
