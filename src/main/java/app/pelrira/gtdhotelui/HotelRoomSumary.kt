package app.pelrira.gtdhotelui

/**
 * Holds totals of rooms, adults and children, each starting at zero.
 */
class HotelRoomSumary {
    var roomCount:Int? = 0
    var adults:Int? = 0
    var childs:Int? = 0
}
