/*
 * Builds the shared Retrofit lazily on first use and hands the same instance to every caller.
 */
package com.sellelin.gspginsert.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.sellelin.gspginsert.App;
import com.sellelin.gspginsert.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** One Retrofit for the app, calling back on the main thread; the base URL is the string base_url. */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
