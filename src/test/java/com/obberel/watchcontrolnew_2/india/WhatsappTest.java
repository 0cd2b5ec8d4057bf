/*
 * Robolectric tests for WhatsappActivity's Statuses and Saved tabs and the FullViewActivity viewer
 * that a row tap opens. The helpers write files with fixed modification times into emulated
 * external storage, open the activity and click a tab button, then force the RecyclerView through
 * measure and layout so that rows exist as child views to click. After changing files, a test
 * clicks the tab button again to make the list reload. Ads are switched off before each test; only
 * the last test turns them on. A row tap must start FullViewActivity with the position, a status
 * flag and the file list as extras.
 */
package com.obberel.watchcontrolnew_2.india;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.TestSupport;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.india.activity.FullViewActivity;
import com.obberel.watchcontrolnew_2.india.activity.WhatsappActivity;
import com.obberel.watchcontrolnew_2.india.utils.MyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {

    @Before
    public void setUp() {
        TestSupport.adsOff();
    }

    /**
     * Creates the folder if it is missing and writes content that differs per name, so a copy can
     * be compared byte for byte with its source. The modification time is set by hand so that
     * ordering is fixed, for example a file at 2000000 sorts ahead of one at 1000000 in a
     * newest-first list.
     */
    private static File write(File dir, String name, long time) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        file.setLastModified(time);
        return file;
    }

    /**
     * Every status file gets the same time (1000000), so the status tests compare names as a set
     * and never rely on order.
     */
    private static void putStatuses(String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        for (String name : names) {
            write(dir, name, 1000000);
        }
    }

    /**
     * Returns the visibility constant of the no-result text, which the tests compare with VISIBLE
     * or GONE.
     */
    private static int noResult(Activity activity) {
        return activity.findViewById(R.id.tv_NoResult).getVisibility();
    }

    private static WhatsappActivity open(int tab) {
        // setup() takes the activity through create, start and resume, so the tab click afterwards
        // acts on a fully shown screen.
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        activity.findViewById(tab).performClick();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // Runs the work posted to the main looper, such as loading the list and updating the
        // adapter, before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rv_fileList);
        // Measures and lays out the list by hand at 480 by 2000 pixels so that rows are bound and
        // getChildAt and findViewHolderForAdapterPosition return views; 2000 pixels holds the few
        // rows these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static Intent tapRow(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so
        // list() must be called first or this throws.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = TestSupport.assertStarted(FullViewActivity.class);
        // The default of -1 tells a missing extra apart from a real position 0.
        assertEquals(position, intent.getIntExtra("Position", -1));
        return intent;
    }

    @Test
    public void statusesTabListsMediaAndPlaysVideo() throws IOException {
        WhatsappActivity activity = open(R.id.btn_status);
        // The statuses folder does not exist yet, so the list starts empty.
        assertEquals(0, list(activity).getAdapter().getItemCount());

        // A folder with no media in it says that nothing was found.
        putStatuses(".nomedia");
        // Clicking the tab that is already shown reloads its list from disk.
        activity.findViewById(R.id.btn_status).performClick();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noResult(activity));

        putStatuses("a.jpg", "b.png", "c.mp4");
        activity.findViewById(R.id.btn_status).performClick();
        RecyclerView rv = list(activity);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, noResult(activity));
        // Of the three rows, exactly one shows a visible play icon, the one for c.mp4; assertNull
        // fails if a second row shows one too.
        ImageView play = null;
        for (int i = 0; i < 3; i++) {
            ImageView icon = rv.getChildAt(i).findViewById(R.id.iv_play);
            if (icon.getVisibility() == View.VISIBLE) {
                assertNull(play);
                play = icon;
            }
        }
        assertNotNull(play.getDrawable());

        play.performClick();
        Intent view = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.pituapps.smartbtnotifier.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/WhatsApp/Media/.Statuses/c.mp4"));
    }

    @Test
    public void statusTapOpensViewerAndSaveCopies() throws IOException {
        // The .nomedia file is written as well, yet the extra must hold only the three media
        // files.
        putStatuses("a.jpg", "b.png", "c.mp4", ".nomedia");
        Intent intent = tapRow(list(open(R.id.btn_status)), 0);
        // isStatus is 0 for a row from the Statuses tab and 1 for one from the Saved tab, as the
        // saved test checks.
        assertEquals(0, intent.getIntExtra("isStatus", -1));
        ArrayList<File> files = (ArrayList<File>) intent.getSerializableExtra("ImageDataFile");
        HashSet<String> names = new HashSet<>();
        for (File f : files) {
            names.add(f.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.png", "c.mp4")), names);

        // The file at position 0 may be any of the three, since they share one timestamp; saving
        // must copy its exact bytes into RootDirectoryWhatsappShow under the same name.
        File file = files.get(0);
        FullViewActivity viewer = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        viewer.findViewById(R.id.btn_save).performClick();
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                Files.readAllBytes(new File(MyUtils.RootDirectoryWhatsappShow, file.getName()).toPath()));
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedTabListsNewestFirstDeletesAndRefreshes() throws Exception {
        // Empties the saved folder so that the counts below depend only on the files written in
        // this test.
        File saved = MyUtils.RootDirectoryWhatsappShow;
        saved.mkdirs();
        for (File f : saved.listFiles()) {
            f.delete();
        }
        // A text file is not media, so the Saved tab still reports no results.
        write(saved, "notes.txt", 3000000);
        WhatsappActivity activity = open(R.id.btn_saved);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noResult(activity));

        // old.jpg at 1000000 and new.mp4 at 2000000 make new.mp4 row 0, and the extra must list
        // the files newest first.
        File old = write(saved, "old.jpg", 1000000);
        File newer = write(saved, "new.mp4", 2000000);
        activity.findViewById(R.id.btn_saved).performClick();
        RecyclerView rv = list(activity);
        assertEquals(2, rv.getAdapter().getItemCount());

        Intent intent = tapRow(rv, 0);
        assertEquals(1, intent.getIntExtra("isStatus", -1));
        assertEquals(Arrays.asList(newer, old), intent.getSerializableExtra("ImageDataFile"));
        FullViewActivity viewer = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        // Delete must remove the shown file (new.mp4) from disk and finish the viewer.
        viewer.findViewById(R.id.btn_delete).performClick();
        assertFalse(newer.exists());
        assertTrue(viewer.isFinishing());

        // A pull ends in the listener only when the spinner's animation has been drawn, which
        // Robolectric does not do, so the listener the fragment set is called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swiperefresh))).onRefresh();
        // Advances the fake clock by one second so that work the refresh posts with a delay also
        // runs; afterwards only old.jpg remains listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aTapWaitingForItsAdStopsOnceTheScreenHasClosed() throws IOException {
        // One saved file gives the Saved tab a row at position 0 to tap.
        write(MyUtils.RootDirectoryWhatsappShow, "old.jpg", 1000000);
        TestSupport.adsOn(1, "");
        // The interstitial is still loading, so the tap waits for it.
        CustomInterstitialAds.ads = true;
        ActivityController<WhatsappActivity> screen = Robolectric.buildActivity(WhatsappActivity.class).setup();
        screen.get().findViewById(R.id.btn_saved).performClick();
        list(screen.get()).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Closes the screen fully while the tap is still waiting for the ad.
        screen.pause().stop().destroy();
        // The load fails after the user has left.
        CustomInterstitialAds.ads = false;
        // Advances two seconds of fake time so that whatever waits on the ad flag can see it
        // change; no screen may be started after the activity was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(TestSupport.nextStarted());
    }
}
