package app.pelrira.gtdhotelui

import java.util.Date

/**
 * Holds a nullable check-in date and check-out date. The empty constructor leaves both null.
 */
class HotelPeriod() {
    var checkIn: Date? = null
    var checkOut: Date? = null

    constructor(d1: Date, d2: Date) : this() {
        checkIn = d1
        checkOut = d2
    }
}
