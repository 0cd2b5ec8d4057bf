package com.obberel.watchcontrolnew_2.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

/**
 * Loads a medium-rectangle ad into the screen's native_container, when the layout has one.
 */
public class CustomNativeAds {
    Context context;

    public CustomNativeAds(Context context) {
        this.context = context;
    }

    public void loadNativeAds() {
        if (SplashActivity.res_ads) {
            FrameLayout container = ((Activity) context).findViewById(R.id.native_container);
            if (container == null) {
                return;
            }
            if (SplashActivity.adsModel.getAdtype().equals("facebook") || SplashActivity.adsModel.getAdtype().equals("")) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, SplashActivity.adsModel.getFbMediumRectangle(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                container.addView(adView);
                adView.loadAd();
            } else if (SplashActivity.adsModel.getAdtype().equals("admob")) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(SplashActivity.adsModel.getNativeKey());
                container.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
