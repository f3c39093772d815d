/*
 * A lazily created shared instance that reads the string array resource pelrira_hotel_date_arrays
 * and returns it, whole or as an index range, as a new modifiable list on each call.
 */
package app.pelrira.gtdhotelui.fragments.search;

import android.content.Context;

import app.pelrira.gtdhotelui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GTCacheRepository {

    private GTCacheRepository() {

    }

    private static GTCacheRepository instance;

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static GTCacheRepository Ins() {
        if (instance == null) {
            instance = new GTCacheRepository();
        }

        return instance;
    }


    public List<String> getAges(Context context) {
        String[] arrString = context.getResources().getStringArray(R.array.pelrira_hotel_date_arrays);

        List<String> arr = new ArrayList<>();
        arr.addAll(Arrays.asList(arrString));

        return arr;

    }

    public List<String> getAgesLimit(Context context) {
        String[] arrString = context.getResources().getStringArray(R.array.pelrira_hotel_date_arrays);
        List<String> arr = new ArrayList<>();

        // Skips the first two entries; an array with fewer than two entries makes subList throw.
        arr.addAll(Arrays.asList(arrString).subList(2, arrString.length));

        return arr;
    }

    /**
     * fromIndex is inclusive and toIndex exclusive, as in List.subList; a null Integer fails on
     * unboxing.
     */
    public List<String> getAgesLimit(Context context, Integer fromIndex, Integer toIndex) {
        String[] arrString = context.getResources().getStringArray(R.array.pelrira_hotel_date_arrays);
        List<String> arr = new ArrayList<>();

        arr.addAll(Arrays.asList(arrString).subList(fromIndex, toIndex));

        return arr;
    }



}
