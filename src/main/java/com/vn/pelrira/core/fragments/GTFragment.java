/*
 * Base fragment that builds its view from the layout id a subclass returns, then calls the
 * subclass's onViewLoaded, so subclasses set up their views there. It can present itself inside a
 * GTDialogFragmentDefault and remembers that dialog, so closeFragment dismisses it instead of
 * pressing back on the activity. It also offers view lookup and text helpers keyed by resource id,
 * which skip missing views. Alert, loading-dialog, navigation and system-bar helpers go through
 * the host activity when it is a GTActivity. The loading dialog in dg is shared by showLoading,
 * hideLoading, getDialog, setDialog and onDestroy.
 */
package com.vn.pelrira.core.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.activities.GTActivity;
import com.vn.pelrira.core.dialogs.GTAlert;
import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.GTDialogUtils;
import com.vn.pelrira.core.utils.GTDeviceInfo;
import com.vn.pelrira.core.utils.GTStringUtils;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTLogger;

public abstract class GTFragment extends Fragment {
    /**
     * Empty until onCreate sets it to the class's full name; it appears in the lifecycle log
     * lines.
     */
    public String TAG = "";
    /**
     * Loading dialog; non-null only while one from showLoading or setDialog is held.
     */
    Dialog dg;
    /**
     * Only stored and returned by the stack navigation accessors.
     */
    private String stackTag = null;
    /**
     * Set in onCreateView; lookups and view builders that run before then work on null.
     */
    private View rootView;
    /**
     * When true, the lifecycle callbacks and onFragmentBack each write a log line.
     */
    private boolean showLogLifeCycle = true;

    /**
     * Dialog that hosts this fragment; when set, closeFragment dismisses it instead of pressing
     * back.
     */
    private DialogFragment parentDialog;

    public GTFragment() {
    }


    public GTFragment(DialogFragment dialog) {
        parentDialog = dialog;
    }

    /**
     * Returning 0 or -1 makes onCreateView create an empty FrameLayout container instead of
     * inflating a layout.
     */
    public abstract int onGetViewContentId();

    /**
     * Called from onViewCreated once rootView exists, before the view tagged close_button is
     * wired.
     */
    public abstract void onViewLoaded();

    /**
     * Each show variant creates a new GTDialogFragmentDefault and records it as the attach dialog
     * so closeFragment can dismiss it. It then makes this fragment the dialog's root and shows it.
     */
    public void showAsDialog(Context context) {
        GTDialogFragmentDefault fragmentDialog = new GTDialogFragmentDefault();
        setAttachDialog(fragmentDialog);
        fragmentDialog.setRootFragment(GTFragment.this);
        fragmentDialog.showDefault(context);
    }


    public void showAsDialog(Context context, int gravity) {
        GTDialogFragmentDefault fragmentDialog = new GTDialogFragmentDefault();
        fragmentDialog.gravity = gravity;
        setAttachDialog(fragmentDialog);
        fragmentDialog.setRootFragment(GTFragment.this);
        fragmentDialog.showDefault(context);
    }

    public void showAsDialogFull(Context context) {
        GTDialogFragmentDefault fragmentDialog = GTDialogFragmentDefault.InsFullScreen();
        setAttachDialog(fragmentDialog);
        fragmentDialog.setRootFragment(GTFragment.this);
        fragmentDialog.showDefault(context);
    }

    public void showAsDialogFull(Context context, int themeId) {
        GTDialogFragmentDefault fragmentDialog = GTDialogFragmentDefault.InsFullScreen(themeId);
        setAttachDialog(fragmentDialog);
        fragmentDialog.setRootFragment(GTFragment.this);
        fragmentDialog.showDefault(context);
    }

    public void showAsDialogFullScreen(Context context) {
        GTDialogFragmentDefault fragmentDialog = new GTDialogFragmentDefault(true);
        setAttachDialog(fragmentDialog);
        fragmentDialog.setRootFragment(GTFragment.this);
        fragmentDialog.showDefault(context);
    }

    /**
     * Unlike showAsDialogFullScreen, it does not record the dialog as the attach dialog, so
     * closeFragment falls back to the activity's back press.
     */
    public void showAsDialogFullScreen1(Context context) {
        GTDialogFragmentDefault fragmentDialog = new GTDialogFragmentDefault(true);
        fragmentDialog.setRootFragment(GTFragment.this);
        fragmentDialog.showDefault(context);
    }

    public void showAsDialogFullScreen(Context context, int themeId) {
        GTDialogFragmentDefault fragmentDialog = new GTDialogFragmentDefault(true, themeId);
        setAttachDialog(fragmentDialog);
        fragmentDialog.setRootFragment(GTFragment.this);
        fragmentDialog.showDefault(context);
    }

