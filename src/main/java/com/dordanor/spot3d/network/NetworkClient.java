package com.dordanor.spot3d.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per backend: 0 user, 1 pay, 2 content. The base URL is a setting (system
 * property spot3d.api.url or setBaseUrl), so the code names no host.
 */
public class NetworkClient {

    public static final int USER = 0;
    public static final int PAY = 1;
    public static final int CONTENT = 2;
    public static final String BASE_URL_PROPERTY = "spot3d.api.url";

    /**
     * The property is read once, at class load. Later changes must go through setBaseUrl.
     */
    private static String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8765/");
    /**
     * Indexed by USER, PAY and CONTENT. Any other type throws ArrayIndexOutOfBoundsException.
     */
    private static final NetworkClient[] clients = new NetworkClient[3];

    private final Retrofit retrofit;

    private NetworkClient(String url) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Callbacks are delivered on the main thread, where the screens touch their views.
        Handler main = new Handler(Looper.getMainLooper());
        Executor mainExecutor = main::post;
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callbackExecutor(mainExecutor)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Built lazily under the class lock, so each type gets one client. All three use the same base
     * URL.
     */
    public static synchronized NetworkClient getInstance(int type) {
        if (clients[type] == null) {
            clients[type] = new NetworkClient(baseUrl);
        }
        return clients[type];
    }

    /**
     * Points every client at another backend; the clients are rebuilt on next use.
     */
    public static synchronized void setBaseUrl(String url) {
        // Retrofit needs a trailing slash on the base URL, so ".../api" becomes ".../api/".
        baseUrl = url.endsWith("/") ? url : url + "/";
        for (int i = 0; i < clients.length; i++) {
            // Only the clients are dropped. Services already made by create() keep the old URL.
            clients[i] = null;
        }
    }

    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
