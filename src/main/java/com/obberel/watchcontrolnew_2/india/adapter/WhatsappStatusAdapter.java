/*
 * Shows media files as list items, each with a Glide-loaded preview and a play icon on .mp4
 * entries. A tap on an item passes its index and file to the FileListClickInterface callback. A
 * tap on the play icon runs checkAds, which reads and updates ad state held in static fields of
 * SplashActivity and CustomInterstitialAds. Depending on that state, the video opens in an
 * external app right away, once an interstitial is ready, or through load_data, which can also
 * open the getTc() page in a Custom Tab. The list reference is kept as passed in, so the caller's
 * later changes show up here.
 */
package com.obberel.watchcontrolnew_2.india.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

import java.io.File;
import java.util.ArrayList;

public class WhatsappStatusAdapter extends RecyclerView.Adapter<WhatsappStatusAdapter.ViewHolder> {
    private Context context;
    private FileListClickInterface fileListClickInterface;
    /**
     * Shared with the owning fragment; getItemCount treats null as empty, while onBindViewHolder
     * reads it by index.
     */
    private ArrayList<File> fileArrayList;
    private LayoutInflater layoutInflater;
    /**
     * Replaced with a new dialog on every bind, so checkAds shows and dismisses the dialog from
     * the most recent bind.
     */
    LoadingDialog loadingDialog;

    public WhatsappStatusAdapter(Context context, ArrayList<File> fileArrayList, FileListClickInterface fileListClickInterface) {
        this.context = context;
        this.fileListClickInterface = fileListClickInterface;
        this.fileArrayList = fileArrayList;
    }

    /**
     * The inflater comes from the first parent's context and is reused; items are inflated with
     * attachToRoot false because RecyclerView attaches them itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.items_whatsapp_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Play-icon visibility is set on every bind because recycled holders keep their last state;
     * the .mp4 test is a case-sensitive suffix check on the absolute path, so "clip.MP4" gets no
     * icon.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        loadingDialog = new LoadingDialog(context);
        final File file = fileArrayList.get(position);

        if (file.getAbsolutePath().endsWith(".mp4")) {
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(file.getAbsolutePath())
                .into(holder.ivImage);

        // Only the play icon leads to the external video player, and it can be tapped only while
        // visible, that is, for .mp4 paths.
        holder.ivPlay.setOnClickListener(view ->
        {
            checkAds(file);
        });

        // Reports the index given at bind time together with the file; both fragments use that
        // index into their own list for the viewer.
        holder.itemView.setOnClickListener(view ->
                fileListClickInterface.getPosition(position, file));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return fileArrayList == null ? 0 : fileArrayList.size();
    }

    /**
     * Implemented by the fragments that own the list so they can react to an item tap.
     */
    public interface FileListClickInterface {
        void getPosition(int position, File file);
    }

    /**
     * Holds the preview and play-icon views found once per inflated item; both ids must exist in
     * items_whatsapp_view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        ImageView ivPlay;

        public ViewHolder(View view) {
            super(view);

            ivImage = view.findViewById(R.id.iv_image);
            ivPlay = view.findViewById(R.id.iv_play);
        }
    }


    /**
     * Ad gate before opening a video. With res_ads off, the video opens at once. Otherwise, each
     * open while increment differs from getCounter() adds one to increment and goes through
     * load_data. The open where they match shows a loaded interstitial of the configured type and
     * resets increment to 1. Example with counter 3 and increment 1: the first tap sets increment
     * to 2 and the second to 3, both via load_data; the third tap takes the ad path.
     */
    private void checkAds(File fileItem) {

        loadingDialog.show();

        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() ==
                    SplashActivity.increment) {

                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        // getUriForFile throws IllegalArgumentException unless the authority
                        // matches a registered FileProvider whose paths cover this file; the
                        // read-grant flag lets the receiving player open the content URI.
                        Uri videoUri = FileProvider.getUriForFile(
                                context,
                                "com.pituapps.smartbtnotifier.provider",
                                fileItem.getAbsoluteFile()
                        );

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(videoUri, "video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                        // The interstitial is shown only after startActivity for the video has
                        // been issued; this branch skips the getTc() tab.
                        CustomInterstitialAds.interstitialAd.show();
                    } else {

                        // While the ad is not loaded and ads is true, the same file is checked
                        // again every 1000 ms on the current thread's looper with the dialog shown
                        // again; once ads is false, load_data opens the video with no ad.
                        if (CustomInterstitialAds.ads) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAds(fileItem);
                                }
                            }, 1000);

                        } else {

                            loadingDialog.dismiss();
                            load_data(fileItem);

                        }
                    }
                } else {

                    if (SplashActivity.addtype.equals("admob")) {
                        if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                            loadingDialog.dismiss();
                            SplashActivity.increment = 1;

                            Uri videoUri = FileProvider.getUriForFile(
                                    context,
                                    "com.pituapps.smartbtnotifier.provider",
                                    fileItem.getAbsoluteFile()
                            );

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(videoUri, "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(intent);


                            CustomInterstitialAds.ginterstitialAd.show();


                        } else {

                            if (CustomInterstitialAds.ads) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkAds(fileItem);
                                    }
                                }, 1000);

                            } else {

                                loadingDialog.dismiss();
                                load_data(fileItem);

                            }
                        }
                    }
                }
            } else {
                // Counter not reached yet: this open counts toward the next ad, and load_data
                // still runs so the getTc() page can open.
                SplashActivity.increment = SplashActivity.increment + 1;
                loadingDialog.dismiss();
                load_data(fileItem);
            }

        } else {
            // Ads disabled: the video opens directly, without the Custom Tab or any change to
            // increment.
            loadingDialog.dismiss();
            Uri videoUri = FileProvider.getUriForFile(
                    context,
                    "com.pituapps.smartbtnotifier.provider",
                    fileItem.getAbsoluteFile()
            );

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(videoUri, "video/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }


    /**
     * Opens the file as video, then opens getTc() in a Custom Tab pinned to the Chrome package
     * (when installed) when it is non-empty.
     */
    private void load_data(File file) {

        Uri videoUri = FileProvider.getUriForFile(
                context,
                "com.pituapps.smartbtnotifier.provider",
                file.getAbsoluteFile()
        );

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);

        // The tab is launched after the video intent, so it starts after the player has been
        // requested.
        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            // The package is pinned only when a launch intent for it resolves; otherwise launchUrl
            // leaves the choice of browser to the system.
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(SplashActivity.adsModel.getTc()));
        }

    }

}
