/*
 * Describes hotel sort options as a sort field and a direction, built either by index or name
 * factories or as a labeled list for display. The index factory and the name and price factories
 * put the field in name and the direction in value, while getSortList puts the localized label in
 * name, the field in type and the direction in value. getSortByIndex maps 1 to 6 onto price, star
 * rating and guest rating, each ascending then descending, and any other index onto order
 * ascending.
 */
package com.vn.pelrira.gtdhotel.model;

import android.content.Context;

import com.vn.pelrira.gtdhotel.R;

import java.util.ArrayList;
import java.util.List;

public class GTHotelSortModel {

    /**
     * Sort field in getSortList entries; left null by the other constructors and factories.
     */
    public String type;
    public String value;
    public int id;
    public String name;
    /**
     * Marks the selected entry; in getSortList only the order-ascending entry starts true.
     */
    public boolean ischeck;
    private static final String SORT_NAME = "order";
    private static final String SORT_PRICE = "price";
    private static final String SORT_BEST_SUGGEST = "guestRating";
    private static final String SORT_RATE = "starRating";
    private static final String SORT_ASC1 = "ASC";
    private static final String SORT_ASC = "ASC";
    private static final String SORT_DESC = "DESC";

    public GTHotelSortModel() {
    }

    /**
     * For example index 4 gives id 4, name starRating, value DESC; index 0 or 7 falls to the
     * default, whose id stays 0.
     */
    public static GTHotelSortModel getSortByIndex(int index) {
        switch (index) {
            case 1:
                return new GTHotelSortModel(index, SORT_PRICE, SORT_ASC);
            case 2:
                return new GTHotelSortModel(index, SORT_PRICE, SORT_DESC);
            case 3:
                return new GTHotelSortModel(index, SORT_RATE, SORT_ASC);
            case 4:
                return new GTHotelSortModel(index, SORT_RATE, SORT_DESC);
            case 5:
                return new GTHotelSortModel(index, SORT_BEST_SUGGEST, SORT_ASC);
            case 6:
                return new GTHotelSortModel(index, SORT_BEST_SUGGEST, SORT_DESC);
            default:
                return new GTHotelSortModel(SORT_NAME, SORT_ASC1);

        }
    }

    public static GTHotelSortModel getSortByNameAsc() {
        return new GTHotelSortModel(SORT_NAME, SORT_ASC1);
    }

    public static GTHotelSortModel getSortByNameDesc() {
        return new GTHotelSortModel(SORT_NAME, SORT_DESC);
    }

    public static GTHotelSortModel getSortByPriceDesc() {
        return new GTHotelSortModel(SORT_PRICE, SORT_DESC);
    }

    public static GTHotelSortModel getSortByPriceAsc() {
        return new GTHotelSortModel(SORT_PRICE, SORT_ASC);
    }

    /**
     * Leaves id at 0 and type null.
     */
    public GTHotelSortModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public GTHotelSortModel(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    /**
     * Builds six entries in display order: guest rating, price low to high, price high to low,
     * star low to high, star high to low, then order ascending and descending, each label read
     * from string resources.
     */
    public static List<GTHotelSortModel> getSortList(Context context) {
        List<GTHotelSortModel> sortModel = new ArrayList<>();

        GTHotelSortModel sortBestSuggest = new GTHotelSortModel();
        sortBestSuggest.name = context.getString(R.string.txt_sugg);
        // Unlike the other entries, value here holds the field name rather than ASC or DESC.
        sortBestSuggest.value = SORT_BEST_SUGGEST;
        sortBestSuggest.type = SORT_BEST_SUGGEST;
        sortBestSuggest.ischeck = false;
        sortModel.add(sortBestSuggest);


        GTHotelSortModel sortPriceAsc = new GTHotelSortModel();
        sortPriceAsc.name = context.getString(R.string.h_sort_price_l_h);
        sortPriceAsc.value = SORT_ASC;
        sortPriceAsc.type = SORT_PRICE;
        sortPriceAsc.ischeck = false;
        sortModel.add(sortPriceAsc);

        GTHotelSortModel sortPriceDesc = new GTHotelSortModel();
        sortPriceDesc.name = context.getString(R.string.h_sort_price_h_l);
        sortPriceDesc.value = SORT_DESC;
        sortPriceDesc.type = SORT_PRICE;
        sortPriceDesc.ischeck = false;
        sortModel.add(sortPriceDesc);

        GTHotelSortModel sortStarAsc = new GTHotelSortModel();
        sortStarAsc.name = context.getString(R.string.h_sort_star_l_h);
        sortStarAsc.value = SORT_ASC;
        sortStarAsc.type = SORT_RATE;
        sortStarAsc.ischeck = false;
        sortModel.add(sortStarAsc);

        GTHotelSortModel sortStarDesc = new GTHotelSortModel();
        sortStarDesc.name = context.getString(R.string.h_sort_star_h_l);
        sortStarDesc.value = SORT_DESC;
        sortStarDesc.type = SORT_RATE;
        sortStarDesc.ischeck = false;
        sortModel.add(sortStarDesc);


        GTHotelSortModel sortNameAsc = new GTHotelSortModel();
        sortNameAsc.name = context.getString(R.string.h_sort_underestimate);
        sortNameAsc.value = SORT_ASC;
        sortNameAsc.type = SORT_NAME;
        sortNameAsc.ischeck = true;
        sortModel.add(sortNameAsc);

        GTHotelSortModel sortNameDesc = new GTHotelSortModel();
        sortNameDesc.name = context.getString(R.string.h_sort_appreciated);
        sortNameDesc.value = SORT_DESC;
        sortNameDesc.type = SORT_NAME;
        sortNameDesc.ischeck = false;
        sortModel.add(sortNameDesc);

        return sortModel;

    }

}
