/*
 * Screen that downloads one video from a URL the user types into the app's Videos folder, and also
 * opens the album of saved videos. Interstitial ads are timed the same way as in Category. Both
 * buttons go through checkAds. Position 0 runs the Downback task, which calls DownloadFromUrl on a
 * background thread and reports the result in a toast. Position 1 opens Album_activity. The ad
 * state that checkAds reads and updates lives in static fields of SplashActivity and
 * CustomInterstitialAds, shared with the other screens.
 */
package com.obberel.watchcontrolnew_2.videoDownloader;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;

public class Josh_downloader extends AppCompatActivity {

    /**
     * These fields hold the views found in onCreate and the helpers created there; the listeners
     * and Downback use them afterward.
     */
    EditText searchurl;
    ImageView save_video , album;
    Button clear;
    CustomNativeAds customNativeAds;
    LoadingDialog loadingDialog;
    NoInternetDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_josh_downloader);

        loadingDialog = new LoadingDialog(this);
        customNativeAds = new CustomNativeAds(this);
        noInternetDialog = new NoInternetDialog(this);

        searchurl = findViewById(R.id.josh_post_url);
        save_video = findViewById(R.id.josh_save_video);
        album = findViewById(R.id.josh_albm);
        clear = findViewById(R.id.josh_clear);

        // Ads are requested only with a connection; downloads are attempted either way, and
        // offline they fail with the error toast.
        if (noInternetDialog.checkConnection()){
            banner_ads();
            customNativeAds.loadNativeAds();
        }

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchurl.getText().clear();
            }
        });
        save_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is refused here; whitespace or a malformed address
                // passes this check and fails later in DownloadFromUrl.
                if (searchurl.getText().toString().isEmpty()) {
                    Toast.makeText(Josh_downloader.this, "Please enter a URL to download...", Toast.LENGTH_SHORT).show();
                }else {
                    loadingDialog.show();
                    checkAds(0);
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album button goes through the same ad gate as downloads, so it also counts
                // toward the next interstitial.
                loadingDialog.show();
                checkAds(1);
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
     * Same gate as Category.checkAds, reading and updating the shared SplashActivity.increment, so
     * taps on either screen advance the same count. Position 0 starts a download and position 1
     * opens the album.
     */
    private void checkAds(final int pos) {
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if (pos == 0) {
                            // Download Clip...
                            new Downback().execute("");

                        } else if (pos == 1) {

                            startActivity(new Intent(Josh_downloader.this, Album_activity.class));
                        }
                        // The download task is already running in the background while the
                        // interstitial is shown.
                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        // Ad still loading: retry in a second
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {
                        // With no ad pending, the action runs directly, increment stays unchanged
                        // and no custom tab opens.
                        loadingDialog.dismiss();
                        if (pos == 0) {
                            // Download Clip...
                            new Downback().execute("");

                        } else if (pos == 1) {

                            startActivity(new Intent(Josh_downloader.this, Album_activity.class));
                        }
                    }
                } else if (SplashActivity.addtype.equals("admob")) {

                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if (pos == 0) {
                            // Download Clip...
                            new Downback().execute("");

                        } else if (pos == 1) {

                            startActivity(new Intent(Josh_downloader.this, Album_activity.class));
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
                        // Unlike the Facebook path, this fallback goes through load_data and so
                        // may open the getTc() tab.
                        loadingDialog.dismiss();
                        load_data(pos);
                    }
                }
            } else {
                // Counting tap, as in Category: increment moves toward getCounter() and the action
                // goes through load_data.
                SplashActivity.increment++;
                loadingDialog.dismiss();
                load_data(pos);
            }
        }else{
            // With ads disabled through res_ads, the action runs at once, with no counting and no
            // tab.
            loadingDialog.dismiss();
            if (pos==0){
                // Download Clip...
                new Downback().execute("");

            }else if (pos==1){
                startActivity(new Intent(Josh_downloader.this, Album_activity.class));
            }
        }
    }

    /**
     * Runs one download per execute: the loading dialog is shown first, the network and file work
     * happens off the main thread, and the toast follows on the main thread.
     */
    private class Downback extends AsyncTask<String , String , String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // checkAds dismissed the dialog before starting the task, so it is shown again here
            // for the length of the download.
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // The URL is read from the field when the task runs, not when the button was pressed.
            // "video" becomes videoName, which is only written to the log.
            return DownloadFromUrl(searchurl.getText().toString(), "video") ? "saved" : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loadingDialog.dismiss();
            // Any failure, including a network or write error for a well-formed address, shows the
            // same "valid URL" message.
            Toast.makeText(Josh_downloader.this, s != null ? getString(R.string.downloaded) : "Please enter a valid URL...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Saves the body at videoUrl as a timestamp-named .mp4 and asks the media scanner to index it;
     * true when the file was saved. Two downloads in the same second get the same name, and the
     * later one overwrites the earlier.
     */
    public boolean DownloadFromUrl(String videoUrl, String videoName)
    {
        String filename = "";
        try
        {
            // The pattern gives a 15-character name made of date digits, an underscore and time
            // digits down to the second.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = new Date();
            filename = dateFormat.format(date);
            // This is the same folder that Album_activity lists, so a saved file appears there on
            // the next visit.
            File f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/"
                    + getString(R.string.app_name) + "/Videos");
            f.mkdirs();
            // A malformed address, such as one without a scheme, throws MalformedURLException,
            // which is an IOException, and the outer catch turns it into false.
            URL url = new URL(videoUrl);
            File file = new File(f, filename + ".mp4");
            try
            {

                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + videoName);
                /* Open a connection to that URL. */
                URLConnection ucon = url.openConnection();

                /*
                 * Define InputStreams to read from the URLConnection.
                 */
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                // The whole body is read into memory before the file is opened, so a failed read
                // leaves no partial file, but a large video needs that much heap.
                try (InputStream is = ucon.getInputStream();
                     BufferedInputStream bis = new BufferedInputStream(is))
                {
                    /*
                     * Read bytes to the Buffer until there is nothing more to read(-1).
                     */
                    int current = 0;
                    // Each call reads one byte; the buffered stream keeps this from becoming one
                    // socket read per byte, and baf grows beyond its starting capacity of 50 as
                    // needed.
                    while ((current = bis.read()) != -1)
                    {
                        baf.append((byte) current);
                    }
                }

                // FileOutputStream replaces any existing file that has the same name.
                try (FileOutputStream fos = new FileOutputStream(file))
                {
                    fos.write(baf.toByteArray());
                }
                // Elapsed time is logged in whole seconds through integer division, so 2,500 ms
                // logs as 2 sec.
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

            }
            catch (IOException e)
            {
                // A connection or write error is logged and reported as a failed save, with no
                // scan broadcast.
                Log.d("VideoManager", "Error: " + e);
                return false;
            }
            // The scan broadcast lets gallery apps list the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            return true;
        }
        catch (IOException e)
        {
            // Reached for errors outside the inner try, such as MalformedURLException from new
            // URL.
            Log.d("VideoManager", "Error: " + e);
            return false;
        }
    }

    /**
     * Same routing as checkAds. A non-empty getTc() value then opens in a custom tab, with the
     * browser package pinned, when installed, as in Category.load_data.
     */
    private void load_data(int pos){
        if ( pos==0   ){
            // Download Clip...
            new Downback().execute("");

        }else if (pos==1){
            startActivity(new Intent(Josh_downloader.this , Album_activity.class));
        }
        // This runs as soon as Downback.execute returns, so the tab opens while the download is
        // still in progress.
        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(Josh_downloader.this, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(Josh_downloader.this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }

}
