package com.obberel.watchcontrolnew_2.india.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obberel.watchcontrolnew_2.PodsControl.Activity_pods_category;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;

/**
 * The screen after the splash. Its button leads to Activity_pods_category.
 */
public class PlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlayActivity.this, Activity_pods_category.class));
            }
        });
    }

    /**
     * With an interstitial loaded, exit_int makes CustomInterstitialAds open ExitActivity once the
     * ad closes. Otherwise ExitActivity opens at once.
     */
    @Override
    public void onBackPressed() {
        if (SplashActivity.res_ads && "facebook".equals(SplashActivity.addtype) && CustomInterstitialAds.interstitialAd.isAdLoaded()) {
            SplashActivity.exit_int = 1;
            CustomInterstitialAds.interstitialAd.show();
        } else if (SplashActivity.res_ads && "admob".equals(SplashActivity.addtype) && CustomInterstitialAds.ginterstitialAd.isLoaded()) {
            SplashActivity.exit_int = 1;
            CustomInterstitialAds.ginterstitialAd.show();
        } else {
            startActivity(new Intent(PlayActivity.this, ExitActivity.class));
        }
    }
}
