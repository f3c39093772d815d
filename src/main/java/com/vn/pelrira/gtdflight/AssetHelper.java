/*
 * Looks up an airline's logo or name by code in the bundled json/airlines.json asset and keeps
 * each hit in a static map. On a cache miss it opens and parses the whole file with Gson, then
 * scans for the first entry whose code matches ignoring case, stores that value and returns it. A
 * code with no match, or a read failure, yields an empty string and is not cached, so repeated
 * misses read the file again each time.
 */
package com.vn.pelrira.gtdflight;

import android.content.Context;

import com.google.gson.Gson;
import com.vn.pelrira.gtdflight.response.GTAirLine;
import com.vn.pelrira.gtdflight.response.GTAirlineResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class AssetHelper {
    /**
     * Both caches are keyed by the caller's string exactly as given, so "vn" and "VN" become two
     * entries even though both match the same airline.
     */
    public static HashMap<String, String> airlineLogoCache = new HashMap<>();
    public static HashMap<String, String> airlineNameCache = new HashMap<>();

    /**
     * Lấy logo code
     * @param ctx
     * @param logoCode Tên code logo cần lấy
     * @return
     */
    public static String getAirLineLogo(Context ctx, String logoCode) {
        try {
            if (airlineLogoCache.containsKey(logoCode)) {
                return airlineLogoCache.get(logoCode);
            }
            InputStream is = ctx.getAssets().open("json/airlines.json");
            Gson gson = new Gson();
            GTAirlineResponse airlineResponse = gson.fromJson(new InputStreamReader(is), GTAirlineResponse.class);
            for (GTAirLine airLine : airlineResponse.data) {
                if (airLine.airlineCode.equalsIgnoreCase(logoCode)) {
                      airlineLogoCache.put(logoCode,airLine.airlineLogo);
                        is.close();
                        return airLine.airlineLogo;

                }
            }


            is.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getAirLineLogo but it returns and caches the name. It uses its own cache, so
     * a logo lookup does not fill the name cache, and the first lookup of each kind parses the
     * file separately.
     */
    public static String getAirLineName(Context ctx, String airlineCode) {
        try {

            if (airlineNameCache.containsKey(airlineCode)) {
                return airlineNameCache.get(airlineCode);
            }
            InputStream is = ctx.getAssets().open("json/airlines.json");
            Gson gson = new Gson();
            GTAirlineResponse airlineResponse = gson.fromJson(new InputStreamReader(is), GTAirlineResponse.class);

            for (GTAirLine airLine : airlineResponse.data) {
                if (airLine.airlineCode.equalsIgnoreCase(airlineCode)) {
                    airlineNameCache.put(airlineCode,airLine.airlineName);
                    is.close();
                    return airLine.airlineName;
                }
            }


            is.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static void getAiportCache(Context ctx) {

    }
}
