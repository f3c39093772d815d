/*
 * Tab host activity in which subclasses supply one fragment per tab. onCreate swaps in the tab
 * layout and builds the tabs once through onSetUpTabFragments. It then wires the tab bar's
 * listener to showTab and shows tab 0. showTab places the chosen fragment in R.id.frTabContent as
 * the root and updates the tab bar's selection.
 */
package com.vn.pelrira.core.activities;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.pelrira.core.R;
import com.vn.pelrira.core.models.TabLoaderViewModel;
import com.vn.pelrira.core.ui.GTDTabBarView;
import com.vn.pelrira.lib.GTLogger;

public abstract class GTTabActivity extends GTActivity {
    private Fragment[] _tabs;
    private GTDTabBarView _tabbarView;

    private final int currentTabIndex = 0;
    private final TabLoaderViewModel loading = new TabLoaderViewModel();

    /**
     * Called once in onCreate; each tab's index in the returned array is the index the tab bar
     * reports.
     */
    public abstract Fragment[] onSetUpTabFragments();

    public void setUpTabFragment() {

    }

    public void setTabBarLayout(int key) {

    }

    public void setFlashLayout(int key) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the layout set in GTActivity.onCreate. Tab fragments go into R.id.frTabContent,
        // which setRootFragment also makes the new fgContainerId.
        setContentView(R.layout.gtd_tap_activity);

        // These flags let the content lay out underneath the status bar area.
        getWindow().getDecorView().getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        _tabs = onSetUpTabFragments();

        _tabbarView = findViewById(R.id.tabBar);
        if (_tabbarView != null) {
            _tabbarView.setOnTabListener((tab) -> {
                showTab(tab);
            });
        }

        showTab(0);
    }

    public GTDTabBarView getTabbarView() {
        return _tabbarView;
    }

    public void showFragment(Fragment fragment) {
        this.setRootFragment(fragment, R.id.frTabContent);
    }

    public void log(String msg) {
        GTLogger.log(msg);
    }

    public void showTab(int currentIndex) {

        if (_tabs == null || _tabs.length == 0) {
            return;
        }
        // For example, with 3 tabs index 3 returns here while index 2 goes ahead.
        if (currentIndex + 1 > _tabs.length) return;

        Fragment fg = _tabs[currentIndex];
        // Switching tabs adds no back-stack entry, unless the tab is a GTFragment with a stack
        // tag.
        this.setRootFragment(fg, R.id.frTabContent);

        _tabbarView.currentTab(currentIndex);
    }
}
