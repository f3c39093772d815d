/*
 * List-screen base that uses the base_list_fragment_b2c layout. On view load it finds header and
 * content containers and shows the FlightTrip passenger counts in the header widget. Header
 * helpers append views or swap the tracked header widget. The layout also has an empty-state view
 * whose title can be set.
 */
package com.vn.pelrira.lib.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vn.pelrira.core.fragments.FgBaseRecycleView;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;

public abstract class FgBaseListNew<E> extends FgBaseRecycleView<E> {

    ViewGroup vHeader, vContent;
    public GTHeaderViewNew headerView;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        vContent = fV(R.id.frContent);
        vHeader = fV(R.id.vHeader);
        // Null when the layout has no gtHeader, which is why the passenger counts are guarded.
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
        // Appends; earlier header views stay in place.
        vHeader.addView(v);
    }

    public void addHeader(GTHeaderViewNew headerView) {
        vHeader.addView(headerView);
        this.headerView = headerView;
    }

    public void addHeader(int layoutId, int tittleStringId) {
        addHeader(GTHeaderViewNew.getHeaderByid(getContext(), layoutId, tittleStringId));
    }

    public GTHeaderViewNew getHeaderView(){
        return this.headerView;
    }

    public void setHeaderTitle(String tittle) {
        // Finds the title by its header_title tag anywhere under vHeader, and does nothing if it
        // is absent.
        TextView tvTitle = vHeader.findViewWithTag("header_title");
        if(tvTitle != null){
            tvTitle.setText(tittle);
        }
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.base_list_fragment_b2c;
    }

    public View getEmptyView(){
        // Looked up on each call through fV; no reference to it is kept.
        return fV(R.id.vEmpty);
    }

    public void setTitleEmptyView(String title){
        // Searches only inside vContent, so the empty view's title must live under the content
        // frame.
        TextView tv = vContent.findViewById(R.id.tvNoResultTitle);
        if(tv != null){
            tv.setText(title);
        }
    }
}
