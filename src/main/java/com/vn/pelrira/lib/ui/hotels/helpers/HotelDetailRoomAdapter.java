/*
 * Lists a hotel's products, one row per Product, with its name, a slider of at most four images,
 * an optional HTML short description and one HotelDetailRoomOption view per room. Each room view
 * reports its actions through IViewAction, and the row turns them into onSelectRoom or onMoreClick
 * calls with the product and room. The product list is copied at construction, while the Product
 * objects themselves are shared and may be changed during binding.
 */
package com.vn.pelrira.lib.ui.hotels.helpers;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.gtdhotel.model.Product;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HotelDetailRoomAdapter extends RecyclerView.Adapter<HotelDetailRoomAdapter.HotelDetailRoomHolder>{

    /**
     * This is a copy taken in the constructor, so later changes to the caller's list are not seen
     * here.
     */
    private ArrayList<Product> products;

    private Context mContext;

    private HotelDetailRoomAdapter.onClick click;

    /**
     * This is handed to every HotelDetailRoomOption, where the value "AX" changes how zero
     * availability is shown.
     */
    private String supplierCode;

    public HotelDetailRoomAdapter(Context context, List<Product> productList,
                                  String supplierCode,
                                  HotelDetailRoomAdapter.onClick click){
        this.products = new ArrayList<>(productList);
        this.click = click;
        this.mContext = context;
        this.supplierCode = supplierCode;
    }


    /**
     * The callback the host implements. Both methods receive the row's Product and the HotelRoom
     * whose view raised the action.
     */
    public interface onClick{

        void onSelectRoom(Product product, HotelRoom hotelRoom);
        void onMoreClick(Product product, HotelRoom hotelRoom);
    }

    @Override
    public HotelDetailRoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_detail_room, parent, false);
        return new HotelDetailRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(HotelDetailRoomHolder holder, final int position) {
        final Product product = products.get(position);
        holder.tvRoomNam.setText(product.productName);
        // When a product has no images, its single image field is added to the shared Product. The
        // list then has one entry, so later binds do not add it again.
        if(product.images == null || product.images.size() <= 0){
            if(product.images == null){
                product.images = new ArrayList<>();
            }
            product.images.add(product.image);
        }

        // more than four images: show four picked at random
        ArrayList<String> temp = new ArrayList<>();
        // The four picks are drawn with replacement and redrawn on every bind. For example, with 6
        // images each pick is an index from 0 to 5, so the same image may appear twice and
        // scrolling back may show a different set.
        if(product.images.size() > 4){

            Random rand = new Random();
            for (int i = 0; i < 4; i++) {
                int randomIndex = rand.nextInt(product.images.size());
                String randomElement = product.images.get(randomIndex);
                temp.add(randomElement);
            }
        }else {
            temp = new ArrayList<>(product.images);
        }

        // A new slider adapter is built on every bind, so the slider always shows this row's
        // images and not those of the recycled row.
        holder.sliderView.setSliderAdapter(new HotelDetailImageSliderAdapter(new ArrayList<>(temp)));

        if(TextUtils.isEmpty(product.shortDescription)){
            holder.tvHotelDetailShortDesr.setVisibility(View.GONE);
        }else {
            holder.tvHotelDetailShortDesr.setVisibility(View.VISIBLE);
            holder.tvHotelDetailShortDesr.setText(Html.fromHtml(product.shortDescription));
        }

        // A recycled holder still holds the previous product's room views, and without this they
        // would pile up under the new ones.
        holder.lnProduct.removeAllViews();
        for(int i=0; i<product.rooms.size(); i++){
            final HotelRoom room = product.rooms.get(i);
            // The position passed is 1-based (i + 1) because HotelDetailRoomOption treats -1 as
            // "no position" and skips building its layout.
            holder.lnProduct.addView(new HotelDetailRoomOption(mContext, i + 1,room,
                    supplierCode,
                    new GTBaseView.IViewAction<HotelRoom>(){

                @Override
                public void onViewAction(int action, HotelRoom obj) {
                    // ACTION_CHOOSE maps to onSelectRoom and ACTION_MORE maps to onMoreClick. Any
                    // other action code is ignored.
                    switch (action){
                        case HotelDetailRoomOption.ACTION_CHOOSE:
                            click.onSelectRoom(product, room);
                            break;
                        case HotelDetailRoomOption.ACTION_MORE:
                            click.onMoreClick(product, room);
                            break;
                    }
                }
            }));
        }
    }

    @Override
    public int getItemCount() {
        if(products.size()>0){
            return products.size();
        }
        return 0;
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not need to look them up
     * again.
     */
    static class HotelDetailRoomHolder extends RecyclerView.ViewHolder{
        SliderView sliderView;
        TextView tvRoomNam;
        View itemView;
        TextView tvHotelDetailShortDesr;
        LinearLayoutCompat lnProduct;


        public HotelDetailRoomHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.sliderView = itemView.findViewById(R.id.img_slider_hotel_detail_room);
            this.tvRoomNam = itemView.findViewById(R.id.tv_hotel_detail_room_name);
            this.tvHotelDetailShortDesr = itemView.findViewById(R.id.tv_hotel_detail_short_desr);
            this.lnProduct = itemView.findViewById(R.id.ln_hotel_detail_room_option);
        }
    }
}