    public void replaceFragment(Fragment fragment1) {
        if (getGTActivity() != null) {
            getGTActivity().replaceFragment(fragment1);
        }
    }

    /**
     * Allowing state loss lets the dismissal go through even after the activity has saved its
     * state; without a hosting dialog it presses back on the activity.
     */
    public void closeFragment() {
        if(getAttachDialog() != null){
            getAttachDialog().dismissAllowingStateLoss();
        }
        else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here rather than at construction, so the log lines name the concrete subclass.
        TAG = getClass().getName();
        if (showLogLifeCycle) log("===onCreateFragment:" + TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = onGetViewContentId();

        // Example: a subclass returning 0 gets a blank FrameLayout with id gtd_fragment_container
        // and no inflated content.
        if (layoutId == 0 || layoutId == -1) {
            rootView = new FrameLayout(requireContext());
            rootView.setId(R.id.gtd_fragment_container);
        } else {
            // Inflated without attaching to the container; clickable so touches are consumed here
            // rather than reaching views beneath this fragment.
            rootView = inflater.inflate(onGetViewContentId(), container, false);
            rootView.setClickable(true);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass setup runs first, so any listener it puts on a view tagged close_button is
        // replaced by closeFragment.
        onViewLoaded();
        View closeButton = rootView.findViewWithTag("close_button");
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> closeFragment());
        }
        log("Load:" + getClass().getName());
    }

