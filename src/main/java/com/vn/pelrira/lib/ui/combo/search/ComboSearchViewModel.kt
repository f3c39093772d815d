/*
 * Runs a combo trip's hotel and flight searches and publishes the results, loading flags and error
 * flags through LiveData for a screen to observe. fetchData starts a hotel search and a flight
 * search at the same time. It then follows the flight search with an availability call and, for
 * round trips, a return-flight availability call based on the first departure result. sort runs
 * the hotel search again after resetting paging, and searchBestRates loads further hotel pages
 * into hotelMoreList. All three share hotelPage and hasMoreHotelPage, so searchBestRates fetches
 * only after an earlier successful response has reported another page.
 */
package com.vn.pelrira.lib.ui.combo.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.vn.pelrira.gtdflight.GTFlightModelMap
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdhotel.model.HotelMapping
import com.vn.pelrira.gtdhotel.model.HotelModel
import com.vn.pelrira.gtdhotel.newhotelapi.response.GTDHotelResponse
import com.vn.pelrira.lib.ui.combo.ComboTrip
import com.vn.pelrira.lib.ui.combo.network.ApiFactory

import java.net.SocketException
import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ComboSearchViewModel : ViewModel() {

    val hotelList = MutableLiveData<List<HotelModel>>()
    val hotelMoreList = MutableLiveData<List<HotelModel>>()
    val flightListDeparture = MutableLiveData<List<FlightModel>>()
    val flightListReturn = MutableLiveData<List<FlightModel>>()
    val isLoading = MutableLiveData<Boolean>()
    val isHotelLoading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val timeOut = MutableLiveData<Boolean>()

    /**
     * Set to true only after a successful hotel response reports more pages than hotelPage + 1,
     * and set to false on failure, so it decides whether searchBestRates makes a request.
     */
    var hasMoreHotelPage = false
    /**
     * Index of the next hotel page to request, raised by one after each successful response that
     * reports more pages; with totalPage 3 it goes 0 to 1 to 2, and at 2 the check 3 > 3 fails, so
     * paging stops.
     */
    var hotelPage: Int = 0

    /**
     * Paging state is cleared before the request, so a searchBestRates call made while this search
     * is still running posts an empty list instead of fetching a page from the earlier results.
     */
    fun sort(trip: ComboTrip) {
        isHotelLoading.value = true
        hotelPage = 0
        hasMoreHotelPage = false
        viewModelScope.launch {
            val deferredHotel = async { ApiFactory.apiClient.searchBestRates(trip.hotelSearchInfo) }
            val hotelResponse = deferredHotel.await()
            if (hotelResponse.isSuccessful()) {
                val data = mappingHotelModel(hotelResponse.getBody().result)
                hotelList.value = data
                hotelResponse.getBody().result.page.apply {
                    // The page counter only moves when a further page exists: with totalPage 1 and
                    // hotelPage 0, 1 > 1 is false, so hasMoreHotelPage ends false.
                    if (totalPage > hotelPage + 1) {
                        hotelPage++
                        hasMoreHotelPage = true
                    } else {
                        hasMoreHotelPage = false
                    }
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    error.value = true
                }
                hasMoreHotelPage = false
            }
            // Cleared on both success and failure, so the hotel loading indicator always stops
            // once the response arrives.
            isHotelLoading.value = false
        }
    }

    /**
     * Both requests are started with async before either is awaited, so they run concurrently; the
     * hotel result is handled first, and the flight steps follow one after another.
     */
    fun fetchData(trip: ComboTrip) {
        isLoading.value = true
        viewModelScope.launch {
            val deferredHotel = async {
                ApiFactory.apiClient.searchBestRates(trip.hotelSearchInfo)
            }

            val deferredFlight = async {
                ApiFactory.apiClient.searchFlight(0, trip.flightTrip)
            }

            val hotelResponse = deferredHotel.await()
            if (hotelResponse.isSuccessful()) {
                val data = mappingHotelModel(hotelResponse.getBody().result)
                hotelList.value = data
                hotelResponse.getBody().result.page.apply {
                    if (totalPage > hotelPage + 1) {
                        hotelPage++
                        hasMoreHotelPage = true
                    } else {
                        hasMoreHotelPage = false
                    }
                }
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    error.value = true
                    val e = hotelResponse.exception
                    // A socket timeout or socket failure sets timeOut as well as error, so the
                    // screen can tell a network problem apart from other failures.
                    if (e is SocketTimeoutException || e is SocketException) {
                        timeOut.value = true
                    }
                }
                hasMoreHotelPage = false
            }

            // Cleared once the hotel part finishes, before the flight results arrive, so the
            // flight lists can update after the loading flag has already gone false.
            isLoading.value = false

            //search flight
            //search result
            val searchResponse = deferredFlight.await()
            when {
                // A missing searchId counts as a failure, because the availability call below
                // takes the whole search body.
                searchResponse == null || !searchResponse.isSuccessful() || searchResponse.getBody().searchId == null -> {
                    viewModelScope.launch(Dispatchers.Main) {
                        error.value = true
                    }
                    return@launch
                }
                else -> {
                    val availabilityResponse = ApiFactory.apiClient
                        .filterAvailabilityFlight(searchResponse.getBody(), 0)
                    when {
                        availabilityResponse == null || !availabilityResponse.isSuccessful() -> {
                            viewModelScope.launch(Dispatchers.Main) {
                                error.value = true
                            }
                            return@launch
                        }
                        else -> {
                            val flightDepartureList =
                                GTFlightModelMap.getListFlightSearch(availabilityResponse.getBody())
                            flightListDeparture.value = flightDepartureList

                            //return flight
                            if (trip.flightTrip.isRoundTrip) {
                                // Return flights are requested only for the first departure
                                // result; an empty departure list skips this step, and a failed
                                // return call leaves flightListReturn unchanged without setting
                                // error.
                                val departureSearchFlight = flightDepartureList.firstOrNull()
                                departureSearchFlight?.run {
                                    val availabilityResponseReturn = ApiFactory.apiClient
                                        .filterAvailabilityReturnFlight(
                                            searchResponse.getBody(),
                                            departureSearchFlight,
                                            0
                                        )
                                    if (availabilityResponseReturn != null && availabilityResponseReturn.isSuccessful()) {
                                        val flightReturnList = GTFlightModelMap.getListFlightSearch(
                                            availabilityResponseReturn.getBody()
                                        )
                                        flightListReturn.value = flightReturnList
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * With no further page, it posts an empty list instead of making a request, which tells the
     * observer that paging has ended.
     */
    fun searchBestRates(trip: ComboTrip) {
        if (!hasMoreHotelPage) {
            hotelMoreList.value = ArrayList()
            return
        }
        viewModelScope.launch {
            // Writes the page index into the trip's shared search info, so the caller's trip
            // object keeps this page number after the call.
            trip.hotelSearchInfo.pageNumber = hotelPage
            val hotelResponse = ApiFactory.apiClient.searchBestRates(trip.hotelSearchInfo)
            if (hotelResponse.isSuccessful()) {
                val data = mappingHotelModel(hotelResponse.getBody().result)
                hotelMoreList.value = data
                hotelResponse.getBody().result.page.apply {
                    if (totalPage > hotelPage + 1) {
                        hotelPage++
                        hasMoreHotelPage = true
                    } else {
                        hasMoreHotelPage = false
                    }
                }
            } else {
                // A failed page request only stops further paging; unlike the other searches, it
                // does not set error.
                hasMoreHotelPage = false
            }
        }
    }

    /**
     * Every mapped hotel gets the searchId of the response it came from, along with its own
     * content entry.
     */
    private fun mappingHotelModel(result: GTDHotelResponse.Result): List<HotelModel> {
        return result.contents.map {
            HotelMapping.mapHotelSearchV3Api(it, result.searchId)
        }
    }

}
