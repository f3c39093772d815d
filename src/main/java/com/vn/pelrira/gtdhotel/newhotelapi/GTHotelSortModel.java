/*
 * Builds the fixed menu of hotel sort options offered to the user. Each option pairs a display
 * label with a sort field in type and a direction in value, so one asc or desc constant serves
 * name, price and star rating alike. getSortList creates a new list of seven new objects on every
 * call, so toggling ischeck on one entry changes no other entry and no later list.
 */
package com.vn.pelrira.gtdhotel.newhotelapi;

import android.content.Context;

import com.vn.pelrira.gtdhotel.R;

import java.util.ArrayList;
import java.util.List;

public class GTHotelSortModel {
    public String name;
    public String value;
    public String type;
    /**
     * Selection flag; getSortList sets it true only on the A–Z name entry, which makes that entry
     * the initial choice.
     */
    public boolean ischeck;

    /**
     * The Suggestion entry uses this one constant as both its type and its value.
     */
    private static final String SORT_BEST_SUGGEST = "";
    private static final String SORT_DESC = "desc";
    private static final String SORT_ASC = "asc";
    private static final String SORT_PRICE = "price";
    private static final String SORT_NAME = "name";
    private static final String SORT_RATE = "starRating";

    /**
     * The order is fixed: Suggestion, name A–Z, name Z–A, price low–high, price high–low, star
     * low–high, star high–low, so a caller that picks by index depends on it. Suggestion's label
     * is a literal, while every other label is read from string resources through the context, so
     * a null context fails at the second entry.
     */
    public static List<GTHotelSortModel> getSortList(Context context) {
        List<GTHotelSortModel> sortList = new ArrayList<>();
        // The variable is reassigned to a fresh instance before each add, so no two entries share
        // an object.
        GTHotelSortModel sortModel = new GTHotelSortModel();
        sortModel.name = "Suggestion";
        sortModel.value = SORT_BEST_SUGGEST;
        sortModel.type = SORT_BEST_SUGGEST;
        sortModel.ischeck = false;
        sortList.add(sortModel);

        sortModel = new GTHotelSortModel();
        sortModel.name = context.getString(R.string.h_sort_a_z);
        sortModel.value = SORT_ASC;
        sortModel.type = SORT_NAME;
        sortModel.ischeck = true;
        sortList.add(sortModel);

        sortModel = new GTHotelSortModel();
        sortModel.name = context.getString(R.string.h_sort_name_z_a);
        sortModel.value = SORT_DESC;
        sortModel.type = SORT_NAME;
        sortModel.ischeck = false;
        sortList.add(sortModel);

        sortModel = new GTHotelSortModel();
        sortModel.name = context.getString(R.string.h_sort_price_l_h);
        sortModel.value = SORT_ASC;
        sortModel.type = SORT_PRICE;
        sortModel.ischeck = false;
        sortList.add(sortModel);

        sortModel = new GTHotelSortModel();
        sortModel.name = context.getString(R.string.h_sort_price_h_l);
        sortModel.value = SORT_DESC;
        sortModel.type = SORT_PRICE;
        sortModel.ischeck = false;
        sortList.add(sortModel);

        sortModel = new GTHotelSortModel();
        sortModel.name = context.getString(R.string.h_sort_star_l_h);
        sortModel.value = SORT_ASC;
        sortModel.type = SORT_RATE;
        sortModel.ischeck = false;
        sortList.add(sortModel);

        sortModel = new GTHotelSortModel();
        sortModel.name = context.getString(R.string.h_sort_star_h_l);
        sortModel.value = SORT_DESC;
        sortModel.type = SORT_RATE;
        sortModel.ischeck = false;
        sortList.add(sortModel);

        return sortList;
    }
}
