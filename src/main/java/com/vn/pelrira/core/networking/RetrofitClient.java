package com.vn.pelrira.core.networking;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vn.pelrira.lib.GTLogger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Each builder method below replaces the shared retrofit field and builds a new OkHttpClient,
 * whose headers read token and apiKey on each call.
 */
public class RetrofitClient {
	public static  int PAGE_SIZE = 15;
	public static int PAGE_SIZE_100 = 100;
	private static Retrofit retrofit;
	/**
	 * Negative codes are used when no HTTP status applies, so they cannot clash with real
	 * statuses.
	 */
	public static final int ERROR_UNKNOWN = -1;
	public static final int ERROR_TIMEOUT = -2;
	public static final int SOCKET_CLOSE = -3;
	public static final int CANCEL_REQUEST = -4;
	public static String BASE_URL = "https://uat-api.example/mobile/";
	public static String BASE_URL1 = "http://uat-api.example/uat-2/b2c/mobile/";
	public static String BASE_URL_MAP = "https://maps.googleapis.com/maps/";
	public static final int ERROR_UNAUTHORIZED = 417;
	private static String token = "";

	private static String apiKey = "YOUR_API_KEY";

	/**
	 * Clients already built keep the old key and endpoint.
	 */
	public static void init(String apikey, String endpoint) {
		apiKey = apikey;
		BASE_URL = endpoint;
	}

	public static String getHost(){
		return BASE_URL;
	}

	/**
	 * Create Interface to get String from url
	 */
	public interface DefaultAPI {

		@GET("")
		Call<String> getRequest(@Url String url);
	}

	public static void setAuthToken(String authToken) {
		token = authToken;
	}

	public static void setApiKey(String apiKeyString) {
		apiKey = apiKeyString;
	}

	public static String getApiKey() {
		return apiKey;
	}

	public static void setEndPoint(String apiEndpointString) {
		GTLogger.e("init api endpoint:" + apiEndpointString);
		BASE_URL = apiEndpointString;
	}

