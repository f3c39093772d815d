/*
 * Lets the user pick an airport. While the search box is empty it shows recently picked airports
 * and two popular lists. Once text is typed it queries the airport lookup API and shows the
 * results grouped under one header per airport code. The text watcher switches between the two
 * modes, and both render through AirPortAdapter, whose binding reads the shared isRecent flag and
 * searchKey to choose plain or highlighted text. Tapping an airport row saves it as recent, hands
 * it to the registered picker and closes the screen.
 */
package com.vn.pelrira.lib.ui.flights;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdflight.GTAirportRepo;
import com.vn.pelrira.gtdflight.GTFlightAPI;
import com.vn.pelrira.gtdflight.response.GTAirPort;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.helpers.StringHelper;
import com.vn.pelrira.lib.ui.base.FgBaseList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FgFlightPlace extends FgBaseList<GTAirPort> {


    /**
     * Row view types returned by getItemViewType; their values also index the layout array set in
     * AirPortAdapter, so 0 must stay the header layout and 1 the airport layout, and they select
     * the text format in createAirPortName.
     */
    private static final int AIRPORT_HEADER = 0;
    private static final int AIRPORT_NAME = 1;

    private RecyclerView recyRecent;
    private RecyclerView recyPopular;
    private RecyclerView recyclePopularVietnam;
    private EditText edtSearch;
    /**
     * Last non-empty query, used by binding in search mode to highlight the matching part of each
     * row.
     */
    private String searchKey;
    private IPickerInterface<GTAirPort> pickerListener;
    private String _title;
    private ArrayList<GTAirPort> recentAirport = new ArrayList<>();
    /**
     * Shared by every AirPortAdapter instance; rows read it when they are bound, so they follow
     * the value set by the latest load rather than the value when their adapter was created.
     */
    private boolean isRecent = true;

    public static FgFlightPlace Ins(String title) {
        FgFlightPlace ret = new FgFlightPlace();
        ret._title = title;
        return ret;
    }

    /**
     * Optional; when unset, a tap still saves the recent entry and closes the screen.
     */
    public void setPicker(IPickerInterface<GTAirPort> pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_place_search;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeaderTitle(_title);
        getHeaderView().setOnClose(v -> closeFragment());
        edtSearch = fV(R.id.edtSearch);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides the mode: any non-blank text searches, and blank or
                // whitespace-only text reloads the recent/popular lists, so clearing the box also
                // refreshes them.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    getAirport(s.toString().trim());
                } else {
                    getPopularAirport();
                }
            }
        });
        edtSearch.setHint(R.string.fg_place_search_hint);
        edtSearch.requestFocus();

        // Emptying the box fires afterTextChanged above, which switches back to the recent/popular
        // view; the icon gets the opposite flag to the one used when text is present.
        sTap(R.id.imgSearchClear, v -> {
            edtSearch.setText("");
            goneOrVisibleBy(R.id.imgSearchClear, true);
        });

        recyRecent = fV( R.id.recyRecent);
        recyPopular = fV( R.id.recyPopular);
        recyclePopularVietnam = fV( R.id.recyclePopularVN);
        getPopularAirport();
    }


    /**
     * The two panels always receive opposite flags, so the search panel and the recent/popular
     * panel are toggled in opposite directions.
     */
    private void reloadView(boolean isRecentlyPopular) {
        if (isRecentlyPopular) {
            goneOrVisibleBy(R.id.linearSearch, true);
            goneOrVisibleBy(R.id.linearRecentPopular, false);
        } else {
            goneOrVisibleBy(R.id.linearSearch, false);
            goneOrVisibleBy(R.id.linearRecentPopular, true);
        }
    }

    private void getAirport(String airPort) {
        reloadView(false);
        if (!TextUtils.isEmpty(airPort)) {
            // An empty query leaves the previous highlight key in place; the watcher only calls
            // this with non-blank text.
            this.searchKey = airPort;
        }
        GTFlightAPI.getLookupAirport(airPort, new APIListener<List<GTAirPort>>() {
            @Override
            public void onRequestSuccess(List<GTAirPort> result) {
                log("result ::" + result.toString());
                // Replies can arrive out of order while the user types, so a result is dropped
                // unless its query still equals the current trimmed text; a late reply for "da" is
                // ignored once the box reads "dad".
                if (!airPort.equals(edtSearch.getText().toString().trim())) return;
                loadSearchAirport(result);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {

            }
        });
    }

    private void getPopularAirport() {
        // The warning does not stop the request below: loading continues, and only the dialog's
        // button leaves the screen.
        if (!isNetworkAvailable()) {
            GTDialogHelper.warningOkOnly(getGTActivity(), getString(R.string.warning_title),
                    getString(R.string.alert_network), v -> {
                        if (getGTActivity() != null)
                            getGTActivity().onBackPressed();
                    });
        }
        reloadView(true);
        // The response string is only logged; success and error both render from whatever lists
        // GTAirportRepo holds at that moment.
        GTFlightAPI.getPopularAirports(new APIListener<String>() {
            @Override
            public void onRequestSuccess(String result) {
                log(result);
                loadRecentPopularAirport();
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                loadRecentPopularAirport();
            }
        });
    }

    private void loadSearchAirport(List<GTAirPort> result) {
        isRecent = false;
        setRecyclerView(R.id.recycleView);
        // Adds a header before the first item with each airport code and never repeats it, keeping
        // input order: codes [HAN, HAN, SGN] give header HAN, HAN, HAN, header SGN, SGN, while
        // [HAN, SGN, HAN] put the second HAN item after the SGN header.
        List<GTAirPort> data = new ArrayList<>();
        HashMap<String, GTAirPort> uniqueMap = new HashMap<>();
        for (GTAirPort item : result) {
            String airPortCode = item.getAirPortCode();
            if (!uniqueMap.containsKey(airPortCode)) {
                uniqueMap.put(airPortCode, item);
                data.add(GTAirPort.getGroup(createAirPortName(item, AIRPORT_HEADER)));
            }
            data.add(item);
        }
        getItems().clear();

        // Each result gets a new adapter holding these rows; the base list's items were emptied
        // just above.
        AirPortAdapter adapter = new AirPortAdapter(data);
        getRecycleView().setAdapter(adapter);
        if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
            goneOrVisibleBy(R.id.imgSearchClear, false);
        }

    }

    private void loadRecentPopularAirport() {
        isRecent = true;
        // The API callback can arrive after the fragment is detached; this guard keeps the
        // context-dependent calls below from running then.
        if (!isAdded()) return;
        // Recent picks are reread from app settings on every load and cached in the shared repo
        // field; their title and list are revealed only when there is at least one.
        GTAirportRepo.listVNAirPortRecent = GTAppSettings.getRecentAirportVN(getContext());
        if (GTAirportRepo.listVNAirPortRecent != null && GTAirportRepo.listVNAirPortRecent.size() > 0) {
            goneOrVisibleBy(R.id.tvRecentTitle, false);
            goneOrVisibleBy(R.id.recyRecent, false);
            recyRecent.setLayoutManager(new LinearLayoutManager(getGTActivity()));
            recyRecent
                    .setAdapter(new AirPortAdapter(GTAirportRepo.listVNAirPortRecent));
            recyRecent.getAdapter().notifyDataSetChanged();
        }

        // Each popular list is converted and stored back into the same static field before
        // display; a null or empty list leaves that RecyclerView as it was.
        GTAirportRepo.listInternationAirPort = GTAirportRepo.convertPopularAirportToSearchAirport(GTAirportRepo.listInternationAirPort);
        if (GTAirportRepo.listInternationAirPort != null && GTAirportRepo.listInternationAirPort.size() > 0) {
            recyPopular.setLayoutManager(new LinearLayoutManager(getGTActivity()));
            recyPopular.setAdapter(new AirPortAdapter(GTAirportRepo.listInternationAirPort));
            recyPopular.getAdapter().notifyDataSetChanged();
        }

        GTAirportRepo.listNormalCitiesVietnam = GTAirportRepo.convertPopularAirportToSearchAirport(GTAirportRepo.listNormalCitiesVietnam);
        if (GTAirportRepo.listNormalCitiesVietnam != null && GTAirportRepo.listNormalCitiesVietnam.size() > 0) {
            recyclePopularVietnam.setLayoutManager(new LinearLayoutManager(getGTActivity()));
            recyclePopularVietnam
                    .setAdapter(new AirPortAdapter(GTAirportRepo.listNormalCitiesVietnam));
            recyclePopularVietnam.getAdapter().notifyDataSetChanged();
        }

        if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
            goneOrVisibleBy(R.id.imgSearchClear, false);
        }

    }

    class AirPortAdapter extends GTBaseComplexAdapter<GTAirPort> {

        AirPortAdapter(List<GTAirPort> items) {
            super(items);
            setArrItemLayoutId(new int[]{R.layout.item_flight_air_port_header, R.layout.item_flight_air_port});
        }

        @Override
        public void onBindViewHolder(GTBaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            GTAirPort item = getItem(position);

            // Header rows: recent mode shows the full "name, country, code" text with icons
            // removed, and search mode highlights searchKey inside groupNameDisplay in the main
            // green color.
            if (!TextUtils.isEmpty(item.groupNameDisplay)) {
                if (isRecent) {
                    TextView titleView = holder.itemView.findViewById(R.id.tv_air_port_header);
                    titleView.setCompoundDrawables(null, null, null, null);
                    titleView.setText(createAirPortName(item, AIRPORT_HEADER));
                } else {
                    SpannableStringBuilder name = StringHelper.makeSectionOfTextColor(item.groupNameDisplay, searchKey,
                            ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.main_green));
                    holder.sText(R.id.tv_air_port_header, name);

                }
            } else {
                // Airport rows: recent mode reuses the header text format, indented 10 pixels on a
                // white background; search mode shows "(CODE) name" with the query highlighted.
                if (isRecent) {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 0, 0, 0);
                    TextView titleView = holder.itemView.findViewById(R.id.tv_air_port_name);
                    titleView.setLayoutParams(lp);
                    titleView.setCompoundDrawables(null, null, null, null);
                    titleView.setText(createAirPortName(item, AIRPORT_HEADER));
                } else {
                    SpannableStringBuilder name = StringHelper.makeSectionOfTextColor(createAirPortName(item, AIRPORT_NAME), searchKey,
                            ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.main_green));
                    holder.sText(R.id.tv_air_port_name, name)
                    ;
                }
                // Only airport rows are tappable. The choice is saved as recent before the picker
                // is notified, then the screen closes through its dialog if it has one, otherwise
                // through the activity's back handling.
                holder.sTap(R.id.tv_air_port_name, (v) -> {
                    GTAppSettings.saveRecentsFlightLocationVn(getContext(), item);
                    if (pickerListener != null) {
                        pickerListener.onPicker(item);
                    }
                    if (getAttachDialog() != null) {
                        getAttachDialog().dismissAllowingStateLoss();
                    } else {
                        requireActivity().onBackPressed();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Must use the same header test as onBindViewHolder, since the returned type picks the
            // layout whose view ids binding looks up.
            GTAirPort item = getItem(position);
            if (!TextUtils.isEmpty(item.groupNameDisplay)) {
                return AIRPORT_HEADER;
            } else {
                return AIRPORT_NAME;
            }
        }
    }

    /**
     * Builds row text: display name Da Nang, country Vietnam, code DAD give "Da Nang, Vietnam,
     * DAD" for AIRPORT_HEADER; with name Da Nang International, AIRPORT_NAME gives "(DAD) Da Nang
     * International"; any other type gives an empty string.
     */
    private String createAirPortName(GTAirPort item, int type) {
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case AIRPORT_HEADER:
                sb.append(item.getDisplayName()).append(", ");
                sb.append(item.country).append(", ");
                sb.append(item.getAirPortCode());
                break;
            case AIRPORT_NAME:
                sb.append("(");
                sb.append(item.getAirPortCode()).append(") ");
                sb.append(item.name);
                break;

        }
        return sb.toString();
    }

}
