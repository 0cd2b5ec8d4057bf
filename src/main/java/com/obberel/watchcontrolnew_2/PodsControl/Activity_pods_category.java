/*
 * Shows a category screen whose two image buttons lead to MainCategory or Podstype, and fills a
 * banner and a native ad slot when a connection is present. Each tap goes through checkAds, which
 * shares a tap counter (SplashActivity.increment) and ad settings (res_ads, addtype, adsModel)
 * with the app's other screens, so that every few taps an interstitial is shown with the chosen
 * screen. load_data does the plain navigation and may also open the adsModel terms link in a
 * Custom Tab. Back opens PlayActivity.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.obberel.watchcontrolnew_2.india.activity.PlayActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.india.utils.PermissionUtils;
import com.obberel.watchcontrolnew_2.videoDownloader.MainCategory;

public class Activity_pods_category extends AppCompatActivity {
    ImageView wingame_1,winmoney_1,playgame_1,pods_control,video_maker,tutorial_1;
    LoadingDialog loadingDialog;
    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pods_category);

        pods_control = findViewById(R.id.pods_control);
        video_maker = findViewById(R.id.video_maker);
        playgame_1 = findViewById(R.id.playgame_1);
        customNativeAds = new CustomNativeAds(this);
        noInternetDialog = new NoInternetDialog(this);
        loadingDialog = new LoadingDialog(this);

        new PermissionUtils(this);
        PermissionUtils.checkPermissionsGranted();

        // Banner and native ads are requested only when checkConnection reports a connection;
        // otherwise the banner container stays empty.
        if(noInternetDialog.checkConnection()) {
            banner_ads();
            customNativeAds.loadNativeAds();
        }
        // Position 0 leads to MainCategory and position 1 to Podstype; checkAds and load_data map
        // pos the same way.
        video_maker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAds(0);
            }
        });
        pods_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAds(1);
            }
        });



    }
    /**
     * With ads on, a tap whose increment is below the server counter adds one and navigates, and
     * the tap where they are equal shows the loaded interstitial and resets increment to 1. For
     * example, with getCounter() 3 and increment 1, taps one and two raise increment to 2 and 3,
     * and tap three shows the ad.
     */
    private void checkAds(int pos) {


        loadingDialog.show();
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if(pos==0) {
                            // The target screen is started before the interstitial is shown, and
                            // increment is already back at 1 so the next cycle starts over.
                            startActivity(new Intent(this, MainCategory.class));
                        }else if(pos==1){
                            startActivity(new Intent(this,Podstype.class));
                        }
                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {
                        // This Facebook fallback navigates without load_data, so no terms link
                        // opens; the AdMob fallback below goes through load_data.
                        loadingDialog.dismiss();

                        if(pos==0) {
                            startActivity(new Intent(this, MainCategory.class));
                        }else if(pos==1){
                            startActivity(new Intent(this,Podstype.class));
                        }


                    }
                } else if (SplashActivity.addtype.equals("admob")) {
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if(pos==0) {
                            startActivity(new Intent(this, MainCategory.class));
                        }else if(pos==1){
                            startActivity(new Intent(this,Podstype.class));
                        }
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        load_data(pos);


                    }
                }
            } else {
                // Below the counter: count this tap and navigate without an ad.
                SplashActivity.increment += 1;
                loadingDialog.dismiss();

                load_data(pos);


            }
        } else {
            // With ads off the target opens directly, with no counter change and no terms link.
            loadingDialog.dismiss();
            if(pos==0) {
                startActivity(new Intent(this, MainCategory.class));
            }else if(pos==1){
                startActivity(new Intent(this,Podstype.class));
            }
        }
    }
    /**
     * Adds a Facebook 50dp banner when getAdtype() is "facebook" or empty, an AdMob banner for
     * "admob", and nothing for other values; this type comes from adsModel, while checkAds reads
     * SplashActivity.addtype.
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
     * super is not called, so this activity is not finished; PlayActivity is started on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, PlayActivity.class);
        startActivity(intent);
    }
    /**
     * Starts the target for pos, then, when getTc() is non-empty, opens that URL in a Custom Tab
     * with a red toolbar and a share item. The tab is pinned to Chrome only if Chrome has a launch
     * intent; otherwise the system picks the browser.
     */
    private void load_data(int pos) {
        if(pos==0) {
            startActivity(new Intent(this, MainCategory.class));
        }else if(pos==1){
            startActivity(new Intent(this, Podstype.class));
        }

        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(Activity_pods_category.this, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
}
