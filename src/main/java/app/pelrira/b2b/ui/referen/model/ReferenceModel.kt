package app.pelrira.b2b.ui.referen.model

import app.pelrira.b2b.models.BaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One referral: the invite code with its share url, or an agent who joined with a code
 * (email, inviteDate as "yyyy-MM-dd", number of transactions).
 */
class ReferenceModel : BaseModel() {
    @Expose
    @SerializedName("inviteCode")
    var inviteCode: String? = null

    @Expose
    @SerializedName("url")
    var url: String? = null

    @Expose
    @SerializedName("fullName")
    var fullName: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("inviteDate")
    var inviteDate: String? = null

    @Expose
    @SerializedName("transactionCount")
    var transactionCount: Int = 0
}
