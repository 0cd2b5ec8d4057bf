/*
 * Home screen that shows a banner and a native ad, then sends the start and album buttons through
 * an ad gate before opening MainActivity (with type "create_video") or AlbumActivity. The gate in
 * checkAds reads the static config and counter left by SplashActivity. When the counter matches
 * and the configured network's interstitial is loaded, it starts the next screen, finishes this
 * one and shows the ad. Otherwise it polls once a second while CustomInterstitialAds.ads is set,
 * or falls back to load_data. Rate and share hand off to the store and the share sheet, and Back
 * opens MainCategory.
 */
package com.obberel.watchcontrolnew_2.india.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.CustomNativeAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.videoDownloader.MainCategory;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    CustomNativeAds customNativeAds;
    LoadingDialog loadingDialog;
    Dialog dialog;
    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        setStatusBarGradiant(StartActivity.this);
        customNativeAds=new CustomNativeAds(this);
        noInternetDialog=new NoInternetDialog(this);
        dialog = new Dialog(StartActivity.this);
        loadingDialog=new LoadingDialog(this);
        // Banner and native ads are requested only when a connection is present.
        if (noInternetDialog.checkConnection()) {
            banner_ads();

            customNativeAds.loadNativeAds();
        }

    }

    /**
     * The banner network is picked from adsModel.getAdtype(). "facebook" or an empty string adds
     * an Audience Network banner built from getFbBanner(), "admob" adds an AdMob BANNER built from
     * getBannerKey(), and any other value adds no banner.
     */
    private void banner_ads() {

        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getAdtype().equals("facebook") || SplashActivity.adsModel.getAdtype().equals("")) {

                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, SplashActivity.adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();

            } else if (SplashActivity.adsModel.getAdtype().equals("admob")) {
                // An AdMob view created in code must have its size and ad unit id set before
                // loadAd is called.
                com.google.android.gms.ads.AdView banneradView = new com.google.android.gms.ads.AdView(StartActivity.this);
                banneradView.setAdSize(AdSize.BANNER);
                banneradView.setAdUnitId(SplashActivity.adsModel.getBannerKey());
                ((RelativeLayout) findViewById(R.id.banner_container)).addView(banneradView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                banneradView.loadAd(adRequest);


            }
        }
    }
    /**
     * Makes the status and navigation bars transparent and paints the window with the splashscreen
     * drawable, so the drawable shows behind both bars. Below API 21 the window is left unchanged.
     */
    public void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.splashscreen);
            // setStatusBarColor and setNavigationBarColor only take effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    @Override
    public void onClick(View v) {

        // pos 0 stands for the start button and pos 1 for mycreation; checkAds and load_data use
        // the same numbers to choose the target screen.
        switch (v.getId()){

            case R.id.mycreation:

                checkAds(1);

                break;

            case R.id.btn_start:

                checkAds(0);

                break;

            case R.id.btn_rate: {
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // no store app installed, fall back to the web page
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            }
            case R.id.btn_share: {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The package name is appended directly to the share string, with no separator
                // added.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share App..."));
                break;
            }

        }
    }

    /**
     * Worked example: with getCounter() returning 3 and increment at 1, the first click sees 1≠3,
     * raises increment to 2 and goes to load_data. The second click raises it to 3. The third
     * click matches, and if the interstitial is loaded it shows the ad and resets increment to 1.
     * A counter below 1 never matches, because increment starts at 1 and only grows or resets to
     * 1.
     */
    private void checkAds(int pos) {


        // Every final branch dismisses the dialog. A polling branch leaves it up, and the repeated
        // call shows it again before it decides.
        loadingDialog.show();

        if (SplashActivity.res_ads) {

            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {

                // addtype picks the interstitial network. A value that matches neither "facebook"
                // nor "admob" enters no branch, so the dialog stays visible and no screen is
                // opened.
                if (SplashActivity.addtype.equals("facebook")) {

                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {

                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;

                        // The next screen is started and this activity finished before show() is
                        // called, so the ad appears after navigation has been requested.
                        if(pos==0){
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("type","create_video");
                            startActivity(intent);
                            finish();
                        }else if(pos==1){
                            Intent intent = new Intent(this, AlbumActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        CustomInterstitialAds.interstitialAd.show();

                    } else if (CustomInterstitialAds.ads){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {

                        // Loading has ended without an ad, so the click goes on through load_data
                        // and increment stays equal to the counter; the next click enters this
                        // gate again.
                        loadingDialog.dismiss();
                        load_data(pos);

                    }


                } else if (SplashActivity.addtype.equals("admob")) {

                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {

                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;

                        if(pos==0){
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("type","create_video");
                            startActivity(intent);
                            finish();
                        }else if(pos==1){
                            Intent intent = new Intent(this, AlbumActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        CustomInterstitialAds.ginterstitialAd.show();

                    } else if (CustomInterstitialAds.ads){
                        new Handler().postDelayed(new Runnable() {
                            @Override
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
                // On a mismatch the counter moves one step closer and the click continues without
                // an ad.
                SplashActivity.increment += 1;
                loadingDialog.dismiss();

                load_data(pos);
            }

        } else {
            // With no server config there is no counter, no ad and no Custom Tab; the button
            // navigates directly.
            loadingDialog.dismiss();

            if(pos==0){
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("type","create_video");
                startActivity(intent);
                finish();
            }else if(pos==1){
                Intent intent = new Intent(this, AlbumActivity.class);
                startActivity(intent);
                finish();
            }

        }

    }

    /**
     * Navigates first. Then, when tc is non-empty, it opens that URL in a Custom Tab tied to the
     * Chrome package when it is installed.
     */
    private void load_data(int pos) {

        if(pos==0){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("type","create_video");
            startActivity(intent);
            finish();
        }else if(pos==1){
            Intent intent = new Intent(this, AlbumActivity.class);
            startActivity(intent);
            finish();
        }

        if (!SplashActivity.adsModel.getTc().equals("")) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.addDefaultShareMenuItem();

            builder.setToolbarColor(ContextCompat.getColor(this, R.color.red));
            CustomTabsIntent tabsIntent = builder.build();
            // The tab is bound to Chrome only when Chrome has a launch intent; otherwise the
            // intent resolves to whatever browser handles the URL.
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                tabsIntent.intent.setPackage("com.android.chrome");

            tabsIntent.launchUrl(this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
    /**
     * super is not called, so this activity is not finished; MainCategory is started on top of it.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(StartActivity.this, MainCategory.class);
        startActivity(intent);
    }
}
