/*
 * Retrofit client for two payment endpoints. Each sends a JSON request body built by the inherited
 * getBodyRequest and reports back asynchronously through an APIListener. getPaymentFee turns the
 * fee options into one Double. payment_booking passes the response body through as is.
 */
package app.pelrira.payment.api

import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.networking.RetrofitClient

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class GTPaymentApi : RetrofitClient() {
    companion object Factory {
        var BASE_URL: String? = null
    }

    interface IGTPaymentApi {
        @POST("api/payments/payment-fee-options")
        fun get_payment_fee(
            @Body body: RequestBody
        ) : Call<GTPaymentFee.ResponseContent>

        @POST("api/payments/payment-booking")
        fun payment_booking(
            @Body traveller: RequestBody
        ): Call<GTPaymentResponse>
    }

    /**
     * A new service proxy is created from the inherited JSON client on every call.
     */
    private fun getApi() : IGTPaymentApi {
        return getJsonClient().create(IGTPaymentApi::class.java)
    }
    fun getPaymentFee(params: String?, listener: APIListener<Double>) {
        log("params:${params}")
        val call = getApi().get_payment_fee(getBodyRequest(params))
        call.enqueue(object : Callback<GTPaymentFee.ResponseContent> {
            override fun onResponse(call: Call<GTPaymentFee.ResponseContent>, response: Response<GTPaymentFee.ResponseContent>) {
                // Only a 200 reply whose success flag is true counts as success. A null body or
                // flag throws here instead of reaching handleError.
                if(response.code() == 200 && response.body()!!.success!!) {
                    // the fee is the sum of all fee options
                    var total = 0.0
                    response.body()!!.peymentFees!!.forEach {
                        total += it.amount
                    }
                    listener?.onRequestSuccess(total)
                } else {
                    handleError(listener)
                }
            }

            override fun onFailure(call: Call<GTPaymentFee.ResponseContent>, t: Throwable) {
                handleError(listener)
            }

        })
    }

    fun payment_booking(paymentParams: String, listener: APIListener<GTPaymentResponse?>?) {
        val call = getApi().payment_booking(getBodyRequest(paymentParams))
        call.enqueue(object : Callback<GTPaymentResponse> {
            override fun onResponse(call: Call<GTPaymentResponse>, response: Response<GTPaymentResponse>) {
                // Every HTTP reply, whatever its status, reaches onRequestSuccess. For a non-2xx
                // status body() is null, which the caller sees as a missing auth URL.
                listener?.onRequestSuccess(response.body())
            }
            // Only transport failures are routed to handleError.
            override fun onFailure(call: Call<GTPaymentResponse>, t: Throwable) {
                handleError(null, listener)
            }
        })
    }
}
