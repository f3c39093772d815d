/*
 * Lets the user pick a flight place from a searchable list: popular places when the keyword is
 * empty, and airport matches from the flight API otherwise. Every keyword change from the search
 * box goes to loadPopular or searchAirport. Both increment searchSeq, and their callbacks drop any
 * reply whose captured sequence is no longer current, so only the newest request changes the list.
 * Each load installs a new AirPortSearchAdapter on the recycler view, and tapping a row goes
 * through onSelectPlace, which reports the place, records it as recent and closes the screen.
 */
package app.pelrira.gtdflightui;

import android.text.TextUtils;
import android.view.View;

import app.pelrira.gtdflightui.components.GTRecentList;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.core.widgets.GTSearchBox;
import com.vn.pelrira.gtdflight.GTAirportRepo;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.model.FlightPlace;
import com.vn.pelrira.gtdflight.response.GTAirPortJson;

import java.util.ArrayList;
import java.util.List;

public class FgSearchPlace extends FlightBaseListFragment<FlightPlace> {

    private List<FlightPlace> popularList = new ArrayList<>();
    private List<FlightPlace> searchList = new ArrayList<>();
    /**
     * Incremented by each search or popular load; each callback compares its captured value
     * against it. For example, typing "ha" sends request 1 and "han" sends request 2; if reply 1
     * arrives late, 1 is not equal to 2, so it is dropped.
     */
    private int searchSeq = 0;
    private GTRecentList gtRecentList;
    private IPickerInterface<FlightPlace> pickerListener = null;
    private String title;

    /**
     * The title is shown in the header by onViewLoaded, and the listener receives the picked
     * place. The no-argument constructor leaves both null until setPicker is called.
     */
    public FgSearchPlace(String title, IPickerInterface<FlightPlace> listener) {
        super();
        this.pickerListener = listener;
        this.title = title;
    }

     public FgSearchPlace() {
    }

    public void setPicker(IPickerInterface<FlightPlace> listener) {
        this.pickerListener = listener;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.flight_place_search;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        updateHeader(title);

        GTSearchBox gtSearchBox = fV(R.id.gtSearchBox);
        gtSearchBox.setSearhListener((gtSearchBox1, keyword) -> {
            if(TextUtils.isEmpty(keyword))
                loadPopular();
            else {
                searchAirport(keyword);
            }
        });

        gtSearchBox.setSearchHint(getString(R.string.fg_place_search_hint));

        // Must be assigned before loadPopular runs, because loadPopular reads its items to decide
        // whether the recents section is visible.
        gtRecentList = fV(R.id.gtRecentList);
        loadPopular();


    }

    private void searchAirport(String keyword)
    {
        final int seq = ++searchSeq;
        GTFlightAPI.searchAirPort(keyword, new APIListener<List<GTAirPortJson>>() {
            @Override
            public void onRequestSuccess(List<GTAirPortJson> data) {
                if (seq != searchSeq) return;
                // The latest response clears and rebuilds the result list, then swaps in a new adapter.
                searchList.clear();
                // Each airport record becomes a FlightPlace: the city name fills both cityName and
                // displayName, and the IATA code becomes code.
                for(GTAirPortJson e : data)
                {
                    FlightPlace gtPlace = new FlightPlace();
                    gtPlace.cityName = e.city;
                    gtPlace.cityCode = e.cityCode;
                    gtPlace.countryName = e.country;
                    gtPlace.countryCode = e.countryCode;
                    gtPlace.code = e.iata;
                    gtPlace.displayName = e.city;
                    searchList.add(gtPlace);
                }
                // The recents section is hidden whenever keyword results are shown.
                fV(R.id.vRecents).setVisibility(View.GONE);
                searchAdapter = new AirPortSearchAdapter(searchList);
                getRecycleView().setAdapter(searchAdapter);
            }

            // A failed search leaves the previous list on screen.
            @Override
            public void onRequestError(int error, String message) {

            }
        });

    }

    /**
     * Binds each place with the group item layout, showing its display group text; tapping the row
     * selects that row's place.
     */
    class AirPortSearchAdapter extends GTBaseComplexAdapter<FlightPlace>
    {

        AirPortSearchAdapter(List<FlightPlace> _items) {
            super(_items);
            setItemLayoutGroup(R.layout.flight_group_item_place);
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            FlightPlace e = getItem(position);
            
            holder.sText(R.id.tvPlaceName, e.getDisplayGroup());
            holder.sTap(
                (v) -> {

                    onSelectPlace(e);

                }
            );

        }
    }

    private AirPortSearchAdapter searchAdapter;

    private void loadPopular()
    {
        final int seq = ++searchSeq;
        // The recents section is visible only when the recent list has at least one item.
        if (gtRecentList.getItems().size() == 0) {
            fV(R.id.vRecents).setVisibility(View.GONE);
        } else {
            fV(R.id.vRecents).setVisibility(View.VISIBLE);
        }

        // A non-empty cached list in GTAirportRepo is shown at once with no request. The field
        // refers to the same list object, not a copy.
        if(GTAirportRepo.popularList.size() > 0)
        {
            this.popularList =  GTAirportRepo.popularList;
            searchAdapter = new AirPortSearchAdapter(this.popularList);
            getRecycleView().setAdapter(searchAdapter);
            log( "Load popular from cache.");
            return;
        }

        // With no cache and no network, nothing is loaded and the current adapter stays in place.
        if(isNetworkAvailable() == true) {
            GTFlightAPI.getPopularAirports(new APIListener<String>() {
                @Override
                public void onRequestSuccess(String data) {
                    // The rows come from GTAirportRepo.popularList as read once the request
                    // returns.
                    if (seq != searchSeq) return;
                    popularList = GTAirportRepo.popularList;
                    searchAdapter = new AirPortSearchAdapter(popularList);
                    getRecycleView().setAdapter(searchAdapter);
                }

                @Override
                public void onRequestError(int error, String message) {

                }
            });

        }
    }


    /**
     * The listener is told first, if one is set; the place is then saved to the recent list, and
     * the fragment is closed last.
     */
    private void onSelectPlace(FlightPlace gtPlace)
    {
        if(  pickerListener != null)
             pickerListener.onPicker(gtPlace);
        gtRecentList.saveRecent(gtPlace);
        closeFragment();
    }


}
