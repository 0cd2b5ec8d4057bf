/*
 * Shows media files from the MyUtils.RootDirectoryWhatsappShow folder, newest first, in a
 * RecyclerView backed by WhatsappStatusAdapter. onCreateView binds the views and the loading
 * dialog, and initViews then loads the list once and sets pull-to-refresh to clear and reload it.
 * An item tap comes back through getPosition into checkAds, which applies the same static ad
 * counter as the adapter. checkAds then opens FullViewActivity with the whole list, the tapped
 * index and IS_STATUS set to 1.
 */
package com.obberel.watchcontrolnew_2.india.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.FullViewActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.india.adapter.WhatsappStatusAdapter;
import com.obberel.watchcontrolnew_2.india.utils.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class WhatsappSavedFragment extends Fragment implements WhatsappStatusAdapter.FileListClickInterface {

    private RecyclerView rvFileList;
    private TextView tvNoResult;
    private File[] allfiles;
    /**
     * Intent extra key shared with WhatsappStatusFragment; this screen sends 1 and that one sends
     * 0.
     */
    public static final String IS_STATUS = "isStatus";
    private WhatsappStatusAdapter whatsappStatusAdapter;
    private SwipeRefreshLayout swiperefresh;
    /**
     * The same list instance goes to every adapter that getData builds and to FullViewActivity, so
     * clearing it on refresh also empties the adapter's data.
     */
    ArrayList<File> fileArrayList;
    /**
     * Created once per view in onCreateView and reused by every checkAds call, including the
     * delayed retries.
     */
    LoadingDialog loadingDialog;

    /**
     * initView has to run before initViews, because getData already uses tvNoResult, swiperefresh
     * and rvFileList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        loadingDialog = new LoadingDialog(getActivity());
        initView(view);
        initViews();
        return view;
    }

    private void initViews() {

        fileArrayList = new ArrayList<>();
        getData();

        // The refresh indicator stops at once, and the reload runs 100 ms later on the main
        // looper, where it builds a new adapter over the refilled list.
        swiperefresh.setOnRefreshListener(
                () -> {
                    fileArrayList.clear();
                    new Handler(Looper.getMainLooper()).postDelayed
                            (this::getData, 100);
                    swiperefresh.setRefreshing(false);
                }
        );
    }

    /**
     * The folder is read again on every call. When listFiles returns null, as for a missing folder
     * or one that can't be read, tvNoResult is left as it was and an adapter over the current list
     * is still set.
     */
    private void getData() {

        File rootDirectoryWhatsappShow = new File(MyUtils.RootDirectoryWhatsappShow.getAbsolutePath());
        allfiles = rootDirectoryWhatsappShow.listFiles();

        if (allfiles != null) {
            try {
                // Sorts by lastModified in descending order. With f1 at 2000 and f2 at 1000 the
                // comparator returns -1, so f1 comes first. Arrays.sort on objects is stable, so
                // files with equal times keep their listing order.
                Arrays.sort(allfiles, (f1, f2) -> {
                    if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    } else if (f1.lastModified() > f2.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                });

                for (int i=0; i<allfiles.length; i++)
                {
                    File fileItem = allfiles[i];

                    // The suffix test on the file URI string is case-sensitive, so files ending in
                    // ".JPG" or ".jpeg" are left out.
                    if (Uri.fromFile(fileItem).toString().endsWith(".png") ||
                            Uri.fromFile(fileItem).toString().endsWith(".jpg") ||
                            Uri.fromFile(fileItem).toString().endsWith(".mp4")) {
                        fileArrayList.add(fileItem);
                    }
                }

                // Visibility is decided on the filtered list, so a folder holding only other file
                // types shows the message.
                if (fileArrayList.size() > 0) {
                    tvNoResult.setVisibility(View.GONE);
                } else {
                    tvNoResult.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any failure during sorting or filtering is printed and the indicator stopped;
                // the list keeps whatever was added before the failure.
                e.printStackTrace();
                swiperefresh.setRefreshing(false);
            }
        }

        // A new adapter is built on every load, with the shared list and this fragment as its
        // click listener.
        whatsappStatusAdapter = new WhatsappStatusAdapter(getActivity(), fileArrayList, this);
        rvFileList.setAdapter(whatsappStatusAdapter);

    }

    /**
     * The file argument is not used; only the index is forwarded, because the viewer receives the
     * whole list.
     */
    @Override
    public void getPosition(int position, File file) {
        checkAds(position);
    }

    private void initView(View view) {
        tvNoResult = view.findViewById(R.id.tv_NoResult);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        rvFileList = view.findViewById(R.id.rv_fileList);
    }

    /**
     * Same counter gate as the adapter's checkAds. With res_ads off, the viewer opens at once.
     * Otherwise, each open below getCounter() adds one to increment and goes through load_data,
     * and the open that reaches it shows the configured interstitial after starting the viewer and
     * resets increment to 1. SplashActivity.increment is static and is also changed by the adapter
     * and the status screen, so taps on all of them count toward the same ad.
     */
    private void checkAds(int pos) {

        loadingDialog.show();

        if (SplashActivity.res_ads) {
            if (SplashActivity.adsModel.getCounter() ==
                    SplashActivity.increment) {

                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        Intent intent = new Intent(getActivity(), FullViewActivity.class);
                        // The ArrayList of File goes in as a Serializable extra, and Position
                        // indexes into it.
                        intent.putExtra("ImageDataFile", fileArrayList);
                        intent.putExtra(IS_STATUS, 1);
                        intent.putExtra("Position", pos);
                        startActivity(intent);
                        CustomInterstitialAds.interstitialAd.show();
                    } else {

                        if (CustomInterstitialAds.ads) {
                            // The retry is delayed by 1000 ms and keeps the dialog shown until the
                            // ad loads or ads turns false. It stops once the fragment has left its
                            // screen.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) checkAds(pos);
                                }
                            }, 1000);

                        } else {

                            loadingDialog.dismiss();
                            load_data(pos);

                        }
                    }
                } else {

                    // Only the addtype values "facebook" and "admob" lead to an ad check.
                    if (SplashActivity.addtype.equals("admob")) {
                        if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                            loadingDialog.dismiss();
                            SplashActivity.increment = 1;
                            Intent intent = new Intent(getActivity(), FullViewActivity.class);
                            intent.putExtra("ImageDataFile", fileArrayList);
                            intent.putExtra(IS_STATUS, 1);
                            intent.putExtra("Position", pos);
                            startActivity(intent);
                            CustomInterstitialAds.ginterstitialAd.show();


                        } else {

                            if (CustomInterstitialAds.ads) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded()) checkAds(pos);
                                    }
                                }, 1000);

                            } else {

                                loadingDialog.dismiss();
                                load_data(pos);

                            }
                        }
                    }
                }
            } else {
                // Counter not reached: this open counts toward the next ad and goes through
                // load_data.
                SplashActivity.increment = SplashActivity.increment + 1;
                loadingDialog.dismiss();
                load_data(pos);
            }

        } else {
            // Ads off: only the viewer opens, with no getTc() tab and no change to increment.
            loadingDialog.dismiss();
            Intent intent = new Intent(getActivity(), FullViewActivity.class);
            intent.putExtra("ImageDataFile", fileArrayList);
            intent.putExtra(IS_STATUS, 1);
            intent.putExtra("Position", pos);
            startActivity(intent);
        }
    }

    /**
     * Opens the viewer, then opens getTc() in a Custom Tab pinned to the Chrome package (when
     * installed) when it is non-empty.
     */
    private void load_data(int pos) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        intent.putExtra("ImageDataFile", fileArrayList);
        intent.putExtra(IS_STATUS, 1);
        intent.putExtra("Position", pos);
        startActivity(intent);

        // The getTc() string is compared to the empty string each time, so clearing it on adsModel
        // stops the tab from opening.
        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            // getActivity() must be non-null here, which holds only while the fragment is
            // attached.
            if (getActivity().getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(getActivity(), Uri.parse(SplashActivity.adsModel.getTc()));
        }

    }

}
