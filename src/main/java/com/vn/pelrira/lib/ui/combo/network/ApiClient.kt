/*
 * Wraps a ComboService to make the combo flow's network calls: hotel best-rate search, signed
 * flight search, paged flight filtering and draft booking creation. Each public method builds
 * query values or a JSON body from domain models, makes one suspending service call inside try,
 * and returns SimpleResponse.success with the call's result or SimpleResponse.failure with the
 * caught exception. A flight search result carries a searchId that the filter methods send back to
 * page through it. filterAvailabilityReturnFlight needs both that result and a chosen departure
 * flight, so it comes after a departure search. Besides the service and the signing key, no state
 * is shared between calls.
 */
package com.vn.pelrira.lib.ui.combo.network

import android.text.TextUtils
import com.vn.pelrira.core.models.GTPlaceModel
import com.vn.pelrira.gtdflight.GTFlightAPI
import com.vn.pelrira.gtdflight.model.FlightFilter
import com.vn.pelrira.gtdflight.model.FlightModel
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.gtdflight.payload.GTFlightFilterPayload
import com.vn.pelrira.gtdflight.response.GTFlightSearch
import com.vn.pelrira.gtdhotel.model.HotelBookInfo
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi
import com.vn.pelrira.gtdhotel.newhotelapi.response.GTDHotelResponse
import com.vn.pelrira.lib.ui.combo.models.ComboDraftBookingRS
import com.vn.pelrira.lib.ui.combo.models.DraftBookingCombo
import com.vn.pelrira.lib.ui.combo.models.DraftBookingHotelPayload
import com.vn.pelrira.lib.ui.combo.models.ItineraryInfos
import com.vn.pelrira.lib.ui.combo.models.TicketDraftBookingVM
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

class ApiClient(private val comboService: ComboService) {

    // Secret used to sign flight search requests
    private val key: String = "YOUR_HMAC_KEY"

    /**
     * Turns the optional filter and sort into a flat string map of query filters. A key is added
     * only when its value is present, so an unset filter sends no key rather than an empty one.
     * With a null filter and a null sort the map goes out empty.
     */
    suspend fun searchBestRates(searchInfo: HotelSearchInfo): SimpleResponse<GTDHotelResponse> {
        val hashFilters: HashMap<String, String> = HashMap()
        searchInfo.filter?.let { filter ->
            if (filter.filterHotelName.isNotEmpty()) {
                hashFilters.put("filterHotelName", filter.filterHotelName)
            }

            if (!TextUtils.isEmpty(filter.filterHotelCategoriesValue)) {
                val filterValue =
                    NewHotelApi.removeLastChar(filter.filterHotelCategoriesValue)
                hashFilters.put("filterHotelCategories", filterValue)
            } else {
                val filterValue = filter.filterHotelCategoriesValue
                if (filterValue.isNotEmpty()) {
                    hashFilters.put("filterHotelCategories", filterValue)
                }
            }

            // The nullable flag is sent as its text, so true becomes "true".
            if (filter.filterBreakfastIncluded != null) {
                hashFilters.put(
                    "filterBreakfastIncluded",
                    filter.filterBreakfastIncluded?.toString() ?: ""
                )
            }

            if (filter.filterFromPrice.isNotEmpty()) {
                hashFilters.put("filterFromPrice", filter.filterFromPrice)
            }

            if (filter.filterToPrice.isNotEmpty()) {
                hashFilters.put("filterToPrice", filter.filterToPrice)
            }

            if (filter.filterFromStarRating.isNotEmpty()) {
                hashFilters.put("filterFromStarRating", filter.filterFromStarRating)
            }

            if (filter.filterToStarRating.isNotEmpty()) {
                hashFilters.put("filterToStarRating", filter.filterToStarRating)
            }

            if (filter.filterFromGuestRating.isNotEmpty()) {
                hashFilters.put("filterFromGuestRating", filter.filterFromGuestRating)
            }

            if (filter.filterToGuestRating.isNotEmpty()) {
                hashFilters.put("filterToGuestRating", filter.filterToGuestRating)
            }

            if (filter.filterAmenitiesValue.isNotEmpty()) {
                hashFilters.put("filterAmenities", filter.filterAmenitiesValue)
            }
        }

        // The sort's name goes under sortField and its value under sortOrder. These keys differ
        // from every filter key, so a sort never overwrites a filter.
        searchInfo.sort?.let { sort ->
            hashFilters.put("sortField", sort.name)
            hashFilters.put("sortOrder", sort.value)
        }

        return try {
            // When areaType is exactly "AUTO", hotelAreaName is sent in the area slot. Any other
            // areaType, including null, sends hotelAreaCode instead.
            val areaCode =
                if (searchInfo.areaType == "AUTO") searchInfo.hotelAreaName else searchInfo.hotelAreaCode

            // Asks for page searchInfo.pageNumber with a fixed page size of 50 and the
            // HOTEL_PACKAGE type. Any exception from the call is returned as a failure rather than
            // thrown.
            SimpleResponse.success(
                comboService.searchBestRates(
                    areaCode, searchInfo.supplier,
                    searchInfo.areaType, searchInfo.language, searchInfo.currency,
                    searchInfo.checkIn, searchInfo.checkOut, searchInfo.paxInfoParamCombo,
                    hashFilters, searchInfo.pageNumber, 50, "HOTEL_PACKAGE"
                )
            )
        } catch (e: Exception) {
            SimpleResponse.failure(e)
        }
    }