	/**
	 * The url is the request address; its host root serves as base url, so a url to a file or with
	 * a query string is taken as given.
	 */
	public static void getRequest(String url, final APIListener<String> listener) {
		DefaultAPI api = getStringClient(HttpUrl.get(url).resolve("/").toString()).create(DefaultAPI.class);
		Call<String> call = api.getRequest(url);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (listener != null) {
					// A non-2xx status reaches onRequestError with its code and error body.
					if (response.isSuccessful()) {
						listener.onRequestSuccess(response.body());
					} else {
						handleError(response, listener);
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				if (listener != null) {
					listener.onRequestError(ERROR_UNKNOWN, "Fails");
				}
			}
		});
	}

	/**
	 * * Client String
	 *
	 * @return RestClient
	 */
	public static Retrofit getStringClient() {
		retrofit = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		return retrofit;

	}

	public static Retrofit getStringClient(String url) {
		retrofit = new Retrofit.Builder()
				.baseUrl(url)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		return retrofit;

	}

	/**
	 * * Client Json
	 *
	 * @return RestClient
	 */
	public static Retrofit getJsonClientMap() {

		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(BASE_URL_MAP)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;

	}

	/**
	 * * Client String for map
	 *
	 * @return RestClient
	 */
	public static Retrofit getStringClientMap() {

		retrofit = new Retrofit.Builder()
				.baseUrl(BASE_URL_MAP)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
		return retrofit;

	}

	/**
	 * * Client Json
	 *
	 * @return RestClient
	 */
	public static Retrofit getJsonClient() {

		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;

	}

	/**
	 * * Client Json for covid
	 *
	 * @return RestClient
	 */
	public static Retrofit getJsonClientCovid() {
		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;
	}

	/**
	 * * Client Json for Hotel
	 *
	 * @return RestClient
	 */
	public static Retrofit getJsonClientHotel() {
		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl("https://b2c-hotel.stag.example/")
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;
	}

	/**
	 * * Client Json
	 *
	 * @return RestClient
	 */
	public static Retrofit getJsonClient(String url) {
		// Returns null for an empty url, so callers must check before calling create().
		if(TextUtils.isEmpty(url)){
			return null;
		}
		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(url)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;
	}

	/**
	 * * Client Json
	 *
	 * @return RestClient
	 */
	public static Retrofit getJsonClient(String url, String autoken) {
            if(TextUtils.isEmpty(url)){
	                return null;
        	    }
		// Replaces the shared token, so every client built afterwards sends this token too.
		token = autoken;
		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(url)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;

	}

	/**
	 * * Client Json add Adapter
	 *
	 * @return RestClient
	 */
	public static Retrofit getStringClientAdapter() {

		retrofit = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(ScalarsConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		return retrofit;
	}

	/**
	 * * OkHttp Client with auth headers
	 *
	 * @return OkHttpClient
	 */
	public static OkHttpClient getUnsafeOkHttpClient() {
		try {

			// Create a trust manager that validates certificate chains against the system trust store
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			// Assumes the first default trust manager is an X509TrustManager; a failed cast ends
			// in the RuntimeException below.
			final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
			// The wrapper only logs authType and passes every check to the platform's default
			// trust manager, so verification follows the system trust store.
			TrustManager[] trustManagers = new TrustManager[]{
					new X509TrustManager() {
						public void checkClientTrusted(
								X509Certificate[] chain,
								String authType) throws CertificateException {
							GTLogger.e("authType:" + authType);
							defaultTrustManager.checkClientTrusted(chain, authType);
						}

						public void checkServerTrusted(
								X509Certificate[] chain,
								String authType) throws CertificateException {
							GTLogger.e("authType:" + authType);
							defaultTrustManager.checkServerTrusted(chain, authType);
						}

						public X509Certificate[] getAcceptedIssuers() {
							return defaultTrustManager.getAcceptedIssuers();
						}
					}
			};

			// Install the trust manager
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new java.security.SecureRandom());

			// Create an ssl socket factory with our trust manager
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

			// The header is built from the current token on each request, so a client kept across
			// setAuthToken (a new login) sends the new token.
			builder.addInterceptor(chain -> {
				Request original = chain.request();
				// Request customization: add request headers
				Request.Builder requestBuilder = original.newBuilder();
				// The token and the key go only to the host of BASE_URL, the app's own API; a
				// request to any other host (the maps service, a foreign url) carries neither.
				HttpUrl apiUrl = HttpUrl.parse(BASE_URL);
				boolean ownHost = apiUrl != null && apiUrl.host().equals(original.url().host());

				if (ownHost && !TextUtils.isEmpty(token)) {
					requestBuilder.header("Authorization", "Bearer " + token);
					// Content-Type is only added when a token exists; addHeader appends, so a
					// request that already has one carries two.
					requestBuilder.addHeader("Content-Type", "application/json");
				} else if (TextUtils.isEmpty(token)) {
					GTLogger.e("token is empty.");
				}
				// The key is sent on every request to that host, even when empty or still the default.
				if (ownHost) {
					requestBuilder.addHeader("apikey", apiKey);
				}
				Request request = requestBuilder.build();
				GTLogger.log("url:" + request.url().toString());
				try {
					return chain.proceed(request);
				} catch (SocketTimeoutException e) {
					// A timeout becomes a synthetic 408 response with an empty body, so callers
					// get a failed status through onResponse instead of onFailure.
					return new okhttp3.Response.Builder()
							.code(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
							.message(e.getMessage() != null ? e.getMessage() : "")
							.request(request)
							.protocol(Protocol.HTTP_1_1)
							.body(ResponseBody.create(null, ""))
							.build();
				}
			});


			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			// Level NONE makes this interceptor log nothing.
			logging.setLevel(HttpLoggingInterceptor.Level.NONE);
			builder.addInterceptor(logging);
			// The 300-second limits apply to each phase separately, so one slow call can run for
			// several minutes before the 408 path is reached.
			builder.connectTimeout(300, TimeUnit.SECONDS);
			builder.writeTimeout(300, TimeUnit.SECONDS);
			builder.readTimeout(300, TimeUnit.SECONDS);
			return builder.build();

		} catch (Exception e) {
			// Any setup failure, including an unavailable algorithm or the cast above, surfaces as
			// an unchecked exception while building a client.
			throw new RuntimeException(e);
		}
	}

	/**
	 * * OkHttp Client without auth headers
	 *
	 * @return OkHttpClient
	 */

	public static OkHttpClient getClientNoAuthentication() {
		try {

			// Create a trust manager that validates certificate chains against the system trust store
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
			TrustManager[] trustManagers = new TrustManager[]{
					new X509TrustManager() {
						public void checkClientTrusted(
								X509Certificate[] chain,
								String authType) throws CertificateException {
							GTLogger.e("authType:" + authType);
							defaultTrustManager.checkClientTrusted(chain, authType);
						}

						public void checkServerTrusted(
								X509Certificate[] chain,
								String authType) throws CertificateException {
							GTLogger.e("authType:" + authType);
							defaultTrustManager.checkServerTrusted(chain, authType);
						}

						public X509Certificate[] getAcceptedIssuers() {
							return defaultTrustManager.getAcceptedIssuers();
						}
					}
			};

			// Install the trust manager
			final SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null, trustManagers, new java.security.SecureRandom());

			// Create an ssl socket factory with our trust manager
			final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

			// Sends only the apikey header; the token is never read by this client.
			builder.addInterceptor(chain -> {
				Request original = chain.request();
				// Request customization: add request headers
				Request.Builder requestBuilder = original.newBuilder();

				requestBuilder.addHeader("apikey", apiKey);

				Request request = requestBuilder.build();
				GTLogger.log("url:" + request.url().toString());
				// Timeouts are not caught here, so they reach onFailure.
				return chain.proceed(request);
			});

			// Shorter 60-second limits than the authenticated client.
			builder.connectTimeout(60, TimeUnit.SECONDS);
			builder.writeTimeout(60, TimeUnit.SECONDS);
			builder.readTimeout(60, TimeUnit.SECONDS);
			return builder.build();

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Input: Object
	 * Output: JSON String format
	 *
	 * @param object Object
	 * @return String
	 */
	public static String jsonString(Object object) {
		// Returns "" when serialization throws; a successful result is logged in full.
		try {
			Gson gson = new Gson();
			String result = gson.toJson(object);
			GTLogger.log(result);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Handling error
	 *
	 * @param res      Object Response
	 * @param listener APIListener
	 */
	public static void handleError(Response res, APIListener listener) {
		if (listener != null) {
			if (res == null) {
				listener.onRequestError(ERROR_UNKNOWN, "Fails");
			} else {
				if (res.errorBody() != null) {
					try {
						GTLogger.e("ErrorCode ::" + res.code() + ",ErrorMSG ::" + res.message());
						// errorBody can be read only once, so its text goes straight to the
						// listener and is not logged.
						listener.onRequestError(res.code(), res.errorBody().string());
					} catch (IOException e) {
						listener.onRequestError(ERROR_UNKNOWN, e.getMessage());
					}
				} else {
					// Without an error body the HTTP reason phrase is sent, which can be empty.
					listener.onRequestError(res.code(), res.message());
				}
			}
		}
	}

	/**
	 * Handling error
	 *
	 * @param listener APIListener
	 */
	public static void handleError(APIListener listener) {
		if (listener != null) {
			listener.onRequestError(ERROR_UNKNOWN, "");
		}
	}

	/**
	 * Handling error from a Throwable
	 *
	 * @param listener APIListener
	 */
	public static void handleError(APIListener listener, Throwable t) {
		// t must not be null here; handleErrorT accepts null.
		GTLogger.e(t.getMessage());
		if (listener != null) {
			listener.onRequestError(ERROR_UNKNOWN, t.getMessage());
		}
	}

	/**
	 * Push json to RequestBody
	 *
	 * @param content String
	 * @return RequestBody
	 */
	public static RequestBody createJsonBody(String content) {
		return RequestBody.create(MediaType.parse("application/json"), content);
	}

	/**
	 * Return onRequestSuccess
	 *
	 * @param res      Object Response
	 * @param listener APIListener
	 */
	public static void handleRequestSucess(Response res, APIListener listener) {
		// Only 200, 201 and 202 count as success; 204 and other 2xx codes go to handleError.
		if (res.code() == HttpURLConnection.HTTP_OK || res.code() == HttpURLConnection.HTTP_ACCEPTED || res.code() == HttpURLConnection.HTTP_CREATED) {
			if (listener != null) {
				listener.onRequestSuccess(res.body());
			}
		} else {
			handleError(res, listener);
		}
	}

	/**
	 * Like getJsonClient(url) but without the empty-url check, so an empty url throws from
	 * Retrofit.
	 */
	public static Retrofit getJsonClientWithUrl(String url) {
		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(url)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;
	}

	/**
	 * Uses the client without the Authorization header and with 60-second timeouts.
	 */
	public static Retrofit getJsonClientWithUrlNoAuth(String url) {
		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(url)
				.client(getClientNoAuthentication())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build();
		return retrofit;
	}

	/**
	 * Handling Throwable error
	 *
	 * @param t        Throwable
	 * @param listener APIListener
	 */
	public static void handleErrorT(Throwable t, APIListener listener) {
		if (t != null) {
			GTLogger.e("Error :: " + t.getMessage());
			t.printStackTrace();
		}
		if (listener != null) {
			listener.onRequestError(
					RetrofitClient.ERROR_UNKNOWN,
					t != null ? t.getMessage() : "Fails"
			);
		}
	}

	/**
	 * The RxJava2 adapter lets service methods return Observable and similar types besides Call.
	 */
	public static Retrofit getJsonClientAdapter(String url) {
		Gson gson = new GsonBuilder().setLenient().create();
		retrofit = new Retrofit.Builder()
				.baseUrl(url)
				.client(getUnsafeOkHttpClient())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		return retrofit;
	}

	public static RequestBody getBodyRequest(String contentBody) {
		return RequestBody.create(MediaType.parse("application/json"), contentBody);
	}

	public static void log(String msg) {
		GTLogger.e(""+msg);
	}
}
