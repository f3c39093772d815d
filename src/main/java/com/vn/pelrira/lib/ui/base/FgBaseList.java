/*
 * List-screen base built on FgBaseRecycleView. After the parent's view setup, it finds the header
 * and content containers and fills the header widget with passenger counts from the shared
 * FlightTrip singleton. Header helpers append views and can swap which header widget is tracked,
 * and titles are set through a view tagged header_title. It also offers two warning styles, a
 * network check and analytics logging.
 */
package com.vn.pelrira.lib.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vn.pelrira.core.dialogs.GTDialogUtils;
import com.vn.pelrira.core.fragments.FgBaseRecycleView;
import com.vn.pelrira.gtdflight.model.FlightTrip;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;

public abstract class FgBaseList<E> extends FgBaseRecycleView<E> {

    ViewGroup vHeader, vContent;
    public GTHeaderViewNew headerView;

    @Override
    public void onViewLoaded() {
        // The parent's setup runs before the local lookups below.
        super.onViewLoaded();
        vContent = fV(R.id.frContent);
        vHeader = fV(R.id.vHeader);
        headerView = fV(R.id.gtHeader);

        if(headerView != null){
            // Passes the adult, child and infant counts as they are when the view loads.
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
        // Appends without removing earlier header views, unlike FgBase.addHeader.
        vHeader.addView(v);
    }

    public void addHeader(GTHeaderViewNew headerView) {
        vHeader.addView(headerView);
        // The passed view replaces the one found in the layout as the result of getHeaderView.
        this.headerView = headerView;
    }

    public void addHeader(int layoutId, int tittleStringId) {
        addHeader(GTHeaderViewNew.getHeaderByid(getContext(), layoutId, tittleStringId));
    }

    public GTHeaderViewNew getHeaderView(){
        return this.headerView;
    }

    public void setHeaderTitle(String tittle) {
        // Searches the whole vHeader subtree by tag, so any header layout works if its title view
        // carries the header_title tag. A missing title is ignored.
        TextView tvTitle = vHeader.findViewWithTag("header_title");
        if(tvTitle != null){
            tvTitle.setText(tittle);
        }
    }

    public void warning(String msg){
        FgDialogOneButton fgDialogOneButton = FgDialogOneButton.ins(getActivity(), msg, getString(R.string.s_notification),
                getString(R.string.agree), R.drawable.background_dialog_warning, 1,
                R.color.colorDialog,
                R.color.black, R.color.black);
        fgDialogOneButton.setDialogAction(dialogAction -> {
            fgDialogOneButton.dismissAllowingStateLoss();
        });
        fgDialogOneButton.showDefault(getActivity());
    }

    /**
     * Goes through GTDialogUtils.notifyAlert rather than the one-button dialog used by
     * warning(String), so the two overloads look different.
     */
    public void warning(int msg){
        GTDialogUtils.notifyAlert(getContext(), getString(msg));
    }

    public boolean hasNetwork(){
        if (!isNetworkAvailable()) {
            warning(getString(R.string.alert_network));
            return false;
        }
        return true;
    }

    /**
     * Exceptions are printed and swallowed, so an analytics failure does not reach the caller.
     */
    public void sendEventFirebase(String eventName){
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.logEvent(eventName, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
