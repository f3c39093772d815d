/*
 * Lists the invoice approval states. The SerializedName tags let Gson map the server's strings,
 * where SIGN_FAILED arrives as SIGNFAILED without an underscore.
 */
package com.vn.pelrira.lib.ui.booking.invoice

import com.google.gson.annotations.SerializedName

enum class InvoiceStatus(val status: String) {
    @SerializedName("SUCCESS")
    SUCCESS("SUCCESS"),

    @SerializedName("PENDING")
    PENDING("PENDING"),

    @SerializedName("FAILED")
    FAILED("FAILED"),

    @SerializedName("CREATED")
    CREATED("CREATED"),

    @SerializedName("SIGNFAILED")
    SIGN_FAILED("SIGNFAILED"),

    @SerializedName("SIGNING")
    SIGNING("SIGNING"),

    @SerializedName("CANCELLED")
    CANCELLED("CANCELLED"),

    @SerializedName("WAITING")
    WAITING("WAITING")

}
