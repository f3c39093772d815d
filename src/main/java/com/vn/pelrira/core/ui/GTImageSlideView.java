/*
 * A slider that owns a GTImageSlideAdapter and shows a list of image strings. setImages hands the
 * adapter a copy of the given list and notifies it, so the slider rebuilds its pages.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class GTImageSlideView extends SliderView {

    private List<String> images = new ArrayList<>();

    private GTImageSlideAdapter adapter;

    public GTImageSlideView(Context context) {
        super(context);

        init();
    }

    public GTImageSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //set margin bottom on dots
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getPagerIndicator().getLayoutParams();
        // Only the XML constructor adds 30 pixels to the page indicator's bottom margin.
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + 30);
        this.getPagerIndicator().setLayoutParams(params);

        init();
    }

    private void init(){
        // The adapter starts on the empty images list through a raw cast.
        adapter = new GTImageSlideAdapter((ArrayList)images);
        setSliderAdapter(adapter);
    }

    public void setImages(List<String> imgList){
        // Any List type is accepted; its items are copied into an ArrayList.
        adapter.imageList = new ArrayList(imgList);
        // Notifying makes the slider re-read getCount and rebind its pages from the new list.
        adapter.notifyDataSetChanged();
    }

}
