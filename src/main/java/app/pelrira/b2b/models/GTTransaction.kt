/*
 * Normalizes booking records from three source shapes (a DSTransactionResponse.Content entry, a
 * DSTransactions entry and a BookHistory) into one mutable GTTransaction whose text fields default
 * to empty strings. The BookHistory constructor also branches on supplierType to fill flight,
 * hotel or combo details from the first item of its nested group booking. Display helpers build
 * location and itinerary text from the filled fields. getBookingStatus folds the supplier, payment
 * and issued status strings into one of the integer codes in the companion object.
 */
package app.pelrira.b2b.models

import app.pelrira.b2b.apib2b.response.DSTransactionResponse
import app.pelrira.b2b.apib2b.response.DSTransactions
import com.vn.pelrira.gtdflight.model.BookHistory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Common Transaction model that can handle both DSTransaction and BookHistory
 */
class GTTransaction {
    var status: String = ""
    var supplierBookingStatus: String=""
    var paymentStatus: String=""
    var issuedStatus: String=""
    var supplierName: String=""
    var pnrCode: String=""
    var bookingNumber: String=""
    var bookingCode: String=""
    var bookingDate: String=""
    var customerFirstName: String=""
    var customerLastName: String=""
    var agencyCode: String=""
    var agentName: String=""
    var supplierType: String=""
    var fromCity: String? =""
    var fromLocationCode: String=""
    var fromLocationName: String? =""
    var departureDateStr: String=""
    var returnDateStr: String? =""
    var toCity: String? =""
    var toLocationCode: String? =""
    var toLocationName: String? =""
    var bookCreateDate: String=""
    var bookCreateUser: String=""
    var timeToLive: String? =""
    /**
     * Stays OneWay unless the DSTransactions constructor finds several detail entries or
     * BookHistory supplies its own roundType.
     */
    var roundType: String ="OneWay"
    
    // Flight trip
    var pnrCodeDeparture: String=""
    /**
     * Nullable and empty by default; an empty or null value means getFlightInfo appends no return
     * airline to supplierName.
     */
    var pnrCodeReturn: String? = ""
    var supplierNameDeparture: String=""
    var supplierNameReturn: String? =""

    var checkIn: String=""
    var checkOut: String=""

    var hotelName: String=""

    var totalPax : Int = 0
    /**
     * Not assigned by any constructor or method in this class, so it stays 0 unless a caller sets
     * it.
     */
    var countInMonth = 0
    var totalRoom: Int = 0
    var totalFare: Double = 0.0
    var paymentAmount: Double = 0.0

    constructor()

    /**
     * A null argument returns early, leaving every field at its default, the same as the
     * no-argument constructor; roundType always stays OneWay on this path.
     */
    constructor(response: DSTransactionResponse.Content?) {
        if (response == null)
            return

        bookingNumber = response.bookingNumber
        fromCity = response.fromCity
        fromLocationCode = response.fromLocationCode?:""
        fromLocationName = response.fromLocationName
        toCity = response.toCity
        toLocationCode = response.toLocationCode ?: ""
        toLocationName = response.toLocationName
        bookingDate = response.bookingDate ?: ""
        pnrCode = response.pnrCode
        totalFare = response.totalFare.toDouble()
        paymentAmount = response.paymentTotalAmount.toDouble()
        supplierType = response.supplierType ?: ""
        supplierName = response.supplierName
        departureDateStr = response.departureDate
        returnDateStr = response.returnDate
        supplierBookingStatus = response.supplierBookingStatus
        paymentStatus = response.paymentStatus
        status = response.status
        bookCreateDate = response.createdDate
        bookCreateUser = response.createdBy
        timeToLive = response.timeToLive
    }

    constructor(dsResponse: DSTransactions) {
        bookingNumber = dsResponse.bookingNumber
        fromCity = dsResponse.fromCity
        fromLocationCode = dsResponse.fromLocationCode ?: ""
        fromLocationName = dsResponse.fromLocationName
        toCity = dsResponse.toCity
        toLocationCode = dsResponse.toLocationCode ?: ""
        toLocationName = dsResponse.toLocationName
        bookingDate = dsResponse.bookingDate ?: ""
        pnrCode = dsResponse.pnrCode
        totalFare = dsResponse.totalFare.toDouble()
        paymentAmount = dsResponse.paymentTotalAmount.toDouble()
        supplierType = dsResponse.supplierType ?: ""
        supplierName = dsResponse.supplierName
        departureDateStr = dsResponse.departureDate
        returnDateStr = dsResponse.returnDate
        supplierBookingStatus = dsResponse.supplierBookingStatus
        paymentStatus = dsResponse.paymentStatus
        status = dsResponse.status
        bookCreateDate = dsResponse.createdDate
        bookCreateUser = dsResponse.createdBy
        timeToLive = dsResponse.timeToLive

        // detail is split on commas, so "A,B" has two entries and marks a round trip; an empty
        // string splits into one empty entry and keeps OneWay.
        if (dsResponse.detail.split(",").size > 1) {
            roundType = "RoundTrip"
        }
    }

