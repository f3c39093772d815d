/*
 * Builds JSON request bodies for hotel search, filtering and per-hotel calls. The
 * getHotelBodyParam overloads fill a PayloadHotel and its inner Pax list and serialize it through
 * getJsonString, while getSearchBody and getSearchFilter build Gson JsonArray and JsonObject trees
 * by hand. getSearchFilter reads price bounds, place name and star flags from the GTHomeData
 * singleton, calling isRating to refill the static stringList before reading it.
 */
package com.vn.pelrira.gtdhotel.payload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.lib.GTLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PayloadHotel {


    @SerializedName("checkIn")
    public String checkIn;

    @SerializedName("checkOut")
    public String checkOut;

    @SerializedName("hotelId")
    public String hotelId;

    @SerializedName("hotelAvailabilityId")
    public String hotelAvailabilityId;

    @SerializedName("searchId")
    public String searchId;

    @SerializedName("pax")
    public List<Pax> pax;

    /**
     * Creates the list on first use and appends one Pax per call, so two calls send two entries
     * under pax.
     */
    public void addPax(int adult, int childrenQuantity, int[] childrenAges) {
        if (pax == null) {
            pax = new ArrayList<>();
        }
        pax.add(new Pax(adult, childrenQuantity, childrenAges));
    }

    public class Pax {
        @SerializedName("adultQuantity")
        public int adultQuantity;

        @SerializedName("childQuantity")
        public int childQuantity;

        @SerializedName("childrenAges")
        public int[] childrenAges;

        public Pax(int adult, int childQuantity, int[] childrenAges) {
            this.adultQuantity = adult;
            this.childQuantity = childQuantity;
            this.childrenAges = childrenAges;
        }
    }

    /**
     * A default Gson leaves out null fields, so an unset hotelAvailabilityId or pax never appears
     * as a key; the text goes to GTLogger.e before it is returned.
     */
    public String getJsonString() {
        Gson gson = new GsonBuilder().create();
        String payload = gson.toJson(this);
        GTLogger.e("==payload:" + payload);
        return payload;
    }

    /**
     * Quantities go in as JSON strings, not numbers: adult 2 and childrenQuantity 1 give
     * [{"adultQuantity":"2","childQuantity":"1","childrenAges":[]}].
     */
    public static String getSearchBody(int adult, int childrenQuantity) {
        JsonArray pax = new JsonArray();
        JsonObject obj = new JsonObject();
        obj.addProperty("adultQuantity", adult + "");
        obj.addProperty("childQuantity", childrenQuantity + "");
        obj.add("childrenAges", new JsonArray());
        pax.add(obj);
        return pax.toString();
    }

    public static String getSearchFilter(String searchId, String subSearchId) {
        JsonObject payload = new JsonObject();
        // searchId
        payload.addProperty("searchId", searchId);

        // filter
        JsonObject filter = new JsonObject();
        filter.add("featureOptions", new JsonArray());
        // Adding null stores JsonNull, so the output carries lat, lng and sameLoc as explicit null
        // values.
        filter.add("lat", null);
        filter.add("lng", null);

        JsonArray nameArr = new JsonArray();
        JsonArray arrPriceOptions = new JsonArray();
        arrPriceOptions.add(GTHomeData.getInstance()._min + ":" + GTHomeData.getInstance()._max);

        nameArr.add(GTHomeData.getInstance()._placeSearch);
        filter.add("nameOptions", nameArr);
        // Only the exact pair 0 and 5500000 sends an empty priceOptions; any other bounds send one
        // string of the two values joined by a colon.
        if (GTHomeData.getInstance()._min == 0 && GTHomeData.getInstance()._max == 5500000) {
            filter.add("priceOptions", new JsonArray());
        } else {
            filter.add("priceOptions", arrPriceOptions);
        }
        filter.add("sameLoc", null);

        // The chosen stars become one comma-joined string, not separate elements: stars 2 and 4
        // give ["2,4"]; with none chosen the array is empty.
        if (isRating()) {
            JsonArray arr = new JsonArray();
            String str = "";
            for (String strIsSTar : stringList) {
                if (TextUtils.isEmpty(str)) {
                    str = strIsSTar;
                } else {
                    str = str + "," + strIsSTar;
                }
            }
            arr.add(str);
            filter.add("starOptions", arr);
        } else {
            filter.add("starOptions", new JsonArray());
        }
        payload.add("filter", filter);

        // TextUtils.isEmpty treats null and an empty string alike; in that case subSearchIds holds
        // searchId itself, otherwise the key is left out.
        if (TextUtils.isEmpty(subSearchId)) {
            JsonArray sub = new JsonArray();
            sub.add(searchId);
            payload.add("subSearchIds", sub);
        }
        return payload.toString();
    }

    /**
     * Static, so it holds the stars found by the most recent isRating call, in ascending order.
     */
    public static List<String> stringList;

    public static boolean isRating(){
        boolean isRating =false;
        stringList = new ArrayList<>();
        if(GTHomeData.getInstance().isStar1) {
            stringList.add("1");
            isRating = true;
        }
        if(GTHomeData.getInstance().isStar2) {
            stringList.add("2");
            isRating = true;
        }
        if(GTHomeData.getInstance().isStar3) {
            stringList.add("3");
            isRating = true;
        }
        if(GTHomeData.getInstance().isStar4) {
            stringList.add("4");
            isRating = true;
        }
        if(GTHomeData.getInstance().isStar5) {
            stringList.add("5");
            isRating = true;
        }
        return isRating;
    }

    public static String getHotelBodyParam(String searchId, String checkIn, String checkOut, String hotelId, int adult, int childrenQuantity) {
        PayloadHotel payloadHotel = new PayloadHotel();
        payloadHotel.checkIn = checkIn;
        payloadHotel.checkOut = checkOut;
        payloadHotel.hotelId = hotelId;
        payloadHotel.searchId = searchId;
        // hotelAvailabilityId stays null here and is therefore absent from the JSON; pax gets one
        // entry with an empty ages array.
        payloadHotel.addPax(adult, childrenQuantity, new int[]{});
        return payloadHotel.getJsonString();
    }

    public static String getHotelBodyParam(String searchId, String checkIn, String checkOut, String hotelId, String roomRateId, String pax) {
        PayloadHotel payloadHotel = new PayloadHotel();
        payloadHotel.checkIn = checkIn;
        payloadHotel.checkOut = checkOut;
        payloadHotel.hotelId = hotelId;
        payloadHotel.searchId = searchId;
        payloadHotel.hotelAvailabilityId = hotelId + "|" + roomRateId;
        // The TypeToken keeps the generic element type that erasure would lose, so Gson builds Pax
        // objects rather than maps; pax must be a JSON array using the Pax field names.
        Type listType = new TypeToken<List<PayloadHotel.Pax>>() {
        }.getType();
        payloadHotel.pax = new Gson().fromJson(pax, listType);
        return payloadHotel.getJsonString();
    }
}
