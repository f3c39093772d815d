/*
 * Declares the Retrofit endpoints for hotel availability, keyword and place search, popular
 * places, paged low-fare search and filtering, plus place text search and directions. Each method
 * returns an unexecuted Call that the caller runs. POST methods take a prepared RequestBody, and
 * @Query values are added to the URL.
 */
package com.vn.pelrira.gtdhotel;

import com.vn.pelrira.gtdhotel.response.GTHotelDetailsResponse;
import com.vn.pelrira.gtdhotel.response.HotelPlacePopularResponse;
import com.vn.pelrira.gtdhotel.response.HotelSearchPlaceResponse;
import com.vn.pelrira.gtdhotel.response.HotelSearchResponse;
import com.vn.pelrira.gtdhotel.response.nearPlace.PlaceMapResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of the hotel API used by GTHotelApiManager and the request classes. The hotel calls go
 * to RetrofitClient.BASE_URL; getPlaceSearch and getDirection go to the maps base
 * (RetrofitClient.BASE_URL_MAP) and carry the maps key.
 */
public interface HotelAPI {

    @POST("api/hotels/hotel-availability")
    Call<GTHotelDetailsResponse> get_hotel(@Body RequestBody body);

    @GET("api/hotels/search-keyword")
    Call<Hotel> getHotelKeySearch(@Query("keyword") String key);

    @GET("api/place/textsearch/json")
    Call<PlaceMapResponse> getPlaceSearch(@Query("query") String query, @Query("location") String location, @Query("radius") String radius, @Query("key") String key);

    @GET("api/directions/json")
    Call<String> getDirection(@Query("origin") String origin, @Query("destination") String destination, @Query("key") String key);

    @GET("api/hotels/popular-places")
    Call<HotelPlacePopularResponse> getPlaceSuggest();

    @GET("api/hotels/search-place")
    Call<HotelSearchPlaceResponse> getHotelPlaceByKey(@Query("keyword") String keyWord);

    @POST("api/hotels/low-fare-search")
    Call<HotelSearchResponse> search_hotel(@Query("adults") int adults, @Query("children") int children, @Query("checkin") String checkIn, @Query("checkout") String checkOut, @Query("placeId") String placeId, @Query("page") int page, @Query("size") int size, @Body RequestBody body);

    @POST("api/hotels/filter-availability")
    Call<HotelSearchResponse> filterAvailabilityNotSort(@Query("size") String size, @Query("page") String page, @Body RequestBody body);

    @POST("api/hotels/filter-availability")
    Call<HotelSearchResponse> filterAvailability(@Query("size") String size, @Query("page") String page, @Query("sort") String sort, @Body RequestBody body);
}
