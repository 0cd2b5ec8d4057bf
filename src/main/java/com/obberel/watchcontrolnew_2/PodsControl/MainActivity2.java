/*
 * Collects a pods name and model on a form and, once both fields are filled, moves on to
 * MainActivity3 through the same counter-driven interstitial flow as the app's other screens.
 * checkAds compares the shared SplashActivity.increment with the server counter and shows a
 * Facebook or AdMob interstitial when they match. Otherwise it hands off to load_data, which also
 * opens the terms link when one is set. A banner and a native ad load only with a connection, and
 * back leads to Podstype.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class MainActivity2 extends AppCompatActivity {
    TextView btn;
    LoadingDialog loadingDialog;
    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;
    EditText p_name,p_model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        btn = findViewById(R.id.btn);
        p_name = findViewById(R.id.pname);
        p_model = findViewById(R.id.pmodel);
        customNativeAds = new CustomNativeAds(this);
        noInternetDialog = new NoInternetDialog(this);
        loadingDialog = new LoadingDialog(this);
        // Ads are requested only when checkConnection reports a connection.
        if(noInternetDialog.checkConnection()) {
            banner_ads();
            customNativeAds.loadNativeAds();
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = p_name.getText().toString();
                String model = p_model.getText().toString();
                // An empty name is reported first, and the model is checked only when a name is
                // present. checkAds runs only when both are non-empty, and whitespace-only text
                // counts as filled.
                if(name.isEmpty() && name.equals("")) {
                    Toast.makeText(MainActivity2.this,"Please enter Pods name",Toast.LENGTH_SHORT).show();
                }else if(model.isEmpty() && model.equals("")){
                    Toast.makeText(MainActivity2.this,"Please enter Pods Model name",Toast.LENGTH_SHORT).show();

                }else{
                    checkAds();

                }

            }
        });

    }
    /**
     * With ads on, a tap below the server counter adds one to increment and navigates, and the tap
     * that matches it shows the interstitial and resets increment to 1. For example, with a
     * counter of 2 and increment 1, the first tap raises increment to 2 and the second shows the
     * ad.
     */
    private void checkAds() {


        loadingDialog.show();
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        // MainActivity3 is started before the interstitial is shown.
                        startActivity(new Intent(this,MainActivity3.class));
                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                checkAds();
                            }
                        }, 1000);
                    } else {
                        // The Facebook fallback opens MainActivity3 without load_data, so no terms
                        // link opens; the AdMob fallback below goes through load_data.
                        loadingDialog.dismiss();

                        startActivity(new Intent(this,MainActivity3.class));


                    }
                } else if (SplashActivity.addtype.equals("admob")) {
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        startActivity(new Intent(this,MainActivity3.class));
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
            // With ads off, MainActivity3 opens directly, with no tc link.
            loadingDialog.dismiss();


            startActivity(new Intent(this,MainActivity3.class));
        }
    }
    /**
     * Adds a Facebook 50dp banner when getAdtype() is "facebook" or empty, an AdMob banner for
     * "admob", and nothing otherwise; this type comes from adsModel, not from the
     * SplashActivity.addtype used by checkAds.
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
     * Opens MainActivity3, then, when getTc() is non-empty, that URL in a Custom Tab with a red
     * toolbar and a share item. Chrome is used only if it has a launch intent.
     */
    private void load_data() {

        startActivity(new Intent(this, MainActivity3.class));

        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(MainActivity2.this, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
    /**
     * super is not called, so this screen stays in the stack and Podstype is started on top.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Podstype.class);
        startActivity(intent);
    }
}