    /**
     * Unlike the DS constructors, pnrCode and supplierName are not copied here; supplierName is
     * filled only by the flight step for AIR and combo bookings and stays empty for HOTEL.
     */
    constructor(bookingHistory: BookHistory) {
        bookingNumber = bookingHistory.bookingNumber
        fromCity = bookingHistory.fromCity
        fromLocationCode = bookingHistory.fromLocationCode
        fromLocationName = bookingHistory.fromLocationName
        toCity = bookingHistory.toCity
        toLocationCode = bookingHistory.toLocationCode
        toLocationName = bookingHistory.toLocationName
        bookingDate = bookingHistory.bookingDate ?: ""
        totalFare = bookingHistory.totalFare
        paymentAmount = bookingHistory.paymentTotalAmount
        supplierType = bookingHistory.supplierType ?: ""
        departureDateStr = bookingHistory.departureDate
        returnDateStr = bookingHistory.returnDate
        supplierBookingStatus = bookingHistory.supplierBookingStatus
        status = bookingHistory.bookingStatus
        issuedStatus = bookingHistory.issuedStatus
        paymentStatus = bookingHistory.paymentStatus
        bookCreateDate = bookingHistory.createDate
        bookCreateUser = bookingHistory.createdBy
        timeToLive = bookingHistory.timeToLive
        roundType = bookingHistory.roundType ?: "OneWay"
        // The comparison is exact and case-sensitive; any other value, including COMBO or null,
        // takes the combo path, which reads both hotel and flight data.
        if (bookingHistory.supplierType == SUPPLIER_FLIGHT) {
            getFlightInfo(bookingHistory)
        } else if (bookingHistory.supplierType == SUPPLIER_HOTEL) {
            getHotelInfo(bookingHistory)
        } else {
            getComboInfo(bookingHistory)
        }
    }

    /**
     * Sets only bookCreateDate; every other field keeps its default.
     */
    constructor(date:String) {
        bookCreateDate = date
    }

    fun customerDisplayName():String {
        // Last name comes first with one space between; with both names empty the result is a
        // single space.
        return "$customerLastName $customerFirstName"
    }

    fun getTripLocationString(): String {
        if (supplierType != SUPPLIER_HOTEL) {
            // Example: cities A and B with codes AAA and BBB give "A(AAA) - B(BBB)"; a null city
            // is printed as the text null.
            return "$fromCity($fromLocationCode) - $toCity($toLocationCode)"
        }
        return fromLocationName.toString()
    }

    fun getItineraries(): String {
        if (supplierType != SUPPLIER_HOTEL) {
            return "$fromCity - $toCity"
        }
        return hotelName.toString()
    }

    /**
     * Rules run in a fixed order and the first match wins, all compared case-insensitively.
     * Example: supplier CANCELLED with payment REFUNDED returns CANCELLED, while supplier BOOKED
     * with payment REFUNDED returns REFUND. A record matching no rule ends as FAILED.
     */
    fun getBookingStatus(): Int {
        if (supplierBookingStatus.equals("CONFIRMED", true) &&
            paymentStatus.equals("SUCCEEDED", true)) {
            return CONFIRMED
        }

        if (supplierBookingStatus.equals("CANCELLED", true)) {
            return CANCELLED
        }

        if (paymentStatus.equals("REFUNDED", true)) {
            return REFUND
        }

        // Counts a record as confirmed without supplier CONFIRMED once issuing and payment both
        // succeeded; issuedStatus is only filled by the BookHistory constructor.
        if (issuedStatus.equals("SUCCEEDED", true) && paymentStatus.equals("SUCCEEDED", true)) {
            return CONFIRMED
        }

        if (supplierBookingStatus.equals("TICKET_ON_PROCESS", true)) {
            return TICKET_ON_PROCESS
        }

        if (supplierBookingStatus.equals("booked", true) &&
            paymentStatus.equals( "PENDING",true)) {
            return WAIT
        }

        if (supplierBookingStatus.equals("expired", true)) {
            return EXPIRED
        }

        if (status.equals("FAILED", true)) {
            return FAILED
        }

        // When no earlier rule matched, a failed payment reports WAIT rather than FAILED.
        if (paymentStatus.equals("FAILED", true)) {
            return WAIT
        }

        return FAILED

    }

