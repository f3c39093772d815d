/*
 * Provides a base dialog fragment that sizes its window either as full-screen or as a wrap-content
 * sheet at a chosen gravity, and can host a child fragment inside its inflated layout.
 * Constructors or setFullDialog set a static full-screen flag. onCreate copies that flag into a
 * per-instance field, or reads the field back from the saved bundle, and onViewCreated copies it
 * again after onViewLoaded. onResume then applies the per-instance value to the window. The static
 * flag is shared by every instance, cleared in onDestroyView, and saved and restored around a
 * UI-hidden memory-trim callback.
 */
package com.vn.pelrira.core.dialogs;

import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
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

/**
 * Implements ComponentCallbacks2 so that, once registered in onAttach, onTrimMemory sees when the
 * app's UI is hidden.
 */
public class GTDialogFragmentDefault
        extends DialogFragment implements ComponentCallbacks2 {
    public ViewGroup rootView;
    /**
     * Window gravity, applied in onResume only when the dialog is not full-screen; it defaults to
     * the bottom edge.
     */
    public int gravity = Gravity.BOTTOM;
    /**
     * Child fragment that onViewCreated adds into fgContainerId, if it was set before the view is
     * created.
     */
    Fragment rootFragment;
    /**
     * onCreateView overwrites this with R.id.fgContainer whenever onGetLayoutId returns a nonzero
     * id, so in that case a value given to setRootFragment is replaced.
     */
    int fgContainerId;
    /**
     * Static, so one value is shared by every instance; constructors and setFullDialog write it,
     * and onDestroyView clears it.
     */
    public static boolean isFullScreen;
    /**
     * Set by onTrimMemory when the UI is hidden, together with stateFullScreen, and consumed once
     * by the next onResume.
     */
    private static boolean isInBackground;
    private static boolean stateFullScreen;
    /**
     * When true, the root view lays out behind the system bars and the decor view stops fitting
     * system windows; both InsFullScreen factories turn it off.
     */
    boolean isOVerLayRootView = true;
    private static final String KEY_FULL_SCREEN = "gtd_full_screen";
    /**
     * Per-instance full-screen choice that onResume uses to size the window; it is saved under
     * KEY_FULL_SCREEN so a recreated dialog keeps it.
     */
    private boolean fullScreenState;

    Dialog dialog;
    /**
     * Style passed to setStyle in onCreate; 0 keeps the default style.
     */
    int dialogStyle = 0;

    DialogActionListener _listener;

    public static final int ACTION_YES = 0;
    public static final int ACTION_NO = 1;

    public GTDialogFragmentDefault() {

    }

    /**
     * Always picks the full_screen_dialog style; the flag only decides the window height.
     */
    public GTDialogFragmentDefault(boolean isFullScreenD) {
        this.dialogStyle = R.style.full_screen_dialog;
        isFullScreen = isFullScreenD;
    }

    public GTDialogFragmentDefault(boolean isFullScreenD, int dialogStyle) {
        isFullScreen = isFullScreenD;
        this.dialogStyle = dialogStyle;
    }

    public static GTDialogFragmentDefault InsFullScreen() {
        GTDialogFragmentDefault fragment = new GTDialogFragmentDefault(true);
        fragment.isOVerLayRootView = false;
        return fragment;
    }

    public static GTDialogFragmentDefault InsFullScreen(int dialogStyle) {
        GTDialogFragmentDefault fragment = new GTDialogFragmentDefault(true, dialogStyle);
        fragment.isOVerLayRootView = false;
        return fragment;
    }

    public void setDialogAction(DialogActionListener action) {
        this._listener = action;
    }

    public DialogActionListener getListener() {
        return _listener;
    }

    /**
     * Subclasses override this to supply their own layout; returning 0 makes onCreateView fall
     * back to the superclass view and leaves fgContainerId untouched.
     */
    public int onGetLayoutId() {
        return R.layout.gtd_fg_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.dialogStyle > 0) {
            this.setStyle(STYLE_NO_TITLE, this.dialogStyle);
        }
        // On recreation the saved per-instance value takes precedence over the static flag, which
        // another instance or onDestroyView may have changed since.
        if (savedInstanceState != null) {
            fullScreenState = savedInstanceState.getBoolean(KEY_FULL_SCREEN, isFullScreen);
        } else {
            fullScreenState = isFullScreen;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        log("isInBackground: " + isInBackground);
        // Puts back the static flag captured when the UI was hidden, and clears the marker so this
        // happens only once per trip to the background.
        if (isInBackground) {
            isInBackground = false;
            isFullScreen = stateFullScreen;
        }
        log("stateFullScreen: " + stateFullScreen);
        log("isFullScreen: " + isFullScreen);
        WindowManager.LayoutParams windowParams = this.getDialog().getWindow().getAttributes();
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full-screen fills both dimensions; otherwise the window wraps its content height, sits
        // at gravity and gets a transparent background.
        if (fullScreenState) {
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.getDialog().getWindow().setGravity(gravity);
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // The width and height changes only take effect once the attributes are set back on the
        // window.
        this.getDialog().getWindow().setAttributes(windowParams);
        this.getDialog().setCanceledOnTouchOutside(true);
        if (isOVerLayRootView) {
            this.getDialog().getWindow().getDecorView().setFitsSystemWindows(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the flag is shared, the next instance starts non-full-screen unless its
        // constructor or setFullDialog sets the flag again.
        isFullScreen = false;

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FULL_SCREEN, fullScreenState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering here routes onTrimMemory to this fragment; onDetach unregisters before the
        // fragment detaches.
        context.registerComponentCallbacks(this);
    }

    @Override
    public void onDetach() {
        this.requireContext().unregisterComponentCallbacks(this);
        super.onDetach();
    }

    @Override
    public void onTrimMemory(int level) {
        // Remember the full-screen state when the UI goes to the background
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // stateFullScreen keeps the shared flag, so onResume can restore it even if
            // onDestroyView has cleared it in the meantime.
            isInBackground = true;
            stateFullScreen = isFullScreen;
            log("isInBackground 1: " + isInBackground);
            log("stateFullScreen: " + stateFullScreen);

        }
    }

    public void setRootFragment(Fragment fg) {
        this.rootFragment = fg;
    }

    public void setRootFragment(Fragment fg, int replaceViewId) {
        this.rootFragment = fg;
        this.fgContainerId = replaceViewId;
    }

    /**
     * Sets both the shared flag and this instance's copy, so the change reaches the next onResume
     * even after onCreate has run.
     */
    public void setFullDialog(boolean isF) {
        isFullScreen = isF;
        fullScreenState = isF;
    }


    public void setFragment(Fragment fg) {
        if (fgContainerId == -1) {
            return;
        }
        // replace removes any child fragment already in the container before adding fg.
        getChildFragmentManager().beginTransaction().replace(fgContainerId, fg).commit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = onGetLayoutId();
        if (layoutId != 0) {
            fgContainerId = R.id.fgContainer;
            rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
            if (isOVerLayRootView) {

                // These flags let the content lay out as though the status bar were hidden, and
                // keep the layout stable when the bars appear or disappear.
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            return rootView;

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The root fragment is added before onViewLoaded, so its transaction is already committed
        // when subclass code runs there.
        if (rootFragment != null) {
            addFragment(rootFragment);
        }
        onViewLoaded();
        // Subclasses may set isFullScreen in onViewLoaded; keep that value for this dialog.
        if (savedInstanceState == null) fullScreenState = isFullScreen;
    }

    public void onViewLoaded() {
    }

    public void addContentView(int id) {
        rootView.addView(getLayoutInflater().inflate(id, null, false));
    }

    /**
     * Adds without replacing and tags the fragment with this dialog's class name.
     * commitAllowingStateLoss lets the transaction run after state is saved, and an
     * IllegalStateException is only printed.
     */
    public void addFragment(Fragment fg) {
        if (fg == null) {
            return;
        }
        try {
            FragmentManager manager = getChildFragmentManager();
            String classTag = getClass().getName();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(fgContainerId, fg, classTag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for a FragmentActivity in this order: the context itself, then the base context of a
     * ContextThemeWrapper, then the base context of a ContextWrapper. Any other context shows
     * nothing; the tag is the class name.
     */
    public void showDefault(Context context) {

        if (context instanceof FragmentActivity) {
            show(((FragmentActivity) context).getSupportFragmentManager(), getClass().getName());
        } else if (context instanceof ContextThemeWrapper) {
            show(((FragmentActivity) ((ContextThemeWrapper) context).getBaseContext()).getSupportFragmentManager(), getClass().getName());
        } else if (context instanceof ContextWrapper) {
            show(((FragmentActivity) ((ContextWrapper) context).getBaseContext()).getSupportFragmentManager(), getClass().getName());
        }
    }

    /**
     * Shows the dialog only when the context is an AppCompatActivity; for any other context
     * nothing happens.
     */
    public void showDefault(Context context, Fragment fg) {
        if (context instanceof AppCompatActivity) {
            show(((FragmentActivity) context).getSupportFragmentManager(), getClass().getName());
        }

    }

    public void closeDialog() {
        dismiss();
    }

    public void log(String msg) {
        GTLogger.e(msg);
    }

    /**
     * Receives an int action; ACTION_YES and ACTION_NO are the values this class defines for it.
     */
    public interface DialogActionListener {
        void onAction(int action);
    }
}