    /**
     * Signs the search parameters with an HMAC and sends the signature and timestamp along with
     * them, so the signed string and the query must stay in step.
     */
    suspend fun searchFlight(
        page: Int,
        trip: FlightTrip
    ): SimpleResponse<GTFlightSearch.GTFlightsResult> {
        // Read once, so the same timestamp is both signed and sent as ts.
        val ts: Long = System.currentTimeMillis()
        // Both casts run before the try, so an airport that is not a GTPlaceModel throws out of
        // this method instead of coming back as a failure.
        val origin = (trip.departureAirport as GTPlaceModel).code
        val destination = (trip.arriveAirport as GTPlaceModel).code


        // Concatenates the sent values with no separators, in the order they are passed below:
        // cabin "E", route type, passenger counts, page, page size, then ts. For example, adults
        // 2, childs 1, infants 0 and page 1 append "2101" before the page size and timestamp. A
        // parameter added to or changed in the call must be changed here in the same position.
        val dataSignature = origin + destination +
                trip.dateDepartureString +
                trip.dateReturnString +
                "E" +
                trip.routeType +
                trip.adults +
                trip.childs +
                trip.infants +
                "" + page +
                "" + GTFlightAPI.PAGE_SIZE +
                "" + ts;


        // HMAC-SHA256 of the concatenated string under key; the result is sent as text through
        // toString.
        val signature = GTFlightAPI.calculateHMACSHA256(dataSignature, key)

        return try {
            // Results are requested sorted by departure date ascending, and the trailing true flag
            // is passed on unchanged.
            SimpleResponse.success(
                comboService.lowFareSearchAsync(origin,
                     destination,
                     trip.dateDepartureString,
                     trip.dateReturnString,
                    "E",
                     trip.routeType,
                   trip.adults.toString(),
                     trip.childs.toString(),
                     trip.infants.toString(),
                    page.toString(),
                     GTFlightAPI.PAGE_SIZE.toString(),
                    "departureDate,asc",
                   signature.toString(), ts.toString(),
                    true)
            )

        } catch (e: Exception) {
            SimpleResponse.failure(e)
        }
    }

    /**
     * Pages through an earlier search by sending its searchId back in a JSON filter body.
     */
    suspend fun filterAvailabilityFlight(
        resultSearch: GTFlightSearch.GTFlightsResult,
        page: Int
    ): SimpleResponse<GTFlightSearch.GTFlightsResult> {


        // Only searchId is set, so the payload does not narrow the earlier result. The sort string
        // asks for price first, then departure date, both ascending.
        val filter = FlightFilter()
        filter.searchId = resultSearch.searchId

        val requestBody: RequestBody = GTFlightFilterPayload.getGTFilterPayload(filter)
            .toRequestBody("application/json".toMediaTypeOrNull())
        return try {
            SimpleResponse.success(
                comboService.filterAvailabilityFlight(
                 requestBody,
                "price,asc&departureDate,asc",
                page,
                GTFlightAPI.PAGE_SIZE
                )
            )

        } catch (e: Exception) {
            SimpleResponse.failure(e)
        }
    }

    /**
     * Same request as the overload above, but the searchId is taken from a single FlightModel
     * instead of a whole search result.
     */
    suspend fun filterAvailabilityFlight(
        flightModel: FlightModel,
        page: Int
    ): SimpleResponse<GTFlightSearch.GTFlightsResult> {


        val filter = FlightFilter()
        filter.searchId = flightModel.searchId
        val requestBody: RequestBody = GTFlightFilterPayload.getGTFilterPayload(filter)
            .toRequestBody("application/json".toMediaTypeOrNull())
        return try {
            SimpleResponse.success(
                comboService.filterAvailabilityFlight(
                    requestBody,
                    "price,asc&departureDate,asc",
                    page,
                    GTFlightAPI.PAGE_SIZE
                )
            )

        } catch (e: Exception) {
            SimpleResponse.failure(e)
        }
    }

