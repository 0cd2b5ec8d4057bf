/*
 * Checks that each of MainCategory's three tiles starts its screen, once with ads on and once with
 * them off. tiles and screens are parallel arrays paired by index, and the third tile must also
 * pass the type extra funny_video.
 */
package com.obberel.watchcontrolnew_2.videoDownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obberel.watchcontrolnew_2.R;
import com.obberel.watchcontrolnew_2.TestSupport;
import com.obberel.watchcontrolnew_2.india.activity.MainActivity;
import com.obberel.watchcontrolnew_2.india.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainCategoryTest {

    @Test
    public void tilesOpenStartCategoryAndFunnyVideos() {
        int[] tiles = {R.id.create_video, R.id.download_video, R.id.ticVideo};
        Class<?>[] screens = {StartActivity.class, Category.class, MainActivity.class};
        // Ads on with counter 3: the third tap reaches the counter and falls back to load_data.
        for (boolean ads : new boolean[] {true, false}) {
            if (ads) TestSupport.adsOn(3, ""); else TestSupport.adsOff();
            MainCategory screen = Robolectric.buildActivity(MainCategory.class).setup().get();
            for (int i = 0; i < tiles.length; i++) {
                screen.findViewById(tiles[i]).performClick();
                // Runs the work the click posted, so that the screen has been started before the
                // check.
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = TestSupport.assertStarted(screens[i]);
                if (i == 2) assertEquals("funny_video", started.getStringExtra("type"));
            }
        }
    }
}
