/*
 * Shows the splash layout, starts OneSignal push notifications and, when a connection is
 * available, posts this app's package name as a multipart form to the ads endpoint. The response
 * body is kept in static fields that StartActivity and AlbumAdapter read later. A non-null body
 * sets res_ads to true and starts loading an interstitial through CustomInterstitialAds. A null
 * body or a failed call sets res_ads to false and opens PlayActivity.
 */
package com.obberel.watchcontrolnew_2.india.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.onesignal.OneSignal;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.AdsModel;
import com.obberel.watchcontrolnew_2.Utils.ApiClient;
import com.obberel.watchcontrolnew_2.Utils.ApiInterface;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;

import java.io.UnsupportedEncodingException;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    public static int splashAds = 0;
    /**
     * Starts as true and is overwritten by the ads call: true when a body arrived, false on a null
     * body or a network failure. StartActivity and AlbumAdapter decide whether to run their ad
     * logic from it.
     */
    public static boolean res_ads=true;
    /**
     * Server config from the last response, or null when that response had no body.
     */
    public static AdsModel adsModel;

    ApiInterface apiInterface;
    LottieAnimationView lottieAnimationView;
    CustomInterstitialAds customInterstitialAds;
    /**
     * Click counter shared across screens. Each gate compares it with adsModel.getCounter(), adds
     * one on a mismatch and sets it back to 1 after an interstitial is shown.
     */
    public static int increment=1;
    public static int exit_int=0;
    public static String addtype;

    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        OneSignal.startInit(SplashActivity.this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        try {
            // ApiClient.getClient() declares UnsupportedEncodingException; if it is thrown, only
            // the stack trace is printed and apiInterface stays null.
            apiInterface= ApiClient.getClient().create(ApiInterface.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The animation view is created in code rather than looked up in the layout; both
        // callbacks hide it once the request ends.
        lottieAnimationView =new LottieAnimationView(this);
        lottieAnimationView.setVisibility(View.VISIBLE);

        customInterstitialAds = new CustomInterstitialAds(this);

        noInternetDialog =new NoInternetDialog(this);
        // With no connection no request is made, so res_ads and adsModel keep whatever values they
        // already had.
        if (noInternetDialog.checkConnection()) {
            callAds();
        }



    }

    private void callAds() {

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("package_name",
                        getApplicationContext().getPackageName())
                .build();

        Call<AdsModel> endCall = apiInterface.getAds(multipartBody);

        // Retrofit on Android runs enqueue off the main thread and delivers both callbacks on the
        // main thread, so views and startActivity can be used directly inside them.
        endCall.enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {

                // Retrofit's body() is also null for non-2xx responses, so an HTTP error takes the
                // same path as an empty config.
                adsModel = response.body();

                lottieAnimationView.setVisibility(View.GONE);

                if (adsModel == null){
                    res_ads = false;
                    startActivity(new Intent(SplashActivity.this, PlayActivity.class));
                }
                else {
                    res_ads = true;
                    // On this path nothing here starts the next screen; the flow continues only
                    // through CustomInterstitialAds.
                    customInterstitialAds.loadInterstitialAds();
                }

            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {

                res_ads = false;

                lottieAnimationView.setVisibility(View.GONE);
                startActivity(new Intent(SplashActivity.this, PlayActivity.class));
                Toast.makeText(SplashActivity.this, "Something went wrong..!", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
