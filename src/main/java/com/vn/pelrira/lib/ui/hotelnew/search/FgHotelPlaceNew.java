/*
 * Runs a full-screen place picker for hotel search and reports the chosen place through an
 * IPickerInterface callback, then closes itself. The list shows a default set of recent places
 * followed by popular places, and swaps to search results while text is typed in the search box.
 * Pressing enter sends the raw typed text as an "AUTO" place instead of a list entry. When a
 * keyword is set before the view loads, the screen stays hidden and the first search result is
 * picked without user input. The one adapter and the shared `places` list carry every change,
 * refilled in place and redrawn with notifyDataSetChanged.
 */
package com.vn.pelrira.lib.ui.hotelnew.search;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.models.GTPlaceModel;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.data.GTHotelRepository;
import com.vn.pelrira.gtdhotel.model.HotelSearchPlace;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.base.FgBase;
import com.vn.pelrira.lib.ui.hotelnew.components.GTSearchBox;
import com.vn.pelrira.lib.utils.GTMapHelper;

import java.util.ArrayList;
import java.util.List;

public class FgHotelPlaceNew extends FgBase{
    /**
     * The adapter is built on this same list object, so it is always cleared and refilled rather
     * than reassigned, or the adapter would keep showing the old list.
     */
    private List<HotelSearchPlace> places = new ArrayList<>();
    private List<HotelSearchPlace> placesSearch = new ArrayList<>();
    /**
     * Holds, in order, the recent header and recents (when any exist), then the popular header and
     * popular results once they arrive.
     */
    private List<HotelSearchPlace> placesDefault = new ArrayList<>();
    private HotelPlaceAdapter adapter;
    private GTSearchBox gtSearchBox;
    /**
     * Latest text from the search box: drives result highlighting and lets late search responses
     * be dropped.
     */
    private String keySearch;
    private IPickerInterface<GTPlaceModel> _listener;
    /**
     * A non-empty value puts the screen in auto-pick mode; it is cleared once the screen is
     * revealed.
     */
    private String keyword = null;
    private View root = null;

