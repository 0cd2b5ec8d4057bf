/*
 * Robolectric tests of the video browser against the backend stub. They cover StartActivity's
 * buttons; MainActivity's category row and its paged "Latest" grid, with retry, refresh, search
 * and category taps; and the path from a search result through VideoListActivity to sharing,
 * download, the album and SaveVideoActivity. loaded waits until a list's adapter reaches a given
 * size, because pages arrive from HTTP on other threads and are delivered to the main looper.
 * APIClientSwag's static apiInterface is swapped by reflection to force one failing page request.
 */
package com.obberel.watchcontrolnew_2.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obberel.watchcontrolnew_2.BuildConfig;
import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.TestSupport;
import com.obberel.watchcontrolnew_2.india.Retrofit.APIClientSwag;
import com.obberel.watchcontrolnew_2.india.activity.AlbumActivity;
import com.obberel.watchcontrolnew_2.india.activity.MainActivity;
import com.obberel.watchcontrolnew_2.india.activity.SaveVideoActivity;
import com.obberel.watchcontrolnew_2.india.activity.SearchActivity;
import com.obberel.watchcontrolnew_2.india.activity.StartActivity;
import com.obberel.watchcontrolnew_2.india.activity.VideoListActivity;
import com.obberel.watchcontrolnew_2.india.activity.WhatsappActivity;
import com.obberel.watchcontrolnew_2.model.VideoModel;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class VideoBrowserTest {

    private static void run(long ms) {
        // Advances the main looper's fake clock by ms and runs the posts that fall due in that
        // time; unlike TestSupport.pause, this costs no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text a chooser's ACTION_SEND carries. */
    private static String sharedText() {
        Intent chooser = TestSupport.nextStarted();
        // A chooser wraps the real ACTION_SEND in EXTRA_INTENT, so it is unwrapped to read the
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static RecyclerView.Adapter<?> loaded(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Waits until the adapter exists and holds exactly count items, then runs 100 ms more of
        // posted main-thread work before view holders are looked up.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        run(100);
        return list.getAdapter();
    }

    @Test
    public void startButtonsOpenVideosAlbumStoreAndShare() {
        TestSupport.adsOff();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        // btn_start opens MainActivity in create_video mode.
        assertEquals("create_video", TestSupport.assertStarted(MainActivity.class).getStringExtra("type"));
        start.findViewById(R.id.mycreation).performClick();
        TestSupport.assertStarted(AlbumActivity.class);
        start.findViewById(R.id.btn_rate).performClick();
        // The market link names the app's own package; it has no component, so it is read with
        // nextStarted.
        assertEquals("market://details?id=" + start.getPackageName(), TestSupport.nextStarted().getDataString());
        start.findViewById(R.id.btn_share).performClick();
        // The shared text is the share string with the package name appended.
        assertEquals(start.getString(R.string.share) + "com.obberel.watchcontrolnew_2", sharedText());
    }

    @Test
    public void mainScreenLoadsPagesAndNavigates() throws Exception {
        TestSupport.backend();
        TestSupport.adsOff();
        // A phone creates the providers the manifest declares; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.obberel.watchcontrolnew_2.com.squareup.picasso");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stub's 6 categories load first.
        loaded(main, R.id.all_category, 6);
        // Page 1 of "Latest": 10 videos with an ad slot before the sixth.
        RecyclerView videos = main.findViewById(R.id.all_videos);
        // 11 items are 10 videos plus the ad slot; view type 0 at position 5 marks that slot.
        RecyclerView.Adapter<?> first = loaded(main, R.id.all_videos, 11);
        assertEquals(0, first.getItemViewType(5));

        // A next page that fails to arrive is asked for again on the next scroll to the end.
        Field api = APIClientSwag.class.getDeclaredField("apiInterface");
        api.setAccessible(true);
        Object live = api.get(null);
        // Every request through this client throws IOException before reaching the network; its
        // callbacks are posted to the main looper, where the screen can show its toast.
        api.set(null, new Retrofit.Builder().baseUrl(BuildConfig.My_api)
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    throw new IOException("offline");
                }).build())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(APIClientSwag.ApiInterface.class));
        // Scrolling to the last item, index 10, triggers the next-page request, and 1500 ms of
        // fake time runs whatever the scroll posted.
        videos.scrollToPosition(10);
        run(1500);
        TestSupport.idleUntil(() -> "failed fetching data".equals(ShadowToast.getTextOfLatestToast()));
        // After the live interface is restored, the grid scrolls away and back so the end is
        // reached anew and the page is requested again.
        api.set(null, live);
        videos.scrollToPosition(0);
        run(100);
        videos.scrollToPosition(10);
        // 11 + 4 = 15 shows that the failed attempt added no items.
        run(1500);
        // Page 2 holds the last 4 "Latest" videos, appended to the same adapter.
        TestSupport.idleUntil(() -> first.getItemCount() == 15);

        // Pull to refresh starts again from page 1, in a new adapter. The spinner animation whose
        // end calls the layout's listener does not run under Robolectric, so it is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.refreshLayout))).onRefresh();
        // A different adapter holding 11 items again: refresh replaces the adapter rather than
        // refilling the old one.
        TestSupport.idleUntil(() -> videos.getAdapter() != first && videos.getAdapter().getItemCount() == 11);

        EditText search = main.findViewById(R.id.search_bar_edit_text);
        // An empty search box only shows the enter-keyword toast.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main.getString(R.string.enter_keyword), ShadowToast.getTextOfLatestToast());
        search.setText("coffee");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The typed term travels in TAG_SEARCH_TERM.
        assertEquals("coffee", TestSupport.assertStarted(SearchActivity.class).getStringExtra(MainActivity.TAG_SEARCH_TERM));

        RecyclerView categories = main.findViewById(R.id.all_category);
        // Category row 2 is "Love", and tapping a category searches for its name.
        categories.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Love", TestSupport.assertStarted(SearchActivity.class).getStringExtra(MainActivity.TAG_SEARCH_TERM));
        main.findViewById(R.id.save_wp).performClick();
        TestSupport.assertStarted(WhatsappActivity.class);

        // With ads on, the empty banner takes no room from the grid.
        TestSupport.adsOn(3, "");
        Intent funny = new Intent().putExtra("type", "funny_video");
        MainActivity funnyScreen = Robolectric.buildActivity(MainActivity.class, funny).setup().get();
        // The funny list holds 10 items.
        loaded(funnyScreen, R.id.all_videos, 10);
        assertTrue(funnyScreen.findViewById(R.id.all_videos).getHeight() > 0);
        ((RecyclerView) funnyScreen.findViewById(R.id.all_videos)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Every video handed to VideoListActivity in mdata is from the funny category.
        for (VideoModel video : (List<VideoModel>) TestSupport.assertStarted(VideoListActivity.class).getSerializableExtra("mdata")) {
            assertEquals("funny", video.getCategory());
        }
    }

    @Test
    public void videoTapPlaysSharesSavesAndUsesIt() {
        TestSupport.backend();
        // Counter 1 with increment 1 means the counter is already reached, so taps navigate
        // without counting.
        TestSupport.adsOn(1, "");
        // as MainActivity, which leads here, leaves them
        MainActivity.videoType = "create_video";
        MainActivity.selectedCategory = "Latest";
        Intent intent = new Intent().putExtra(MainActivity.TAG_SEARCH_TERM, "Love");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Three videos match "Love".
        loaded(search, R.id.search_videos, 3);
        RecyclerView grid = search.findViewById(R.id.search_videos);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = TestSupport.assertStarted(VideoListActivity.class);
        List<VideoModel> videos = (List<VideoModel>) open.getSerializableExtra("mdata");
        // The tapped position is passed along with the whole list, and the pager opens at it.
        assertEquals(1, open.getIntExtra("position", -1));
        String url = videos.get(1).getVideo_url();

        VideoListActivity player = Robolectric.buildActivity(VideoListActivity.class, open).setup().get();
        run(100);
        RecyclerView pages = player.findViewById(R.id.video_list);
        // Page 1 of the pager is the tapped video; its VideoView gets that URL and is playing.
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(1);
        VideoView video = page.itemView.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());

        page.itemView.findViewById(R.id.share).performClick();
        // Sharing from a page sends the video URL as text.
        assertEquals(url, sharedText());

        File folder = new File(Environment.getExternalStorageDirectory(), player.getString(R.string.app_name) + "/Videos");
        page.itemView.findViewById(R.id.download).performClick();
        // The download finishes asynchronously, so waiting for the downloaded toast makes sure the
        // file is written before it is checked.
        TestSupport.idleUntil(() -> player.getString(R.string.downloaded).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty file lands in <app_name>/Videos under external storage.
        assertEquals(1, folder.listFiles().length);
        assertTrue(folder.listFiles()[0].length() > 0);
        Activity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // AlbumActivity then lists one item.
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.album_recycler)).getAdapter().getItemCount());

        page.itemView.findViewById(R.id.useNow).performClick();
        Intent use = TestSupport.assertStarted(SaveVideoActivity.class);
        // useNow passes the URL as "videourl", and SaveVideoActivity plays that URL.
        assertEquals(url, use.getStringExtra("videourl"));
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class, use).setup().get();
        VideoView saved = save.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(saved).getVideoURIString());
        assertTrue(saved.isPlaying());
        // Sharing from the save screen sends the same URL.
        save.findViewById(R.id.share).performClick();
        assertEquals(url, sharedText());
    }
}
