/*
 * Lists pod names in a RecyclerView and turns a tap into navigation, sometimes preceded by an
 * interstitial ad. A tap maps podstype to a route code (0 for "ios", 1 for "android"). checkAds
 * then reads static state in SplashActivity and CustomInterstitialAds: the res_ads switch, the
 * counter-versus-increment tap count, the loaded network in addtype and the ads availability flag.
 * From that state it opens the target screen at once, opens it and then shows the loaded ad, polls
 * once a second for an ad still loading, or goes through load_data, which may also open the tc URI
 * in a custom tab.
 */
package com.obberel.watchcontrolnew_2.PodsControl.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obberel.watchcontrolnew_2.PodsControl.MainActivity2;
import com.obberel.watchcontrolnew_2.PodsControl.PodsMainActivity;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

import java.util.ArrayList;

/**
 * Shows pod names as clickable rows. A click may pass through an interstitial gate before
 * PodsMainActivity (MainActivity2 for "Other") opens.
 */
public class podsListAdapter extends RecyclerView.Adapter<podsListAdapter.ViewHolder> {
    /**
     * Rebuilt on every bind, so checkAds shows and dismisses whichever dialog the most recent bind
     * created.
     */
    LoadingDialog loadingDialog;
    Context context;

    /**
     * The empty list is replaced by the constructor argument; the adapter keeps the caller's list
     * reference and reads row text and the "Other" check from it.
     */
    ArrayList<String> podslists = new ArrayList<>();

    /**
     * Only "ios" and "android" make a tap do anything; any other value, including the empty
     * string, leaves the click without effect.
     */
    String podstype;

    public podsListAdapter(Context context, ArrayList<String> podslists, String podstype) {
        this.context = context;
        this.podslists = podslists;
        this.podstype = podstype;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View pods_item_layout_one = LayoutInflater.from(parent.getContext()).inflate(R.layout.podslist_item,parent,false);
        return new ViewHolder(pods_item_layout_one);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        loadingDialog = new LoadingDialog(context);
        holder.podsName.setText(podslists.get(position));
        // Route code 0 always leads to PodsMainActivity; code 1 leads to MainActivity2 when the
        // row text is exactly "Other" and to PodsMainActivity otherwise.
        holder.podsName.setOnClickListener(view -> {
            if (!podstype.equals("")){
                if (podstype.equals("ios")){
                    checkAds(0,position);
                }else if (podstype.equals("android")){
                    checkAds(1,position);
                }
            }
        });

    }

    /**
     * Decides whether this tap shows an interstitial. Ads run only when res_ads is true and the
     * server counter equals SplashActivity.increment, and each tap without an ad increments it.
     * Example with counter 3 and increment 1: tap one makes increment 2 and goes through
     * load_data, tap two makes it 3, tap three matches, shows the ad if loaded and resets
     * increment to 1.
     */
    private void checkAds(int pos,int position) {
        loadingDialog.show();
        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        // Restarts the count, so the next ad comes after counter minus one plain
                        // taps.
                        SplashActivity.increment = 1;
                        // The screen starts before show() so the ad appears over it and closing
                        // the ad reveals the target.
                        if (pos == 0){
                            context.startActivity(new Intent(context, PodsMainActivity.class));
                        }else if (pos == 1){
                            if (podslists.get(position).equals("Other")){
                                context.startActivity(new Intent(context, MainActivity2.class));
                            }else {
                                context.startActivity(new Intent(context, PodsMainActivity.class));
                            }
                        }
                        CustomInterstitialAds.interstitialAd.show();
                    } else {
                        if (CustomInterstitialAds.ads) {
                            // Ad still loading: the same check re-runs after 1000 ms with the
                            // dialog still showing, repeating until the ad loads or ads turns
                            // false.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAds(pos,position);
                                }
                            }, 1000);

                        } else {
                            // The network reported a load failure, so navigation proceeds with
                            // neither an ad nor a custom tab.
                            loadingDialog.dismiss();
                            if (pos == 0){
                                context.startActivity(new Intent(context, PodsMainActivity.class));
                            }else if (pos == 1){
                                if (podslists.get(position).equals("Other")){
                                    context.startActivity(new Intent(context, MainActivity2.class));
                                }else {
                                    context.startActivity(new Intent(context, PodsMainActivity.class));
                                }
                            }
                        }
                    }
                } else if (SplashActivity.addtype.equals("admob")) {
                    // Same gate for the Google interstitial, except its no-ad fallback goes
                    // through load_data and may open the custom tab.
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        if (pos == 0){
                            context.startActivity(new Intent(context, PodsMainActivity.class));
                        }else if (pos == 1){
                            if (podslists.get(position).equals("Other")){
                                context.startActivity(new Intent(context, MainActivity2.class));
                            }else {
                                context.startActivity(new Intent(context, PodsMainActivity.class));
                            }
                        }
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else {
                        if (CustomInterstitialAds.ads) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkAds(pos,position);
                                }
                            }, 1000);
                        } else {
                            loadingDialog.dismiss();
                            load_data(pos,position);
                        }
                    }
                }
            } else {
                // Not this tap's turn for an ad: count it and continue without one.
                SplashActivity.increment++;
                loadingDialog.dismiss();
                load_data(pos,position);
            }
        } else {
            // Ads switched off: close the dialog and open the screen directly, without load_data's
            // custom tab.
            loadingDialog.dismiss();
            if (pos == 0){
                context.startActivity(new Intent(context, PodsMainActivity.class));
            }else if (pos == 1){
                if (podslists.get(position).equals("Other")){
                    context.startActivity(new Intent(context, MainActivity2.class));
                }else {
                    context.startActivity(new Intent(context, PodsMainActivity.class));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return podslists.size();
    }

    /**
     * Opens PodsMainActivity (MainActivity2 for "Other"), then opens tc in a custom tab when tc is
     * non-empty.
     */
    private void load_data(int pos,int position) {
        if (pos == 0){
            context.startActivity(new Intent(context, PodsMainActivity.class));
        }else if (pos == 1){
            if (podslists.get(position).equals("Other")){
                context.startActivity(new Intent(context, MainActivity2.class));
            }else {
                context.startActivity(new Intent(context, PodsMainActivity.class));
            }
        }
        // An empty tc skips the custom tab, leaving only the screen change; tc must not be null
        // because equals is called on it.
        if (!SplashActivity.adsModel.getTc().equals("")){
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            // The tab gets a share menu entry and the app's red toolbar colour.
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            // Ties the tab to this package, when installed, instead of the user's default browser.
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }

    /**
     * Caches the name TextView so each bind skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView podsName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            podsName = itemView.findViewById(R.id.podsName);
        }
    }
}
