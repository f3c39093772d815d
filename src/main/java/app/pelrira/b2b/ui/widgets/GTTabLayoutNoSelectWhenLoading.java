/*
 * TabLayout that ignores tab selection while a loading flag is set, so the current tab and its
 * indicator stay put.
 */
package app.pelrira.b2b.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class GTTabLayoutNoSelectWhenLoading extends TabLayout {
    private boolean isLoading = false;

    public GTTabLayoutNoSelectWhenLoading(Context context) {
        super(context);
    }

    public GTTabLayoutNoSelectWhenLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void selectTab(@Nullable Tab tab, boolean updateIndicator) {
        // Requests made while loading are dropped, not queued; that tab is not selected when
        // loading ends.
        if (isLoading == false) {
            super.selectTab(tab, updateIndicator);
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
