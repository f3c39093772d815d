/*
 * Base DialogFragment for the app's dialogs. Subclasses return a layout id from onGetLayoutId,
 * onCreateView inflates it into rootView, and onResume stretches the window to full screen over a
 * transparent background. Three showDefault overloads add the dialog under its class name as tag,
 * through a fragment's child manager, an activity's support manager, or a Context that must be an
 * AppCompatActivity. The fragment and FragmentActivity overloads skip the add when that tag is
 * already registered.
 */
package com.vn.pelrira.core.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vn.pelrira.core.R;
import com.vn.pelrira.lib.GTLogger;

public abstract class GTBaseDialogFragment extends DialogFragment {

    Dialog dialog;
    public ViewGroup rootView;

    public static final int ACTION_YES = 0;
    public static final int ACTION_NO = 1;
    public static final int ACTION_CLOSE = 2;
    /**
     * Set to R.id.fgContainer when onCreateView inflates a layout. setFragment puts child
     * fragments into that container.
     */
    int fgContainerId;
    DialogActionListener _listener;

    /**
     * Callback that receives an int action id. setDialogAction stores it, and subclasses read it
     * back through getListener.
     */
    public interface DialogActionListener {
        void onAction(int actionId);
    }

    public void setDialogAction(DialogActionListener listener) {
        this._listener = listener;
    }

    public DialogActionListener getListener() {
        return this._listener;
    }

    public int onGetLayoutId() {
        return R.layout.gtd_fg_dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Stored so that closeDialog can dismiss it, which means closeDialog only works after
        // onCreateDialog has run. Back-press cancel and outside-touch cancel are turned off on the
        // new dialog.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MATCH_PARENT in both directions plus a transparent background lets the inflated layout
        // cover the whole screen without the default window frame showing.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setAttributes(params);
    }

    public void setFragment(Fragment fg) {
        // The layout must contain a view with id fgContainer, and this must run after
        // onCreateView.
        if (fgContainerId == -1) return;
        getChildFragmentManager().beginTransaction().replace(fgContainerId, fg).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        int id = onGetLayoutId();

        // A layout id of 0 falls back to the superclass view and leaves rootView null.
        if (id != 0) {
            this.fgContainerId = R.id.fgContainer;
            rootView = (ViewGroup) inflater.inflate(id, container, false);
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public View getRootView() {
        return rootView;
    }

    public void addContentView(int id) {
        // Works only after onCreateView has inflated a nonzero layout. With no parent at
        // inflation, the view gets rootView's default layout params.
        rootView.addView(getLayoutInflater().inflate(id, null, false));
    }


    public void showDefault(Fragment fg) {
        if (fg == null) return;
        try {
            FragmentManager supportFragmentManager = fg.getChildFragmentManager();
            String name = this.getClass().getName();
            // Because lookup uses the class-name tag, a call made while an instance of the same
            // class is already registered here only logs and returns.
            Fragment fgExist = supportFragmentManager.findFragmentByTag(name);

            if (fgExist != null) {
                GTLogger.e("Fragment:" + name + " has exist.");
                return;
            }

            FragmentTransaction t = supportFragmentManager.beginTransaction();

            t.add(this, name);
            // Allowing state loss lets the add commit even after the host has saved its state.
            t.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showDefault(Context c) {
        try {

            // Any other Context shows nothing. show commits without allowing state loss, and an
            // exception from it is caught and printed.
            if (c instanceof AppCompatActivity) {
                FragmentActivity appCompatActivity = (FragmentActivity) c;
                FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();

                this.show(supportFragmentManager, getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDialog() {

        dialog.dismiss();
    }


    /**
     * Java picks this overload for any argument statically typed as FragmentActivity or a
     * subclass, ahead of the Context overload.
     */
    public void showDefault(FragmentActivity fg) {
        if (fg == null) return;
        try {
            FragmentManager supportFragmentManager = fg.getSupportFragmentManager();
            String name = this.getClass().getName();
            Fragment fgExist = supportFragmentManager.findFragmentByTag(name);

            if (fgExist != null) {
                return;
            }

            FragmentTransaction t = supportFragmentManager.beginTransaction();

            t.add(this, name);
            t.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
