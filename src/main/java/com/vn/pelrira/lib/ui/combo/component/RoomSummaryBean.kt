/*
 * Holds one room's guest counts, child ages and display index; totals count all guests, or only
 * adults and children.
 */
package com.vn.pelrira.lib.ui.combo.component

import com.vn.pelrira.gtdhotel.model.AgeModel

data class RoomSummaryBean (
    var roomIndex: Int = 1,
    var adults: Int = 2,
    var children : Int = 0,
    var infants : Int = 0,
    var ageList: List<AgeModel> = arrayListOf()) {
    fun getTotal() = adults + children + infants
    fun getTotalExpectInfant() = adults + children
}
