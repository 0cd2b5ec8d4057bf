/*
 * Robolectric tests for the video downloader screens. One test clicks each Category button with
 * ads off and then on, and checks that the matching downloader starts and can be set up. Another
 * test drives the Moj and Josh downloaders against the backend served through TestSupport. It
 * pastes an empty link, a missing link and a real link, then checks the saved file against the
 * served bytes before using the clear and album buttons. The last test lists, opens and deletes
 * videos in AlbumActivity. All three share one folder, named after the app_name string, under
 * external storage.
 */
package com.obberel.watchcontrolnew_2.videoDownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.TestSupport;
import com.obberel.watchcontrolnew_2.india.activity.AlbumActivity;
import com.obberel.watchcontrolnew_2.india.activity.SaveVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadersTest {

    private static final String MEDIA = "clip_one.mp4";

    private static File videos() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Videos");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryButtonsOpenTheirDownloaders() {
        // buttons and screens are parallel arrays: the button at index i must start the screen at
        // index i.
        int[] buttons = {R.id.btn_tiktok, R.id.btn_moj, R.id.btn_josh, R.id.btn_takatak, R.id.btn_snack};
        Class<?>[] screens = {Tiktok_downloader.class, Moj_downloader.class, Josh_downloader.class,
                Takatak_downloader.class, Snack_downloader.class};
        for (boolean ads : new boolean[] {false, true}) {
            if (ads) TestSupport.adsOn(3, ""); else TestSupport.adsOff();
            Category category = Robolectric.buildActivity(Category.class).setup().get();
            for (int i = 0; i < buttons.length; i++) {
                category.findViewById(buttons[i]).performClick();
                idle();
                Intent started = TestSupport.assertStarted(screens[i]);
                // Building the started screen with its intent checks that it gets through create,
                // start and resume without throwing.
                Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
            }
        }
    }

    @Test
    public void downloaderSavesPastedVideoClearsAndOpensAlbum() throws Exception {
        TestSupport.backend();
        TestSupport.adsOff();
        // The expected bytes are read from the same media file the backend serves, by a path
        // relative to the working directory.
        byte[] served = Files.readAllBytes(new File("stubs/backend/data/media/" + MEDIA).toPath());
        // Each row lists the link field, save, clear and album button ids for the screen at the
        // same index in screens.
        int[][] ids = {
                {R.id.moj_post_url, R.id.moj_save_video, R.id.moj_clear, R.id.moj_albm},
                {R.id.josh_post_url, R.id.josh_save_video, R.id.josh_clear, R.id.josh_albm}};
        Class<?>[] screens = {Moj_downloader.class, Josh_downloader.class};
        for (int i = 0; i < screens.length; i++) {
            // Deletes files left by the previous screen's pass, so that the single-file check
            // below holds for Josh after Moj.
            File[] old = videos().listFiles();
            if (old != null) for (File f : old) f.delete();
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            EditText url = screen.findViewById(ids[i][0]);

            screen.findViewById(ids[i][1]).performClick();
            assertEquals("Please enter a URL to download...", ShadowToast.getTextOfLatestToast());
            // list() gives null while the folder does not exist yet, so both null and an empty
            // folder count as nothing saved.
            assertTrue(videos().list() == null || videos().list().length == 0);

            // A link the backend has no file for saves nothing, says so and asks no media scan.
            int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
            url.setText("http://backend.example/apps/maker/UVVideo/media/missing.mp4");
            screen.findViewById(ids[i][1]).performClick();
            // The download finishes asynchronously, so the test idles until the toast appears
            // instead of idling once.
            TestSupport.idleUntil(() -> "Please enter a valid URL...".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, videos().list().length);
            assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());

            url.setText("http://backend.example/apps/maker/UVVideo/media/" + MEDIA);
            screen.findViewById(ids[i][1]).performClick();
            // The file name is not fixed; only the .mp4 ending and the exact bytes are checked.
            TestSupport.idleUntil(() -> screen.getString(R.string.downloaded).equals(ShadowToast.getTextOfLatestToast()));
            File[] saved = videos().listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName().endsWith(".mp4"));
            assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));

            screen.findViewById(ids[i][2]).performClick();
            assertEquals("", url.getText().toString());

            screen.findViewById(ids[i][3]).performClick();
            idle();
            TestSupport.assertStarted(Album_activity.class);
        }
    }

    @Test
    public void albumListsOpensAndDeletesSavedVideos() throws Exception {
        TestSupport.adsOff();
        videos().mkdirs();
        // Two one-byte files give the album two rows.
        Files.write(new File(videos(), "a.mp4").toPath(), new byte[] {1});
        Files.write(new File(videos(), "b.mp4").toPath(), new byte[] {2});
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        idle();
        RecyclerView list = album.findViewById(R.id.album_recycler);
        // Both rows are laid out as children without any manual layout.
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).performClick();
        Intent opened = TestSupport.assertStarted(SaveVideoActivity.class);
        // The viewer receives the video as a file path in the "videourl" extra.
        File first = new File(opened.getStringExtra("videourl"));
        assertTrue(first.exists());

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Delete first asks for confirmation; only the positive button removes the row and the
        // file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(first.exists());
        assertEquals(1, videos().list().length);
    }
}
