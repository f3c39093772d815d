/*
 * Base screen fragment that uses a shared layout with a header slot, a header widget and a content
 * frame, and lets subclasses fill them. onViewLoaded must run before addContent or addHeader,
 * because it looks up the containers those methods write into. The class also bundles one-button
 * warning dialogs, a network check that warns and returns false when offline, a login lookup and
 * analytics event logging. Overloads that take resource ids resolve them and delegate to the View
 * or String variants.
 */
package com.vn.pelrira.lib.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.activities.GTActivityFragment;
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.FgDialogOneButton;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;

public abstract class FgBase extends GTFragment {
    /**
     * Assigned only through setParentActivity; no method in this class reads it.
     */
    protected AppCompatActivity parentActivity;
    /**
     * Found in onViewLoaded and null before it runs.
     */
    ViewGroup vHeader, vContent;
    /**
     * Null when the layout has no gtHeader view, which is why setHeaderTitle checks it.
     */
    public GTHeaderViewNew gtHeader;

    public void showAsActivity(GTActivity gtActivity) {
        GTActivityFragment.showFragment(gtActivity, this);
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_b2c;
    }

    @Override
    public void onViewLoaded() {
        vContent = fV(R.id.frContent);
        vHeader = fV(R.id.vHeader);
        gtHeader = fV(R.id.gtHeader);
    }

    public void addContent(View v) {
        // vContent is not null-checked here, so this call needs onViewLoaded to have run first.
        vContent.addView(v);
    }

    public void addContent(int vId) {
        vContent.addView(getViewByInflate(vId));
    }

    /**
     * Replaces rather than appends: existing header children are removed first, so passing null
     * just clears the header. Does nothing when the layout has no vHeader.
     */
    public void addHeader(View v) {
        if (vHeader != null)
            vHeader.removeAllViews();
        if (vHeader != null && v != null)
            vHeader.addView(v);
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void setSubHeader(String subTile) {
    }

    public void addHeader(int layoutId, int tittleStringId) {
        addHeader(GTHeaderViewNew.getHeaderByid(getContext(), layoutId, tittleStringId));
    }

    public void addHeader(int tittleStringId) {
        // Uses the default b2c_headers layout and only lets the caller choose the title.
        addHeader(GTHeaderViewNew.getHeaderByid(getContext(), R.layout.b2c_headers, tittleStringId));
    }

    public void setHeaderTitle(String tittle) {
        // Ignored silently when the layout has no header widget.
        if(gtHeader!=null){
            gtHeader.setHeaderTitle(tittle);
        }
    }

    @Override
    public void alert(String msg) {
        GTDialogHelper.alert(getContext(), msg);
    }

    public void warning(String msg){
        // Builds a one-button dialog with the notification title and the agree label. Its only
        // action dismisses it with state loss allowed, so it can still close after the activity
        // has saved its state.
        FgDialogOneButton fgDialogOneButton = FgDialogOneButton.ins(getActivity(), msg, getString(R.string.s_notification),
                getString(R.string.agree), R.drawable.background_dialog_warning, 1,
                R.color.colorDialog,
                R.color.black, R.color.black);
        fgDialogOneButton.setDialogAction(dialogAction -> {
            fgDialogOneButton.dismissAllowingStateLoss();
        });
        fgDialogOneButton.showDefault(getActivity());
    }

    public void warning(int msg, GTBaseDialogFragment.DialogActionListener dialogActionListener){
        warning(getString(msg), dialogActionListener);
    }

    /**
     * The dialog is dismissed before the action is forwarded, and a null listener is allowed.
     */
    public void warning(String msg, GTBaseDialogFragment.DialogActionListener dialogActionListener){
        FgDialogOneButton fgDialogOneButton = FgDialogOneButton.ins(getActivity(), msg, getString(R.string.s_notification),
                getString(R.string.agree), R.drawable.background_dialog_warning, 1,
                R.color.colorDialog,
                R.color.black, R.color.black);
        fgDialogOneButton.setDialogAction(dialogAction -> {
            fgDialogOneButton.dismissAllowingStateLoss();
            if(dialogActionListener!=null){
                dialogActionListener.onAction(dialogAction);
            }
        });
        fgDialogOneButton.showDefault(getActivity());
    }

    @Override
    public ViewHelper.ViewBuilder getViewBuidler() {
        return new ViewHelper.ViewBuilder(getRootView());
    }

    public boolean userHasLogin() {
        return GTAppSettings.userHasLogin(getContext());
    }

    /**
     * Shows the network warning and returns false when offline, so a caller can write if
     * (!hasNetwork()) return;.
     */
    public boolean hasNetwork(){
        if (!isNetworkAvailable()) {
            warning(getString(R.string.alert_network));
            return false;
        }
        return true;
    }

    public boolean hasNetwork(GTBaseDialogFragment.DialogActionListener dialogActionListener){
        if (!isNetworkAvailable()) {
            warning(getString(R.string.alert_network), dialogActionListener);
            return false;
        }
        return true;
    }

    /**
     * Logs the event with no parameters. Any exception is printed and swallowed, so an analytics
     * failure does not propagate to the screen.
     */
    public void sendEventFirebase(String eventName){
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            mFirebaseAnalytics.logEvent(eventName, null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setParentActivity(AppCompatActivity activity){
        parentActivity = activity;
    }
}
