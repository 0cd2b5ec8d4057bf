/*
 * Shows one button that leads to MainActivity with type "funny_video", routed through the shared
 * counter-driven interstitial flow. A tap first sets MainCategory.gotoTikVideo to 0. When an
 * interstitial is actually shown, checkAds sets the flag to 1 and starts no activity itself. Every
 * other path opens MainActivity directly or through load_data, which may also open the terms link.
 * Banner and native ads load only with a connection.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.CustomNativeAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.MainActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.videoDownloader.MainCategory;

public class MainActivity3 extends AppCompatActivity {
    ImageView btn_tok;
    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        customNativeAds = new CustomNativeAds(this);
        noInternetDialog = new NoInternetDialog(this);
        loadingDialog = new LoadingDialog(this);
        btn_tok = findViewById(R.id.btn_tok);
        if(noInternetDialog.checkConnection()) {
            banner_ads();
            customNativeAds.loadNativeAds();
        }
        // The flag is cleared on each tap, so it is left at 1 only by a tap that shows an ad.
        btn_tok.setOnClickListener(view -> {
            MainCategory.gotoTikVideo = 0;
            checkAds();
        });
    }
    /**
     * The banner source follows adsModel.getAdtype(): Facebook 50dp for "facebook" or empty, AdMob
     * for "admob", none otherwise.
     */
    private void banner_ads() {

        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getAdtype().equals("facebook") || SplashActivity.adsModel.getAdtype().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, SplashActivity.adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = this.findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (SplashActivity.adsModel.getAdtype().equals("admob")) {

                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(SplashActivity.adsModel.getBannerKey());
                RelativeLayout adContainer = this.findViewById(R.id.banner_container);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            }
        }

    }
    /**
     * With ads on, each tap below the server counter raises increment by one and opens
     * MainActivity, and the tap where they are equal shows the interstitial and resets increment
     * to 1. With a counter of 3 and increment already 3, the next tap shows the ad at once.
     */
    private void checkAds() {


        loadingDialog.show();
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        // No activity is started on this path; only gotoTikVideo is set to 1
                        // before the ad shows.
                        MainCategory.gotoTikVideo=1;
                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkAds();
                            }
                        }, 1000);
                    } else {
                        // The Facebook fallback opens MainActivity without load_data, so no terms
                        // link opens; the AdMob fallback below uses load_data.
                        loadingDialog.dismiss();
                        Intent intent = new Intent(MainActivity3.this, MainActivity.class);
                        intent.putExtra("type", "funny_video");
                        startActivity(intent);

                    }
                } else if (SplashActivity.addtype.equals("admob")) {
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        MainCategory.gotoTikVideo=1;
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkAds();
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        load_data();


                    }
                }
            } else {
                // Below the counter: count this tap and navigate without an ad.
                SplashActivity.increment += 1;
                loadingDialog.dismiss();

                load_data();


            }
        } else {
            // With ads off, MainActivity opens directly, with no tc link.
            loadingDialog.dismiss();

            Intent intent = new Intent(MainActivity3.this, MainActivity.class);
            intent.putExtra("type", "funny_video");
            startActivity(intent);
        }
    }


    /**
     * Opens MainActivity with type "funny_video", then, if getTc() is non-empty, that URL in a
     * Custom Tab with a red toolbar and a share item, pinned to Chrome when Chrome has a launch
     * intent.
     */
    private void load_data() {

        Intent intent = new Intent(MainActivity3.this, MainActivity.class);
        intent.putExtra("type", "funny_video");
        startActivity(intent);

        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(MainActivity3.this, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
}
