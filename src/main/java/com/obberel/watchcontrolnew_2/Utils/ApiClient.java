package com.obberel.watchcontrolnew_2.Utils;

import android.os.Handler;
import android.os.Looper;

import com.obberel.watchcontrolnew_2.BuildConfig;

import java.io.UnsupportedEncodingException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    /**
     * The Retrofit for the ads backend at BuildConfig.My_api. Replies are delivered on the main
     * looper.
     */
    public static Retrofit getClient() throws UnsupportedEncodingException {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.My_api)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
