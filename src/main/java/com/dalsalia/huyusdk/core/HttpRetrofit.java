/*
 * Builds one ApiManager. The JVM initializes the nested holder class once, on the first
 * getApiManager call. Gson parses the responses, and each callback is posted to the main looper
 * through a Handler.
 */
package com.dalsalia.huyusdk.core;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRetrofit {

    public static class RetrofitHolder {
        // Every request passes its full URL (@Url), so this base is never reached.
        private static final String BASE_URL = "https://ad.example/";

        // Callbacks run on the main thread, as Retrofit does by itself on a device.
        private static final ApiManager API_MANAGER = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build()
                .create(ApiManager.class);

        /**
         * Every caller shares this same ApiManager instance.
         */
        public static ApiManager getApiManager() {
            return API_MANAGER;
        }
    }
}
