package app.pelrira.b2b.ui.referen.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of add_referral_by: "result" holds the agent whose invite code was applied.
 */
class AddInviteCodeResponse {
    @Expose
    @SerializedName("success")
    var success: Boolean? = null
    @Expose
    @SerializedName("textMessage")
    var textMessage: String? = null
    @Expose
    @SerializedName("errors")
    var errors: String? = null

    @Expose
    @SerializedName("result")
    var result: ReferenceModel? = null
}
