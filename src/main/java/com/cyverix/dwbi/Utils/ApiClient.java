package com.cyverix.dwbi.Utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // The web service's address; the system property points the app at another server.
    public static final String BASE_URL_PROPERTY = "dwbi.base_url";

    /**
     * Shared by every screen. It is rebuilt only when the resolved base URL differs from the one
     * it was built with.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Read on every call, so changing the property redirects later requests. The comparison is
        // with Retrofit's printed URL, which ends in "/", so a value without it causes a rebuild
        // on every call.
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, Constants.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // callbacks run on the main thread, where the screens update their views
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
