/*
 * Lists .png, .jpg and .mp4 files from a fixed hidden folder under the external storage root in a
 * two-column staggered grid backed by WhatsappStatusAdapter. onCreateView binds the views and the
 * loading dialog, and initViews then loads the list once and sets pull-to-refresh to clear and
 * reload it. An item tap reaches checkAds through getPosition, which applies the shared
 * SplashActivity counter before opening FullViewActivity with the list, the index and IS_STATUS 0.
 * Unlike the saved-files screen, the entries are not sorted.
 */
package com.obberel.watchcontrolnew_2.india.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.activity.FullViewActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.india.adapter.WhatsappStatusAdapter;

import java.io.File;
import java.util.ArrayList;

public class WhatsappStatusFragment extends Fragment implements WhatsappStatusAdapter.FileListClickInterface {

    private RecyclerView rvFileList;
    private TextView tvNoResult;
    private File[] allfiles;
    private WhatsappStatusAdapter whatsappStatusAdapter;
    private SwipeRefreshLayout swiperefresh;
    /**
     * One list instance, reused across reloads and passed to each new adapter and to
     * FullViewActivity.
     */
    ArrayList<File> fileArrayList;
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same fragment_history layout as the saved-files screen, so the view ids match.
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        tvNoResult = view.findViewById(R.id.tv_NoResult);
        rvFileList = view.findViewById(R.id.rv_fileList);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        loadingDialog = new LoadingDialog(getActivity());
        initViews();
        return view;
    }

    private void initViews() {

        fileArrayList = new ArrayList<>();
        getData();

        // The refresh indicator stops before the reload, which runs 10 ms later on the main
        // looper.
        swiperefresh.setOnRefreshListener(
                () -> {
                    fileArrayList.clear();
                    new Handler(Looper.getMainLooper()).postDelayed
                            (this::getData, 10);
                    swiperefresh.setRefreshing(false);
                }
        );
    }

    private void getData() {

        // The path is built from Environment.getExternalStorageDirectory(); directory and
        // rootDirectoryWhatsappShow name the same location.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
        File directory = new File(path);

        File rootDirectoryWhatsappShow = new File(directory.toString());
        allfiles = rootDirectoryWhatsappShow.listFiles();

        // listFiles returns null when the folder is absent or can't be read; tvNoResult then keeps
        // its current visibility.
        if (allfiles != null) {
            try {
                // Files stay in the order listFiles returns them, and Java does not define that
                // order.
                for (int i=0; i<allfiles.length; i++)
                {
                    File fileItem = allfiles[i];

                    // The suffix check is case-sensitive, so upper-case extensions such as ".PNG"
                    // are skipped.
                    if (Uri.fromFile(fileItem).toString().endsWith(".png") ||
                            Uri.fromFile(fileItem).toString().endsWith(".jpg") ||
                            Uri.fromFile(fileItem).toString().endsWith(".mp4")) {
                        fileArrayList.add(fileItem);
                    }
                }
                // Visibility is based on the entries left after the extension filter.
                if (fileArrayList.size() > 0) {
                    tvNoResult.setVisibility(View.GONE);
                } else {
                    tvNoResult.setVisibility(View.VISIBLE);
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        whatsappStatusAdapter = new WhatsappStatusAdapter(getActivity(), fileArrayList, this);
        // Two vertical columns. MOVE_ITEMS_BETWEEN_SPANS lets the grid move items across columns
        // to close gaps left by cells of different heights. A new layout manager is set on every
        // load.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvFileList.setLayoutManager(layoutManager);
        rvFileList.setItemAnimator(new DefaultItemAnimator());
        rvFileList.setAdapter(whatsappStatusAdapter);

    }

    @Override
    public void getPosition(int position, File file) {
        checkAds(position);
    }

    /**
     * Same gate as WhatsappSavedFragment.checkAds, with IS_STATUS 0. Example with counter 2 and
     * increment 1: the first tap raises increment to 2 and opens through load_data. The second tap
     * takes the ad path and resets increment to 1 if the ad is loaded; otherwise it checks again
     * each second while ads stays true.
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
                        intent.putExtra("ImageDataFile", fileArrayList);
                        // This screen sends 0 under the shared key; the saved-files screen sends
                        // 1.
                        intent.putExtra(WhatsappSavedFragment.IS_STATUS, 0);
                        intent.putExtra("Position", pos);
                        startActivity(intent);
                        CustomInterstitialAds.interstitialAd.show();
                    } else {

                        // Each retry calls checkAds again, which shows the dialog again before
                        // checking the ad; isAdded ends the chain once the fragment is detached.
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
                } else {

                    if (SplashActivity.addtype.equals("admob")) {
                        if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                            loadingDialog.dismiss();
                            SplashActivity.increment = 1;
                            Intent intent = new Intent(getActivity(), FullViewActivity.class);
                            intent.putExtra("ImageDataFile", fileArrayList);
                            intent.putExtra(WhatsappSavedFragment.IS_STATUS, 0);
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
                // Below the counter: one more open is counted, and load_data opens the viewer and
                // possibly the getTc() tab.
                SplashActivity.increment = SplashActivity.increment + 1;
                loadingDialog.dismiss();
                load_data(pos);
            }

        } else {
            // Ads disabled: the viewer opens directly, with no counter change and no tab.
            loadingDialog.dismiss();
            Intent intent = new Intent(getActivity(), FullViewActivity.class);
            intent.putExtra("ImageDataFile", fileArrayList);
            intent.putExtra(WhatsappSavedFragment.IS_STATUS, 0);
            intent.putExtra("Position", pos);
            startActivity(intent);
        }
    }

    /**
     * Opens the viewer, then opens getTc() in a Custom Tab, Chrome-pinned when Chrome is installed,
     * when it is non-empty.
     */
    private void load_data(int pos) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        intent.putExtra("ImageDataFile", fileArrayList);
        intent.putExtra(WhatsappSavedFragment.IS_STATUS, 0);
        intent.putExtra("Position", pos);
        startActivity(intent);

        // The tab opens only after startActivity for the viewer has been called.
        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            // getActivity() must be non-null here, so load_data can only run while the fragment is
            // attached.
            if (getActivity().getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(getActivity(), Uri.parse(SplashActivity.adsModel.getTc()));
        }

    }

}
