/*
 * Picker-list base on FgBaseRecycleView that uses the base_list_fragment_b2c layout. It finds its
 * header and content containers after the parent's setup and shows the FlightTrip adult, child and
 * infant counts in the header widget. Header helpers append views or replace the tracked header
 * widget, and the title is set through a view tagged header_title.
 */
package com.vn.pelrira.lib.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vn.pelrira.core.fragments.FgBaseRecycleView;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;

public abstract class FgBaseListPicker<E> extends FgBaseRecycleView<E> {

    ViewGroup vHeader, vContent;
    public GTHeaderViewNew headerView;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        vContent = fV(R.id.frContent);
        vHeader = fV(R.id.vHeader);
        headerView = fV(R.id.gtHeader);
        if(headerView != null){
            headerView.setPaxQty(FlightTrip.getInstance().getAdults(),
                    FlightTrip.getInstance().getChilds(),
                    FlightTrip.getInstance().getInfants());
        }
    }

    public void addContent(View v) {
        vContent.addView(v);
    }

    public void addContent(int vId) {
        vContent.addView(getViewByInflate(vId));
    }

    @Override
    public void addHeader(View v) {
        vHeader.addView(v);
    }

    public void addHeader(GTHeaderViewNew headerView) {
        vHeader.addView(headerView);
        // Getting the header from getHeaderView afterwards returns this view rather than the one
        // from the layout.
        this.headerView = headerView;
    }

    public void addHeader(int layoutId, int tittleStringId) {
        addHeader(GTHeaderViewNew.getHeaderByid(getContext(), layoutId, tittleStringId));
    }

    public GTHeaderViewNew getHeaderView(){
        return this.headerView;
    }

    public void setHeaderTitle(String tittle) {
        // Does nothing when no view under vHeader has the header_title tag.
        TextView tvTitle = vHeader.findViewWithTag("header_title");
        if(tvTitle != null){
            tvTitle.setText(tittle);
        }
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.base_list_fragment_b2c;
    }
}
