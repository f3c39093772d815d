/*
 * Room preferences for a booking. Each flag defaults to false and bookingNote to an empty string,
 * while specialRequirementNote stays null until it is set.
 */
package com.vn.pelrira.lib.ui.combo.models

class SpecialRequirement {
    var isBigBed: Boolean = false
    var isTwoBed: Boolean = false
    var specialRequirementNote: String?=null
    var isNoSmokingRoom: Boolean = false
    var isSmokingRoom: Boolean = false
    var isSilentRoom: Boolean = false
    var isUpstairs: Boolean = false
    var bookingNote: String = ""
}
