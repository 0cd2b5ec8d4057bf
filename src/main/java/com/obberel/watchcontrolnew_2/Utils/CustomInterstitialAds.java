/*
 * Loads an interstitial from either com.facebook.ads or Google Mobile Ads and keeps it in a static
 * field per network, so classes such as podsListAdapter can check and show it. The network comes
 * from adsModel.getAdtype(), and a com.facebook.ads load error falls back to the Google one. The
 * listeners coordinate through static flags: splashAds moves from 0 to 1 when the first loaded ad
 * is shown and from 1 to 2 when it closes, opening PlayActivity. When video_ads, gotoTikVideo or
 * exit_int equals 1 at close, that flag is consumed and its screen opens. After a close the same
 * ad object is reloaded unless the exit screen was opened.
 */
package com.obberel.watchcontrolnew_2.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.ExitActivity;
import com.obberel.watchcontrolnew_2.india.activity.MainActivity;
import com.obberel.watchcontrolnew_2.india.activity.PlayActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.india.activity.VideoListActivity;
import com.obberel.watchcontrolnew_2.india.adapter.VideoAdapter;
import com.obberel.watchcontrolnew_2.videoDownloader.MainCategory;

public class CustomInterstitialAds {
    LoadingDialog loadingDialog;
    Context context;
    /**
     * Shared with callers and replaced on every load_interstitialAd call.
     */
    public static com.facebook.ads.InterstitialAd interstitialAd;

    public static InterstitialAd ginterstitialAd;

    InterstitialAdListener interstitialAdListener;

    /**
     * True after a successful load, false after a failure; podsListAdapter keeps polling for an
     * unready ad only while it is true.
     */
    public static boolean ads = true;
    public static boolean fb_inters_ads = true;

    public CustomInterstitialAds(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    /**
     * Must run after SplashActivity.adsModel is set, since every branch taken with res_ads true
     * reads it.
     */
    public void loadInterstitialAds() {
        if (SplashActivity.res_ads){
            // An empty adtype also selects the com.facebook.ads network; a value other than
            // "facebook", "" or "admob" loads nothing.
            if (SplashActivity.adsModel.getAdtype().equals("facebook") || SplashActivity.adsModel.getAdtype().equals("")){
                load_interstitialAd();
            }else {
                if (SplashActivity.adsModel.getAdtype().equals("admob")){
                    load_GinterstitialAd();
                }
            }

        }else {
            // With ads off nothing loads, and only the dialog is closed.
            loadingDialog.dismiss();
        }

    }

    private void load_interstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(context, SplashActivity.adsModel.getFbInterstitial());
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (SplashActivity.splashAds == 1){
                    SplashActivity.splashAds = 2;
                    context.startActivity(new Intent(context, PlayActivity.class));
                }
                if (MainCategory.gotoTikVideo == 1){
                    MainCategory.gotoTikVideo = 2;
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("type", "funny_video");
                    context.startActivity(intent);

                }
                if (VideoAdapter.video_ads == 1){
                    VideoAdapter.video_ads = 0;
                    context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", VideoAdapter.videoArr).putExtra("position", VideoAdapter.video_poss));
                }
                if (SplashActivity.exit_int == 1){
                    SplashActivity.exit_int = 0;
                    context.startActivity(new Intent(context, ExitActivity.class));
                }else {
                    // Reloading reuses the same listener, so the next close is handled the same
                    // way; once the exit screen opens no reload happens.
                    interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Both flags drop and the fallback sets addtype to "admob", so later taps in
                // podsListAdapter check the Google ad instead.
                ads = false;
                fb_inters_ads = false;
                load_GinterstitialAd();

            }

            @Override
            public void onAdLoaded(Ad ad) {

                ads = true;
                // addtype becomes "facebook" only once an ad has actually loaded, whereas the
                // Google path sets "admob" before loading.
                SplashActivity.addtype = "facebook";
                // The first ad to load while splashAds is 0 is shown at once as the splash ad.
                if (SplashActivity.splashAds == 0){
                    SplashActivity.splashAds = 1;
                    interstitialAd.show();

                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

    }

    private void load_GinterstitialAd() {
        // Set before the load starts, so podsListAdapter waits on this ad from this point.
        SplashActivity.addtype = "admob";
        ginterstitialAd = new InterstitialAd(context);
        ginterstitialAd.setAdUnitId(SplashActivity.adsModel.getInterstitialKey());
        ginterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ads = true;
                if (SplashActivity.splashAds == 0){
                    SplashActivity.splashAds = 1;
                    ginterstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                ads = false;
                // A Google failure during the splash stage goes straight to load_data so startup
                // still proceeds; later failures only clear ads.
                if (SplashActivity.splashAds == 0){
                    SplashActivity.splashAds = 2;
                    load_data();
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if (SplashActivity.splashAds == 1){
                    SplashActivity.splashAds = 2;
                    context.startActivity(new Intent(context, PlayActivity.class));
                }
                if (VideoAdapter.video_ads == 1){
                    VideoAdapter.video_ads = 0;
                    context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", VideoAdapter.videoArr).putExtra("position", VideoAdapter.video_poss));
                }
                if (MainCategory.gotoTikVideo == 1){
                    MainCategory.gotoTikVideo = 2;
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("type", "funny_video");
                    context.startActivity(intent);
                }
                if (SplashActivity.exit_int == 1){
                    SplashActivity.exit_int = 0;
                    context.startActivity(new Intent(context, ExitActivity.class));
                }else {
                    ginterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
        // Starts the first Google load; all further loads come from onAdClosed.
        ginterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Startup fallback with no ad: opens PlayActivity and then, if tc is non-empty, the tc URI in
     * a custom tab tied to the browser package when it is installed.
     */
    private void load_data() {
        context.startActivity(new Intent(context, PlayActivity.class));
        if (!SplashActivity.adsModel.getTc().equals("")){
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
}
