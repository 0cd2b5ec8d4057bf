/*
 * Shows saved file paths as Glide thumbnails, each row with a delete button that removes the file
 * after a confirmation dialog. Tapping a row runs the same counter-based interstitial gate as
 * StartActivity, using SplashActivity's static config and increment. It then opens
 * SaveVideoActivity with the row's path in the "videourl" extra. Some branches go through
 * load_data, which can also open the getTc() URL in a Custom Tab.
 */
package com.obberel.watchcontrolnew_2.india.adapter;

import android.app.AlertDialog;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.SaveVideoActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MyViewHolder> {

    /**
     * The caller's own list instance, so deleting a row here also removes it from the owner's
     * list.
     */
    private ArrayList<String> arrayList;
    private Context mContext;

    /**
     * A new LoadingDialog replaces this field on every bind, so dismiss() acts on the dialog
     * created for the most recently bound row. The adapter never shows it.
     */
    LoadingDialog loadingDialog;

    public AlbumAdapter(Context context, ArrayList<String> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView myimage,delete;
        public MyViewHolder(View view) {
            super(view);

            myimage =view.findViewById(R.id.c_myImage);
            delete =view.findViewById(R.id.delete);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 0 and others type 1, but onCreateViewHolder ignores the type and
        // inflates item_album for both.
        return arrayList.get(position) != null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        loadingDialog =new LoadingDialog(mContext);

        // Glide loads the path string directly and shows bg_card until the image is ready.
        Glide.with(mContext)
                .load(arrayList.get(position))
                .placeholder(R.drawable.bg_card)
                .into(holder.myimage);

        holder.itemView.setOnClickListener(view -> {

            checkAds(position);

        });

        holder.delete.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Sure to Delete?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", (dialog, which) -> {
                try {
                    // position is fixed at bind time. The size check skips removal when that index
                    // is now past the end, and remove returns the path that is then deleted from
                    // disk. File.delete signals failure only by returning false, so the catch
                    // handles just unexpected exceptions.
                    if (arrayList.size()>position){
                        new File(arrayList.remove(position)).delete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The entry and its file are removed. A full refresh is used so every remaining
                // row rebinds with its shifted position.
                notifyDataSetChanged();
            }).setNegativeButton("NO", (dialog, which) -> dialog.dismiss());

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_album, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Example with getCounter() = 2: the first tap raises increment to 2 and opens the video
     * through load_data. The second tap matches, opens the video, shows the loaded interstitial
     * and resets increment to 1.
     */
    private void checkAds(int pos) {

        if (SplashActivity.res_ads){


            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {

                if (SplashActivity.addtype.equals("facebook")) {

                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {

                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;

                        Intent intent1 = new Intent(mContext, SaveVideoActivity.class);
                        intent1.putExtra("videourl",arrayList.get(pos));
                        // CLEAR_TOP reuses an existing SaveVideoActivity in the task and removes
                        // any activities stacked above it.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent1);

                        CustomInterstitialAds.interstitialAd.show();

                    } else if (CustomInterstitialAds.ads){
                        // Retries every 1000 ms while CustomInterstitialAds.ads reports that the
                        // ad is still loading.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(pos);
                            }
                        }, 1000);
                    } else {

                        // Here the Audience Network fallback opens the video directly, without the
                        // getTc() tab. The AdMob fallback below goes through load_data, which can
                        // also open that tab.
                        loadingDialog.dismiss();
                        Intent intent1 = new Intent(mContext, SaveVideoActivity.class);
                        intent1.putExtra("videourl",arrayList.get(pos));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent1);
                    }

                } else if (SplashActivity.addtype.equals("admob")) {

                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {

                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;

                        Intent intent1 = new Intent(mContext, SaveVideoActivity.class);
                        intent1.putExtra("videourl",arrayList.get(pos));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent1);

                        CustomInterstitialAds.ginterstitialAd.show();

                    } else if (CustomInterstitialAds.ads){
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
                SplashActivity.increment += 1;
                loadingDialog.dismiss();

                load_data(pos);
            }

        }else {

            // With no server config the tap opens the video straight away.
            loadingDialog.dismiss();
            Intent intent1 = new Intent(mContext, SaveVideoActivity.class);
            intent1.putExtra("videourl",arrayList.get(pos));
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent1);
        }

    }

    /**
     * Opens the video for pos first. After that, only a non-empty getTc() is parsed as a URI and
     * launched in a Custom Tab with a red toolbar, a share item and Chrome preferred when
     * installed.
     */
    private void load_data(int pos) {

        Intent intent1 = new Intent(mContext, SaveVideoActivity.class);
        intent1.putExtra("videourl",arrayList.get(pos));
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent1);

        if (!SplashActivity.adsModel.getTc().equals("")) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.addDefaultShareMenuItem();

            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.red));
            CustomTabsIntent tabsIntent = builder.build();
            if (mContext.getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                tabsIntent.intent.setPackage("com.android.chrome");

            tabsIntent.launchUrl(mContext, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }
}
