/*
 * Abstract base fragment that gives B2B screens one shared layout with a header container and a
 * content container, plus helpers for alert dialogs, network checks and price formatting.
 * onViewLoaded is where the two containers are looked up, so it must run before addContent or
 * addHeader. A subclass override that skips super leaves both containers null.
 */
package app.pelrira.b2b.ui;

import android.view.View;
import android.view.ViewGroup;

import app.pelrira.b2b.R;

import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.dialogs.GTAlertInfo;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;

public abstract class FgBaseB2B extends GTFragment {

    ViewGroup vContent;
    ViewGroup vHeader;

    public void showAsActivity(final GTActivity activity){
        GTActivityFragment.showFragment(activity, this);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_b2c;
    }

    @Override
    public void onViewLoaded() {
        vContent = fV(R.id.frContent);
        vHeader = fV(R.id.vHeader);
    }

    /**
     * vContent is null until onViewLoaded has run, so calling either addContent before then throws
     * NullPointerException.
     */
    public void addContent(View view){
        vContent.addView(view);
    }

    public void addContent(int resId){
        vContent.addView(getViewByInflate(resId));
    }

    public void addHeader(int resId){

    }

    /**
     * Replaces whatever the header holds. Passing null just empties it, and if the layout has no
     * vHeader the call does nothing.
     */
    public void addHeader(View view){
        if (vHeader!=null){
            vHeader.removeAllViews();
        }
        if (vHeader!=null && view!=null){
            vHeader.addView(view);
        }
    }

    public void addHeader(int resId,int resIdSubHeader){

    }

    public void setHeaderTitle(String title){

    }

    public void setSubHeader(String title){

    }

    public void info(int mess){
      info(getString(mess));
    }

    public void info(String mess){
        info(mess,null);
    }

    public void info(int mess, View.OnClickListener click){
        info(getString(mess),click);
    }

    public void info(String mess, View.OnClickListener click){
        GTAlertInfo info = new GTAlertInfo();
        info.setMessage(mess);
        info.setClick(click);
        info.showDefault(getContext());
    }

    public void notifyAlert(){}
    public void confirmAlert(){}
    public void warning(int mess){
       warning(getString(mess));
    }
    public void warning(String mess){
        FgDialogOneButton fg = FgDialogOneButton.ins(getActivity(),mess,getString(R.string.s_notification),
                getString(R.string.agree),R.drawable.background_dialog_warning,1,
                R.color.colorDialog,R.color.black,R.color.black);
        // The single button only closes the dialog. dismissAllowingStateLoss avoids an exception
        // if the activity state has already been saved.
        fg.setDialogAction(view -> fg.dismissAllowingStateLoss());
        fg.showDefault(getActivity());
    }

    @Override
    public ViewHelper.ViewBuilder getViewBuidler() {
        return new ViewHelper.ViewBuilder(getRootView());
    }

    /**
     * Unlike isNetwork, this also shows the network warning dialog when offline, so callers can
     * simply return when it yields false.
     */
    public boolean hasNetwork(){
        if(!isNetworkAvailable()) {
            warning(getString(R.string.alert_network));
            return false;
        }
        return true;
    }

    public boolean isNetwork(){
        return isNetworkAvailable();
    }

    public String formatNumber(Double number){
        return GTStringUtils.priceString(number).toString();
    }

}
