/*
 * Gives the app one shared OkHttp client and builds Retrofit services on it, plus a blocking text
 * download. Each request, whether from a Service call or get(), passes through the interceptor
 * below. Service calls made with enqueue deliver their callbacks on the main thread through MAIN,
 * so callbacks may touch views directly. get() runs synchronously and returns nothing until the
 * whole body is read.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The one HTTP client of the app. When the system property player.server is set (for example
 * http://127.0.0.1:8080), every request goes there instead, with the original host as the first
 * path segment.
 */
public final class ApiClient {
    /**
     * Serves as the callback executor for every service, so Retrofit posts enqueue results to the
     * UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The property is read again on every request, so setting or clearing it at runtime affects
     * the next call. Everything after the scheme's "://" is appended after a slash, so the host
     * and the path, query included, become the path under the server.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String server = System.getProperty("player.server");
        if (server != null) {
            String url = request.url().toString();
            request = request.newBuilder().url(server + "/" + url.substring(url.indexOf("://") + 3)).build();
        }
        return chain.proceed(request);
    }).build();

    /**
     * Builds a new Retrofit instance on each call. Retrofit rejects a base URL whose path does not
     * end in "/", which is why callers append one.
     */
    public static Service getService(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN::post)
                .build().create(Service.class);
    }

    /** Downloads a text, throwing on any answer other than 2xx. */
    public static String get(String url) throws IOException {
        // execute() blocks, so callers run this on a worker thread; Android refuses network work
        // on the main thread. The try block closes the response on every path.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // Reads the whole body into memory as one string.
            return response.body().string();
        }
    }

    /**
     * Every path is relative to the base URL given to getService.
     */
    public interface Service {
        @POST("device_info")
        Call<JsonObject> postDeviceInfo(@Body RequestBody body);

        @POST("playlist_save")
        Call<JsonObject> savePlaylist(@Body RequestBody body);

        @POST("free_trial")
        Call<JsonObject> requestFreeTrial(@Body RequestBody body);

        @GET("dns")
        Call<ResponseBody> getDnsList();

        /**
         * Returns the raw body because the callers parse it with org.json. Retrofit URL-encodes
         * both query values.
         */
        @GET("player_api.php")
        Call<ResponseBody> checkCredentials(@Query("username") String username, @Query("password") String password);

        @POST("playlist_add")
        Call<JsonObject> addPlaylist(@Body RequestBody body);

        @POST("purchase_check")
        Call<JsonObject> checkPurchase(@Body RequestBody body);
    }
}
