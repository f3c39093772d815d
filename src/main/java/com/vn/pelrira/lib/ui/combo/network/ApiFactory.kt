/*
 * Builds one shared Retrofit instance for the combo API and exposes it wrapped in an ApiClient.
 * The base URL is ApiSettings.BASE_HOST plus "api/", and responses are parsed with Gson. The
 * OkHttp client is rebuilt to use the platform's default trust store and hostname verifier.
 * Properties initialise in declaration order, so retrofit must stay above apiClient. Because
 * apiClient is built eagerly from the lazy service, the service proxy is created as soon as the
 * object is first touched.
 */
package com.vn.pelrira.lib.ui.combo.network

import com.vn.pelrira.core.networking.RetrofitClient
import com.vn.pelrira.lib.api.ApiSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object ApiFactory {

    /**
     * Retrofit rejects a base URL that does not end in "/", which the "api/" suffix guarantees.
     */
    private var BASE_HOST: String = ApiSettings.BASE_HOST + "api/"

    val retrofit: Retrofit = Retrofit.Builder()
        .client(withPlatformTrust(RetrofitClient.getUnsafeOkHttpClient()))
        .baseUrl(BASE_HOST)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val comboService: ComboService by lazy {
        retrofit.create(ComboService::class.java)
    }

    val apiClient = ApiClient(comboService)

    /**
     * Initialising the factory with a null KeyStore loads the system default trust anchors.
     * first() throws NoSuchElementException if no X509TrustManager is present. newBuilder returns
     * a new client and leaves the passed one unchanged.
     */
    private fun withPlatformTrust(client: OkHttpClient): OkHttpClient {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(null as KeyStore?)
        val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        return client.newBuilder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .build()
    }
}
