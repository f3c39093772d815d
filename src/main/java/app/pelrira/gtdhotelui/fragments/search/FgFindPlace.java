/*
 * Lets the user pick a hotel place: it lists popular places by default, swaps in search results as
 * the user types, and hands the tapped place to a picker listener before closing. Everything shown
 * comes from `places`, the one list given to the adapter. Each update clears and refills that
 * list, then calls notifyDataSetChanged. `placesDefault` collects the popular places and is
 * restored when the search box is cleared. `keySearch` records the latest search text, so a late
 * network response for older text is dropped, and it also decides whether titles get highlighted.
 */
package app.pelrira.gtdhotelui.fragments.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pelrira.gtdhotelui.R;
import app.pelrira.gtdhotelui.fragments.StringHelper;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.GTFragment;
import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.core.widgets.GTSearchBox;
import com.vn.pelrira.gtdhotel.data.GTHotelRepository;
import com.vn.pelrira.gtdhotel.model.HotelSearchPlace;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;

import java.util.ArrayList;
import java.util.List;

public class FgFindPlace extends GTFragment {

    private IPickerInterface<GTPlaceModel> _listener;
    public void setPicker(IPickerInterface<GTPlaceModel> listener) {this._listener = listener;}

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_place_search;
    }

    /**
     * The list bound to the adapter; the code refills this same object rather than assigning a new
     * list, so the adapter keeps seeing updates.
     */
    private List<HotelSearchPlace> places = new ArrayList<>();
    private List<HotelSearchPlace> placesSearch = new ArrayList<>();
    private List<HotelSearchPlace> placesDefault = new ArrayList<>();
    private HotelPlaceAdapter adapter;
    private String keySearch;

    @Override
    public void onViewLoaded() {
        this.getRootView().setBackgroundColor(Color.WHITE);

        sTap(R.id.btCurrentLocation, view -> findCurrentLocation());
        sTap(R.id.btCloseScreen, view -> closeFragment());

        // Each search-box change stores the text before searching, because the response callbacks
        // compare against keySearch.
        GTSearchBox searchBox = fV(R.id.gtSearchBox);
        searchBox.setSearhListener((view, value) -> {
            keySearch = value;
            getSearchPlace(value);
        });

        loadRecents();

        RecyclerView rcPlaces = fV(R.id.rcPlaces);
        rcPlaces.setLayoutManager(new LinearLayoutManager(getContext()));

        // Copies whatever defaults are held at this point; the popular places arrive later through
        // getPopularPlace and are copied in there.
        places.addAll(placesDefault);

        rcPlaces.setAdapter(adapter = new HotelPlaceAdapter(places));


        adapter.setItemViewListener((view, obj) -> {

            // Header rows (null type, or a type containing "header") cannot be picked; this is the
            // same rule getItemViewType uses to choose the header layout.
            if (obj.type == null || obj.type.trim().toLowerCase().contains("header")) {
                return;
            }
            GTPlaceModel placeModel = new GTPlaceModel(obj.code, obj.name);

            if (_listener != null) {
                _listener.onPicker(placeModel);
            }

            closeFragment();
        });

        // Requested only after the adapter exists, because the success callback calls
        // adapter.notifyDataSetChanged.
        getPopularPlace();
    }

    public void showPicker(Context context, IPickerInterface<GTPlaceModel> listener) {
        FgFindPlace fg = new FgFindPlace();
        fg.setPicker(listener);

        fg.showAsDialogFullScreen(context);
    }

    private void loadRecents() {
    }

    private void findCurrentLocation() {

    }

    private void getPopularPlace() {
        GTHotelRepository.getPopularPlace(new APIListener<List<HotelSearchPlace>>() {
            @Override
            public void onRequestSuccess(List<HotelSearchPlace> response) {

                // The response is appended to placesDefault, then copied into the shown list
                // only while no search is active.
                placesDefault.addAll(response);
                if (!TextUtils.isEmpty(keySearch)) {
                    return;
                }

                places.clear();
                places.addAll(placesDefault);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // A failed popular-place request only raises a network alert; the list keeps its
                // current rows.
                showAlertNetwork();
            }
        });
    }

    private void getSearchPlace(String value) {
        // Empty text restores the popular places without a request.
        if (TextUtils.isEmpty(value)) {

            places.clear();
            places.addAll(placesDefault);

            adapter.notifyDataSetChanged();
            return;
        }
        NewHotelApi.searchPlace(value, new APIListener<List<HotelSearchPlace>>() {
            @Override
            public void onRequestSuccess(List<HotelSearchPlace> response) {
                // Drops stale results: if "da" and then "dan" were typed, a late response for "da"
                // fails this check because keySearch is now "dan".
                if (!TextUtils.equals(value, keySearch)) {
                    return;
                }
                placesSearch = response;
                places.clear();
                places.addAll(placesSearch);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                // Search errors are only logged, so the previous rows stay on screen.
                log("error....:" + errorMessage + "," + errorCode);
            }
        });
    }

    /**
     * Renders two row kinds over the fragment's places list; the view-type values index the layout
     * array set in the constructor.
     */
    private class HotelPlaceAdapter extends GTBaseComplexAdapter<HotelSearchPlace> {

        private static final int HEADER = 0;
        private static final int DESTINATION = 1;

        public HotelPlaceAdapter(List<HotelSearchPlace> items) {
            super(items);

            // Index 0 (HEADER) uses the header layout and index 1 (DESTINATION) uses the place-row
            // layout.
            setArrItemLayoutId(new int[]{R.layout.hotel_place_search_header, R.layout.item_hotel_place_search_place});
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            HotelSearchPlace model = getItem(position);

            switch (getItemViewType(position)) {
                case HEADER:
                    TextView tv_item_hotel_place_header = holder.itemView.findViewById(R.id.tv_item_hotel_place_header);

                    tv_item_hotel_place_header.setText(model.name);
                    break;
                case DESTINATION:
                    TextView tv_title = holder.itemView.findViewById(R.id.tv_hotel_place_search_hotel_title);
                    TextView tv_sub = holder.itemView.findViewById(R.id.tv_hotel_place_search_hotel_sub);
                    ImageView img_place = holder.itemView.findViewById(R.id.img_hotel_place_search);
                    ImageView imgFamous = holder.itemView.findViewById(R.id.img_hotel_place_search_famous);

                    if (model.famous) {
                        imgFamous.setVisibility(View.VISIBLE);
                    } else {
                        imgFamous.setVisibility(View.GONE);
                    }

                    // The subtitle is the text after the last comma, so "Old Town, Riverside"
                    // shows " Riverside", leading space kept.
                    tv_sub.setText(splitName(model.name)[1]);

                    if (!TextUtils.isEmpty(keySearch)) {
                        // While a search is active, the title is built by
                        // StringHelper.makeSectionOfTextColor from the name, keySearch and the
                        // main green colour.
                        tv_title.setText(StringHelper.makeSectionOfTextColor(model.name, keySearch, getColor(R.color.main_green)));
                    } else {
                        tv_title.setText(model.name);
                    }

                    // type cannot be null here, because null types are routed to HEADER; only
                    // "hotel" and "destination" set an icon.
                    switch (model.type.toLowerCase()) {
                        case "hotel":
                            img_place.setImageResource(R.drawable.ic_buildings_outline);
                            break;

                        case "destination":
                            img_place.setImageResource(R.drawable.ic_placeholder);
                            break;
                    }
            }
        }

        @Override
        public int getItemViewType(int position) {
            HotelSearchPlace model = getItem(position);
            if (model.type == null || model.type.trim().toLowerCase().contains("header")) {
                return HEADER;
            } else {
                return DESTINATION;
            }

        }

        /**
         * Returns {before, after} the last comma; if there is no comma, or the only comma is at
         * index 0, the whole name goes in slot 0 and slot 1 stays "".
         */
        private String[] splitName(String name) {
            String[] names = {"", ""};

            if (TextUtils.isEmpty(name)) {
                return names;
            }

            int index = name.lastIndexOf(",");
            if (index > 0) {
                names[0] = name.substring(0, index);
                names[1] = name.substring(index + 1);
            } else
                names[0] = name;
            return names;
        }
    }
}
