package com.obberel.watchcontrolnew_2.india.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obberel.watchcontrolnew_2.BuildConfig;
import com.obberel.watchcontrolnew_2.model.CategoryResponse;
import com.obberel.watchcontrolnew_2.model.VideoResponce;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class APIClientSwag {
    private static ApiInterface apiInterface;

    /**
     * The video backend at BuildConfig.My_api. Replies are delivered on the main looper.
     */
    public static ApiInterface getInterface() {
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(BuildConfig.My_api)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }

    public interface ApiInterface {
        /**
         * Body {app, cat}: the categories of that app.
         */
        @POST("getAllCategory")
        Call<CategoryResponse> getAllCategory(@Body JsonObject body);

        /**
         * Body {app, cat, page}: one page of the app's videos in category cat, or whose title
         * holds it.
         */
        @POST("getCatVideo")
        Call<VideoResponce> getCatVideo(@Body JsonObject body);
    }
}
