/*
 * Gson model for a response carrying one ReferenceModel under "result", along with a success flag,
 * a message and an error text.
 */
package app.pelrira.b2b.ui.referen.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class B2BAgentInviteCodeResponse {
    @Expose
    @SerializedName("success")
    var success: Boolean? = null
    @Expose
    @SerializedName("textMessage")
    var textMessage: String? = null
    @Expose
    @SerializedName("errors")
    var errors: String? = null

    /**
     * This is null when "result" is missing.
     */
    @Expose
    @SerializedName("result")
    var inviteCodeModel: ReferenceModel? = null

}
