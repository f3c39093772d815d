/*
 * Binds hotel search results into rows of item_hotel_search, showing the name, address, a
 * Glide-loaded image, the price, and a star rating when stars are nonzero. The original price and
 * the sale label appear only for promo hotels. updateData appends results into the same list, and
 * row taps are reported with their adapter position through ItemClickListener.
 */
package com.vn.pelrira.lib.ui.hotels.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vn.pelrira.core.GlobalConst;
import com.vn.pelrira.gtdhotel.Utils.PelriraUtils;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.GtStringUtils;

import java.util.List;

public class SimpleRecyclerViewAdapter extends RecyclerView.Adapter<SimpleRecyclerViewAdapter.ViewHolder> {


    /**
     * This is the caller's list itself, not a copy, so hotels added by updateData also appear in
     * the caller's list.
     */
    List<HotelModel> hotelModelList;
    Context context;
    private int size;

    // data is passed into the constructor
    public SimpleRecyclerViewAdapter(List<HotelModel> data, Context context) {
        this.hotelModelList = data;
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the appended range.
     */
    public void updateData(List<HotelModel> data_added){
        this.hotelModelList.addAll(data_added);
        notifyDataSetChanged();
    }
    /**
     * Despite its name, this returns the live list rather than a count.
     */
    public List<HotelModel> getCount(){
        return hotelModelList;
    }


    // inflates the row layout from xml when needed
    @Override
    public SimpleRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_search, parent, false);
        return new ViewHolder(view);
    }

    // binds the hotel data to the views in each row
    @Override
    public void onBindViewHolder(SimpleRecyclerViewAdapter.ViewHolder holder, int position) {
        HotelModel hotelModel = hotelModelList.get(position);
        // The ViewHolder caches no views, so every bind looks them up again.
        TextView nameHotel = holder.itemView.findViewById(R.id.txtHotelName);
        TextView addressHotel = holder.itemView.findViewById(R.id.txtHotelAddress);
        TextView priceOrigin = holder.itemView.findViewById(R.id.txtPriceOrigin);
        TextView pricePromotion = holder.itemView.findViewById(R.id.txtPricePromotion);
        TextView lblSale = holder.itemView.findViewById(R.id.txtLblSale);
        TextView typePayment = holder.itemView.findViewById(R.id.tv_payment_type);
        ImageView imgHotel = holder.itemView.findViewById(R.id.imgHotel);
        RatingBar ratingBar = holder.itemView.findViewById(R.id.rt_rating);
        Glide.with(context).load(hotelModel.urlImage).into(imgHotel);
        nameHotel.setText(hotelModel.name);
        addressHotel.setText(hotelModel.address);
        // INVISIBLE, unlike GONE, keeps the original-price view's space in the layout when there
        // is no promo.
        if(hotelModel.isPromo){
            priceOrigin.setVisibility(View.VISIBLE);
            priceOrigin.setText(PelriraUtils.getBuilderHotelPricePromo(hotelModel.priceBeforePromotion, GlobalConst.VND_CURRENCY,true));
        }else{
            priceOrigin.setVisibility(View.INVISIBLE);
        }
        int color = ContextCompat.getColor(context, R.color.green);
        // The current price is built with an empty currency string, whereas the promo price above
        // uses VND.
        pricePromotion.setText(PelriraUtils.getBuilderHotelPrice(context, color, hotelModel.price, ""));

        if (hotelModel.star == 0){
            ratingBar.setVisibility(View.GONE);
        }else{
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(hotelModel.star);
        }
       // The sale label shows only for a promo hotel whose formatted sale percent is non-empty; in
       // every other case it is GONE.
       if (hotelModel.isPromo){
            String salePercent = GtStringUtils.getSalePercent(hotelModel.salePercent);
            if(TextUtils.isEmpty(salePercent)){
                lblSale.setVisibility(View.GONE);
            }else{
                lblSale.setVisibility(View.VISIBLE);
                lblSale.setText(salePercent);
            }
        }else {
           lblSale.setVisibility(View.GONE);
        }
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return hotelModelList.size();
    }


    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is being
            // removed and layout has not yet been redone.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }


    // callback for clicks on a row
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // allows clicks events to be caught
    private ItemClickListener mClickListener;
    /**
     * The listener field is read at click time, so setting it also covers rows that already exist.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
