/*
 * Fetches stored credit cards from the pricing service's credit-cards endpoint through Retrofit
 * and hands them to an APIListener as CCard models. The request runs asynchronously. Retrofit then
 * invokes one of its two callbacks, and the listener hears success, an HTTP error code, or a
 * failure.
 */
package com.vn.pelrira.lib.api.ccard;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;
import com.vn.pelrira.gtdflight.ApiErrorCode;
import com.vn.pelrira.lib.models.CCard;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

public class GTCreditCardApi extends RetrofitClient {

    public interface ICreditCardApi {
        @GET("pricingsrv/api/credit-cards")
        Call<List<GTCardResponse>> get_cards();
    }

    /**
     * This returns at once, before any result arrives. A null listener is allowed: the request
     * still runs, and the body then reaches only jsonString.
     */
    public static void getCards(final APIListener<List<CCard>> listener){
        ICreditCardApi api = getJsonClient().create(ICreditCardApi.class);

        Call<List<GTCardResponse>> call = api.get_cards();
        call.enqueue(new Callback<List<GTCardResponse>>() {
            @Override
            public void onResponse(Call<List<GTCardResponse>> call, Response<List<GTCardResponse>> response) {
                if (ApiErrorCode.isSuccess(response.code())) {
                    if (listener != null) {
                        listener.onRequestSuccess(GTCardModelMapp.getCardModel(response.body()));
                    }
                    jsonString(response.body());
                }else{
                    if (listener != null) {
                        listener.onRequestError(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GTCardResponse>> call, Throwable t) {
                if (listener != null) {
                    // This runs when no HTTP response arrives or the body cannot be converted. The
                    // code -1 separates these cases from real HTTP status codes.
                    listener.onRequestError(-1, "Fails");
                }
            }
        });
    }
}