    public void setPicker(IPickerInterface<GTPlaceModel> picker){
        _listener = picker;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_fg_place_search;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(Color.WHITE);
        sTap(R.id.btCurrentLocation,v->findCurrentLocation());
        sTap(R.id.btCloseScreen,v->closeFragment());

        gtSearchBox = fV(R.id.gtSearchBox);
        gtSearchBox.setSearhListener((sb,s)->{
            keySearch = s;
            // Enter sends the typed text as both constructor arguments, for example "abc" gives a
            // place built from ("abc","abc") with search type "AUTO", skipping the list.
            if (sb.isEnterKeyDown){
                GTPlaceModel hotelArea = new GTPlaceModel(s,s);
                hotelArea.searchType = "AUTO";
                if (_listener!=null){
                    _listener.onPicker(hotelArea);
                }
                closeFragment();
            }else {
                getSearchPlace(s);
            }
        });
        // Recents must be loaded before `places` is filled from `placesDefault`, so they come
        // first, and getPopularPlace then appends the popular header after them.
        loadRecents();
        RecyclerView rc = fV(R.id.rcPlaces);
        rc.setLayoutManager(new LinearLayoutManager(getContext()));
        places.addAll(placesDefault);
        rc.setAdapter(adapter = new HotelPlaceAdapter(places));

        adapter.setItemViewListener((vt,obj)->{
            // Rows whose type is null or contains "header" do nothing, which matches
            // getItemViewType treating those rows as headers.
            if (obj.type != null && !obj.type.trim().toLowerCase().contains("header")){
                GTPlaceModel hotelArea = new GTPlaceModel(obj.code,obj.name);
                hotelArea.searchType = obj.searchType;
                hotelArea.supplier = obj.supplier;
                hotelArea.address = obj.address;
                // A failure to save the recent place is only printed, so the pick still goes
                // through.
                try {
                    GTAppSettings.saveRecentsHotelLocation(getContext(),obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (_listener!=null){
                    _listener.onPicker(hotelArea);
                }

                closeFragment();
            }
        });
        getPopularPlace();
        // The screen stays hidden while the keyword is searched. It is shown again only when that
        // search returns nothing or fails.
        if (keyword != null && !keyword.isEmpty()) {
            root = getRootView();
            root.setVisibility(View.INVISIBLE);
            gtSearchBox.setValue(keyword);
        }
    }

    public void setKeyword(String s) {
        // A null argument is ignored and keeps any keyword already set.
        if (s == null)
            return;
        keyword = s;
    }

    private void loadRecents() {
        List<HotelSearchPlace> recentHotel = GTAppSettings.getRecentHotel(getContext());
        // The recent header is added only when at least one recent place is stored.
        if (recentHotel.size() >0){

            HotelSearchPlace plHeader = new HotelSearchPlace();
            plHeader.type ="header";
            plHeader.name = getString(R.string.fg_hotel_place_recent_title);
            placesDefault.add(plHeader);
            placesDefault.addAll(recentHotel);
        }
    }

    private void findCurrentLocation() {
        // Puts the lon value from the location callback into the search box.
        GTMapHelper.getCurentPlaceName(getGTActivity(),(lat,lon)->{
            gtSearchBox.setValue(lon);
        });
    }
    private void getPopularPlace(){
        HotelSearchPlace plHeader = new HotelSearchPlace();
        plHeader.type ="header";
        // The header is added at once. The results are kept with the default list and shown
        // only while no search is active.
        plHeader.name = "Địa điểm phổ biến";
        // Added to both lists: `places` shows the header at once, while `placesDefault` keeps it
        // for later restores.
        places.add(plHeader);
        placesDefault.add(plHeader);
        GTHotelRepository.getPopularPlace(new APIListener<List<HotelSearchPlace>>() {
            @Override
            public void onRequestSuccess(List<HotelSearchPlace> response) {

                placesDefault.addAll(response);
                // Results are always kept in the default list, but the visible list is rebuilt
                // only with no search text, so arriving popular places never replace search
                // results on screen.
                if (TextUtils.isEmpty(keySearch)) {
                    places.clear();
                    places.addAll(placesDefault);
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onRequestError(int code, String error) {
                log("Error request.");
            }
        });
    }
    private void getSearchPlace(String query){

        // Without a network the method stops; the callback given backs out of the activity.
        if (!hasNetwork(i->{
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        })) return;
        // An empty query restores the default list of recents and popular places.
        if (TextUtils.isEmpty(query)){
            places.clear();
            places.addAll(placesDefault);
            adapter.notifyDataSetChanged();
            return;
        }
        NewHotelApi.searchPlace(query, new APIListener<List<HotelSearchPlace>>() {
            @Override
            public void onRequestSuccess(List<HotelSearchPlace> response) {
                // Drops stale answers: if "ha" then "han" is typed and the "ha" response comes
                // last, keySearch is "han" and that response is ignored.
                if (!TextUtils.equals(query, keySearch)) {
                    return;
                }
                // The visible list is replaced wholesale by the results, with no headers, so every
                // row binds as a destination unless a result's type is null or names a header.
                placesSearch = response;
                places.clear();
                places.addAll(placesSearch);
                adapter.notifyDataSetChanged();
                // In keyword mode the first result is chosen as if tapped, though unlike a tap it
                // is not saved to recents.
                if (keyword != null && !keyword.isEmpty()) {
                    if (response != null && !response.isEmpty()) {
                        HotelSearchPlace item = response.get(0);
                        GTPlaceModel hotelArea = new GTPlaceModel(item.code, item.name);
                        hotelArea.searchType = item.searchType;
                        hotelArea.supplier = item.supplier;
                        hotelArea.address = item.address;

                        if (_listener != null) {
                            _listener.onPicker(hotelArea);
                        }
                        closeFragment();
                    } else {
                        root.setVisibility(View.VISIBLE);
                        keyword = null;
                    }
                }
            }

            @Override
            public void onRequestError(int code, String error) {
                log("error....:"+error+","+code);
                // No results come here too: in keyword mode the screen is revealed so the user
                // can choose.
                if (keyword != null && !keyword.isEmpty()) {
                    root.setVisibility(View.VISIBLE);
                    keyword = null;
                }
            }
        });
    }
    /**
     * Shows header rows and place rows from the shared list, choosing the layout by each item's
     * type.
     */
    private class HotelPlaceAdapter extends GTBaseComplexAdapter<HotelSearchPlace> {
        private final static int HEADER= 0;
        private final static int DESTINATION = 1;
        public HotelPlaceAdapter(List<HotelSearchPlace> items) {
            super(items);
            // The layout order in this array matches the view type values: index 0 is HEADER and
            // index 1 is DESTINATION.
            setArrItemLayoutId(new int[]{
                    R.layout.item_hotel_place_search_header,
                    R.layout.item_hotel_place_search_place
            });
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            HotelSearchPlace item = getItem(position);
            int viewType = getItemViewType(position);
            switch (viewType){
                case HEADER:
                    TextView tvHotelPlaceHeader = holder.itemView.findViewById(R.id.tv_item_hotel_place_header);
                    tvHotelPlaceHeader.setText(item.name);
                    break;
                case DESTINATION:
                    TextView tvName = holder.itemView.findViewById(R.id.tv_hotel_place_search_hotel_title);
                    TextView tvAddress = holder.itemView.findViewById(R.id.tv_hotel_place_search_hotel_sub);
                    ImageView imgHotel = holder.itemView.findViewById(R.id.img_hotel_place_search);
                    ImageView imgFamous = holder.itemView.findViewById(R.id.img_hotel_place_search_famous);
                    // The famous marker is set both ways because views are recycled and could keep
                    // an earlier row's state.
                    if (item.famous){
                        imgFamous.setVisibility(View.VISIBLE);
                    } else {
                        imgFamous.setVisibility(View.GONE);
                    }

                    tvAddress.setText(item.address);
                    // With search text active, the name, the current text and the main green color
                    // are passed to StringHelper for highlighting.
                    if (!TextUtils.isEmpty(keySearch)){
                        tvName.setText(StringHelper.makeSectionOfTextColor(item.name,keySearch,getColor(R.color.main_green)));
                    }else{
                        tvName.setText(item.name);
                    }

                    // The type is never null here, because getItemViewType maps null types to
                    // HEADER; types other than "destination" and "hotel" leave the image as it
                    // was.
                    switch (item.type.toLowerCase()){
                        case "destination":
                            imgHotel.setImageResource(R.drawable.ic_placeholder);
                            break;
                        case "hotel":
                            imgHotel.setImageResource(R.drawable.ic_buildings_outline);
                            break;
                    }
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            HotelSearchPlace item = getItem(position);
            // Null types and any type containing "header", with case and spaces ignored, count as
            // headers.
            if (item.type ==null||item.type.trim().toLowerCase().contains("header")){
                return HEADER;
            }
            return DESTINATION;
        }
    }
}
