/*
 * Scrolling screen with a scalable header image. onViewLoaded wires a GTScrollView to its bounded
 * drag view, scale image and header. It then inflates the subclass's layout from
 * getContentViewLayoutResId into the content container. A layout-change listener on the root reads
 * the header height and the content's screen position again after each layout pass.
 */
package com.vn.pelrira.lib.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTHotelFlightHeaderView;
import com.vn.pelrira.lib.ui.custom.GTScrollView;

public class FgBaseScroll extends FgBase {

    public GTScrollView scrollView;
    ImageView ivHeader;
    ViewGroup contentView;
    public ViewGroup headerView;
    public GTHotelFlightHeaderView topHeaderView;
    public int headerHeight;
    int posHeader, posContent;

    View roundContentView;

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_base_scroll;
    }

    @Override
    public void onViewLoaded() {

        // A subclass that returns another layout skips all setup here, because this wiring expects
        // the fg_base_scroll views. FgBase.onViewLoaded is not called, so the inherited vContent,
        // vHeader and gtHeader stay unassigned on this path.
        if (onGetViewContentId() != R.layout.fg_base_scroll) {
            return;
        }
        topHeaderView = fV(R.id.topHeader);
        scrollView = fV(R.id.scroll);
        headerView = fV(R.id.header);
        roundContentView = fV(R.id.roundContent);
        contentView = fV(R.id.vContent);
        ivHeader = fV(R.id.ivHeader);

        scrollView.setBoundedView(fV(R.id.dragView));
        scrollView.setScaleView(fV(R.id.ivHeader));
        scrollView.setHeaderView(fV(R.id.header));

        scrollView.setVerticalScrollBarEnabled(false);

        // Any layout change, such as a resize or a header swap, calls checkPosition to keep
        // headerHeight and posContent current.
        getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                checkPosition();
            }
        });
        // Inflates whatever id getContentViewLayoutResId returns, so subclasses must override it
        // with a real layout.
        contentView.addView(getViewByInflate(getContentViewLayoutResId()));
    }

    private void checkPosition() {
        int[] location = new int[2];
        posHeader = location[1];
        // The height is 0 until the header has been laid out, so read it after layout.
        headerHeight = headerView.getHeight();
        headerView.getLocationOnScreen(location);
        roundContentView.getLocationOnScreen(location);
        // Vertical screen coordinate of the rounded content view.
        posContent = location[1];
    }

    /**
     * Default of 0 means no layout; subclasses override this to supply their content.
     */
    public int getContentViewLayoutResId(){
        return 0;
    }

    @SuppressLint("InflateParams")
    public void setHeaderView(int id) {
        // Clears the header before inflating, so each call replaces the previous header.
        headerView.removeAllViews();
        headerView.addView(getViewByInflate(id));
    }

    public void setSearchText(String textSearch) {
        sText(R.id.tvSearchTitle, textSearch);
    }

    public void setImageScale(@DrawableRes int id) {
        ivHeader.setImageResource(id);
    }
}
