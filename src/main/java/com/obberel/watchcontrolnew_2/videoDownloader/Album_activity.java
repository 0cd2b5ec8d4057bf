/*
 * Screen that lists saved video files in a two-column grid and, when a connection is found, adds
 * banner and native ads. onCreate builds a list of absolute paths from the app's Videos folder and
 * hands it to AlbumAdapter. banner_ads picks the banner network from the ad settings held in
 * SplashActivity's static fields.
 */
package com.obberel.watchcontrolnew_2.videoDownloader;

import android.os.Bundle;
import android.os.Environment;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomNativeAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.india.adapter.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;

public class Album_activity extends AppCompatActivity {

    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album2);

        customNativeAds = new CustomNativeAds(this);
        noInternetDialog = new NoInternetDialog(this);

         // Ads are requested only while connected; without a connection the grid still loads from
         // local storage.
         if (noInternetDialog.checkConnection()){
            banner_ads();
            customNativeAds.loadNativeAds();
        }

        // The videos the downloaders saved under external storage / app name / Videos
        ArrayList<String> arrayList = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet, such as before the first
        // download, or when it cannot be read.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/"
                + getString(R.string.app_name) + "/Videos").listFiles();
        if (files != null) {
            // Every entry is added as it stands, with no filter on extension and none on
            // subdirectories, in the order listFiles returns, which is not sorted.
            for (File file : files) {
                arrayList.add(file.getAbsolutePath());
            }
        }
        recyclerView = findViewById(R.id.album_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new AlbumAdapter(this, arrayList));
    }
    /**
     * Chooses the banner by the ad type string: "facebook" or an empty value adds an Audience
     * Network banner, "admob" adds an AdMob banner, and any other value, or res_ads being false,
     * leaves banner_container empty.
     */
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
}
