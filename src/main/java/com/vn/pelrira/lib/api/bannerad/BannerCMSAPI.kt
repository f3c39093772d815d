/*
 * Fetches banner lists from two WordPress-style JSON services through Retrofit and turns each
 * response into a BannerModel of (image URL, text, link) triples, with an optional main banner.
 * Each public get method first looks up GTDCache under a key built from cacheKeyPrefix. On a hit
 * it calls the listener straight away and returns. On a miss it enqueues an asynchronous call, and
 * the callback passes the body to the matching get...Info mapper. The mapped model is cached for
 * defCacheTTL and then handed to the listener. A null body, a rejected result or a transport
 * failure goes to RetrofitClient.handleError instead.
 */
package com.vn.pelrira.lib.api.bannerad

import android.content.Context
import com.vn.pelrira.core.GTDCache
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.RetrofitClient
import com.vn.pelrira.lib.api.bannerad.model.BannerChillResponse
import com.vn.pelrira.lib.api.bannerad.model.BannerModel
import com.vn.pelrira.lib.api.bannerad.model.BannerModelResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

class BannerCMSAPI(context: Context) : RetrofitClient() {
    /**
     * Base URL for the chill-post and product requests. Interface paths resolve against it, so
     * "wp/v2/posts" becomes .../tour/wp-json/wp/v2/posts.
     */
    val BANNER_TOUR_BASE_URL = "https://www.travel-portal.example/tour/wp-json/"
    /**
     * Sent as the banner_device query value on every banner_type request.
     */
    val ANDROID = 78
    var cache: GTDCache?
    val cacheKeyPrefix = javaClass.name + ":"
    /**
     * TTL given to every cache.put in this class.
     */
    val defCacheTTL = GTDCache.TEN_MINUTE

    /**
     * Sent, together with defConsumerSecret, as query parameters on every product search made by
     * getFnEbanner.
     */
    val defConsumerKey = "YOUR_CONSUMER_KEY"
    val defConsumerSecret = "YOUR_CONSUMER_SECRET"

    companion object {
        @JvmField var BANNER_CMS_BASE_URL = "https://cms.travel-portal.example/wp-json/wp/v2/"
        val defSearchKey = arrayOf("da-nang", "phu-quoc", "nha-trang")
        /**
         * Offset and page size (defChillPerPage) sent with every chill-post request; only the
         * category comes from the caller.
         */
        val defChillOffset = 0
        val defChillCategorie = 161
        val defChillPerPage = 5
        // Separators placed between the parts of a banner's title text
        val priceSap = ":PRICE:"
        val subDes = ":SUBDES:"

        val TOP = 88
        // Marker taxonomy: loads the destination list instead of a banner type
        val interesting_places = -1
        val BEST_DEAL = 74
        val BEST_PRICE = 66
        val SUPER_HOT_COMBO = 75
        val HOT_HOTEL = 68
        val HOT_TOUR = 69
        val FLIGHT_PROMO = 79
        val PARTNER_PROMO = 80
        val SPONSOR_PROMO = 56
        val CHILL_TOURS = 107
    }

    init {
        cache = GTDCache(context)
    }

    /**
     * One interface serves both base URLs. banner_type and gtd_destination are only called through
     * getCMSApi, while posts and products are only called through getTourApi.
     */
    private interface BannerAPIInterface {
        @GET("banner_type/")
        fun getBanner(@Query("banner_taxonomy") taxonomy: Int?
                ,@Query("banner_device") device: Int?) : Call<List<BannerModelResponse>>

        @GET("gtd_destination/")
        fun getInsPlace() : Call<List<BannerModelResponse>>

        @GET("wp/v2/posts")
        fun getChillPost(@Query("categories") categorie : Int
                         , @Query("per_page") per_page: Int
                         , @Query("offset") offset: Int) : Call<List<BannerChillResponse>>

        @GET("wc/v3/products")
        fun getFnETour(@Query("search") eTour : String
                        , @Query("consumer_key") consumer_key: String
                        , @Query("consumer_secret") consumer_secret: String) : Call<List<BannerModelResponse>>
    }

