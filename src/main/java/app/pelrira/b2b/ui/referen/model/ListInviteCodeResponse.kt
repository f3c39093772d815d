/*
 * Gson model for the invite list response: a success flag, three totals and the ReferenceModel
 * rows that ReferenceAdapter can show.
 */
package app.pelrira.b2b.ui.referen.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListInviteCodeResponse {
    @Expose
    @SerializedName("success")
    var success: Boolean? = null


    @Expose
    @SerializedName("totalReferal")
    var totalReferal = 0

    @Expose
    @SerializedName("transactionCount")
    var transactionCount = 0

    @Expose
    @SerializedName("totalReferralAmount")
    var totalReferralAmount = 0.0

    /**
     * Missing keys keep these defaults (0, 0.0 and an empty list), because the class has a
     * no-argument constructor that Gson can use.
     */
    @Expose
    @SerializedName("result")
    var result: List<ReferenceModel> = ArrayList()
}
