/*
 * Pairs each invoice state with its string form; SIGN_FAILED's string drops the underscore.
 */
package com.vn.pelrira.gtdflight.model

enum class InvoiceStatus(val status: String) {
    SUCCESS("SUCCESS"),
    PENDING("PENDING"),
    FAILED("FAILED"),
    CREATED("CREATED"),
    SIGN_FAILED("SIGNFAILED"),
    SIGNING("SIGNING"),
    CANCELLED("CANCELLED"),
    WAITING("WAITING"),


}
