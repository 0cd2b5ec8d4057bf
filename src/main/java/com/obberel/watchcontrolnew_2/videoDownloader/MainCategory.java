/*
 * Hub screen with three image buttons that lead to StartActivity, Category, or MainActivity with a
 * "type" extra of "funny_video", numbered 0, 1 and 2. Each tap shows the loading dialog and passes
 * its number to checkAds. checkAds compares the static SplashActivity.increment with the ads
 * model's counter to choose between showing an interstitial and navigating at once. Ad settings
 * are read from static SplashActivity fields, so these must be filled before this screen opens.
 * Banner and native ads are requested only when the connection check passes, and the back key
 * leads to the pods category screen.
 */
package com.obberel.watchcontrolnew_2.videoDownloader;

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
import com.obberel.watchcontrolnew_2.PodsControl.Activity_pods_category;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.CustomNativeAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.MainActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.india.activity.StartActivity;

public class MainCategory extends AppCompatActivity {

    ImageView create_video, download_video,ticVideo;
    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;
    /**
     * Public static flag set to 1 when a tap on the third button shows an interstitial. This class
     * only writes it and never resets it.
     */
    public static int gotoTikVideo=0;
    /**
     * Shown on every tap. Every checkAds path dismisses it except the 1-second retry, which leaves
     * it up while waiting for the ad.
     */
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_category);
        create_video = findViewById(R.id.create_video);
        download_video = findViewById(R.id.download_video);
        ticVideo = findViewById(R.id.ticVideo);

        customNativeAds = new CustomNativeAds(MainCategory.this);
        noInternetDialog = new NoInternetDialog(MainCategory.this);
        loadingDialog = new LoadingDialog(MainCategory.this);

        create_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                // Position 0 stands for StartActivity in both checkAds and load_data.
                checkAds(0);
            }
        });

        download_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();

                checkAds(1);
            }
        });

        ticVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                checkAds(2);
            }
        });


        // Without a connection no banner or native ad is requested, but the buttons still work.
        if (noInternetDialog.checkConnection()) {
            banner_ads();
            customNativeAds.loadNativeAds();
        }
    }

    private void banner_ads() {

        // Nothing is added when res_ads is false. An empty adtype is treated as Facebook. Any type
        // other than facebook, empty or admob adds no banner.
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getAdtype().equals("facebook") || SplashActivity.adsModel.getAdtype().equals("")) {

                // The Facebook banner uses the getFbBanner placement at the 50dp banner height.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, SplashActivity.adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);


                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            }

            else if (SplashActivity.adsModel.getAdtype().equals("admob")) {
                // The AdMob view needs its size and unit id set before loadAd is called.
                AdView adView = new AdView(MainCategory.this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(SplashActivity.adsModel.getBannerKey());
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }


    }

    /**
     * When the model counter differs from SplashActivity.increment, the count goes up and
     * load_data navigates with no ad. When the two match, the network named in
     * SplashActivity.addtype is checked for a loaded interstitial. For example, with a counter of
     * 3 and increment at 1, the first two taps raise increment to 2 and then 3 and navigate
     * directly. The third tap takes the ad branch, which resets increment to 1 once an ad is
     * shown.
     */
    private void checkAds(final int pos)
    {

        if(SplashActivity.res_ads)
        {
            if(SplashActivity.adsModel.getCounter()==SplashActivity.increment)
            {

                // addtype is a separate field from the getAdtype value used for banners. If it is
                // neither facebook nor admob, the tap does nothing and the loading dialog stays
                // up.
                if(SplashActivity.addtype.equals("facebook"))
                {
                    if(CustomInterstitialAds.interstitialAd.isAdLoaded())
                    {
                        loadingDialog.dismiss();
                        SplashActivity.increment=1;
                        if(pos==0)
                        {
                            startActivity(new Intent(MainCategory.this, StartActivity.class));
                        }
                        else if(pos==1)
                        {
                            startActivity(new Intent(MainCategory.this, Category.class));

                        }
                        else if(pos==2)
                        {
                            // For position 2 no activity is started here. Only gotoTikVideo is set
                            // before the ad is shown.
                            gotoTikVideo = 1;

                        }

                        CustomInterstitialAds.interstitialAd.show();

                    }
                    else
                    {
                        // While ads is true, the check repeats every 1000 ms with the dialog still
                        // showing. It stops when the ad reports loaded or ads turns false. Until
                        // then increment stays equal to the counter, so later taps also try the
                        // ad.
                        if(CustomInterstitialAds.ads)
                        {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAds(pos);
                                }
                            },1000);
                        }
                        else
                        {
                            // This fallback navigates by itself instead of calling load_data, so
                            // the getTc() tab does not open here, as it can in the admob fallback.
                            loadingDialog.dismiss();
                            if(pos==0)
                            {
                                startActivity(new Intent(MainCategory.this, StartActivity.class));
                            }
                            else if(pos==1)
                            {
                                startActivity(new Intent(MainCategory.this, Category.class));
                            }
                            else if(pos==2)
                            {
                                Intent intent = new Intent(MainCategory.this, MainActivity.class);
                                intent.putExtra("type", "funny_video");
                                startActivity(intent);
                            }

                        }
                    }
                }
                else if(SplashActivity.addtype.equals("admob"))
                {
                    // Mirrors the Facebook branch, using the AdMob ginterstitialAd and its
                    // isLoaded check.
                    if(CustomInterstitialAds.ginterstitialAd.isLoaded())
                    {
                        loadingDialog.dismiss();
                        SplashActivity.increment=1;
                        if(pos==0)
                        {
                            startActivity(new Intent(MainCategory.this, StartActivity.class));
                        }
                        else if(pos==1)
                        {
                            startActivity(new Intent(MainCategory.this, Category.class));

                        }
                        else if(pos==2)
                        {
                            gotoTikVideo = 1;

                        }
                        CustomInterstitialAds.ginterstitialAd.show();

                    }
                    else
                    {
                        if(CustomInterstitialAds.ads)
                        {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAds(pos);
                                }
                            },1000);
                        }
                        else
                        {
                            loadingDialog.dismiss();
                            // Goes through load_data, so the getTc() tab may open after
                            // navigation.
                            load_data(pos);
                        }
                    }
                }

            }
            else
            {
                // A tap that does not reach the counter only counts up, with no ad.
                SplashActivity.increment++;
                loadingDialog.dismiss();
                load_data(pos);

            }
        }
        else {

            // With ads off, no counting happens. Position 2 opens the funny videos, as load_data does.
            loadingDialog.dismiss();
            if(pos==0)
            {
                startActivity(new Intent(MainCategory.this, StartActivity.class));

            }
            else if(pos==1)
            {
                startActivity(new Intent(MainCategory.this, Category.class));

            }
            else if(pos==2)
            {
                startActivity(new Intent(MainCategory.this, MainActivity.class).putExtra("type", "funny_video"));

            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity, and it stays on the stack
        // beneath the pods category screen.
        startActivity(new Intent(MainCategory.this, Activity_pods_category.class));
    }

    /**
     * Navigates for positions 0 to 2 and starts nothing for other values. The getTc() step below
     * runs in every case.
     */
    private void load_data(int pos)
    {
        if(pos==0)
        {
            startActivity(new Intent(MainCategory.this, StartActivity.class));
        }
        else if(pos==1)
        {
            startActivity(new Intent(MainCategory.this, Category.class));
        }
        else if(pos==2)
        {
            Intent intent = new Intent(MainCategory.this, MainActivity.class);
            intent.putExtra("type", "funny_video");
            startActivity(intent);
        }

        // The getTc() page is opened after the navigation so the Custom Tab sits on top. Only a
        // non-empty value opens it. The tab is pinned to the Chrome package when it is installed.
        if(!SplashActivity.adsModel.getTc().equals(""))
        {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.red));
            CustomTabsIntent mCustomTabsIntent = builder.build();
            // When Chrome is absent the package stays unset and the system picks which app opens
            // the tab.
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                mCustomTabsIntent.intent.setPackage("com.android.chrome");
            mCustomTabsIntent.launchUrl(this, Uri.parse(SplashActivity.adsModel.getTc()));
        }

    }

}
