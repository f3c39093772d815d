/*
 * Holds combo search guest counts and rooms, defaulting to two adults in one room; getTotal sums
 * every guest.
 */
package com.vn.pelrira.lib.ui.combo.component

data class GTComboBean (

    var adults: Int = 2,
    var children : Int = 0,
    var infants : Int = 0,
    var roomSummaryData: MutableList<RoomSummaryBean> = mutableListOf(RoomSummaryBean()),
    var roomCount: Int = 1

) {
    fun getTotal() = adults + children + infants
}
