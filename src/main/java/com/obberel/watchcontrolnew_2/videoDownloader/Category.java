/*
 * Menu screen with five buttons, each opening one downloader screen, with interstitial ads placed
 * between taps. Each tap shows the loading dialog and calls checkAds with a position from 0 to 4.
 * checkAds reads and updates the static counters in SplashActivity to decide whether this tap
 * shows an interstitial, keeps polling until one loads, or navigates directly. load_data is the
 * plain navigation path, and when the ad settings hold a non-empty getTc() URL it also opens that
 * URL in a custom tab.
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
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.CustomNativeAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

public class Category extends AppCompatActivity {

    ImageView btn_tiktok , btn_moj , btn_josh , btn_takatak , btn_snack;
    CustomNativeAds customNativeAds;
    LoadingDialog loadingDialog;
    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        btn_tiktok = findViewById(R.id.btn_tiktok);
        btn_moj = findViewById(R.id.btn_moj);
        btn_josh = findViewById(R.id.btn_josh);
        btn_takatak = findViewById(R.id.btn_takatak);
        btn_snack = findViewById(R.id.btn_snack);

        customNativeAds = new CustomNativeAds(this);
        loadingDialog = new LoadingDialog(this);
        noInternetDialog = new NoInternetDialog(this);

        // Banner and native ads are requested only when a connection is found; the buttons work
        // either way.
        if (noInternetDialog.checkConnection()){
            banner_ads();
            customNativeAds.loadNativeAds();
        }

        // Positions map to screens as 0 Tiktok, 1 Moj, 2 Josh, 3 Takatak, 4 Snack; checkAds,
        // load_data and every branch between them use this same numbering.
        btn_tiktok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                checkAds(0);
            }
        });

        btn_moj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                checkAds(1);
            }
        });

        btn_josh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                checkAds(2);
            }
        });

        btn_takatak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                checkAds(3);
            }
        });

        btn_snack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                checkAds(4);
            }
        });
    }

    private void banner_ads(){
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getAdtype().equals("facebook") ||
                    SplashActivity.adsModel.getAdtype().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, SplashActivity.adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            } else if (SplashActivity.adsModel.getAdtype().equals("admob")) {
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(SplashActivity.adsModel.getBannerKey());
                RelativeLayout layout = findViewById(R.id.banner_container);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }
        }
    }
    /**
     * The loading dialog opened by the tap stays up through the one-second retries and is
     * dismissed on each path that navigates.
     */
    private void checkAds(final int pos) {
        if (SplashActivity.res_ads) {
            // A tap is due for an ad when getCounter() equals SplashActivity.increment; otherwise
            // increment goes up by one. For example, with a counter of 3 and increment at 1, the
            // first two taps raise it to 2 and then 3 and navigate through load_data, and the
            // third tap reaches this branch. A shown ad resets increment to 1, so an ad comes
            // every three taps. When no ad can be shown, increment stays equal to the counter and
            // the next tap tries again.
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                // The network here comes from SplashActivity.addtype, which is a different source
                // from the getAdtype() value that banner_ads reads.
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if (pos == 0) {
                            startActivity(new Intent(Category.this, Tiktok_downloader.class));
                        } else if (pos == 1) {
                            startActivity(new Intent(Category.this, Moj_downloader.class));
                        } else if (pos == 2) {
                            startActivity(new Intent(Category.this, Josh_downloader.class));
                        } else if (pos == 3) {
                            startActivity(new Intent(Category.this, Takatak_downloader.class));
                        } else if (pos == 4) {
                            startActivity(new Intent(Category.this, Snack_downloader.class));
                        }
                        // The downloader is started first and the ad is shown after it, so the ad
                        // opens on top of the new screen.
                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        // Ad still loading: retry in a second
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Each retry runs the whole check again, so a changed setting or a
                                // finished load is picked up on the next poll.
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {
                        // With no ad loaded and none pending, this Facebook path navigates
                        // directly and leaves increment unchanged. The AdMob fallback below
                        // differs: it goes through load_data and may also open the getTc() tab.
                        loadingDialog.dismiss();
                        if (pos == 0) {
                            startActivity(new Intent(Category.this, Tiktok_downloader.class));
                        } else if (pos == 1) {
                            startActivity(new Intent(Category.this, Moj_downloader.class));
                        } else if (pos == 2) {
                            startActivity(new Intent(Category.this, Josh_downloader.class));
                        } else if (pos == 3) {
                            startActivity(new Intent(Category.this, Takatak_downloader.class));
                        } else if (pos == 4) {
                            startActivity(new Intent(Category.this, Snack_downloader.class));
                        }
                    }
                } else if (SplashActivity.addtype.equals("admob")) {

                    // Same steps as the Facebook branch, using the AdMob interstitial and its
                    // isLoaded check.
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if (pos == 0) {
                            startActivity(new Intent(Category.this, Tiktok_downloader.class));
                        } else if (pos == 1) {
                            startActivity(new Intent(Category.this, Moj_downloader.class));
                        } else if (pos == 2) {
                            startActivity(new Intent(Category.this, Josh_downloader.class));
                        } else if (pos == 3) {
                            startActivity(new Intent(Category.this, Takatak_downloader.class));
                        } else if (pos == 4) {
                            startActivity(new Intent(Category.this, Snack_downloader.class));
                        }
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        // Ad still loading: retry in a second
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
                // Counting tap: no ad this time, so increment moves toward getCounter() and
                // navigation goes through load_data.
                SplashActivity.increment++;
                loadingDialog.dismiss();
                load_data(pos);
            }
        }else {
            // With ads turned off through res_ads, every tap navigates at once, with no counting
            // and no custom tab.
            loadingDialog.dismiss();
            if (pos == 0) {
                startActivity(new Intent(Category.this, Tiktok_downloader.class));
            } else if (pos == 1) {
                startActivity(new Intent(Category.this, Moj_downloader.class));
            } else if (pos == 2) {
                startActivity(new Intent(Category.this, Josh_downloader.class));
            } else if (pos == 3) {
                startActivity(new Intent(Category.this, Takatak_downloader.class));
            } else if (pos == 4) {
                startActivity(new Intent(Category.this, Snack_downloader.class));
            }
        }
    }
    /**
     * Plain navigation using the position numbering above; a position outside 0 to 4 starts no
     * screen, though the custom tab may still open.
     */
    private void load_data(int pos){
        if ( pos==0   ){
            startActivity(new Intent(Category.this , Tiktok_downloader.class));
        }else if (pos==1){
            startActivity(new Intent(Category.this , Moj_downloader.class));
        }else if (pos==2){
            startActivity(new Intent(Category.this , Josh_downloader.class));
        } else if (pos==3){
            startActivity(new Intent(Category.this , Takatak_downloader.class));
        }else if (pos==4){
            startActivity(new Intent(Category.this , Snack_downloader.class));
        }
        // An empty getTc() value skips the tab. A non-empty value is parsed as a URL and opened
        // right after the downloader is started, in a tab with the share menu and a red toolbar.
        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(Category.this, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            // The browser package is pinned only when it is installed, as launchUrl would otherwise
            // throw ActivityNotFoundException.
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(Category.this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }

}
