/*
 * Shows promotion banners in a horizontal scroll strip, with one inflated item per PromoEntity
 * carrying its image and title. loadPromotion fetches the list through BannerAPI and passes a
 * non-empty result to setValue, which rebuilds the strip from scratch; an empty, null or failed
 * result hides the strip instead. Tapping an item opens its web address in a full-screen web view
 * dialog.
 */
package com.vn.pelrira.lib.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.fragments.FgWebView;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.ImageLoader;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.bannerad.BannerAPI;
import com.vn.pelrira.lib.api.bannerad.model.PromoEntity;

import java.util.List;

public class GTHorizonViewPromo extends GTBaseView<List<PromoEntity>> {
    View itemView;
    HorizontalScrollView scrollView;

    public GTHorizonViewPromo(Context context) {
        super(context);
    }

    public GTHorizonViewPromo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.v_horizon);
        scrollView = findViewById(R.id.scrollHorizon);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        vContainer = findViewById(R.id.vContainer);
        // In the layout editor the sample children are kept for preview; at run time the container
        // starts empty.
        if (!isInEditMode())
            vContainer.removeAllViews();
    }

    LinearLayout vContainer;

    @Override
    public void setValue(List<PromoEntity> _listData) {
        super.setValue(_listData);

        // Old items are cleared on every call, so repeated calls replace rather than append; a
        // null list leaves the strip empty without changing its visibility.
        vContainer.removeAllViews();
        if (_listData != null) {
            scrollView.setVisibility(VISIBLE);
            for (PromoEntity promo :
                    _listData) {
                View item = getItemView();
                bindItemView(item, promo);
                vContainer.addView(item);
                // The lambda captures this loop's promo, so each item opens its own webUrl.
                item.setOnClickListener(v -> {
                    startBrowser(promo.webUrl);
                });
            }
        }
    }

    /**
     * Sets the strip's heading text on the tvHorizoTitle view.
     */
    public void setTitle(String title) {
        sText(R.id.tvHorizoTitle, title);
    }

    private View getItemView() {
        return ViewHelper.getViewByInflate(getContext(), R.layout.item_horizon);
    }

    // bind 1 view promo
    private void bindItemView(View v, PromoEntity item) {
        ImageView ivPromo = v.findViewById(R.id.ivImagePromo);
        // Image loading is handed to ImageLoader with the item's urlImage; the title comes from
        // displayTite.
        ImageLoader.loadImage(getContext(), ivPromo, item.urlImage);
        TextView textView = v.findViewById(R.id.tvTitle);
        textView.setText(item.displayTite);
    }


    public void loadPromotion() {
        BannerAPI.getBanner(new APIListener<List<PromoEntity>>() {
            @Override
            public void onRequestSuccess(List<PromoEntity> data) {
                if (data == null || data.size() <= 0) {
                    // Empty and null results go through the same log-and-hide path as a failed
                    // request, with code 0.
                    onRequestError(0, "0");
                } else {
                    setValue(data);
                }
            }

            @Override
            public void onRequestError(int error, String message) {
                GTLogger.e("load promotion banner error..." + error + "," + message);
                // A later setValue with a list makes the scroll view visible again.
                scrollView.setVisibility(GONE);
            }
        });
    }


    private void startBrowser(String url) {
        // Opens the page in a full-screen web view dialog

        FgWebView webFragment = FgWebView.Instance(url);
        webFragment.showAsDialogFullScreen(getContext());
    }

}
