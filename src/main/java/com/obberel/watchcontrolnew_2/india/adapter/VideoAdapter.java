package com.obberel.watchcontrolnew_2.india.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.india.activity.VideoListActivity;
import com.obberel.watchcontrolnew_2.model.VideoModel;

import java.util.ArrayList;

/**
 * Grid of video thumbnails; a null entry is an ad slot. A tap goes through the same ad counter as
 * StartActivity.checkAds before VideoListActivity opens at that video.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    public static int video_ads = 0;
    public static ArrayList<VideoModel> videoArr = new ArrayList<>();
    public static int video_poss = 0;

    private Activity context;
    private ArrayList<VideoModel> dataList;
    LoadingDialog loadingDialog;

    public VideoAdapter(Activity context, ArrayList<VideoModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        loadingDialog = new LoadingDialog(context);
    }

    public void setDataList(ArrayList<VideoModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position) != null ? 1 : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 1 ? R.layout.item_video : R.layout.item_video_ad, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (dataList.get(position) == null) {
            return;
        }
        Glide.with(context)
                .load(dataList.get(position).getThumb_url())
                .placeholder(R.drawable.bg_card)
                .into(holder.thumbnail);

        holder.itemView.setOnClickListener(v -> {
            // The player gets the videos without the ad slots, so the position is counted in
            // that list.
            ArrayList<VideoModel> videos = new ArrayList<>();
            for (VideoModel model : dataList) {
                if (model != null) {
                    videos.add(model);
                }
            }
            loadingDialog.show();
            checkAds(videos, videos.indexOf(dataList.get(position)));
        });
    }

    private void checkAds(final ArrayList<VideoModel> videos, final int pos) {

        if (SplashActivity.res_ads) {

            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {

                if (SplashActivity.addtype.equals("facebook")) {

                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {

                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        // CustomInterstitialAds opens the player when the ad closes.
                        video_ads = 1;
                        videoArr = videos;
                        video_poss = pos;

                        CustomInterstitialAds.interstitialAd.show();

                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(videos, pos);
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        load_data(videos, pos);
                    }

                } else if (SplashActivity.addtype.equals("admob")) {

                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {

                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        video_ads = 1;
                        videoArr = videos;
                        video_poss = pos;

                        CustomInterstitialAds.ginterstitialAd.show();

                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(videos, pos);
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        load_data(videos, pos);
                    }
                }

            } else {
                SplashActivity.increment += 1;
                loadingDialog.dismiss();
                load_data(videos, pos);
            }

        } else {
            loadingDialog.dismiss();
            context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", videos).putExtra("position", pos));
        }
    }

    /**
     * Opens the player, then the tc URL in a Chrome Custom Tab when it is non-empty.
     */
    private void load_data(ArrayList<VideoModel> videos, int pos) {

        context.startActivity(new Intent(context, VideoListActivity.class).putExtra("mdata", videos).putExtra("position", pos));

        if (!SplashActivity.adsModel.getTc().equals("")) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.addDefaultShareMenuItem();

            builder.setToolbarColor(ContextCompat.getColor(context, R.color.red));
            CustomTabsIntent tabsIntent = builder.build();
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                tabsIntent.intent.setPackage("com.android.chrome");

            tabsIntent.launchUrl(context, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
}
