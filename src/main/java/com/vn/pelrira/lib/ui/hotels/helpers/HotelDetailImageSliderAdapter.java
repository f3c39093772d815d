/*
 * Feeds an auto image slider, loading each entry with Glide into a ScaledImageView with center
 * crop. The list may mix HotelImage objects, whose orginal field supplies the URL, and plain URL
 * strings. A click listener reaches only the pages created after setListener has been called.
 */
package com.vn.pelrira.lib.ui.hotels.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.vn.pelrira.gtdhotel.model.HotelImage;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;

public class HotelDetailImageSliderAdapter extends SliderViewAdapter<HotelDetailImageSliderAdapter.SliderAdapterVH>{

    private View.OnClickListener listener;

    /**
     * Each element must be either a HotelImage or a String. Any other type makes the String cast
     * in onBindViewHolder throw ClassCastException.
     */
    private ArrayList<?> imageList;

    public HotelDetailImageSliderAdapter(ArrayList<?> urlList) {
        imageList = urlList;
    }

    @Override
    public HotelDetailImageSliderAdapter.SliderAdapterVH onCreateViewHolder(ViewGroup parent) {

        // The view is inflated without a parent, so the root's layout_* attributes in the XML are
        // not resolved against the slider's container.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_detail_image_slider, null);
        return new HotelDetailImageSliderAdapter.SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(HotelDetailImageSliderAdapter.SliderAdapterVH viewHolder, int position) {
        String imageURL = "";
        // A HotelImage gives its orginal field as the URL, and anything else is cast straight to
        // String.
        if(imageList.get(position) instanceof HotelImage){
            HotelImage image = (HotelImage)imageList.get(position);
            imageURL = image.orginal;
        }else {
            imageURL = (String)imageList.get(position);
        }
        Glide.with(viewHolder.itemView)
                .load(imageURL)
                .centerCrop()
                .into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    /**
     * The listener is read only in the SliderAdapterVH constructor. Calling this after pages are
     * created leaves those pages without a click handler.
     */
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }


    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ScaledImageView imageViewBackground;
        View itemView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;

            if(listener != null){
                this.itemView.setOnClickListener(listener);
            }
        }
    }
}
