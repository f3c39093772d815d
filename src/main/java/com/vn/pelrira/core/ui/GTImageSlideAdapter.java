/*
 * Slider adapter for the auto image slider library. Each slide inflates gtd_image_slider_item and
 * loads the string form of one list element into its image view with Glide. imageList is public so
 * that the owning view can swap it out, and getCount follows its current size.
 */
package com.vn.pelrira.core.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.vn.pelrira.core.R;

import java.util.ArrayList;

public class GTImageSlideAdapter extends SliderViewAdapter<GTImageSlideAdapter.SliderAdapterVH> {

    public ArrayList<?> imageList;
    /**
     * Attached only when a holder is created, so setting it later affects only holders built
     * afterwards.
     */
    private View.OnClickListener listener;

    public GTImageSlideAdapter(ArrayList<?> imageList) {
        this.imageList = imageList;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.gtd_image_slider_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // Elements may be of any type; toString must yield something Glide can load, such as a URL
        // or path.
        String imgItem = imageList.get(position).toString();
        // Glide first shows a half-size thumbnail, then a centre-cropped image resized to 864 by
        // 480, and caches both the source data and the transformed result on disk.
        Glide.with(viewHolder.itemView)
                .load(imgItem)
                .thumbnail(0.5f)
                .centerCrop()
                .override(864,480)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imageViewBackground);

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return imageList.size();
    }

    /**
     * A non-static inner class, so each holder can read the adapter's listener field.
     */
    public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
            //Listener
            if(listener != null){
                this.itemView.setOnClickListener(listener);
            }

        }
    }

    public void setListener(View.OnClickListener _listener){
        this.listener = _listener;
    }

}
