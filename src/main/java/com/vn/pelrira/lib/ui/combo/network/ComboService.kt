/*
 * Retrofit declarations for the combo flow: flight availability filtering, draft booking creation,
 * domestic and international low-fare flight searches, and hotel best-rate search. Each call is a
 * suspend function returning the raw Response, so callers must check the HTTP status and body
 * themselves. Relative paths resolve against the base URL set in ApiFactory. The two low-fare
 * searches take every value as a String and share the same query names. Only the domestic search
 * adds a boolean "combo" flag. The query names are sent to the server exactly as written.
 */
package com.vn.pelrira.lib.ui.combo.network

import com.vn.pelrira.gtdflight.response.GTFlightSearch
import com.vn.pelrira.gtdhotel.newhotelapi.response.GTDHotelResponse
import com.vn.pelrira.lib.ui.combo.models.ComboDraftBookingRS
import com.vn.pelrira.lib.ui.combo.models.DraftBookingCombo
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ComboService {

    /**
     * The filter payload is a prebuilt RequestBody sent without Gson conversion. Paging and sort
     * travel as query parameters.
     */
    @POST("air-tickets/filter-availability")
    suspend fun filterAvailabilityFlight(
        @Body flightFilter: RequestBody,
        @Query("sort") sort: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): Response<GTFlightSearch.GTFlightsResult>

    /**
     * DraftBookingCombo is serialised to JSON by the Gson converter registered in ApiFactory.
     */
    @POST("combo/draft-booking")
    suspend fun createDraftBooking(@Body combo: DraftBookingCombo): Response<ComboDraftBookingRS>

    //Flight
    @GET("air-tickets/low-fare-search-async")
    suspend fun lowFareSearchAsync(
        @Query("origin_code") departure: String,
        @Query("destination_code") destination: String,
        @Query("departure_date") depatureDate: String,
        @Query("returnture_date") returnDate: String,
        @Query("cabin_class") cabinClass: String,
        @Query("route_type") routType: String,
        @Query("aduts_qtt") adult: String,
        @Query("children_qtt") children: String,
        @Query("infants_qtt") infants: String,
        @Query("page") page: String,
        @Query("size") pageSize: String,
        @Query("sort") sort: String,
        @Query("key") key: String,
        @Query("time") time: String,
        @Query("combo") combo: Boolean,

        ): Response<GTFlightSearch.GTFlightsResult>

    //Flight international
    @GET("air-tickets/low-fare-search-international-async")
    suspend fun lowFareSearchInternationalAsync(
        @Query("origin_code") departure: String,
        @Query("destination_code") destination: String,
        @Query("departure_date") depatureDate: String,
        @Query("returnture_date") returnDate: String,
        @Query("cabin_class") cabinClass: String,
        @Query("route_type") routType: String,
        @Query("aduts_qtt") adult: String,
        @Query("children_qtt") children: String,
        @Query("infants_qtt") infants: String,
        @Query("page") page: String,
        @Query("size") pageSize: String,
        @Query("sort") sort: String,
        @Query("key") key: String,
        @Query("time") time: String

    ): Response<GTFlightSearch.GTFlightsResult>

//----- Hotel
@GET("v3/hotel/search-best-rates")
suspend fun searchBestRates(
    @Query(value = "searchCode") searchCode: String? = null,
    @Query(value = "supplier") supplier: String? = null,
    @Query(value = "searchType") searchType: String? = null,
    @Query(value = "language") language: String? = null,
    @Query(value = "currency") currency: String? = null,
    @Query(value = "checkIn") checkIn: String? = null,
    @Query(value = "checkOut") checkOut: String? = null,
    @Query(value = "paxInfos") paxInfos: Array<String>,
    @QueryMap(encoded = true) options: Map<String, String>,
    @Query(value = "pageNumber") pageNumber: Int,
    @Query(value = "pageSize") pageSize: Int,
    @Header("sales-env") salesEnv: String
): Response<GTDHotelResponse>
}
