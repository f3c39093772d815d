/*
 * Supplies hotel data to callers through listener callbacks, holding the application context, a
 * debug flag and a popular-place cache in static fields shared by every caller. init should run
 * first: getInstance creates an instance without setting the context, and with no context the
 * debug fallback to demo hotels cannot run. Popular places come from the cache when it is
 * non-empty, otherwise from the hotel API, whose result replaces the cache. Hotel searches use the
 * shared search criteria, and promotions are read from a bundled JSON asset and converted to
 * PromoEntity objects.
 */
package com.vn.pelrira.gtdhotel.data;

import android.content.Context;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.AssetJson;
import com.vn.pelrira.gtdhotel.GTHotelApiManager;
import com.vn.pelrira.lib.api.bannerad.model.PromoEntity;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.model.HotelSearchPlace;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.gtdhotel.response.HotelPlacePopularResponse;
import com.vn.pelrira.lib.GTLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * use to get hotel data
 */
public class GTHotelRepository {
    static final int TIME_OUT_CODE = -2;

    static GTHotelRepository instance;
    /**
     * Set only by init; while null, getHotels never falls back to demo data.
     */
    static Context _context;
    /**
     * When true and a context is set, getHotels answers empty or failed searches with demo hotels
     * from assets.
     */
    public static boolean isDebugMode = false;
    static List<HotelSearchPlace> popularPlace;

    /**
     * Replaces any existing instance along with the context.
     */
    public static void init(Context context) {
        GTHotelRepository._context = context;
        instance = new GTHotelRepository();
    }

    public static GTHotelRepository getInstance() {
        if (instance == null) {
            instance = new GTHotelRepository();
        }
        return instance;
    }

    /**
     * Appends the given places to the cached popular place list.
     */
    public static void savePopularPlace(List<HotelSearchPlace> hotelPlaces) {
        if (popularPlace == null) {
            popularPlace = new ArrayList<>();
        }
        // Appends without removing duplicates, so saving the same list twice holds each place
        // twice; getPopularPlace answers from this list while it is non-empty.
        popularPlace.addAll(hotelPlaces);
    }


    public static void getPopularPlace(final APIListener<List<HotelSearchPlace>> listener) {
        if (listener == null) {
            return;
        }
        // A non-empty cache answers at once with no network call; a null or empty cache triggers a
        // fetch.
        if (popularPlace != null && popularPlace.size() > 0) {
            listener.onRequestSuccess(popularPlace);
            return;
        }
        GTHotelApiManager.getPopularHotelPlace(new APIListener<HotelPlacePopularResponse>() {
            @Override
            public void onRequestSuccess(HotelPlacePopularResponse response) {
                if (response.result.propertyValues != null) {
                    // Replaces the whole cache rather than appending to it, unlike
                    // savePopularPlace.
                    GTHotelRepository.popularPlace = HotelSearchPlace.getHotelPopularFromResponse(response);
                    listener.onRequestSuccess(popularPlace);
                } else {
                    // A response without property values is reported as status -1.
                    listener.onRequestError(-1, "null data.");
                }
            }

            @Override
            public void onRequestError(int status, String message) {
                listener.onRequestError(status, message);
            }
        });
    }


    public void getHotels(final GTDataListener<List<HotelModel>> listener) {
        if (listener == null) {
            return;
        }
        // Criteria come from the shared HotelSearchInfo instance, so callers set them there before
        // searching.
        NewHotelApi.searchHotel(HotelSearchInfo.getIns(), new APIListener<List<HotelModel>>() {
            @Override
            public void onRequestSuccess(List<HotelModel> response) {
                // An empty search result is still a success: callers get an empty list, or demo
                // data in debug mode.
                if (response.size() == 0) {
                    GTLogger.e("search hotel with empty result.");
                    List<HotelModel> data = new ArrayList<>();
                    if (_context != null && GTHotelRepository.isDebugMode) {
                        GTLogger.log("load demo from assets.");
                        data = NewHotelApi.getDemoJson(_context);
                    }
                    listener.onSuccess(data);
                } else {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onRequestError(int status, String message) {

                if (_context != null && GTHotelRepository.isDebugMode) {
                    GTLogger.log("load demo from assets.");
                    // In debug mode a failed request is reported as success with demo data, so the
                    // status and message never reach the listener.
                    listener.onSuccess(NewHotelApi.getDemoJson(_context));
                } else {
                    listener.onFails(status, message);
                }

            }
        });
    }


    public static void getHotelPromotions(Context context, final GTDataListener<List<PromoEntity>> listener) {
        // Runs synchronously, reading the bundled json/hotel_promotion.json asset and answering on
        // the calling thread.
        List<BannerResponse> responses = new AssetJson<BannerResponse>().getList(context, BannerResponse[].class, "json/hotel_promotion.json");
        listener.onSuccess(getBannerInfo(responses));
    }

    /**
     * Maps each banner to one PromoEntity in the same order, so two banners give two promos; null
     * input gives an empty list.
     */
    public static List<PromoEntity> getBannerInfo(List<BannerResponse> bannerResponse) {
        List<PromoEntity> promos = new ArrayList<>();
        if (bannerResponse == null) {
            return promos;
        }
        for (BannerResponse banner : bannerResponse) {
            PromoEntity promo = new PromoEntity();
            promo.urlImage = banner.img;
            promo.displayTite = banner.title;
            promo.webUrl = banner.linkNews;
            promo.id = banner.id;
            promo.startdate = banner.startdate;
            promo.enddate = banner.enddate;
            promo.active = banner.active;
            promo.userid = banner.userid;
            promo.createdate = banner.createdate;
            // area_code becomes placeCode and linkNews becomes webUrl; the other fields keep their
            // names.
            promo.placeCode = banner.area_code;
            promos.add(promo);
        }
        return promos;
    }

    /**
     * Result callback for repository calls; onFails carries the status and message from the API
     * layer.
     */
    public interface GTDataListener<E> {
        void onSuccess(E result);

        void onFails(int status, String message);
    }

}