    @Override
    public void onDestroy() {
        // Dismisses this fragment's own dialog without the subclasses' hideLoading, which may
        // need the destroyed view.
        if (dg != null) {
            dg.dismiss();
            dg = null;
        }
        super.onDestroy();
        if (showLogLifeCycle) log("===onDestroyFragment:" + TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (showLogLifeCycle) log("===onDetachFragment:" + TAG);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (showLogLifeCycle) log("===onResumeFragment:" + TAG);

    }

    public void setShowLogLifeCycle(boolean shouldShowLifeCycle) {
        showLogLifeCycle = shouldShowLifeCycle;
    }

    public DialogFragment getAttachDialog() {
        return parentDialog;
    }

    public void setAttachDialog(DialogFragment parentDialog) {
        this.parentDialog = parentDialog;
    }

    public View getRootView() {
        return rootView;
    }

    public void log(String message) {
        String name = getClass().getSimpleName();
        GTLogger.e(message);
    }


    /**
     * Builds a fresh ViewBuilder over rootView on each call; getViewBuidler does the same.
     */
    public ViewHelper.ViewBuilder getViewBuilder() {
        return new ViewHelper.ViewBuilder(rootView);
    }

    public void logNav(String message) {
        Log.e(getClass().getSimpleName(), "(" + getClass().getSimpleName() + ".java:10) - " + message);
    }

    /**
     * find view
     *
     * @param resourceId: id of view, if resourceId == -1 => return null;
     */

    protected final <T extends View> T fv(int resourceId) {
        // -1 stands for "no view" and yields null; any other id is looked up in rootView, so
        // onCreateView must have run.
        if (resourceId == -1) return null;

        return rootView.findViewById(resourceId);
    }

    /**
     * find a view
     *
     * @param resourceId: id of view, if resourceId == -1 => return null;
     */

    protected final <T extends View> T fV(int resourceId) {
        if (resourceId == -1) return null;

        return rootView.findViewById(resourceId);
    }

    /**
     * Same lookup as fv and fV.
     */
    protected final <T extends View> T findViewById(int resourceId) {
        if (resourceId == -1) return null;
        return rootView.findViewById(resourceId);
    }

    @SuppressLint("SetTextI18n")
    public void setText(int resourceId, String value) {
        // Null or empty text becomes an empty string, so the view is cleared.
        if (TextUtils.isEmpty(value)) value = "";
        TextView tv = fV(resourceId);
        if (tv != null) tv.setText(value);
    }

    @SuppressLint("SetTextI18n")
    public void sText(int resourceId, String value) {
        if (TextUtils.isEmpty(value)) value = "";
        TextView tv = fV(resourceId);

        if (tv != null) tv.setText(value);
    }

    /**
     * Resolves a string resource; the fragment's getString throws when the fragment is not
     * attached.
     */
    @SuppressLint("SetTextI18n")
    public void sText(int resourceId, int textId) {
        String value = getString(textId);
        if (TextUtils.isEmpty(value)) value = "";
        TextView tv = fV(resourceId);
        if (tv != null) tv.setText(value);
    }

    @SuppressLint("SetTextI18n")
    public void sTextNumber(int resourceId, double value) {
        // Formats the number through GTStringUtils.priceString before setting it.
        String valueShow = getNumberString(value);
        if (TextUtils.isEmpty(valueShow)) valueShow = "";
        TextView tv = fV(resourceId);
        if (tv != null) {
            tv.setText(valueShow);
        }
    }

    @SuppressLint("SetTextI18n")
    public void sTextColor(int resourceId, int colorResourceId) {
        TextView tv = fV(resourceId);
        if (tv != null) {
            tv.setTextColor(colorResourceId);
        }
    }

    @SuppressLint("SetTextI18n")
    public void sText(int resourceId, SpannableStringBuilder value) {
        // Unlike the String overload, an empty or null builder leaves the current text as it is.
        if (TextUtils.isEmpty(value)) return;
        TextView tv = fV(resourceId);
        if (tv != null) tv.setText(value);
    }

    public void setText(int resourceId, int value) {
        // -1 means no text resource, so the view keeps its text.
        if (value == -1) return;
        setText(resourceId, getString(value));
    }

    public void setTextHtml(int resourceId, String value) {
        // Skips -1 ids and null values; an empty string renders as empty text.
        if (resourceId == -1 || value == null) return;
        TextView tv = fV(resourceId);
        if (TextUtils.isEmpty(value)) value = "";
        tv.setText(Html.fromHtml(value));
    }

    /**
     * Applies the same listener to each id in turn; an empty id list does nothing.
     */
    public void sTap(View.OnClickListener onClickListener, int... resourceIdViews) {
        if (resourceIdViews.length > 0) {
            for (int i = 0; i < resourceIdViews.length; i++) {
                sTap(resourceIdViews[i], onClickListener);
            }
        }
    }

    /**
     * Ids that are not in the layout are skipped without error.
     */
    public void sTap(int resourceId, final View.OnClickListener onClickListener) {
        View view = fV(resourceId);
        if (view != null) view.setOnClickListener(onClickListener);

    }

    public void sLongTap(int resourceId, View.OnLongClickListener onLongClickListener) {
        View view = fV(resourceId);
        if (view != null) view.setOnLongClickListener(onLongClickListener);
    }


    public void sViewDisplay(@IdRes int resourceId, int display) {
        View view = fV(resourceId);
        if (view != null) view.setVisibility(display);
    }

    /**
     * true uses GONE, so the view also gives up its layout space; false makes it visible.
     */
    public void goneOrVisibleBy(@IdRes int resourceId, boolean isGone) {
        if (!isGone) {
            sViewDisplay(resourceId, View.VISIBLE);
        } else {
            sViewDisplay(resourceId, View.GONE);
        }
    }

    /**
     * Logs when lifecycle logging is on and returns false.
     */
    public boolean onFragmentBack() {
        if (showLogLifeCycle) log("===onFragmentBack:" + TAG);
        return false;
    }

    public GTActivity getGTActivity() {
        // Null when the fragment has no activity or its activity is not a GTActivity, so the
        // navigation helpers below then do nothing.
        return getActivity() instanceof GTActivity ? (GTActivity) getActivity() : null;
    }

    public void addModalFragment(Fragment fragment1) {
        if (getGTActivity() != null) {
            getGTActivity().addFragment(fragment1);
        }
    }

    /**
     * Goes through the activity's replaceFragment, the same call as replaceFragment above.
     */
    public void addChildFragment(Fragment fragment1) {
        if (getGTActivity() != null) {
            getGTActivity().replaceFragment(fragment1);
        }
    }

    /**
     * Same activity call as addModalFragment.
     */
    public void pushAddFragment(Fragment fragment1) {
        if (getGTActivity() != null) {
            getGTActivity().addFragment(fragment1);
        }
    }



    public void onAction(int action) {
    }



    /**
     * Lets content draw behind the system bars and hides them; a swipe brings the bars back for a
     * moment. requireActivity throws when there is no activity.
     */
    public void hideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(requireActivity().getWindow(), rootView);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }


    /**
     * Reverses hideSystemUI by fitting content inside the system windows again and showing the
     * bars.
     */
    public void showSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(requireActivity().getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(requireActivity().getWindow(), rootView);
        // This will show all system bars
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
    }



    /**
     * Creates a non-cancelable loading dialog with a transparent window only when none is held, so
     * repeated calls keep a single dialog until hideLoading.
     */
    public void showLoading() {
        if (dg == null) {
            dg = new Dialog(getContext());
            dg.setContentView(R.layout.common_loading);
            dg.setCancelable(false);
            dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dg.show();
        }
    }

