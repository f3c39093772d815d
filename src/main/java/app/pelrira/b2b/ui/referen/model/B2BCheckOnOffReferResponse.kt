/*
 * Gson model for a response whose "result" is a plain boolean on/off flag, next to a success flag,
 * a message and an error text.
 */
package app.pelrira.b2b.ui.referen.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class B2BCheckOnOffReferResponse {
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
     * This stays false when "result" is absent.
     */
    @Expose
    @SerializedName("result")
    var inviteCodeModel: Boolean = false

}
