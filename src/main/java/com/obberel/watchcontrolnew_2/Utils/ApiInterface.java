/*
 * Declares a Retrofit POST to addmob_admin/api.php whose response body is parsed into AdsModel.
 */
package com.obberel.watchcontrolnew_2.Utils;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("addmob_admin/api.php")
    Call<AdsModel> getAds(@Body RequestBody body);
}
