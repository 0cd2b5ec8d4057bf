/*
 * Runs the home screen: a horizontal strip of categories and a two-column video grid, both fetched
 * from a remote API, plus a search box, a side drawer and a banner ad. onCreate wires the views
 * and calls setUpRecyclerView, which requests the categories and the first page of videos.
 * Scrolling to the end raises page and calls loadMoreData. Both loaders append to the shared
 * videoModel list and coordinate through the page and loading fields. A category tap goes through
 * checkAds, which counts taps against the ad settings held in SplashActivity's static fields and
 * may show an interstitial before SearchActivity opens.
 */
package com.obberel.watchcontrolnew_2.india.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.gson.JsonObject;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.Utils.NoInternetDialog;
import com.obberel.watchcontrolnew_2.Utils.Widget.LoadingDialog;
import com.obberel.watchcontrolnew_2.india.MyApplication;
import com.obberel.watchcontrolnew_2.india.Retrofit.APIClientSwag;
import com.obberel.watchcontrolnew_2.india.adapter.CategoryAdapter;
import com.obberel.watchcontrolnew_2.india.adapter.VideoAdapter;
import com.obberel.watchcontrolnew_2.india.utils.MyUtils;
import com.obberel.watchcontrolnew_2.model.CategoryResponse;
import com.obberel.watchcontrolnew_2.model.VideoModel;
import com.obberel.watchcontrolnew_2.model.VideoResponce;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Drawable ids handed to CategoryAdapter together with the category list; onCreate appends 32
     * entries each time it runs.
     */
    public static ArrayList<Integer> array_image = new ArrayList<>();

    /**
     * Either "create_video" or "funny_video", taken from the "type" extra; it decides which
     * category the video requests and the category request use.
     */
    public static String videoType;
    public static boolean firstTimeGuideLine = true;
    /**
     * Intent extra key under which the search term or tapped category reaches SearchActivity.
     */
    public static final String TAG_SEARCH_TERM = "tag_search";

    /**
     * Static copy of the current category, except that "funny" is stored as "category_funny".
     */
    public static String selectedCategory = "Latest";
    /**
     * Reset to 0 each time a loadMoreData reply arrives.
     */
    public static int swipUp_count = 0;

    // layout
    private RecyclerView categoryRecycler = null;
    private RecyclerView videosRecycler = null;
    private LinearLayout noDataLayout = null;
    /**
     * Backing list of the video grid; it may hold null slots inserted between items by the
     * loaders.
     */
    private ArrayList<VideoModel> videoModel = new ArrayList<>();

    private Activity context;

    /**
     * Category used for the first page, refreshes and later pages; it changes when a category is
     * tapped.
     */
    private String selectedCat = "Latest";

    /**
     * 1-based page number sent with each video request; it rises before a load-more call and drops
     * back when that call fails.
     */
    private int page = 1;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * True while a load-more request is pending, which stops further scroll events from starting
     * another.
     */
    private boolean loading = false;

    private ImageView saveWp;

    private LottieAnimationView lottieAnimationView;
    private LottieAnimationView lottiAnimationNodata;
    private LinearLayout llProgressBar;
    private StaggeredGridLayoutManager layoutManager;

    private SwipeRefreshLayout refreshLayout;
    private VideoAdapter videoAdapter;

    private DrawerLayout drawerLayout;
    private ImageView home;
    private EditText searchBarEditText;
    NoInternetDialog noInternetDialog;
    ActionBarDrawerToggle toggle;
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        noInternetDialog = new NoInternetDialog(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        saveWp = findViewById(R.id.save_wp);
        lottieAnimationView = findViewById(R.id.animationView);
        llProgressBar = findViewById(R.id.progreee);
        noDataLayout = findViewById(R.id.no_data);
        videosRecycler = findViewById(R.id.all_videos);
        categoryRecycler = findViewById(R.id.all_category);
        lottiAnimationNodata = findViewById(R.id.lottiAnimationNodata);
        drawerLayout = findViewById(R.id.drawer_layout);
        home = findViewById(R.id.home);
        searchBarEditText = findViewById(R.id.search_bar_edit_text);
        // Keeps the soft keyboard hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loadingDialog = new LoadingDialog(this);

        array_image.add(R.drawable.cat_latest);
        array_image.add(R.drawable.cat_rakhi);
        array_image.add(R.drawable.cat_particle);
        array_image.add(R.drawable.cat_news);
        array_image.add(R.drawable.cat_navratri);
        array_image.add(R.drawable.cat_mahadev);
        array_image.add(R.drawable.cat_magical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_janmashtami);
        array_image.add(R.drawable.cat_indian);
        array_image.add(R.drawable.cat_ganesha);
        array_image.add(R.drawable.cat_friendship);
        array_image.add(R.drawable.cat_diwali);
        array_image.add(R.drawable.cat_dialogue);
        array_image.add(R.drawable.cat_birthday);
        array_image.add(R.drawable.cat_annivarsary);
        array_image.add(R.drawable.cat_love);
        array_image.add(R.drawable.cat_newyear);
        array_image.add(R.drawable.cat_popular);

        array_image.add(R.drawable.cat_friendship);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);
        array_image.add(R.drawable.cat_lyrical);


        // A missing "type" extra falls back to "create_video", so the equals checks below never
        // run on null.
        videoType = getIntent().getStringExtra("type");
        if (videoType == null) {
            videoType = "create_video";
        }

        // The toggle listens to drawer open and close events; syncState aligns its state with the
        // drawer as it is now.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        lottiAnimationNodata.playAnimation();

        saveWp.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), WhatsappActivity.class));
        });

        home.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START, true));

        // Installs a VmPolicy built with no detections enabled, replacing the VM policy already in
        // place.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Puts blankimage.jpg into the cache directory before the lists are built.
        copyFile("blankimage.jpg");
        setUpRecyclerView();

        refreshLayout.setOnRefreshListener(() -> {
            // getMyVideos appends to videoModel, so the list is cleared and paging starts again
            // from page 1.
            videoModel.clear();
            page = 1;
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }

            // A videoType that is neither value clears the list here but requests nothing.
            if (videoType.equals("create_video")) {
                getMyVideos(selectedCat);
            }else if (videoType.equals("funny_video")) {
                getMyVideos("funny");
            }

            // The spinner is turned off right away; the request finishes later and shows its own
            // progress bar.
            refreshLayout.setRefreshing(false);
        });

        // Returning false lets the editor still perform its default handling of the action.
        searchBarEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = searchBarEditText.getText().toString();
                if (!str.isEmpty()) {
                    startActivity(new Intent(context, SearchActivity.class).putExtra(TAG_SEARCH_TERM, str));
                } else {
                    Toast.makeText(context, R.string.enter_keyword, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        });

        // The banner is added only when a connection exists at start-up; it is not retried later.
        if (noInternetDialog.checkConnection()) {
            banner_ads();
        }
    }

    // Copies an asset file into the app's cache directory
    private void copyFile(String filename) {
        String path = "";
        try {
            AssetManager assetManager = getAssets();
            InputStream in = null;
            OutputStream out = null;
            File outFile = null;
            try {
                in = assetManager.open(filename);
                // The target is getCacheDir()/filename. FileOutputStream truncates an existing
                // file, so every onCreate rewrites the copy.
                path = String.valueOf(getCacheDir());
                outFile = new File(path, filename);
                out = new FileOutputStream(outFile);
                // Copies in 1024-byte chunks until read returns -1 at end of stream. Only the byte
                // count actually read is written, so the last partial chunk is exact.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Adds one banner to banner_container according to SplashActivity.adsModel, and only when
     * SplashActivity.res_ads is true.
     */
    private void banner_ads() {

        if (SplashActivity.res_ads) {
            // With adtype "admob" a gms AdView is used. Any other non-empty type except "facebook"
            // adds nothing. Both "facebook" and an empty adtype fall to the else branch and get
            // the com.facebook.ads banner.
            if (!SplashActivity.adsModel.getAdtype().equals("facebook") && !SplashActivity.adsModel.getAdtype().equals("")) {
                if (SplashActivity.adsModel.getAdtype().equals("admob")) {
                    com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
                    mAdView.setAdSize(AdSize.BANNER);
                    mAdView.setAdUnitId(SplashActivity.adsModel.getBannerKey());
                    RelativeLayout adContainer = findViewById(R.id.banner_container);
                    adContainer.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            } else {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, SplashActivity.adsModel.getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
            }
        }
    }

    public void  setUpRecyclerView() {

        // Two columns that scroll vertically. The scroll listener below reads the layoutManager
        // field on each event, so it follows the manager that getMyVideos later puts in place of
        // this one.
        layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        videosRecycler.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not resize the RecyclerView itself.
        videosRecycler.setHasFixedSize(true);


        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // Only the first span's position is used. Passing null makes the manager allocate
                // the array, one entry per span.
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    pastVisibleItems = firstVisibleItems[0];
                }

                if (!loading) {
                    // Triggers when the last visible item reaches the end of the data. For
                    // example, with 6 children on screen, a first visible position of 15 and 21
                    // items in total, 6 + 15 = 21 >= 21, so the next page is requested.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // loadMoreData sets loading back to false on every reply. After a failed or
                        // unsuccessful call it also lowers page, so the next scroll asks again.
                        loading = true;
                        page++;

                        llProgressBar.setVisibility(View.VISIBLE);

                        // The request starts after a 1000 ms delay on the main looper. The
                        // progress bar is hidden when the request is sent, and the reply hides it
                        // again.
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(() -> {
                            if (videoType.equals("create_video")) {
                                loadMoreData(selectedCat);
                            } else if (videoType.equals("funny_video")) {
                                loadMoreData("funny");
                            }
                            llProgressBar.setVisibility(View.GONE);
                        }, 1000);
                    }
                }
            }
        });

        // When offline, the no-connection animation plays and neither categories nor videos are
        // requested. A pull-to-refresh can still call getMyVideos later.
        if (MyUtils.isConnectingToInternet(context)) {
            lottieAnimationView.setVisibility(View.GONE);
            lottieAnimationView.pauseAnimation();

            getCategory();

            if (videoType.equals("create_video")) {
                getMyVideos(selectedCat);
            } else if (videoType.equals("funny_video")) {
                getMyVideos("funny");
            }

        } else {
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
        }
    }

    /**
     * Fetches the current page for cat and appends it to videoModel. It reuses the adapter built
     * by getMyVideos, so it expects getMyVideos to have succeeded at least once.
     */
    private void loadMoreData(String cat) {
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.pituapps.smartbtnotifier");
        object.addProperty("cat", cat);
        // Carries the page value already raised by the scroll listener.
        object.addProperty("page", page);

        try {
            APIClientSwag.getInterface().getCatVideo(object)
                    .enqueue(new Callback<VideoResponce>() {
                        @Override
                        public void onResponse(@NonNull Call<VideoResponce> call,
                                               @NonNull Response<VideoResponce> response) {
                            swipUp_count = 0;
                            if (response.isSuccessful() && response.body() != null) {
                                VideoResponce responce = response.body();
                                noDataLayout.setVisibility(View.GONE);
                                llProgressBar.setVisibility(View.GONE);
                                videosRecycler.setVisibility(View.VISIBLE);

                                // a null entry is inserted before every fifth item after the first
                                for (int i = 0; i < responce.getMsg().size(); i++) {
                                    // Items 0 to 4 go in unchanged, then a null comes before item
                                    // 5, item 10 and so on. For example, 12 items become 14
                                    // entries: 5 items, null, 5 items, null, 2 items. The count
                                    // restarts for each page, so a page never begins with a null.
                                    if (i % 5 == 0 && i != 0) {
                                        videoModel.add(null);
                                    }
                                    videoModel.add(responce.getMsg().get(i));
                                }

                                // The same list object is handed back, and notifyDataSetChanged
                                // redraws the whole grid, not just the added range.
                                videoAdapter.setDataList(videoModel);
                                videoAdapter.notifyDataSetChanged();
                                loading = false;
                            } else {
                                // Rolls back the increment from the scroll listener, so the same
                                // page number is asked for next time.
                                page--;
                                loading = false;
                                Toast.makeText(context, "No video found", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<VideoResponce> call, @NonNull Throwable t) {
                            page--;
                            loading = false;
                            Toast.makeText(context, "failed fetching data", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the category list and sets up the horizontal strip. The seed category sent with it
     * is "Latest" or "funny", depending on videoType.
     */
    private void getCategory() {
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.pituapps.smartbtnotifier");

        if (videoType.equals("create_video")) {
            object.addProperty("cat", "Latest");
        } else if (videoType.equals("funny_video")) {
            object.addProperty("cat", "funny");
        }

        APIClientSwag.getInterface().getAllCategory(object)
                .enqueue(new Callback<CategoryResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<CategoryResponse> call,
                                           @NonNull Response<CategoryResponse> response) {
                        CategoryResponse responce = response.body();
                        // A null body, a null msg and an empty msg all lead to the no-data layout.
                        if (responce != null && responce.getMsg() != null && !responce.getMsg().isEmpty()) {
                            noDataLayout.setVisibility(View.GONE);

                            CategoryAdapter adapter = new CategoryAdapter(context, responce.getMsg(), array_image);
                            // One row of items laid out horizontally, which makes the strip scroll
                            // sideways.
                            categoryRecycler.setLayoutManager(new GridLayoutManager(context, 1,
                                    RecyclerView.HORIZONTAL, false));
                            categoryRecycler.setAdapter(adapter);

                            // selectedCat starts as "Latest", so on first load selectedCategory is
                            // set to "Latest" here.
                            if (selectedCat != null && !selectedCat.isEmpty()) {
                                if (selectedCat.equals("funny")) {
                                    selectedCategory = "category_funny";
                                } else {
                                    selectedCategory = selectedCat;
                                }
                            }

                            adapter.setOnItemClickListener((position, models) -> {
                                // Stores the tapped category in the field, so later refreshes and
                                // load-more pages on this screen also use it.
                                selectedCat = models.get(position).getCategory();
                                if (selectedCat.equals("funny")) {
                                    selectedCategory = "category_funny";
                                } else {
                                    selectedCategory = selectedCat;
                                }

                                checkAds(selectedCat);
                            });
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {

                    }
                });
    }

    /**
     * Counts category taps and shows an interstitial only on the tap that reaches the counter.
     * With getCounter() = 3 and increment at 1, the first tap raises it to 2, the second to 3, and
     * the third shows the ad and resets it to 1. The first two taps go through load_data.
     */
    private void checkAds(final String selectedCat) {
        loadingDialog.show();
        if (SplashActivity.res_ads) {
            // The network is picked by SplashActivity.addtype here, while banner_ads reads
            // adsModel.getAdtype().
            if (SplashActivity.adsModel.getCounter() == SplashActivity.increment) {
                if (SplashActivity.addtype.equals("facebook")) {
                    if (CustomInterstitialAds.interstitialAd.isAdLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        // The search screen is started before the interstitial is shown, so it
                        // sits beneath the ad when the ad closes.
                        startActivity(new Intent(context, SearchActivity.class).putExtra(TAG_SEARCH_TERM, selectedCat));

                        CustomInterstitialAds.interstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        // While the ad is still loading (ads true), this check runs again every
                        // second with the loading dialog still up, until the ad loads or ads
                        // becomes false.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(selectedCat);
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        load_data(selectedCat);
                    }
                } else if (SplashActivity.addtype.equals("admob")) {
                    if (CustomInterstitialAds.ginterstitialAd.isLoaded()) {
                        loadingDialog.dismiss();
                        SplashActivity.increment = 1;
                        startActivity(new Intent(context, SearchActivity.class).putExtra(TAG_SEARCH_TERM, selectedCat));
                        CustomInterstitialAds.ginterstitialAd.show();
                    } else if (CustomInterstitialAds.ads) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAds(selectedCat);
                            }
                        }, 1000);
                    } else {
                        loadingDialog.dismiss();
                        load_data(selectedCat);
                    }
                }
            } else {
                SplashActivity.increment++;
                loadingDialog.dismiss();
                load_data(selectedCat);
            }
        } else {
            loadingDialog.dismiss();
            startActivity(new Intent(context, SearchActivity.class).putExtra(TAG_SEARCH_TERM, selectedCat));
        }
    }

    private void load_data(String selectedCat) {
        startActivity(new Intent(context, SearchActivity.class).putExtra(TAG_SEARCH_TERM, selectedCat));

        // The custom tab is opened only when getTc is non-empty. It is pinned to the Chrome
        // package when installed and opens after SearchActivity has been started.
        if (!SplashActivity.adsModel.getTc().equals("")) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.addDefaultShareMenuItem();
            builder.setToolbarColor(ContextCompat.getColor(this, R.color.red));
            CustomTabsIntent customTabsIntent = builder.build();
            if (getPackageManager().getLaunchIntentForPackage("com.android.chrome") != null)
                customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(this, Uri.parse(SplashActivity.adsModel.getTc()));
        }
    }

    /**
     * Loads a page for category, appends it to videoModel, and then builds a new adapter and
     * layout manager over the whole list. Refresh and first load call it with page at 1.
     */
    public void getMyVideos(String category) {
        llProgressBar.setVisibility(View.VISIBLE);

        JsonObject object = new JsonObject();
        object.addProperty("app", "com.pituapps.smartbtnotifier");
        object.addProperty("cat", category);
        // Uses the current page field without changing it. The refresh listener resets it to 1
        // beforehand.
        object.addProperty("page", page);

        try {
            APIClientSwag.getInterface().getCatVideo(object)
                    .enqueue(new Callback<VideoResponce>() {
                        @Override
                        public void onResponse(@NonNull Call<VideoResponce> call,
                                               @NonNull Response<VideoResponce> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                VideoResponce responce = response.body();
                                noDataLayout.setVisibility(View.GONE);
                                llProgressBar.setVisibility(View.GONE);
                                videosRecycler.setVisibility(View.VISIBLE);

                                // For the "funny" category no null slots are inserted. The whole
                                // list is shuffled after appending, including any entries already
                                // there.
                                if (category.equals("funny")) {
                                    for (int i = 0; i < responce.getMsg().size(); i++) {
                                        videoModel.add(responce.getMsg().get(i));
                                    }
                                    Collections.shuffle(videoModel);
                                } else {
                                    for (int i = 0; i < responce.getMsg().size(); i++) {
                                        if (i % 5 == 0 && i != 0) {
                                            videoModel.add(null);
                                        }
                                        videoModel.add(responce.getMsg().get(i));
                                    }
                                }

                                // Replacing the adapter and manager resets the scroll position to
                                // the top. The field assignment also gives loadMoreData this
                                // adapter.
                                videoAdapter = new VideoAdapter(context, videoModel);
                                layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                                videosRecycler.setLayoutManager(layoutManager);
                                videosRecycler.setAdapter(videoAdapter);
                            } else {
                                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<VideoResponce> call, @NonNull Throwable t) {
                            Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so back does not finish this activity; it opens StartActivity on top of
     * it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, StartActivity.class));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears MyApplication.Click each time the screen returns to the foreground.
        MyApplication.Click = false;
        // Hides the keyboard again after returning from another screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
