/*
 * Describes one flight sort option as a localized label plus a checked flag.
 */
package com.vn.pelrira.gtdflight.model;

import android.content.Context;

import com.vn.pelrira.gtdflight.R;

import java.util.ArrayList;
import java.util.List;

public class GTFlightSortModel {
    public String name;
    public boolean ischeck;

    /**
     * Builds four new entries on each call, in a fixed order: the sort_lower_price,
     * sort_earliest_departure_title, sort_latest_departure_title and sort_shortest_duration_title
     * strings, so each option's list index comes from this order. Only the second entry starts
     * checked, and a null context throws on the first getString.
     */
    public static List<GTFlightSortModel> getSortList(Context context){
        List<GTFlightSortModel> sortModels = new ArrayList<>();

        GTFlightSortModel shortModel = new GTFlightSortModel();
        shortModel.name = context.getString(R.string.sort_lower_price);
        shortModel.ischeck = false;
        sortModels.add(shortModel);

        GTFlightSortModel shortModel1 = new GTFlightSortModel();
        shortModel1.name = context.getString(R.string.sort_earliest_departure_title);
        shortModel1.ischeck = true;
        sortModels.add(shortModel1);

        GTFlightSortModel shortModel2 = new GTFlightSortModel();
        shortModel2.name = context.getString(R.string.sort_latest_departure_title);
        shortModel2.ischeck = false;
        sortModels.add(shortModel2);

        GTFlightSortModel shortModel3 = new GTFlightSortModel();
        shortModel3.name = context.getString(R.string.sort_shortest_duration_title);
        shortModel3.ischeck = false;
        sortModels.add(shortModel3);

        return sortModels;
    }
}
