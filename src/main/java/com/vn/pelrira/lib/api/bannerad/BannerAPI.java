/*
 * Fetches marketing banners without authentication, converts them to PromoEntity objects and keeps
 * them in a static list shared by all callers. getBanner serves that list directly while it is
 * fresh and non-empty. It drops the list once more than 30 seconds have passed since the last
 * successful fetch and lets only one request be in flight.
 */
package com.vn.pelrira.lib.api.bannerad;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.lib.GTLogger;
import com.vn.pelrira.lib.api.bannerad.model.PromoEntity;
import com.vn.pelrira.lib.api.bannerad.response.BannerResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class BannerAPI extends RetrofitClient{
    /**
     * Read on every getApi call, so reassigning it redirects all later banner requests.
     */
    public static String BANNER_BASE_URL  = "https://api.travel-portal.example/b2c-web/";

    static List<PromoEntity> listPromotion;
    /**
     * Starts at class-load time and advances only after a fetch that returns a body.
     */
    static long lastTimeRequest = System.currentTimeMillis();
    /**
     * True while a request is in flight; both callbacks reset it.
     */
    static boolean isRequesting = false;

    private static BannerAPIInterface getApi() {
        return getJsonClientWithUrlNoAuth(BANNER_BASE_URL).create(BannerAPIInterface.class);
    }

    public interface BannerAPIInterface{
        @GET("api/marketing/banners/")
        Call<List<BannerResponse>> getBanner();
    }

    public static void getBanner(final APIListener<List<PromoEntity>> listener){
        // 1000*30 gives a 30 000 ms window: a call 31 s after the last successful fetch clears the
        // cached list, which forces the network request below.
        if ((System.currentTimeMillis() - lastTimeRequest) > (1000*30)) {
            GTLogger.log("last time request banner has long 30s ago,resetttt....");
            if (listPromotion != null)
                listPromotion.clear();
        }

        // A non-empty cache is handed back synchronously, with no network call.
        if (listPromotion != null && listPromotion.size() > 0) {
            if (listener!=null){
                listener.onRequestSuccess(listPromotion);
            }
            return;
        }

        // A caller arriving while a request is in flight returns without its listener ever being
        // called.
        if(isRequesting){
            return;
        }

        isRequesting = true;

        getApi().getBanner().enqueue(new Callback<List<BannerResponse>>() {
            @Override
            public void onResponse(Call<List<BannerResponse>> call, Response<List<BannerResponse>> response) {
                // Cleared first, so a later call can start a new request whatever happens next.
                isRequesting = false;
                if (response.body() != null) {
                    listPromotion = getBannerInfo(response.body());
                    listener.onRequestSuccess(listPromotion);
                    lastTimeRequest = System.currentTimeMillis();
                } else {
                    handleError(listener);
                }
            }

            @Override
            public void onFailure(Call<List<BannerResponse>> call, Throwable t) {
                isRequesting = false;
                handleError(listener);
            }
        });
    }

    /**
     * Maps each response item to a PromoEntity, copying only image, title, link and id; an empty
     * input gives an empty list.
     */
    public static List<PromoEntity> getBannerInfo(List<BannerResponse> listBanner){
        List<PromoEntity> promoEntities = new ArrayList<>();
        for(BannerResponse bannerResponse:listBanner){
            PromoEntity promoEntity = new PromoEntity();
            promoEntity.urlImage = bannerResponse.img;
            promoEntity.displayTite = bannerResponse.title;
            promoEntity.webUrl = bannerResponse.linkNews;
            promoEntity.id = bannerResponse.id;

            promoEntities.add(promoEntity);
        }

        return promoEntities;
    }
}