    /**
     * Expects groupBooking.items to be non-empty and every priced itinerary to have at least one
     * origin-destination option, since first() throws NoSuchElementException on an empty list.
     */
    private fun getFlightInfo(bookingHistory: BookHistory) {
        val groupBooking = bookingHistory.bookingHistoryContent.groupBooking
        val bookingItem = groupBooking.items.first()

        // Keeps the first group holding any priced itinerary whose first option has direction D;
        // the return search below does the same with R. No match gives null and leaves the airline
        // fields unchanged.
        val departureItinerary = bookingItem.groupPricedItineraries.stream().filter { it ->
            it.pricedItineraries.stream().filter {
                it.originDestinationOptions.first().flightDirection.equals("D",true)
            }.findFirst().orElse(null) != null
        }.findFirst().orElse(null)
        val returnItinerary = bookingItem.groupPricedItineraries.stream().filter { it ->
            it.pricedItineraries.stream().filter {
                it.originDestinationOptions.first().flightDirection.equals("R",true)
            }.findFirst().orElse(null) != null
        }.findFirst().orElse(null)

        departureItinerary?.let {
            supplierNameDeparture = it.airlineName
        }

        returnItinerary?.let {
            supplierNameReturn = it.airlineName
        }

        // Example: departure airline X and return airline Y give "X, Y"; with no return airline
        // the result is just X.
        supplierName = supplierNameDeparture + (if (supplierNameReturn.isNullOrEmpty()) "" else ", $supplierNameReturn")

        // The traveler list size is divided according to isRoundTrip, supplier type and booking
        // type: round-trip AIR divides by 2 for DOME and by 1 otherwise, round-trip non-AIR by 3,
        // one-way AIR by 1 and one-way non-AIR by 2. Example: 6 travelers on a round-trip combo
        // give 2, and integer division drops any remainder.
        totalPax = if (bookingHistory.isRoundTrip) {
            if (SUPPLIER_FLIGHT.equals(bookingHistory.supplierType, true)) {
                if ("DOME".equals(bookingHistory.bookingType, true)) {
                    bookingItem.travelerInfo.airTravelers.size / 2
                } else {
                    bookingItem.travelerInfo.airTravelers.size
                }
            } else {
                bookingItem.travelerInfo.airTravelers.size / 3
            }
        } else {
            if (SUPPLIER_FLIGHT.equals(bookingHistory.supplierType, true)) {
                bookingItem.travelerInfo.airTravelers.size
            } else {
                bookingItem.travelerInfo.airTravelers.size / 2
            }
        }
    }

    private fun getHotelInfo(bookingHistory: BookHistory) {
        val groupBooking = bookingHistory.bookingHistoryContent.groupBooking
        val bookingItem = groupBooking.items.first()
        val hotelProduct = bookingItem.hotelProduct
        // Only the first rate plan of the first room is read; its number of paxPrice entries
        // becomes totalRoom, and a null anywhere in the chain gives 0 rooms and 0 pax.
        totalRoom = hotelProduct.rooms?.first()?.ratePlans?.first()?.paxPrice?.size ?: 0
        // Each paxPrice entry adds its adult and child quantities to this counter, so entries (2
        // adults, 1 child) and (1, 0) give 4.
        val _totalPax = AtomicInteger(0)
        hotelProduct.rooms?.first()?.ratePlans?.first()?.paxPrice?.forEach{
            _totalPax.updateAndGet{v -> v + it.paxInfo.adultQuantity.toInt() + it.paxInfo.childQuantity.toInt()}
        }
        totalPax = _totalPax.get()
        hotelName = hotelProduct.propertyName
    }

    private fun getComboInfo(bookingHistory: BookHistory) {
        // Hotel info runs first and flight info then overwrites totalPax, so a combo keeps the
        // hotel's totalRoom and hotelName but takes its pax count from the travelers.
        getHotelInfo(bookingHistory)
        getFlightInfo(bookingHistory)
        // Check-in and check-out reuse the booking's departure and return dates. The date strings
        // set in the constructor are then replaced by the flight legs' departure times, or by
        // empty text when flightTrip or a leg is null.
        checkOut = bookingHistory.returnDate
        checkIn = bookingHistory.departureDate

        departureDateStr = bookingHistory.flightTrip?.departureFlight?.departureDateTime ?: ""
        returnDateStr = bookingHistory.flightTrip?.returnFlight?.departureDateTime ?: ""
    }


    fun allowPayment(): Boolean {
        return true
    }

    /**
     * getBookingStatus returns only codes from WAIT through REFUND. SUPPLIER_COMBO is never
     * compared in this class, because combos reach getComboInfo through the else branch.
     */
    companion object {
        const val WAIT = 0
        const val CONFIRMED = 2
        const val TICKET_ON_PROCESS = 1
        const val CANCELLED = 3
        const val EXPIRED = 4
        const val FAILED = 5
        const val REFUND = 6
        const val INACTIVE = 6
        const val SUPPLIER_HOTEL = "HOTEL"
        const val SUPPLIER_FLIGHT = "AIR"
        const val SUPPLIER_COMBO = "COMBO"
    }


}
