/*
 * Screen that takes a pasted video URL and either saves the video as a time-stamped mp4 under
 * external storage or opens Album_activity. The save button passes 0 and the album button passes 1
 * to checkAds, which uses the same shared SplashActivity counter as the category screen to decide
 * whether an interstitial comes first. The save runs in the Downback AsyncTask, which calls
 * DownloadFromUrl off the main thread and shows a toast with the outcome. Banner and native ads
 * load only when the connection check passes.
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
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.ByteArrayBuffer;

public class Moj_downloader extends AppCompatActivity {

    EditText searchurl;
    ImageView save_video, album;
    Button clear;

    CustomNativeAds customNativeAds;
    NoInternetDialog noInternetDialog;

    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moj_downloader);

        loadingDialog = new LoadingDialog(Moj_downloader.this);

        customNativeAds = new CustomNativeAds(Moj_downloader.this);
        noInternetDialog = new NoInternetDialog(Moj_downloader.this);

        searchurl = findViewById(R.id.moj_post_url);
        save_video = findViewById(R.id.moj_save_video);

        album = findViewById(R.id.moj_albm);
        clear = findViewById(R.id.moj_clear);




        if(noInternetDialog.checkConnection())
        {
            banner_ads();
            customNativeAds.loadNativeAds();
        }


        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empties the URL field in place. No download or ad logic is involved.
                searchurl.getText().clear();

            }
        });

        save_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only fully empty text is rejected. Text of spaces passes on and fails later at
                // URL parsing with the invalid-URL toast.
                if (searchurl.getText().toString().isEmpty())
                {

                    Toast.makeText(Moj_downloader.this, "Please enter a URL to download...", Toast.LENGTH_SHORT).show();

                }

                else
                {

                    loadingDialog.show();
                    // Position 0 starts a Downback download in checkAds and load_data.
                    checkAds(0);
                }

            }
        });

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadingDialog.show();
                // Position 1 opens Album_activity. The URL field is not checked for this button.
                checkAds(1);
            }

        });

    }


    private void banner_ads() {

        // Same banner rules as elsewhere: an empty adtype counts as Facebook, and unknown types or
        // res_ads false add nothing.
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getAdtype().equals("facebook") || SplashActivity.adsModel.getAdtype().equals("")) {

                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, SplashActivity.adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);


                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            }

            else if (SplashActivity.adsModel.getAdtype().equals("admob")) {
                AdView adView = new AdView(Moj_downloader.this);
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
     * Chooses between an interstitial and a direct action, using the model counter against
     * SplashActivity.increment. For example, with a counter of 2 and increment at 1, the first tap
     * raises increment to 2 and downloads directly. The next tap reaches the ad branch and resets
     * increment to 1 once an ad is shown. An addtype other than facebook or admob leaves the
     * dialog up with no action.
     */
    private void checkAds(final int pos)
    {

        if(SplashActivity.res_ads)
        {
            if(SplashActivity.adsModel.getCounter()==SplashActivity.increment)
            {

                if(SplashActivity.addtype.equals("facebook"))
                {
                   if (CustomInterstitialAds.interstitialAd.isAdLoaded())
                    {
                        loadingDialog.dismiss();
                        SplashActivity.increment=1;

                        if (pos==0)
                        {

                            // The download is started before the interstitial is shown, so it runs
                            // in the background while the ad is on screen. Its onPreExecute shows
                            // the loading dialog again just after it was dismissed.
                            new Downback().execute("");

                        }
                        else if (pos==1)
                            {

                            startActivity( new Intent(this,Album_activity.class));

                            }

                        CustomInterstitialAds.interstitialAd.show();


                    }
                   else
                   {

                       // While ads is true the check repeats every 1000 ms with the dialog still
                       // up. It stops when the ad loads or ads turns false, and increment stays at
                       // the counter value meanwhile.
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
                            // This fallback acts directly instead of calling load_data, so the
                            // getTc() tab does not open here, unlike the admob fallback.
                            loadingDialog.dismiss();
                            if (pos==0)
                                {

                                    new Downback().execute("");

                                }
                            else if (pos==1)
                                {

                                    startActivity( new Intent(this,Album_activity.class));

                                }

                        }
                    }
                }
                else if(SplashActivity.addtype.equals("admob"))
                {
                    if(CustomInterstitialAds.ginterstitialAd.isLoaded())
                    {
                        loadingDialog.dismiss();
                        SplashActivity.increment=1;
                        if (pos==0)
                        {
                            new Downback().execute("");

                        } else if (pos==1) {
                            startActivity( new Intent(this,Album_activity.class));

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
                            // load_data may also open the getTc() tab after starting the action.
                            load_data(pos);
                        }
                    }
                }

            }
            else
            {
                // Taps below the counter only count up, with no ad.
                SplashActivity.increment++;
                loadingDialog.dismiss();
                load_data(pos);

            }
        }
        else {

            loadingDialog.dismiss();
            if (pos==0)
            {

                new Downback().execute("");

            }
            else if (pos==1)
            {

                startActivity( new Intent(this,Album_activity.class));

            }

        }
    }


    /**
     * The saved name comes from the current time in yyyyMMdd_HHmmss form. videoName is only
     * logged. Two downloads within the same second share a name, and the later one overwrites the
     * earlier. Returns true when the video was saved.
     */
    public boolean DownloadFromUrl(String videoUrl, String videoName ) {
        try
        {
            // SimpleDateFormat built from a pattern alone uses the device's default locale and
            // time zone for the name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String filename = dateFormat.format(new Date());


            // The files go under external storage / app name / Videos. The mkdirs result is
            // ignored, and if the folder is missing the file write fails with an IOException that
            // is logged and reported as a failed save.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                    .getAbsoluteFile()
                    + "/" + getString(R.string.app_name) +"/"+"Videos");
            // Create the storage directory if it does not exist
            mediaStorageDir.mkdirs();

            // Text without a known protocol makes new URL throw MalformedURLException, which is an
            // IOException. The outer catch then logs it and returns false, and no file is created.
            URL url = new URL(videoUrl);
            File file = new File(mediaStorageDir,filename +".mp4");
            try
            {
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);
                Log.d("VideoManager", "downloaded file name:" + videoName);
                // The buffer starts at 50 bytes and grows as bytes are appended. The whole video
                // is held in memory before anything is written.
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                // Reads one byte per call through the buffered stream until read returns -1 at end
                // of stream. The file is opened only after reading finishes, so a failed download
                // creates no file, although a failed write can leave a partial one.
                try (BufferedInputStream inputStream = new BufferedInputStream(url.openConnection().getInputStream()))
                {
                    int current = 0;
                    while ((current = inputStream.read()) != -1)
                        baf.append((byte) current);
                }
                try (FileOutputStream fos = new FileOutputStream(file))
                {
                    fos.write(baf.toByteArray());
                }
                // Elapsed time uses integer division, so 2500 ms is logged as 2 sec.
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

                // Let the media scanner pick up the saved video
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                return true;
            }
            catch (IOException e)
            {
                // Failures are logged, and the caller is told the video was not saved.
                Log.d("VideoManager", "Error: " + e);
            }
        }
        catch (IOException e)
        {
            Log.d("VideoManager", "Error: " + e);
        }
        return false;

    }


    /**
     * String-typed AsyncTask whose result is "saved" on success and null on failure. onPreExecute
     * and onPostExecute run on the main thread around the background download, so the dialog spans
     * the whole save.
     */
    private class Downback extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The URL is read from the text field when the task runs, not when it was queued. The
            // name "video" is only logged.
            return DownloadFromUrl(searchurl.getText().toString(), "video") ? "saved" : null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            loadingDialog.dismiss();
            // DownloadFromUrl reports only true or false, so every failure, including network or
            // storage errors, shows the valid-URL message.
            Toast.makeText(Moj_downloader.this, s != null ? getString(R.string.downloaded) : "Please enter a valid URL...",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts the download for 0 and the album for 1, and does nothing for other values. The
     * getTc() step below still runs for any value.
     */
    private void load_data(int pos)
    {
        if(pos==0)
        {
            new Downback().execute("");

        }
        else if(pos==1)
        {
            startActivity( new Intent(this,Album_activity.class));

        }

        // The getTc() page opens only when non-empty, after the download or album has started, in
        // a Custom Tab pinned to the Chrome package when it is installed.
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
