/*
 * Shows promotions as a horizontal strip of cards, each with an image and a title, loaded from the
 * hotel repository when the view initialises. setValue rebuilds the strip from the list it is
 * given. Tapping a card writes that card's place into the shared HotelSearchInfo instance and then
 * opens ActivityHotel.
 */
package app.pelrira.gtdhotelui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pelrira.gtdhotelui.ActivityHotel;
import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.networking.ImageLoader;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.lib.api.bannerad.model.PromoEntity;
import com.vn.pelrira.gtdhotel.data.GTHotelRepository;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;

import java.util.List;

public class GTHorizonHotelPromo extends GTBaseView<List<PromoEntity>> {


    public GTHorizonHotelPromo(Context context) {
        super(context);
    }

    public GTHorizonHotelPromo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    LinearLayout vContainer;
    HorizontalScrollView scrollView;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.hotel_promotion_horizon);

        scrollView = findViewById(R.id.scrollHorizon);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setHorizontalScrollBarEnabled(false);

        vContainer = findViewById(R.id.vContainer);

        // Loading is skipped in the layout editor preview, where repository calls should not run.
        if (!isInEditMode()) {
            vContainer.removeAllViews();
            loadHotelPromotion();
        }
    }

    @Override
    public void setValue(List<PromoEntity> value) {
        super.setValue(value);

        // Clears old cards first, so repeated setValue calls don't stack duplicates; a null list
        // leaves the strip empty.
        vContainer.removeAllViews();
        if (value != null) {
            for (PromoEntity item : value) {
                View itemView = getItemView();
                bindItemView(itemView, item);

                vContainer.addView(itemView);


                itemView.setOnClickListener(v -> {
                    startSearchHotel(item);
                });
            }
        }


    }

    private View getItemView() {
        return ViewHelper.getViewByInflate(getContext(), R.layout.hotel_promotion_item);
    }

    private void bindItemView(View view, PromoEntity model) {
        ImageView ivImage = view.findViewById(R.id.ivImagePromo);
        // Images are read from the app's assets under popular_place, with urlImage as the file
        // name.
        String avatar = "file:///android_asset/popular_place/" + model.urlImage;
        ImageLoader.loadImage(getContext(), ivImage, avatar);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(model.displayTite);

    }

    public void loadHotelPromotion() {
        GTHotelRepository.getHotelPromotions(getContext(), new GTHotelRepository.GTDataListener<List<PromoEntity>>() {
            @Override
            public void onSuccess(List<PromoEntity> content) {
                setValue(content);
            }

            @Override
            public void onFails(int errorCode, String message) {

            }
        });

    }

    private void startSearchHotel(PromoEntity item) {
        GTPlaceModel placeModel = new GTPlaceModel(item.placeCode, item.displayTite);
        // Only these two place codes are searched with type PROVINCE_STATE; any other code keeps
        // the default search type of GTPlaceModel.
        if (item.placeCode.equals("6257626") || item.placeCode.equals("6257859")) {
            placeModel.searchType = "PROVINCE_STATE";
        }

        // The search place is stored in the shared HotelSearchInfo instance before the activity
        // starts, not passed in the launch call.
        HotelSearchInfo.getIns().hotelAreaCode = placeModel.code;
        HotelSearchInfo.getIns().hotelAreaName = placeModel.name;
        HotelSearchInfo.getIns().areaType = placeModel.searchType;
        getGTActivityParrent()
                .showActivity(ActivityHotel.class, 1);

    }
}
