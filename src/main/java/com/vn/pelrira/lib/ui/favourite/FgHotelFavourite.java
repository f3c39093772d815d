/*
 * Shows hotel favourites mapped from a bundled hotel search JSON asset, or an empty placeholder
 * when that list has no items. onViewLoaded sets the row layout and the recycler view before
 * loading, and onBindItemView fills the name, the address, two rating bars and an image loaded
 * with Glide. The heart icon opens a delete confirmation that removes the row at its bound
 * position. A row tap logs the item as JSON and forwards it tagged FAV_HOTEL.
 */
package com.vn.pelrira.lib.ui.favourite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.HotelFavourite;
import com.vn.pelrira.gtdhotel.model.HotelMapping;
import com.vn.pelrira.gtdhotel.response.HotelSearchResponse;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;

public class FgHotelFavourite extends FgBaseList<HotelFavourite> {
    /**
     * Set only through show and held in a plain field; it may be null, which onItemViewClick
     * checks.
     */
    private FgFavourite.onActionClick onActionClick;

    public static FgHotelFavourite show(FgFavourite.onActionClick onActionClick) {
        FgHotelFavourite fgHotelFav = new FgHotelFavourite();
        fgHotelFav.onActionClick = onActionClick;
        return fgHotelFav;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_favourite;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        // Hotel pages use a silver background, unlike the white flight page, while both share the
        // fg_favourite layout.
        getRootView().setBackgroundColor(getColor(R.color.silver1));
        setItemViewId(R.layout.item_favourite_hotel);
        setRecyclerView(R.id.recycleView);
        updateData(getHotelFavouriteFromJson());
    }

    @Override
    public void onBindItemView(GTBaseViewHolder view, HotelFavourite hotel, final int pos) {
        ImageView hotelImage = view.itemView.findViewById(R.id.img_fav_hotel);
        view.sText(R.id.tv_fav_hotel_name, hotel.hotelName);
        view.sText(R.id.tv_fav_hotel_address, hotel.hotelAddress);
        RatingBar rtHotel = view.itemView.findViewById(R.id.rt_fav_hotel_rating);
        // The star rating and the advisor rating feed two separate rating bars.
        rtHotel.setRating(hotel.hotelStar);
        RatingBar rtHotelAdvisor = view.itemView.findViewById(R.id.rt_fav_hotel_advisor_rating);
        rtHotelAdvisor.setRating(hotel.hotelTripAdvisorRating);
        // The advisor score is also shown as text, as the raw value followed by "/5".
        view.sText(R.id.tv_fav_hotel_advisor_text, hotel.hotelTripAdvisorRating + "/5");
        // The image is loaded with Glide from the hotelImage value into the view found above.
        Glide.with(getContext()).load(hotel.hotelImage).into(hotelImage);
        // The click listener is set again on every bind; pos is captured at bind time for the
        // delete dialog.
        view.itemView.findViewById(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteFavDialog(pos);
            }
        });
    }

    @Override
    public void onItemViewClick(int position, HotelFavourite item) {
        // Serialises the tapped item with Gson for logging before forwarding it.
        GTLogger.log(new Gson().toJson(item));
        if (onActionClick != null) {
            onActionClick.onItemClick(FgFavourite.FAV_HOTEL, item);
        }
    }

    private void updateData(ArrayList<HotelFavourite> favouriteModels) {
        // Null and empty lists both show the placeholder; the two views always get opposite flags,
        // so only one of them is visible.
        if (favouriteModels != null && favouriteModels.size() > 0) {
            goneOrVisibleBy(R.id.fav_list_empty, true);
            goneOrVisibleBy(R.id.recycleView, false);
            reloadData(favouriteModels);
        } else {
            goneOrVisibleBy(R.id.fav_list_empty, false);
            goneOrVisibleBy(R.id.recycleView, true);
        }
    }

    // demo favourites built from a bundled asset
    private ArrayList<HotelFavourite> getHotelFavouriteFromJson() {
        // Reads json/hotel_search_response.json through AssetJson's constructor form and casts the
        // entity; its hotels list is then mapped to favourite entries.
        HotelSearchResponse response = (HotelSearchResponse) new AssetJson<>(getContext(), HotelSearchResponse.class, "json/hotel_search_response.json").getEntity();
        return HotelMapping.getHotelFavourite(response.hotels);
    }

    private void showDeleteFavDialog(final int pos) {
        // When the confirmation dialog reports an action, the row at pos is removed from the base
        // list.
        UtilsDialog.showDialogCallUs(getGTActivity(), getString(R.string.fav_delete_dialog_title), getString(R.string.fav_delete_dialog_msg), getString(R.string.fav_delete_dialog_delete), getString(R.string.fav_delete_dialog_cancle), new GTBaseDialogFragment.DialogActionListener() {
            @Override
            public void onAction(int which) {
                remove(pos);
            }
        });
    }
}
