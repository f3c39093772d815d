/*
 * Abstract base for a horizontally scrolling row of items. initView prepares a
 * HorizontalScrollView that wraps a horizontal LinearLayout. setData inflates one item view per
 * element from the layout set with setItemLayoutId, lets the subclass fill it through onBindItem,
 * and sends taps to the listener from setItemClickListener. A subclass can supply a whole
 * container layout through onGetLayoutId instead of the generated scroll view.
 */
package com.vn.pelrira.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

public abstract class GTHorizonView<E> extends GTBaseView<E> {

    /**
     * Comes from onGetLayoutId; 0 means no custom container layout.
     */
    private int _layoutId;
    private int _layoutItemId;
    OnItemHorizonClick<E> _listener;
    public void setItemClickListener(OnItemHorizonClick<E> listener) {
        _listener = listener;

    }


    LinearLayout vContainer;
    HorizontalScrollView scrollView;
    public GTHorizonView(Context context) {
        super(context);
    }

    public GTHorizonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemLayoutId(int _layoutItemId) {
        this._layoutItemId = _layoutItemId;
    }



    @Override
    public void initView() {
        super.initView();
        _layoutId=this.onGetLayoutId();
        // With no layout a new scroll view is created and added. With a layout, the scrollView
        // field must already point at a scroll view by the time the calls below run.
        if (_layoutId==0) {
           scrollView = new HorizontalScrollView(getContext());

            addView(scrollView);
        } else {
            setContentView(_layoutId);
        }
        // Old children are cleared so the scroll view holds only the fresh container.
        scrollView.removeAllViews();
        vContainer=new LinearLayout(getContext());
        vContainer.setOrientation( LinearLayout.HORIZONTAL);
        scrollView.addView(vContainer);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setHorizontalScrollBarEnabled(false);

    }


    /**
     * Sets a custom HorizontalScrollView; not needed when the layout resource already contains it.
     */
    public void setHorizonScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setHorizonScrollView(int scrollViewID) {
        this.scrollView = findViewById(scrollViewID);
    }


    /**
     * Appends to the existing items without removing earlier ones. pos restarts at 0 on each call,
     * so positions are relative to this batch.
     */
    public void setData(List<E> listItems){
        int pos=0;
        for (final E item : listItems) {

            final View view=getItemView();
            onBindItem(view, pos, item);

            // Each click lambda captures its own item, so the listener receives the element behind
            // the tapped view.
            view.setOnClickListener((v) -> {
                    if (_listener!=null) {
                        _listener.onClick(view, item);
                }
            });
            pos++;
            vContainer.addView(view);
        }
    }


    /**
     * Inflates a new view on every call; it returns null when no item layout was set.
     */
    public View getItemView(){
        if (_layoutItemId>0) {
            return getViewByInflate(this._layoutItemId);
        }
        return null;
    }


    public void onBindItem(View vItem, int pos, E item) {

    }
    public void onClickItem(E item){

    }
    public int onGetLayoutId(){
        return 0;
    }

    public interface OnItemHorizonClick<E> {
        /**
         * Called when an item is clicked.
         */
        void onClick(View view, E entity);

    }

}
