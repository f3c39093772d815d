/*
 * Launches a new instance of this activity to host one fragment. The static show methods set
 * defaultFragment, isMaterial and barColor before starting the activity, and onCreate reads them
 * back. Because these fields are static and shared, each launch overwrites whatever the previous
 * one set.
 */
package com.vn.pelrira.core.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vn.pelrira.core.R;

public class GTActivityFragment extends GTActivity {
    static Fragment defaultFragment;
    /**
     * Holds a colour resource id, not a colour value; -1 means the status bar is left unchanged.
     */
    static int barColor = -1;
    static boolean isMaterial;

    public static void showFragment(GTActivity parrent, Fragment fg) {
        defaultFragment = fg;
        isMaterial = false;
        barColor = -1;
        parrent.showActivity(GTActivityFragment.class);
    }

    public static void showFragmentWithReOrder(GTActivity parent, Fragment fg) {
        defaultFragment = fg;
        isMaterial = false;
        barColor = -1;
        parent.showActivityReorder(GTActivityFragment.class);
    }
    public static void showFragmentMaterialThemes(GTActivity parrent, Fragment fg) {
        defaultFragment = fg;
        barColor = -1;
        // Only this method sets isMaterial to true; the other show methods clear it for their
        // launches.
        isMaterial = true;
        parrent.showActivity(GTActivityFragment.class);
    }
    public static void showFragment(GTActivity parrent, Fragment fg, int colorBar) {
        defaultFragment = fg;
        isMaterial = false;
        barColor = colorBar;
        parrent.showActivity(GTActivityFragment.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate inflates the layout, or it would not apply
        // to the views.
        if (isMaterial) setTheme(R.style.AppThemeMaterialNoActionBar);
        super.onCreate(savedInstanceState);
        setRootFragment(defaultFragment);
        // Only positive values are treated as resource ids, so the default -1 skips the status bar
        // styling.
        if (barColor > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), barColor));
        }
    }

}