    /**
     * Builds a fresh Retrofit service on each call rather than keeping one, so it always uses the
     * current BANNER_CMS_BASE_URL.
     */
    private fun getCMSApi(): BannerAPIInterface {
        return getJsonClientWithUrlNoAuth(BANNER_CMS_BASE_URL).create(BannerAPIInterface::class.java!!)
    }

    private fun getTourApi(): BannerAPIInterface {
        return getJsonClientWithUrlNoAuth(BANNER_TOUR_BASE_URL).create(BannerAPIInterface::class.java!!)
    }


    /**
     * Same as the three-argument form with hasMainBanner false, so every kept item ends up in
     * bannerItems.
     */
    fun getBanner(listener: APIListener<BannerModel>, taxonomy: Int) {
        getBanner(listener, taxonomy, false)
    }

    fun getBanner(listener: APIListener<BannerModel>, taxonomy: Int, hasMainBanner: Boolean) {
        var model: BannerModel? = null
        // For example, taxonomy 74 with hasMainBanner false gives "<class name>:74:false". The
        // flag is part of the key, so the two shapes of one taxonomy are cached separately.
        val cacheKey = cacheKeyPrefix + taxonomy + ":" + hasMainBanner

        // On a hit the listener is called synchronously on the caller's thread, and no request is
        // made.
        if (cache != null && cache!!.contain(cacheKey)) {
            val tempModel = cache!!.get(cacheKey, BannerModel::class.java)
            if (tempModel != null)
                model = tempModel
        }

        if (model != null) {
            listener.onRequestSuccess(model)
            return
        }

        // The interesting_places marker (-1) switches to the destination endpoint, which takes no
        // taxonomy or device parameter.
        if (taxonomy == interesting_places) {
            val call = getCMSApi().getInsPlace()
            call.enqueue(object : Callback<List<BannerModelResponse>> {
                override fun onResponse(call: Call<List<BannerModelResponse>>, response: Response<List<BannerModelResponse>>) {
                    if (response.body() != null) {
                        // This branch always passes true, so the first destination with an image
                        // becomes mainBannerImg.
                        model = getInsPlBannerInfo(response.body()!!, true)

                        if (cache != null)
                            cache!!.put(cacheKey, model, defCacheTTL)

                        listener.onRequestSuccess(model)
                    } else {
                        RetrofitClient.handleError(listener)
                    }
                }

                override fun onFailure(call: Call<List<BannerModelResponse>>, t: Throwable) {
                    RetrofitClient.handleError(listener)
                }
            })

            return
        }

        // Every other taxonomy goes to banner_type, with the taxonomy and ANDROID as query values.
        val call = getCMSApi().getBanner(taxonomy, ANDROID)
        call.enqueue(object : Callback<List<BannerModelResponse>> {
            override fun onResponse(call: Call<List<BannerModelResponse>>, response: Response<List<BannerModelResponse>>) {
                // A null body and an empty list are both reported as errors, so an empty result is
                // never cached.
                if (response.body() != null && response.body()!!.isNotEmpty()) {
                    model = getBannerInfo(response.body()!!, hasMainBanner)
                    // getBannerInfo returns null when hasMainBanner is true and no item had an
                    // image URL. That case is reported as an error and is not cached.
                    if (model == null) {
                        RetrofitClient.handleError(listener)
                        return
                    }

                    if (cache != null)
                        cache!!.put(cacheKey, model, defCacheTTL)

                    listener.onRequestSuccess(model)
                } else {
                    RetrofitClient.handleError(listener)
                }
            }

            override fun onFailure(call: Call<List<BannerModelResponse>>, t: Throwable) {
                RetrofitClient.handleError(listener)
            }
        })
    }

