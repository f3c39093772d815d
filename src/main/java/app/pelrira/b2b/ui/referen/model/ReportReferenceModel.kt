/*
 * Gson model for one booking row in the referral report, with booking identifiers, the agent who
 * made it, its fare and date, and the referral commission earned on it.
 */
package app.pelrira.b2b.ui.referen.model

import app.pelrira.b2b.models.BaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReportReferenceModel : BaseModel() {
    /**
     * The constants at the bottom of the class give the "AIR", "HOTEL" and "COMBO" values that
     * this text can be matched against.
     */
    @Expose
    @SerializedName("bookingType")
    var bookingType: String? = null

    @Expose
    @SerializedName("paymentType")
    var paymentType: String? = null

    @Expose
    @SerializedName("bookingNumber")
    var bookingNumber: String? = null

    @Expose
    @SerializedName("bookingRefNo")
    var bookingRefNo: String? = null

    @Expose
    @SerializedName("pnrCode")
    var pnrCode: String? = null

    @Expose
    @SerializedName("agentId")
    var agentId: String? = null

    @Expose
    @SerializedName("agentName")
    var agentName: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    /**
     * This is nullable, so a missing fare stays null rather than 0.
     */
    @Expose
    @SerializedName("totalFare")
    var totalFare: Double? = null

    @Expose
    @SerializedName("bookingDate")
    var bookingDate: String? = null

    /**
     * Unlike totalFare, this is non-null and defaults to 0.0 when the key is missing.
     */
    @Expose
    @SerializedName("referralAmount")
    var referralAmount: Double= 0.0

    /**
     * These are compile-time constants, so any code that compares against them gets the literal
     * text inlined.
     */
    companion object {
        const val TRANSACTION_TICKET= "AIR"
        const val TRANSACTION_HOTEL = "HOTEL"
        const val TRANSACTION_COMBO= "COMBO"
    }
}
