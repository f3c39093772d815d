/*
 * Shows flight favourites built from a bundled flight search JSON asset, or an empty placeholder
 * when that list has no items. onViewLoaded sets the row layout and the recycler view before
 * loading data, because updateData hands the list to reloadData. onBindItemView fills each row,
 * and its heart icon opens a delete confirmation that removes the row at its bound position.
 * Tapping a row forwards the item to the listener given to show, tagged FAV_FLIGHT.
 */
package com.vn.pelrira.lib.ui.favourite;

import android.view.View;
import android.widget.ImageView;

import com.vn.pelrira.core.dialogs.GTBaseDialogFragment;
import com.vn.pelrira.core.networking.ImageLoader;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.AssetHelper;
import com.vn.pelrira.gtdflight.GTDateUtils;
import com.vn.pelrira.gtdflight.model.FlightFavouriteModel;
import com.vn.pelrira.gtdflight.response.GTFlightSearch;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.UtilsDialog;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;

public class FgFlightFavourite extends FgBaseList<FlightFavouriteModel> {
    /**
     * Set only through show and held in a plain field rather than in fragment arguments; it may be
     * null, which onItemViewClick checks.
     */
    private FgFavourite.onActionClick onActionClick;

    public static FgFlightFavourite show(FgFavourite.onActionClick onActionClick) {
        FgFlightFavourite fgFlightFavourite = new FgFlightFavourite();
        fgFlightFavourite.onActionClick = onActionClick;
        return fgFlightFavourite;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_favourite;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(getColor(R.color.white));
        setItemViewId(R.layout.item_favourite_flight);
        setRecyclerView(R.id.recycleView);
        updateData(getFlightFavouriteFromJson());
    }

    @Override
    public void onBindItemView(GTBaseViewHolder view, FlightFavouriteModel model, final int pos) {
        // Supplier code and flight number are joined with no separator, so "VN" and "123" give
        // "VN123".
        view.sText(R.id.tv_fav_flightNumber, model.airSupplier + model.flightNo);
        view.sText(R.id.tv_fav_flight_ori, model.originCity + "(" + model.originLocationCode + ")");
        view.sText(R.id.tv_fav_flight_ori, model.destinationCity + "(" + model.destinationCity + ")");
        // The format string gets the departure time, the arrival time and the computed flight
        // duration, in that order, each as text.
        view.sText(R.id.tv_fav_flight_time, String.format(getString(R.string.flight_favourite_flight_time), GTDateUtils.stringHHMM(model.departureDateTime), GTDateUtils.stringHHMM(model.arrivalDateTime), String.valueOf(GTDateUtils.calculateFlightTime(model.departureDateTime, model.arrivalDateTime))));
        view.sText(R.id.tv_fav_flight_stop_point, getString(R.string.direct_fly));
        // The logo path is looked up from the airline code and then loaded into the row's image
        // view.
        String fai = AssetHelper.getAirLineLogo(getContext(), model.airlineCode);
        ImageView airLogo = view.itemView.findViewById(R.id.img_fav_airline);
        ImageLoader.loadImage(getContext(), airLogo, fai);
        // The listener is set again on every bind, and pos is captured at bind time, so the dialog
        // acts on the index the row had when it was bound.
        view.itemView.findViewById(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteFavDialog(pos);
            }
        });
    }

    @Override
    public void onItemViewClick(int position, FlightFavouriteModel item) {
        if (onActionClick != null) {
            onActionClick.onItemClick(FgFavourite.FAV_FLIGHT, item);
        }
    }

    private void updateData(ArrayList<FlightFavouriteModel> favouriteModels) {
        // Null and empty lists both take the placeholder branch; the placeholder and the list
        // always get opposite flags, so only one of them is shown.
        if (favouriteModels != null && favouriteModels.size() > 0) {
            goneOrVisibleBy(R.id.fav_list_empty, true);
            goneOrVisibleBy(R.id.recycleView, false);
            // Only a non-empty list is handed to the adapter.
            reloadData(favouriteModels);
        } else {
            goneOrVisibleBy(R.id.fav_list_empty, false);
            goneOrVisibleBy(R.id.recycleView, true);
        }
    }

    // demo favourites built from a bundled asset
    private ArrayList<FlightFavouriteModel> getFlightFavouriteFromJson() {
        // Parses json/flight_search.json as a flight search result and turns that result into demo
        // favourite entries.
        AssetJson<GTFlightSearch.GTFlightsResult> json = new AssetJson<>();
        GTFlightSearch.GTFlightsResult response = json.getModel(getContext(), GTFlightSearch.GTFlightsResult.class, "json/flight_search.json");
        return FlightFavouriteModel.getFlightFavouriteDemo(response);
    }

    private void showDeleteFavDialog(final int pos) {
        // Titles and button labels come from the fav_delete_dialog strings; when the dialog
        // reports an action, the row at pos is removed from the base list.
        UtilsDialog.showDialogCallUs(getGTActivity(), getString(R.string.fav_delete_dialog_title), getString(R.string.fav_delete_dialog_msg), getString(R.string.fav_delete_dialog_delete), getString(R.string.fav_delete_dialog_cancle), new GTBaseDialogFragment.DialogActionListener() {
            @Override
            public void onAction(int which) {
                remove(pos);
            }
        });
    }
}
