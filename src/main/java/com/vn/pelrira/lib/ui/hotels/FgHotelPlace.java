/*
 * A hotel place picker. On load it fetches popular places and lists them, with the user's recent
 * places put in front under a header row. Typing in the search box switches to a second list
 * filled by a keyword search, and clearing the box goes back to popular places. Both lists use
 * HotelPlaceAdapter, which draws header and place rows and reports taps to onItemClick. A tapped
 * place is saved to recents and sent to the listener given to setPicker, and then the screen
 * closes. keySearch is shared by the text watcher, the stale-response check and the title
 * highlighting.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.gtdhotel.Result;
import com.vn.pelrira.gtdhotel.model.HotelSearchPlace;
import com.vn.pelrira.gtdhotel.response.HotelPlacePopularResponse;
import com.vn.pelrira.gtdhotel.response.HotelSearchPlaceResponse;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FgHotelPlace extends FgBase implements GTBaseComplexAdapter.ItemViewListener{
    GTHeaderViewNew headerView;
    private EditText edtSearch;
    /**
     * Optional receiver of the picked place; it is checked for null before use, so a fragment
     * without a picker still closes on a tap.
     */
    private IPickerInterface<Result> _listener;
    private String _title;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Last trimmed search text. Search callbacks compare against it to drop late responses, and
     * the adapter reads it at bind time to highlight matches.
     */
    private String keySearch;

    public void setPicker(IPickerInterface<Result> listener) {
        this._listener = listener;
    }

    /**
     * Factory that only stores the title; the result listener is attached separately through
     * setPicker.
     */
    public static FgHotelPlace Ins(String title){
        FgHotelPlace f = new FgHotelPlace();
        f._title = title;
        return f;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        getRootView().setBackgroundColor(Color.WHITE);
        initBaseView();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getGTActivity());
        // Runs after initBaseView because the popular list binds into views that addContent has
        // just inflated.
        getPopularPlace();
    }

    private void initBaseView(){
        headerView = findViewById(R.id.gtHeader);
        headerView.findViewById(R.id.tvHeaderSubTitle).setVisibility(View.GONE);
        addContent(R.layout.fg_hotel_place_search);
        edtSearch = fV(R.id.edtSearch);
        edtSearch.setHint(getString(R.string.fg_hotel_place_search_title));
        edtSearch.setHintTextColor(getColor(R.color.silver1));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit, deleting included, fires a request; results for keys that are no longer
            // current are discarded in getSearchPlace.
            @Override
            public void afterTextChanged(Editable editable) {
                keySearch = editable.toString().trim();
                // This test uses the untrimmed text while the next one trims it, so typing only
                // spaces shows the search icon but still loads popular places.
                if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                    headerView.setHideShowIconSearch(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    getSearchPlace(editable.toString().trim());
                } else {
                    getPopularPlace();
                }
            }
        });
        // Setting empty text runs afterTextChanged, which reloads the popular list.
        sTap(R.id.imgSearchClear, view -> { edtSearch.setText(""); headerView.setHideShowIconSearch(View.GONE); });

        sTap(R.id.tv_hotel_search_current_location,view -> showLoading());
    }

    /**
     * The two containers always get opposite flags, so flipping isSearchKey swaps which list area
     * is shown.
     */
    private void reloadView( boolean isSearchKey) {

        if (isSearchKey){
            goneOrVisibleBy(R.id.hotel_place_search_default, true);
            goneOrVisibleBy(R.id.hotel_place_search_key,false);
        }else{
            goneOrVisibleBy(R.id.hotel_place_search_default, false);
            goneOrVisibleBy(R.id.hotel_place_search_key,true);
        }
    }

    /**
     * An empty result leaves the previous adapter in place, so the last non-empty results stay
     * visible. Otherwise a new layout manager and adapter are set on each call.
     */
    private void updateSearch(ArrayList<HotelSearchPlace> search){
        if (search.size() > 0){
            RecyclerView rvl = fV(R.id.rvl_hotel_place_search);
            rvl.setLayoutManager(new LinearLayoutManager(getContext()));
            HotelPlaceAdapter adapter = new HotelPlaceAdapter(search);
            adapter.setItemViewListener(this);
            rvl.setAdapter(adapter);
        }
    }

    /**
     * Changes the passed list in place. Recents are inserted ahead of the popular entries, after a
     * header row. Example: popular [A, B] and recents [R1, R2] give [header, R1, R2, A, B]. If
     * nothing remains, the RecyclerView is left untouched.
     */
    private void updateDefault(ArrayList<HotelSearchPlace> data){

        if (GTAppSettings.getRecentHotel(getContext()).size() > 0){
            HotelSearchPlace headerHotelPlaceRecent = new HotelSearchPlace();
            headerHotelPlaceRecent.type = "header";
            headerHotelPlaceRecent.name = getString(R.string.fg_hotel_place_recent_title);
            data.add(0,headerHotelPlaceRecent);
            data.addAll(1,GTAppSettings.getRecentHotel(getContext()));
        }

        if (data.size() > 0){
            RecyclerView rvl = fV(R.id.rvl_hotel_place_default);
            rvl.setLayoutManager(new LinearLayoutManager(getContext()));
            HotelPlaceAdapter adapter = new HotelPlaceAdapter(data);
            adapter.setItemViewListener(this);
            rvl.setAdapter(adapter);
        }
    }

    private void getPopularPlace() {
        // Without network, the hasNetwork callback backs out of the screen and no request is sent.
        if (!hasNetwork(id -> {
            if (getActivity() != null){
                getActivity().onBackPressed();
            }
        })){return;}
        reloadView(false);
        showLoading();
        GTHotelApiManager.getPopularHotelPlace(new APIListener<HotelPlacePopularResponse>() {
            @Override
            public void onRequestSuccess(HotelPlacePopularResponse object) {
                hideLoading();
                updateDefault(HotelSearchPlace.getHotelPopularFromResponse(object));
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                hideLoading();
                // The response may arrive after the fragment has detached; without a context the
                // alert cannot be built.
                if (getContext() == null) {
                    return;
                }
                // Dismissing the error alert also leaves the screen, so a failed popular load
                // never stays on an empty picker.
                GTDialogHelper.alert(getContext(), getString(R.string.title_sorry), errorMessage, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FgHotelPlace.this.getActivity() != null) {
                            FgHotelPlace.this.getActivity().onBackPressed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the popular request, this shows no loading indicator, and errors are ignored, so the
     * current list stays.
     */
    private void getSearchPlace(String key) {
        if (!hasNetwork(id -> {
            if (getActivity() != null){
                getActivity().onBackPressed();
            }
        })){return;}
        reloadView(true);
        GTHotelApiManager.getHotelPlaceBySearchKey(key, new APIListener<HotelSearchPlaceResponse>() {
            @Override
            public void onRequestSuccess(HotelSearchPlaceResponse object) {
                // Example: the user types "Da" and then "Dal". If the "Da" response arrives after
                // keySearch became "Dal", it is dropped so it cannot replace the newer results.
                if (!key.equals(keySearch)) {
                    return;
                }
                updateSearch(HotelSearchPlace.getHotelSearchPlaceFromResponse(object));
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Returns the admin area of the first Geocoder match, or "" when the lookup throws IOException
     * or returns null. An empty match list throws on get(0), which is caught, so the result is
     * also "". Address.getAdminArea can itself return null.
     */
    private String convertLnLatToCity(final double latitude, final double longitude) {
        String city = "";
        Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());
        List<Address> address;
        try {
            address = gcd.getFromLocation(latitude, longitude, 1);
            if (address == null) {
                return city;
            }
        }catch (IOException e){
            return city;
        }
        try {
            city = address.get(0).getAdminArea();
        }catch (Exception ex){}
        return city;
    }

    @Override
    public void onItemClick(int position, Object data) {

        // Header rows (a null type, or one containing "header" in any case) do nothing when tapped.
        HotelSearchPlace place = (HotelSearchPlace) data;
        if (place.type != null && !place.type.trim().toLowerCase().contains("header")){
            Result result = new Result(place.code, place.name);
            try {
                // A failure to save recents is caught so the pick is still delivered and the
                // screen still closes.
                GTAppSettings.saveRecentsHotelLocation(getContext(),place);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (_listener != null){
                _listener.onPicker(result);
            }
            getActivity().onBackPressed();
        }
    }

    /**
     * Inner, not static, so binding reads the fragment's current keySearch. HEADER and DESTINATION
     * are the indexes of the two layouts passed to setArrItemLayoutId, in that order.
     */
    private class HotelPlaceAdapter extends GTBaseComplexAdapter<HotelSearchPlace> {
        private final static int HEADER = 0;
        private final static int DESTINATION = 1;

        public HotelPlaceAdapter(List<HotelSearchPlace> data) {
            super(data);
            setArrItemLayoutId(new int[]{R.layout.item_hotel_place_search_header, R.layout.item_hotel_place_search_place});
        }

        @Override
        public void onBindViewHolder(@NonNull GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            HotelSearchPlace model = getItem(position);
            switch (getItemViewType(position)) {
                case HEADER:
                    TextView tvTitle = holder.itemView.findViewById(R.id.tv_item_hotel_place_header);
                    tvTitle.setText(model.name);
                    break;
                case DESTINATION:
                    TextView tv_hotel_place_search_hotel_title = holder.itemView.findViewById(R.id.tv_hotel_place_search_hotel_title);
                    TextView tv_hotel_place_search_hotel_sub = holder.itemView.findViewById(R.id.tv_hotel_place_search_hotel_sub);
                    ImageView imgView = holder.itemView.findViewById(R.id.img_hotel_place_search);
                    ImageView famous = holder.itemView.findViewById(R.id.img_hotel_place_search_famous);
                    // The star icon is set both ways on every bind, so a recycled row never keeps
                    // the previous item's state.
                    if(model.famous){famous.setVisibility(View.VISIBLE);}else{famous.setVisibility(View.GONE);}
                    // The subtitle is the text after the last comma, leading space included: "X,
                    // Y" gives " Y". A name without a comma gives an empty subtitle.
                    tv_hotel_place_search_hotel_sub.setText(splitName(model.name)[1]);
                    if (!TextUtils.isEmpty(keySearch)) {
                        // The full name is the title, with the part matching the current key drawn
                        // in the main green color.
                        tv_hotel_place_search_hotel_title.setText(StringHelper.makeSectionOfTextColor(model.name, keySearch, getColor(R.color.main_green)));
                    }else{
                        tv_hotel_place_search_hotel_title.setText(model.name);
                    }

                    // type cannot be null here because getItemViewType sends null types to HEADER.
                    // Types other than the two listed leave the image as it was.
                    switch (model.type.toLowerCase()){
                        case "destination":
                            imgView.setImageResource(R.drawable.ic_placeholder);
                            break;
                        case "hotel":
                            imgView.setImageResource(R.drawable.ic_buildings_outline);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            HotelSearchPlace place = getItem(position);
            GTLogger.log(place.type);
            if (place.type == null) {
                return HEADER;
            }
            if (place.type.trim().toLowerCase().contains("header")) {
                return HEADER;
            }
            return DESTINATION;
        }

        /**
         * Splits at the last comma: "P, Q, R" gives ["P, Q", " R"]. The test is > 0, so a comma at
         * index 0 counts as no comma and the whole name goes to slot 0. Empty or null input gives
         * two empty strings.
         */
        private String[] splitName(String name) {
            String[] splitName = new String[]{"", ""};
            if (!TextUtils.isEmpty(name)) {
                if (name.lastIndexOf(",") > 0) {
                    splitName[0] = name.substring(0, name.lastIndexOf(","));
                    splitName[1] = name.substring(name.lastIndexOf(",") + 1);
                } else {
                    splitName[0] = name;
                }
            }
            return splitName;
        }
    }
}
