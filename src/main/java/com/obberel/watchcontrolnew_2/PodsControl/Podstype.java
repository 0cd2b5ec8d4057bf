/*
 * Lets the user pick one of two device families and opens PodsList with "ios" or "android",
 * inserting an interstitial ad on some taps. Each tap passes 0 or 1 to checkAds, which reads
 * static state on SplashActivity: res_ads switches ads on, adsModel.getCounter() is the tap count
 * that triggers an ad, addtype picks the ad network and increment counts taps since the last ad.
 * load_data opens the list and may then open the Tc page in a Custom Tab. A banner is added only
 * when the connection check passes.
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
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

public class Podstype extends AppCompatActivity {
    ImageView iosPods, androidPods;

    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podstype);

        customNativeAds = new CustomNativeAds(this);
        noInternetDialog = new NoInternetDialog(this);
        loadingDialog = new LoadingDialog(this);

        iosPods = findViewById(R.id.iosPods);
        androidPods = findViewById(R.id.androidPods);

        // Both banner and native ads are requested only when online; taps work either way.
        if (noInternetDialog.checkConnection()) {
            banner_ads();
            customNativeAds.loadNativeAds();
        }

        iosPods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 maps to "ios" and 1 to "android" in every branch of checkAds and load_data.
                int pos = 0;
                checkAds(pos);

            }
        });
        androidPods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = 1;
                checkAds(pos);
            }
        });
    }


    /**
     * Worked example with increment at 1 and a counter of 3: the first tap raises increment to 2,
     * the second to 3, and the third matches, shows the ad and resets increment to 1, so an ad
     * follows every third tap.
     */
    private void checkAds(final int pos) {
        // The dialog stays shown across the one-second retries below and is dismissed on each path
        // that opens the list.
        loadingDialog.show();

        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        // Resetting to 1 restarts the count; PodsList is started before show(), so
                        // the interstitial appears over the new list.
                        SplashActivity.increment = 1;
                        if (pos == 0) {
                            Intent intent = new Intent(Podstype.this, PodsList.class);
                            intent.putExtra("podstype", "ios");
                            startActivity(intent);
                        } else if (pos == 1) {
                            Intent intent = new Intent(Podstype.this, PodsList.class);
                            intent.putExtra("podstype", "android");
                            startActivity(intent);
                        }
                        CustomInterstitialAds.interstitialAd.show();
                    } else {
                        // While the ads flag is true and no ad is loaded, checkAds reruns itself
                        // every 1000 ms through a Handler on the current thread's looper, keeping
                        // the same pos.
                        if (CustomInterstitialAds.ads) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    checkAds(pos);
                                }
                            }, 1000);
                        } else {
                            // Without an ad this facebook branch opens PodsList directly, so
                            // unlike the admob fallback below, the Tc page is not opened.
                            loadingDialog.dismiss();
                            if (pos == 0) {
                                Intent intent = new Intent(Podstype.this, PodsList.class);
                                intent.putExtra("podstype", "ios");
                                startActivity(intent);
                            } else if (pos == 1) {
                                Intent intent = new Intent(Podstype.this, PodsList.class);
                                intent.putExtra("podstype", "android");
                                startActivity(intent);
                            }
                        }
                    }
                } else if (SplashActivity.addtype.equals("admob")) {
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if (pos == 0) {
                            Intent intent = new Intent(Podstype.this, PodsList.class);
                            intent.putExtra("podstype", "ios");
                            startActivity(intent);
                        } else if (pos == 1) {
                            Intent intent = new Intent(Podstype.this, PodsList.class);
                            intent.putExtra("podstype", "android");
                            startActivity(intent);
                        }
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else {
                        if (CustomInterstitialAds.ads) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    checkAds(pos);
                                }
                            }, 1000);
                        } else {
                            // This path goes through load_data, so the Tc page may open too.
                            loadingDialog.dismiss();
                            load_data(pos);
                        }
                    }
                }
            } else {
                // Below the trigger count the tap only advances the counter and opens the list
                // through load_data.
                SplashActivity.increment++;
                loadingDialog.dismiss();
                load_data(pos);
            }
        } else {
            // With ads off, the list opens directly and no Tc page is shown.
            loadingDialog.dismiss();
            if (pos == 0) {
                Intent intent = new Intent(Podstype.this, PodsList.class);
                intent.putExtra("podstype", "ios");
                startActivity(intent);
            } else if (pos == 1) {
                Intent intent = new Intent(Podstype.this, PodsList.class);
                intent.putExtra("podstype", "android");
                startActivity(intent);
            }
        }

    }

    private void banner_ads() {
        if (SplashActivity.res_ads) {
            // The banner network comes from adsModel.getAdtype(), not the addtype field used by
            // checkAds; an empty type falls back to the Facebook banner.
            if (SplashActivity.adsModel.getAdtype().equals("facebook") || SplashActivity.adsModel.getAdtype().equals("")) {
                com.facebook.ads.AdView adView;
                adView = new com.facebook.ads.AdView(this, SplashActivity.adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (SplashActivity.adsModel.getAdtype().equals("admob")) {
                AdView adView = new AdView(this);
                // A Google AdView needs its size and unit id set before loadAd.
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(SplashActivity.adsModel.getBannerKey());
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts Activity_pods_category without calling super, so this screen is not finished.
        startActivity(new Intent(Podstype.this, Activity_pods_category.class));
    }

    /**
     * Called from the counter-not-reached and admob no-ad paths of checkAds only; other paths open
     * PodsList without reaching the Tc check.
     */
    private void load_data(int pos) {
        if (pos == 0) {
            Intent intent = new Intent(Podstype.this, PodsList.class);
            intent.putExtra("podstype", "ios");
            startActivity(intent);
        } else if (pos == 1) {
            Intent intent = new Intent(Podstype.this, PodsList.class);
            intent.putExtra("podstype", "android");
            startActivity(intent);
        }
        // An empty Tc value skips the page. Otherwise it opens in a Custom Tab pinned to the
        // Chrome package when installed, on top of the newly started PodsList.
        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry, leaving the system to pick the handler.
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
}