    /**
     * Clearing dg lets the next showLoading create a new dialog.
     */
    public void hideLoading() {
        if (dg != null) {
            dg.dismiss();
            dg = null;
        }
    }

    public void alert(String message) {
        GTDialogUtils.alert(getContext(), message);
    }

    public void alert(int messageId) {
        // Returns early when detached, because getString needs a context.
        if (getContext() == null) return;
        alert(getString(messageId));
    }

    public void alertInput(int messageId) {
        getString(messageId);
    }

    public void alert(String message, DialogInterface.OnClickListener onClickListener) {
        if (getContext() == null) return;
        GTAlert alert = new GTAlert();
        alert.setMessage(message);
        // Adapts the View click into a DialogInterface click, reported as BUTTON_POSITIVE on the
        // alert's own dialog.
        if (onClickListener != null) alert.setClick(v -> onClickListener.onClick(alert.getDialog(), DialogInterface.BUTTON_POSITIVE));
        alert.showDefault(getContext());
    }

    public void alert(String message, View.OnClickListener onClickListener) {
        // A fragment that is not added shows nothing.
        if (!isAdded()) return;
        GTAlert alert = new GTAlert();
        alert.setMessage(message);
        alert.setClick(onClickListener);
        alert.showDefault(getContext());
    }

    public void alert(int messageId, View.OnClickListener onClickListener) {
        if (!isAdded()) return;
        GTAlert alert = new GTAlert();
        alert.setMessage(getString(messageId));
        alert.setClick(onClickListener);
        alert.showDefault(getContext());
    }

    public void alert(int title, int message, View.OnClickListener onClickListener) {
        if (!isAdded()) return;
        GTAlert alert = new GTAlert();
        alert.setMessage(getString(message));
        alert.setTitle(getString(title));
        alert.setClick(onClickListener);
        alert.showDefault(getContext());
    }


    /**
     * Returns an empty string for a missing view, so gTextTrim and other callers need no null
     * check.
     */
    public String gText(int resourceId) {
        TextView view = fV(resourceId);
        if (view == null) return "";
        return view.getText().toString();
    }

    public String gTextTrim(int resourceId) {
        return gText(resourceId).trim();
    }


    public boolean isNetworkAvailable() {
        // True when either Wi-Fi or mobile data is connected or connecting; any other transport
        // counts as unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (wifiInfo != null && wifiInfo.isConnectedOrConnecting())
                || (mobileInfo != null && mobileInfo.isConnectedOrConnecting());
    }

    public void showAlertNetwork() {
        // Shows a fixed Vietnamese message asking the user to check the connection and try again.
        alert("Vui lòng kiểm tra lại kết nối và thử lại sau.");
    }

    public void showAlertServerConnection() {
        // Shows a fixed Vietnamese message about a server connection error.
        alert("Lỗi xảy ra khi kết nối tới server, vui long thử lại sau.");
    }


    public View getViewByInflate(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not applied until the
        // caller adds it somewhere.
        return inflater.inflate(layoutId, null);
    }

    public ViewHelper.ViewBuilder getViewBuidler() {
        return new ViewHelper.ViewBuilder(rootView);
    }


    public int getColor(int color) {
        // Resolves a color resource to a color int; this needs an attached context.
        return ContextCompat.getColor(getContext(), color);
    }

    public String getNumberString(double value) {
        return GTStringUtils.priceString(value).toString();
    }

    /**
     * Appends the currency suffix directly after the formatted amount, with no space between them.
     */
    public String getStringCurrency(double value) {
        return GTStringUtils.priceString(value) + "VNĐ";
    }

    public boolean isEmulator() {
        return GTDeviceInfo.isEmulator();
    }

    /**
     * Does nothing when the host is not a GTActivity.
     */
    public void showActivity(Class<?> clazz, int resultCode) {
        if (getGTActivity() != null) {
            getGTActivity().showActivity(clazz, resultCode);
        }
    }

    public void showActivity(Class<?> clazz){
        if (getGTActivity() != null) {
            getGTActivity().showActivity(clazz);
        }
    }

    //region Stack Navigation

    public String getStackTag() {
        return stackTag;
    }

    public void setStackTag(String stackTag) {
        this.stackTag = stackTag;
    }


    //endregion


    public Dialog getDialog() {
        // A dialog given through setDialog is treated like one from showLoading: hideLoading and
        // onDestroy dismiss it and clear dg.
        return dg;
    }

    public void setDialog(Dialog dg) {
        this.dg = dg;
    }
}
