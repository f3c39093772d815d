/*
 * Base activity for the app's screens, which hosts fragments in a single container view. onCreate
 * applies the theme hook, locks portrait, inflates the fragment layout, applies the locale from
 * GTSettings and reads an optional int extra. Every add, replace and push method runs its
 * transaction against fgContainerId, and most of them also record the shown fragment in
 * currentFragment. onBackPressed reads currentFragment so that a GTFragment can consume the back
 * press. onPause stores the exit time unless a login is in progress, and the class keeps at most
 * one loading dialog open at a time.
 */
package com.vn.pelrira.core.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vn.pelrira.core.GTSettings;
import com.vn.pelrira.core.R;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.networking.GTAppSettings;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GTActivity extends AppCompatActivity {
    public GTSettings gtSettings;
    /**
     * Holds the fragment last passed to the root, add or replace methods, or the one rebuilt from
     * the back stack by showFragmentStack. The push* methods and replaceFragmentTest/Animation
     * leave it unchanged.
     */
    private Fragment currentFragment;
    public static final String DEFAULT_INT_PARAMS = "int_params";
    /**
     * Holds the int_params extra read in onCreate, or 0 when the intent has no extras or the extra
     * is missing.
     */
    public int intParamBundle;
    /**
     * Container view id used by every fragment transaction. onCreate sets it to R.id.fgContainer
     * after the layout is inflated, and setRootFragment(fg, id) or setFragmentContainerId can
     * redirect it.
     */
    private int fgContainerId;
    private Locale _currentLocale;
    /**
     * Holds the loading dialog, and is non-null only between showLoading and hideLoading.
     */
    Dialog dg;
    String date_Format = "dd/MM/yyyy HH:mm:ss";
    /**
     * Class name that the public replaceFragment variants compare against to skip a replace. It
     * starts empty, so the skip only happens once something assigns it.
     */
    public String lastFragment = "";

    @Override
    protected void onPause() {
        super.onPause();
        // The time is recorded only while GTAppSettings.isIntoLogin is false, so pausing during
        // login leaves the saved exit time as it was.
        if (!GTAppSettings.isIntoLogin) {
            GTAppSettings.saveStringDateOut(this, getTime());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private String getTime() {
        // Formats the current time using the default locale, which setLocaleReference may have
        // changed through Locale.setDefault.
        SimpleDateFormat dateFormat = new SimpleDateFormat(date_Format);
        return dateFormat.format(new Date());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme hook runs before setContentView so that a subclass calling setTheme there
        // affects the inflated views.
        onChangeTheme();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransitionEnter();
        gtSettings = new GTSettings();
        // The container id is assigned only after this layout exists, because R.id.fgContainer
        // lives inside it.
        setContentView(R.layout.gtd_activity_fragment);
        fgContainerId = R.id.fgContainer;
        //set locale
        setLocaleReference(GTSettings.getCurrentLanguage(), GTSettings.getCurrentCountry());

        // Any failure while reading the extras is only printed, which leaves intParamBundle at 0.
        try {
            if (getIntent().getExtras() != null) {
                intParamBundle = getIntent().getExtras().getInt(DEFAULT_INT_PARAMS);
            } else {
                GTLogger.e("no int params");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the current intent on each call, unlike intParamBundle, and returns 0 when there are
     * no extras or an exception occurs.
     */
    public int getIntParam() {
        int result = 0;
        try {
            if (getIntent().getExtras() != null) {
                result = getIntent().getExtras().getInt(DEFAULT_INT_PARAMS);
            } else {
                GTLogger.e("no int params");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ViewGroup getContentView() {
        // Looks up whichever id fgContainerId currently holds, so after the container is
        // redirected this returns that view, or null if it is absent from the layout.
        return findViewById(fgContainerId);
    }

    public void onChangeTheme() {
    }

    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }

    public void setFragmentContainerId(int viewid) {
        fgContainerId = viewid;
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack the default back action finishes the activity, unless the
        // current GTFragment's onFragmentBack returns true to consume it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            GTLogger.e("current is root fragment.");
            if (currentFragment != null && currentFragment instanceof GTFragment) {
                GTFragment tempFg = (GTFragment) currentFragment;
                if (!tempFg.onFragmentBack())
                    super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } else {

            // Before the fragment is asked, currentFragment is reset to the fragment found under
            // the top back-stack entry's name.
            showFragmentStack();
            if (currentFragment != null && currentFragment instanceof GTFragment) {
                GTLogger.log("current:" + currentFragment.getClass().getSimpleName());
                GTFragment tempFg = (GTFragment) currentFragment;

                // A false result means the fragment did not handle back, so the default action
                // pops the back stack.
                if (!tempFg.onFragmentBack())
                    super.onBackPressed();
            } else {
                super.onBackPressed();
            }

        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    // lay the window out under the status bar with light system bars
    public void setOverlayStatusbar() {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Reads the current flags and ORs the light navigation bar flag onto them, so the light
        // status bar flag set just above is kept rather than overwritten.
        this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    public void hideSystemUI() {
        // Lets the content lay out edge to edge, so no space is kept where the hidden bars were.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(getWindow(), getContentView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // Hidden bars reappear temporarily when the user swipes from a screen edge.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public void addView(int viewId){
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().getRootView();
        View view = ViewHelper.getViewByInflate(this,viewId);
        if(viewGroup!=null) {
            // Index 0 makes the inflated view the first child, so the decor's existing children
            // draw over it.
            viewGroup.addView(view, 0);
        }
    }

    /**
     *
     * @param language : language code
     * @param country : country code
     */
    public void setLocaleReference(String language, String country) {
        _currentLocale = new Locale(language, country);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // The configuration is pushed only when the locale differs; the JVM default locale is
        // updated as well, which changes getTime's formatting.
        if (!config.locale.equals(_currentLocale)) {
            config.locale = _currentLocale;
            resources.updateConfiguration(config, null);
            Locale.setDefault(_currentLocale);
        }
    }

    public Locale getLocale() {
        return _currentLocale;
    }
    // open a new activity
    public void showActivity(Class activity) {
        Intent i = new Intent(this, activity);
        startActivity(i);
    }

    /**
     * Brings an already running instance of the activity to the front of the task
     *
     * @param activity
     */
    public void showActivityReorder(Class activity) {
        Intent i = new Intent(this, activity);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void showActivity(Class activity, int param) {
        Intent i = new Intent(this, activity);
        // Uses the int_params key, so a GTActivity started this way picks up the value in onCreate
        // or getIntParam.
        i.putExtra(DEFAULT_INT_PARAMS, param);
        startActivity(i);
    }

    public void showActivity(Class activity, Bundle param) {
        Intent i = new Intent(this, activity);
        i.putExtras(param);
        startActivity(i);
    }

    public void showActivityResult(Class activity, int typeRequest) {
        Intent i = new Intent(this, activity);
        // typeRequest comes back as the requestCode in onActivityResult.
        startActivityForResult(i, typeRequest);
    }

    /**
     * Replace fragment as root
     *
     * @param fg
     * @param tagId Set fragment container
     */


    public void setRootFragment(Fragment fg, int tagId) {
        // currentFragment and the container id are stored even when fg is null or tagId is 0; only
        // the transaction is skipped in those cases.
        synchronized (this) {
            currentFragment = fg;
            fgContainerId = tagId;
            if (fg != null && tagId != 0) {
                replaceFragment(fg, false);
            }
        }
    }

    public void setRootFragment(Fragment fg) {
        synchronized (this) {
            currentFragment = fg;

            // Reuses whatever container is current, so fgContainerId must be non-zero, as it is
            // after onCreate.
            if (fg != null && fgContainerId != 0) {
                replaceFragment(fg, false);
            }
        }
    }

    /**
     * Mở một fragment model
     *
     * @param fg
     * @param webApiFramActivity
     */
    public void addModalFrament(Fragment fg, GTActivity webApiFramActivity) {
        // Nothing happens when the target activity is null or fg is already added. Otherwise both
        // this activity and the target record fg as current.
        if (webApiFramActivity != null && !fg.isAdded()) {
            currentFragment = fg;
            webApiFramActivity.addFragment(fg);
        }
    }


    public void addFragment(Fragment fg) {
        currentFragment = fg;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_right, R.anim.pelrira_slide_to_left, R.anim.pelrira_slide_from_left, R.anim.pelrira_slide_to_right);
        // The class name serves as both the tag and the back-stack entry name, so
        // showFragmentStack and isFragmentInBackstack can find this fragment.
        transaction.add(fgContainerId, fg, fg.getClass().getName());
        transaction.addToBackStack(fg.getClass().getName());

        // A plain commit throws IllegalStateException if it runs after the activity has saved its
        // state.
        transaction.commit();
    }

    public void addFragmentNew(Fragment fg) {
        currentFragment = fg;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_bottom, R.anim.pelrira_slide_to_top, R.anim.pelrira_slide_from_top, R.anim.pelrira_slide_to_bottom);
        // No back-stack entry is added here, so back does not remove this fragment.
        transaction.add(fgContainerId, fg);
        transaction.detach(currentFragment);
        transaction.attach(currentFragment);
        transaction.commit();
    }

    public void addFragmentAniPop(Fragment fg) {
        currentFragment = fg;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_bottom, R.anim.pelrira_slide_to_top, R.anim.pelrira_slide_from_top, R.anim.pelrira_slide_to_bottom);
        transaction.add(fgContainerId, fg);
        transaction.addToBackStack(fg.getClass().getName());
        transaction.commit();
    }


    /**
     * For a GTFragment with a non-empty stack tag, an existing fragment under that tag is reused
     * and the transaction always goes on the back stack under that tag, whatever storeHistory
     * says. For example, if "home" is already in the manager, that same instance replaces the
     * container. In every other case a back-stack entry is added only when storeHistory is true,
     * and setRootFragment passes false.
     */
    private void replaceFragment(Fragment fm, boolean storeHistory) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //Check stack tag
        if (fm instanceof GTFragment) {
            GTFragment fg = ((GTFragment) fm);
            if (fg.getStackTag() != null && !fg.getStackTag().isEmpty()) {
                String tag = fg.getStackTag();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    fm = fragment;
                }
                fragmentTransaction.setReorderingAllowed(true);
                fragmentTransaction.addToBackStack(tag);
                fragmentTransaction.replace(fgContainerId, fm, tag);
            } else {
                if (storeHistory) {
                    fragmentTransaction.addToBackStack(null);
                }
                fragmentTransaction.replace(fgContainerId, fm);
            }
        } else {
            if (storeHistory) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.replace(fgContainerId, fm);
        }
        // This records the fragment that is actually placed, which may be the reused instance
        // rather than the argument.
        currentFragment = fm;
        fragmentTransaction.commit();
    }

    /**
     * Leaves currentFragment unchanged. commitAllowingStateLoss lets this run after state is
     * saved, but the transaction may be lost if the activity is later restored.
     */
    public void pushFragment(Fragment fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_right, R.anim.pelrira_slide_to_left, R.anim.pelrira_slide_from_left, R.anim.pelrira_slide_to_right);
        transaction.add(fgContainerId, fg, fg.getClass().getName());
        transaction.addToBackStack(fg.getClass().getName());
        transaction.commitAllowingStateLoss();
    }

    public void pushFragmentDetails(Fragment fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_right, R.anim.pelrira_slide_to_left, R.anim.pelrira_slide_from_left, R.anim.pelrira_slide_to_right);
        transaction.add(fgContainerId, fg);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void pushFragmentFromBottom(Fragment fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_bottom, R.anim.pelrira_slide_to_top, R.anim.pelrira_slide_from_top, R.anim.pelrira_slide_to_bottom);
        transaction.add(fgContainerId, fg);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Matches back-stack entry names, not fragment tags, and fragmentTagName must be non-null
     * because equals is called on it.
     */
    public static boolean isFragmentInBackstack(final FragmentManager fragmentManager, final String fragmentTagName) {
        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            if (fragmentTagName.equals(fragmentManager.getBackStackEntryAt(entry).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs every entry from bottom to top. The loop leaves currentFragment set to whatever
     * findFragmentByTag returns for the topmost entry's name. The method always returns false.
     */
    public boolean showFragmentStack() {
        int stackHeight = getSupportFragmentManager().getBackStackEntryCount();
        if (stackHeight == 0) {
            GTLogger.e("Empty stack.");
        }
        for (int i = 0; i < stackHeight; i++) {
            FragmentManager.BackStackEntry frame = getSupportFragmentManager().getBackStackEntryAt(i);
            String str = frame.getName();
            GTLogger.log("- " + i + "," + str);
            currentFragment = getSupportFragmentManager().findFragmentByTag(str);
        }

        return false;
    }

    public void removeFragment(Fragment fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_top, R.anim.pelrira_slide_to_bottom, R.anim.pelrira_slide_to_bottom, R.anim.pelrira_slide_from_top);
        // The removal is not added to the back stack, so back cannot restore the fragment.
        transaction.remove(fg);
        transaction.commit();
    }

    public void replaceFragment(Fragment fg) {
        String lastFragmentX = fg.getClass().getName();
        // The skip compares class names ignoring case, so a second instance of the same class as
        // lastFragment is never shown.
        if (lastFragmentX.equalsIgnoreCase(lastFragment)) {
            return;
        }
        currentFragment = fg;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_right, R.anim.pelrira_slide_to_left, R.anim.pelrira_slide_from_left, R.anim.pelrira_slide_to_right);
        // The class name is both the tag and the back-stack name here, while
        // replaceFragmentToptoBottomAnimation sets only the back-stack name.
        transaction.replace(fgContainerId, fg, lastFragmentX);
        transaction.addToBackStack(lastFragmentX);
        transaction.commitAllowingStateLoss();
    }


    public void replaceFragmentToptoBottomAnimation(Fragment fg) {
        String lastFragmentX = fg.getClass().getName();
        if (lastFragmentX.equalsIgnoreCase(lastFragment)) {
            return;
        }
        currentFragment = fg;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_bottom, R.anim.pelrira_slide_to_top, R.anim.pelrira_slide_from_top, R.anim.pelrira_slide_to_bottom);
        transaction.replace(fgContainerId, fg);
        transaction.addToBackStack(lastFragmentX);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Neither this method nor replaceFragmentAnimation updates currentFragment, and both add
     * unnamed back-stack entries.
     */
    public void replaceFragmentTest(Fragment fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_right, R.anim.pelrira_slide_to_left, R.anim.pelrira_slide_from_left, R.anim.pelrira_slide_to_right);
        transaction.replace(fgContainerId, fg);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragmentAnimation(Fragment fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.pelrira_slide_from_bottom, R.anim.pelrira_slide_to_top, R.anim.pelrira_slide_to_top, R.anim.pelrira_slide_from_bottom);
        transaction.replace(fgContainerId, fg);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

   public void runAction(int actionId){

    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition hook runs after super.finish, so a subclass override applies to this
        // activity closing.
        overridePendingTransitionExit();
    }

    protected boolean isAnimationTopBottom() {
        return false;
    }

    public void setLocale(String lang, String country) {

    }
    public void setLocaleVN() {
    }

    public void updateStatusBarColor(int color){
        Window window = getWindow();
        // Clearing translucency and enabling drawing of system bar backgrounds is needed for
        // setStatusBarColor to take effect. color is a colour value, not a resource id.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public void restartApp(Class<? extends Activity> clsss) {
        Intent i =     new Intent(this, clsss);
        // The two flags clear every existing activity in the task, leaving clsss as its only
        // activity. The restart flag is saved before the launch so the new activity can read it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        GTSettings.saveRestart(true);
        startActivity(i);
    }

    public void showLoading() {
        // Only one dialog exists at a time, so repeated calls do nothing while it is shown. It
        // cannot be cancelled, so only hideLoading closes it.
        if (dg == null) {
            dg = new Dialog(this);
            dg.setContentView(R.layout.common_loading);
            dg.setCancelable(false);
            dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dg.show();
        }
    }

    public void hideLoading() {
        if (dg != null) {
            dg.dismiss();
            // Clearing the reference lets the next showLoading build a fresh dialog.
            dg = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before super.onDestroy so it does not outlive the
        // activity's window.
        hideLoading();
        super.onDestroy();
        GTLogger.e("===onDestroyActivity:" + this.getClass().getName());
    }
}
