/*
 * Gson model for the referral report: a success flag, a message, a referral count, a commission
 * total, a transaction count and a list of ReportReferenceModel booking rows.
 */
package app.pelrira.b2b.ui.referen.model

import app.pelrira.b2b.models.BaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReportInviteCodeResponse : BaseModel() {
    @Expose
    @SerializedName("success")
    var success: Boolean? = null
    /**
     * Unlike transactionCount, this is nullable and stays null when the key is absent.
     */
    @Expose
    @SerializedName("totalReferal")
    var totalReferal: Int? = null
    @Expose
    @SerializedName("totalReferralAmount")
    var totalReferralAmount: Double = 0.toDouble()
    @Expose
    @SerializedName("transactionCount")
    var transactionCount: Int = 0
    @Expose
    @SerializedName("textMessage")
    var textMessage: String? = null

    @Expose
    @SerializedName("result")
    var result: List<ReportReferenceModel> = ArrayList()
}
