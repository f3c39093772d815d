/*
 * Horizontal strip of popular hotel places loaded from a bundled JSON asset. Each entry is
 * inflated into a card with an asset image and a title and then added to the container. Tapping a
 * card opens hotel results for that place and then informs an optional listener.
 * loadHotelPromotion loads only while no non-empty list is held, so repeated calls keep the first
 * result.
 */
package com.vn.pelrira.lib.ui.hotelnew.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.networking.ImageLoader;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.api.bannerad.response.HotelPopularResponse;
import com.vn.pelrira.lib.ui.hotelnew.ActivityHotelResult;

import java.util.List;

public class GTHorizonHotelPromo extends GTBaseView<List<HotelPopularResponse>> {

    HorizontalScrollView scrollView;
    LinearLayout vContainer;

    private List<HotelPopularResponse> listPromos;

    public GTHorizonHotelPromo(Context context) {
        super(context);
    }

    public GTHorizonHotelPromo(Context context, AttributeSet attrs) {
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
        // Outside the layout editor, the container is emptied so that only cards added by setValue
        // appear.
        if (!isInEditMode()) vContainer.removeAllViews();
        sText(R.id.tvHorizoTitle, getContext().getString(R.string.pupolar_place_title));
    }

    @Override
    public void setValue(List<HotelPopularResponse> hotelPromotions) {
        super.setValue(hotelPromotions);
        // Clears earlier cards so each call shows just the given list; null leaves the strip
        // empty.
        vContainer.removeAllViews();
        if (hotelPromotions != null){
            for (HotelPopularResponse promo : hotelPromotions) {
                View v = getItemView();
                bindItemView(v, promo);
                vContainer.addView(v);
                // Each listener captures its own promo, so a tap searches the place shown on that
                // card.
                v.setOnClickListener(l -> {
                    startSearchHotel(promo);
                });
            }
        }
    }

    private View getItemView() {
        return ViewHelper.getViewByInflate(getContext(), R.layout.v_hotel_show);
    }

    private void bindItemView(View v, HotelPopularResponse promo) {
        ImageView ivImage = v.findViewById(R.id.ivImagePromo);
        // Images are read by file name from the popular_place folder in the app's assets.
        String img = "file:///android_asset/popular_place/"+promo.img;

        ImageLoader.loadImage(getContext(), ivImage,  img);

        TextView tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText(promo.title);
    }

    public void loadHotelPromotion(){
        // A non-empty list already held means nothing is reloaded.
        if (listPromos != null && listPromos.size() > 0) {
            return;
        }
        // Stored in the field first, so a later call sees it and returns early.
        listPromos = new AssetJson().getList(getContext(), HotelPopularResponse[].class, "json/hotel_promotion.json");

        setValue(listPromos);
    }

    public interface OnPromotionClickLisener{
        void onPromotionClick(HotelPopularResponse response);
    }

    OnPromotionClickLisener lisener;
    public void setLisener(OnPromotionClickLisener lisener) {
        this.lisener = lisener;
    }

    private void startSearchHotel(HotelPopularResponse p) {
        // The place is built from the promo's area code and title. For the two listed area codes
        // the search type is set to PROVINCE_STATE; for all others it stays as GTPlaceModel sets
        // it.
        GTPlaceModel placeModel = new GTPlaceModel(p.areaCode, p.title);
        if (p.areaCode.equals("6257626") ||
            p.areaCode.equals("6257859") ) {
            placeModel.searchType = "PROVINCE_STATE";
        }
        // Results are requested before the listener runs, so the listener sees a tap after the
        // launch request.
        ActivityHotelResult.showResults(getGTActivityParrent(), placeModel);

        // The listener is optional; without it, a tap only opens the results.
        if (lisener != null) {
            lisener.onPromotionClick(p);
        }
    }
}
