/*
 * Holds either a Retrofit Response or the Exception that prevented one, tagged Success or Failure
 * by the two factory functions.
 */
package com.vn.pelrira.lib.ui.combo.network

import retrofit2.Response

data class SimpleResponse<T>(
    val status: Status,
    val data: Response<T>?,
    val exception: Exception?,
) {

    companion object {

        fun <T> success(data: Response<T>) =
            SimpleResponse(Status.Success, data, null)

        fun <T> failure(exception: Exception) =
            SimpleResponse<T>(Status.Failure, null, exception)
    }

    sealed class Status {
        object Success : Status()
        object Failure : Status()
    }

    val failed: Boolean
        get() = status == SimpleResponse.Status.Failure

    /**
     * A Success status alone is not enough; the HTTP code must also be 2xx.
     */
    fun isSuccessful(): Boolean = !failed && data != null && data.isSuccessful

    /**
     * Throws if either the response or its body is null, so check isSuccessful first.
     */
    fun getBody(): T = data!!.body()!!
    fun getBodyNullable(): T? = data?.body()
}