    fun getChillBanner(listener: APIListener<BannerModel>, categories: Int, hasMainBanner: Boolean) {
        var model: BannerModel? = null

        // The key here is the prefix plus the category only, for example "<class name>:107".
        if (cache != null && cache!!.contain(cacheKeyPrefix + categories)) {
            val tempModel = cache!!.get(cacheKeyPrefix + categories, BannerModel::class.java)
            if (tempModel != null)
                model = tempModel
        }

        if (model != null) {
            listener.onRequestSuccess(model)
            return
        }

        // Requests posts in the given category from the tour service, defChillPerPage per page
        // starting at defChillOffset.
        val call = getTourApi().getChillPost(categories, defChillPerPage, defChillOffset)

        call.enqueue(object : Callback<List<BannerChillResponse>> {
            override fun onResponse(call: Call<List<BannerChillResponse>>, response: Response<List<BannerChillResponse>>) {
                // Only a null body is rejected here. Whatever getChillBannerInfo returns is cached
                // and passed to the listener.
                if (response.body() != null) {
                    model = getChillBannerInfo(response.body()!!, hasMainBanner)

                    if (cache != null)
                        cache!!.put(cacheKeyPrefix + categories, model, defCacheTTL)

                    listener.onRequestSuccess(model)
                } else {
                    RetrofitClient.handleError(listener)
                }
            }

            override fun onFailure(call: Call<List<BannerChillResponse>>, t: Throwable) {
                RetrofitClient.handleError(listener)
            }
        })
    }

    fun getFnEbanner(listener: APIListener<BannerModel>, keySearch: String, hasMainBanner: Boolean) {
        var model: BannerModel? = null

        // The key is the prefix plus the raw search text, so each distinct search term gets its
        // own entry.
        if (cache != null && cache!!.contain(cacheKeyPrefix + keySearch)) {
            val tempModel = cache!!.get(cacheKeyPrefix + keySearch, BannerModel::class.java)
            if (tempModel != null)
                model = tempModel
        }

        if (model != null) {
            listener.onRequestSuccess(model)
            return
        }

        // Product search on the tour service. The search text goes out as the "search" query
        // parameter together with the consumer credentials.
        val call = getTourApi().getFnETour(keySearch, defConsumerKey, defConsumerSecret)

        call.enqueue(object : Callback<List<BannerModelResponse>> {
            override fun onResponse(call: Call<List<BannerModelResponse>>, response: Response<List<BannerModelResponse>>) {
                if (response.body() != null && response.body()!!.isNotEmpty()) {
                    model = getBannerInfoFnE(response.body()!!, hasMainBanner)

                    // A null mapping result is reported as an error and, unlike a real model, is
                    // not written to the cache.
                    if (model == null) {
                        RetrofitClient.handleError(listener)
                    } else {
                        if (cache != null)
                            cache!!.put(cacheKeyPrefix + keySearch, model, defCacheTTL)

                        listener.onRequestSuccess(model)
                    }
                } else {
                    RetrofitClient.handleError(listener)
                }
            }

            override fun onFailure(call: Call<List<BannerModelResponse>>, t: Throwable) {
                RetrofitClient.handleError(listener)
            }
        })
    }

    /**
     * Each kept item becomes Triple(first og_image URL, rendered title, acf.localtion_name).
     */
    fun getInsPlBannerInfo(list: List<BannerModelResponse>, hasMainBanner: Boolean): BannerModel? {
        if (list.isEmpty()) return null
        val model = BannerModel()
        val listInfo = ArrayList<Triple<String, String?, String?>>()

        for (item in list) {
            // Items with no og_image, an empty og_image list, or a null or empty first URL are
            // skipped. firstOrNull keeps an empty list from throwing, and the check guarantees the
            // url read with !! below is non-null.
            if (!item.yoast_head_json?.og_image?.firstOrNull()?.url.isNullOrEmpty())
                listInfo.add(Triple(item.yoast_head_json?.og_image?.get(0)?.url!!
                        ,item.title?.rendered
                        ,item.acf?.localtion_name))
        }

        // The first kept entry becomes the main banner and is removed, so bannerItems holds only
        // the rest. Without any item with a non-empty image URL the result is null.
        if (hasMainBanner) {
            if (listInfo.isEmpty()) return null
            model.mainBannerImg = Triple(listInfo[0].first, listInfo[0].second, listInfo[0].third)
            listInfo.removeAt(0)
        }

        model.bannerItems = listInfo
        return model
    }