    /**
     * Builds one draft booking that pairs the chosen hotel rate, room and trip with the fare of
     * each chosen flight leg, then submits it in a single call.
     */
    suspend fun createDraftBookingCombo(flight: FlightTrip, hotelBookingInfo: HotelBookInfo): SimpleResponse<ComboDraftBookingRS> {
        val payloadBooking = DraftBookingCombo()
        val payloadHotel = DraftBookingHotelPayload()
        payloadHotel.ratePlanId = hotelBookingInfo.bookingratePlanId
        payloadHotel.roomId = hotelBookingInfo.bookingRoomId
        payloadHotel.tripId = hotelBookingInfo.bookingTripId
        payloadBooking.draftBookingHotelPayload = payloadHotel
        // Departure comes first in the list, so a one-way booking holds one itinerary and a round
        // trip holds two.
        val listitineraryInfos: ArrayList<ItineraryInfos> = ArrayList()
        val itineraryInfos = ItineraryInfos()
        itineraryInfos.fareSourceCode = flight.departureFlight.fareSourceCode
        itineraryInfos.groupId = flight.departureFlight.groupId
        itineraryInfos.searchId = flight.departureFlight.searchId
        listitineraryInfos.add(itineraryInfos)
        // When isRoundTrip is true, returnFlight is read, so it must be set for round trips. For
        // one-way trips it is never touched.
        if (flight.isRoundTrip) {
            val itineraryInfos2 = ItineraryInfos()
            itineraryInfos2.fareSourceCode = flight.returnFlight.fareSourceCode
            itineraryInfos2.groupId = flight.returnFlight.groupId
            itineraryInfos2.searchId = flight.returnFlight.searchId
            listitineraryInfos.add(itineraryInfos2)
        }
        val ticketVM = TicketDraftBookingVM()
        ticketVM.itineraryInfos = listitineraryInfos
        payloadBooking.ticketDraftBookingVM = ticketVM

        return try {
            SimpleResponse.success(comboService.createDraftBooking(payloadBooking))
        } catch (e: Exception) {
            SimpleResponse.failure(e)
        }
    }

    /**
     * Asks for return flights that match a departure the user already picked, within the same
     * search.
     */
    suspend fun filterAvailabilityReturnFlight(resultSearch: GTFlightSearch.GTFlightsResult,
                                               departureFlight: FlightModel,
                                               page: Int
    ): SimpleResponse<GTFlightSearch.GTFlightsResult> {
        val filter = FlightFilter()
       // The return leg is addressed by appending "-R" to the search id, so a search "abc" is
       // filtered as "abc-R".
       filter.searchId = resultSearch.searchId + "-R"
        // Attaches the picked departure's identifying fields, so the results are the return
        // options for that departure.
        filter.departureItinerary = flightModel2DepartureFilter(departureFlight)

        val requestBody: RequestBody = GTFlightFilterPayload.getGTFilterPayload(filter)
            .toRequestBody("application/json".toMediaTypeOrNull())
        return try {
            SimpleResponse.success(
                comboService.filterAvailabilityFlight(
                    requestBody,
                    "price,asc&departureDate,asc",
                    page,
                    GTFlightAPI.PAGE_SIZE
                )
            )

        } catch (e: Exception) {
            SimpleResponse.failure(e)
        }
    }

    private fun <T> safeApiCall(apiCall: () -> Response<T>): SimpleResponse<T> {
        return try {
            SimpleResponse.success(apiCall.invoke())
        } catch (e: Exception) {
            // An exception was thrown when calling the API so it is returned as a failure
            SimpleResponse.failure(e)
        }
    }

    /**
     * Copies the departure flight's search, airline, fare source and group identifiers into the
     * itinerary shape that the filter payload expects.
     */
    private fun flightModel2DepartureFilter(flightDeparture: FlightModel) : FlightFilter.DepartureItinerary {
        var departureItinerary = FlightFilter.DepartureItinerary()
        departureItinerary.searchId = flightDeparture.searchId
        departureItinerary.airlineCode = flightDeparture.airlineCode
        departureItinerary.supplierCode = flightDeparture.airlineCode
        departureItinerary.fareSourceCode = flightDeparture.fareSourceCode
        departureItinerary.groupId = flightDeparture.groupId
        return departureItinerary
    }

}
