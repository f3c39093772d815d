/*
 * Open base for Gson-parsed responses, holding a message, a success flag, a duration, and lists of
 * info and error entries. Every field is nullable, so a missing key stays null rather than false
 * or empty.
 */
package com.vn.pelrira.lib.ui.combo.models

import com.google.gson.annotations.SerializedName
import com.vn.pelrira.gtdhotel.newhotelapi.response.BookingCheckOutResponse.Error
import com.vn.pelrira.gtdhotel.newhotelapi.response.BookingCheckOutResponse.Info

open class  OtaBaseRS {
    @SerializedName("textMessage")
    var textMessage: String?=null

    @SerializedName("success")
    var success: Boolean ?=null

    @SerializedName("duration")
    var duration: Long? =null

    @SerializedName("infos")
    var infos: List<Info>?=null

    @SerializedName("errors")
    var errors: List<Error>?=null
}