    /**
     * Same filtering as getInsPlBannerInfo, but the third element is acf.link_banner.
     */
    fun getBannerInfo(list: List<BannerModelResponse>, hasMainBanner: Boolean): BannerModel? {
        if (list.isEmpty()) return null
        val model = BannerModel()
        val listInfo = ArrayList<Triple<String, String?, String?>>()

        for (item in list) {
            if (!item.yoast_head_json?.og_image?.firstOrNull()?.url.isNullOrEmpty())
                listInfo.add(Triple(item.yoast_head_json?.og_image?.get(0)?.url!!
                        ,item.title?.rendered
                        ,item.acf?.link_banner))
        }

        // For example, take responses A, B and C where B has no image, so listInfo is [A, C]. With
        // hasMainBanner true, mainBannerImg is A and bannerItems is [C]. With false, bannerItems
        // is [A, C].
        if (hasMainBanner) {
            if (listInfo.isEmpty()) return null
            model.mainBannerImg = Triple(listInfo[0].first, listInfo[0].second, listInfo[0].third)
            listInfo.removeAt(0)
        }

        model.bannerItems = listInfo
        return model
    }

    /**
     * Maps chill posts into triples of (image URL, title and description joined by subDes,
     * og_url).
     */
    fun getChillBannerInfo(list: List<BannerChillResponse>, hasMainBanner: Boolean): BannerModel? {
        if (list.isEmpty()) return null
        val model = BannerModel()
        val listInfo = ArrayList<Triple<String, String?, String?>>()

        for (item in list) {
            // These null and empty checks, done one by one, keep the same items as the firstOrNull
            // chain used in getBannerInfo.
            if (item.yoast_head_json != null
                    && item.yoast_head_json?.og_image != null
                    && !item.yoast_head_json?.og_image!!.isEmpty()
                    && item.yoast_head_json?.og_image?.get(0) != null
                    && !item.yoast_head_json?.og_image?.get(0)?.url.isNullOrEmpty() ) {
                listInfo.add(Triple(item.yoast_head_json?.og_image?.get(0)?.url!!
                        ,item.yoast_head_json?.title + subDes + item.yoast_head_json?.description
                        ,item.yoast_head_json?.og_url))
            }
        }

        if (hasMainBanner) {
            if (listInfo.isEmpty()) return null
            model.mainBannerImg = Triple(listInfo[0].first, listInfo[0].second, listInfo[0].third)
            listInfo.removeAt(0)
        }

        model.bannerItems = listInfo
        return model
    }

    /**
     * Maps product search results. The text is the yoast title, priceSap, then the price, and the
     * link is og_url.
     */
    fun getBannerInfoFnE(list: List<BannerModelResponse>, hasMainBanner: Boolean): BannerModel? {
        if (list.isEmpty()) return null
        val model = BannerModel()
        val listInfo = ArrayList<Triple<String, String?, String?>>()

        for (item in list) {
            if (item.yoast_head_json != null
                    && item.yoast_head_json?.og_image != null
                    && !item.yoast_head_json?.og_image!!.isEmpty()
                    && item.yoast_head_json?.og_image?.get(0) != null
                    && !item.yoast_head_json?.og_image?.get(0)?.url.isNullOrEmpty() ) {
                listInfo.add(Triple(item.yoast_head_json?.og_image?.get(0)?.url!!
                        ,item.yoast_head_json?.title + priceSap + item.price
                        ,item.yoast_head_json?.og_url))
            }
        }

        // Same main-banner split as the other mappers: with no imaged item it returns null, which
        // getFnEbanner reports as an error.
        if (hasMainBanner) {
            if (listInfo.isEmpty()) return null
            model.mainBannerImg = Triple(listInfo[0].first, listInfo[0].second, listInfo[0].third)
            listInfo.removeAt(0)
        }

        model.bannerItems = listInfo
        return model
    }
}
