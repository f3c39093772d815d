/*
 * Keeps a short list of recently chosen places in SharedPreferences and shows them as rows.
 * Entries are stored as one JSON array string of objects with code, city, country, cityCode and
 * countryCode. loadData rebuilds FlightPlace objects from it. addRecent moves or inserts a place
 * at the front and writes back at most maxLimit entries. The attribute constructor loads the
 * stored list, or a single empty place in the layout editor.
 */
package app.pelrira.gtdflightui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdflightui.R;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.gtdflight.model.FlightPlace;
import com.vn.pelrira.lib.GTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTRecentList extends GTBaseListView<FlightPlace> {

    public GTRecentList(Context context) {
        super(context);
    }

    public GTRecentList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the row layout and loads data; the context-only constructor
        // does neither.
        setItemLayoutId(R.layout.flight_group_item_place,R.id.row_place);

        if (isInEditMode()){
         addItem(new FlightPlace());
        }else{
            setData(loadData());
        }


    }

    String RECENT_LIST="recents_list";
    String RECENT_FLIGHT="recents_airport_vn";
    int maxLimit=3;


    @Override
    public void onBindItemView(View v, int pos) {
        super.onBindItemView(v, pos);

        new ViewHelper.ViewBuilder(v)
                .sText(R.id.tvPlaceName,getEntity(pos).getDisplayGroup());
    }

    public void saveRecent(FlightPlace place) {
        addRecent(place);
    }

    private List<FlightPlace> loadData() {

        SharedPreferences prefs = getContext().getSharedPreferences(RECENT_LIST, Context.MODE_PRIVATE);
        List<FlightPlace >places=new ArrayList<>();
        String recentObjJson = prefs.getString(RECENT_FLIGHT, "");
        // Nothing stored, or the empty string written by clear, gives an empty list.
        if (TextUtils.isEmpty(recentObjJson)) return places;
        try {
            JSONArray recents = new JSONArray(recentObjJson);
            GTLogger.log(recents.toString());
            for (int i = 0; i < recents.length(); i++) {
                JSONObject jO = recents.getJSONObject(i);
                FlightPlace flightPlace=new FlightPlace();
                flightPlace.code=jO.getString("code");
                flightPlace.cityName=jO.getString("city");
                flightPlace.countryName=jO.getString("country");
                flightPlace.cityCode=jO.getString("cityCode");
                flightPlace.countryCode=jO.getString("countryCode");
                places.add(flightPlace);
            }
        } catch (Exception e) { e.printStackTrace(); }

        return places;
    }

    /**
     * Matching is by code, ignoring case, so re-adding a stored place moves it to the front
     * instead of duplicating it. For example, stored A,B,C plus B gives B,A,C; plus D gives
     * D,A,B,C, and only D,A,B are written.
     */
    private void addRecent(FlightPlace place) {
        List<FlightPlace> recents = loadData();

        for (FlightPlace recent : recents) {
            if (recent.code.equalsIgnoreCase(place.code)) {
                recents.remove(recent);
                break;
            }
        }
        recents.add(0, place);

        // count starts at 1 and is checked before it is incremented, so at most maxLimit entries
        // are serialized.
        int count = 1;
        JSONArray recent = new JSONArray();
        for (FlightPlace p : recents) {
            if (count > maxLimit) {
                break;
            }
            ++count;
            JSONObject jO = new JSONObject();
            try {
                jO.put("code", p.code);
                jO.put("city", p.cityName);
                jO.put("country", p.countryName);
                jO.put("cityCode", p.cityCode);
                jO.put("countryCode", p.countryCode);
                recent.put(jO);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor prf = getContext().getSharedPreferences(RECENT_LIST, Context.MODE_PRIVATE).edit();
        prf.putString(RECENT_FLIGHT, recent.toString());
        // apply writes asynchronously, and the displayed rows are not reloaded here.
        prf.apply();
    }


    /**
     * Stores an empty string instead of removing the key, and loadData reads that as no entries.
     * The displayed rows are unchanged.
     */
    public void clear() {
        SharedPreferences.Editor prf = getContext().getSharedPreferences(RECENT_LIST, Context.MODE_PRIVATE).edit();
        prf.putString(RECENT_FLIGHT, "");
        prf.apply();
    }
}
