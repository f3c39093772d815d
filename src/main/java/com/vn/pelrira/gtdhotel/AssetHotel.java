/*
 * Reads a sample hotel detail from the bundled asset json/hotel_detail.json through AssetJson and
 * maps it with HotelMapping. getHotel returns null whenever the loaded response is null, so
 * callers must handle that case.
 */
package com.vn.pelrira.gtdhotel;

import android.content.Context;

import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.gtdhotel.model.HotelMapping;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.response.GTHotelDetailsResponse;

public class AssetHotel {

    public static GTHotelDetailsResponse getHotelResponse(Context context) {
        AssetJson<GTHotelDetailsResponse> assets = new AssetJson<>(context,  GTHotelDetailsResponse.class,"json/hotel_detail.json");
        return assets.getEntity();
    }

    public static HotelModel getHotel(Context context) {
        GTHotelDetailsResponse response = getHotelResponse(context);
        return response != null ? HotelMapping.getHotelModel(response) : null;
    }

    public void getHotelPlaces(Context context) {

    }

}
