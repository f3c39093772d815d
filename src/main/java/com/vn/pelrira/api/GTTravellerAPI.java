/*
 * Retrofit access to the customer endpoints. getApi builds the ICustomerAPI proxy against
 * CUSTOM_URL through the inherited JSON client. setCustomUrl changes that base for every later
 * call. customers_b2b requests one page of activated customers, newest id first. It converts each
 * profile with toGTTraveller and hands the list to an APIListener. Errors and failures go to the
 * inherited handleError overloads.
 */
package com.vn.pelrira.api;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public class GTTravellerAPI extends RetrofitClient {
    public interface ICustomerAPI {

        @GET("api/_search/customers")
        Call<B2BCustomerResponse> get_customers(@Query("sort") String sort,
                                                @Query("page") int page,
                                                @Query("size") int size,
                                                @Query("status") String profileStatus
        );

        @POST("api/customers")
        Call<String> customer_add(@Body RequestBody body);

        @PUT("api/customers")
        Call<String> customer_update(@Body RequestBody body);
    }

    /**
     * Static and shared by every request. It is read each time getApi runs, so setCustomUrl
     * affects only calls made afterwards.
     */
    static String CUSTOM_URL = "";

    public static void setCustomUrl(String customUrl) {
        CUSTOM_URL = customUrl;
    }

    /**
     * Built on each call rather than cached, so the current CUSTOM_URL is always used.
     */
    static ICustomerAPI getApi() {
        return getJsonClientWithUrl(CUSTOM_URL).create(ICustomerAPI.class);
    }



    /*****************************
     ### AGENT PROFILE REQUEST API
     *****************************/

    public static void customers_b2b(int page,
                                      APIListener<List<GTTraveller>> responseListener) {
        // The page number comes from the caller and the page size from the inherited PAGE_SIZE.
        // Only profiles with status ACTIVATED are requested.
        Call<B2BCustomerResponse> call = getApi().get_customers("id,desc",
                page,
                PAGE_SIZE,
                "ACTIVATED"
                ) ;
        // enqueue runs asynchronously, so customers_b2b returns before the listener gets any
        // result.
        call.enqueue(new Callback<B2BCustomerResponse>() {
            @Override
            public void onResponse(Call<B2BCustomerResponse> call, Response<B2BCustomerResponse> response) {

                List<GTTraveller> results = new ArrayList<>();
                // An error body goes to handleError. A missing body or content list is reported as
                // success with an empty list.
                if (response.errorBody() != null) {
                    handleError(response, responseListener);
                } else if (response.body() == null || response.body().content == null) {
                    // A null listener is allowed and simply gets no callback.
                    if (responseListener != null) {
                        responseListener.onRequestSuccess(results);
                    }
                } else {
                    for(B2BCustomerProfile profile : response.body().content)
                    {
                        results.add(profile.toGTTraveller());
                    }

                    if (responseListener != null) {
                        responseListener.onRequestSuccess(results);
                    }
                }
            }
            @Override
            public void onFailure(Call<B2BCustomerResponse> call, Throwable t) {
                // Transport failures such as no network reach the single-argument handleError,
                // which gets no response object.
                handleError(responseListener);
            }
        });
    }
}
