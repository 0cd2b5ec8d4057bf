package com.obberel.watchcontrolnew_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.obberel.watchcontrolnew_2.PodsControl.Activity_pods_category;
import com.obberel.watchcontrolnew_2.PodsControl.Podstype;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;
import com.obberel.watchcontrolnew_2.videoDownloader.MainCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared interstitial counter, through Activity_pods_category's checkAds. */
@RunWith(RobolectricTestRunner.class)
public class AdCounterTest {

    private Activity_pods_category open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Activity_pods_category.class).setup().get();
    }

    @Test
    public void belowTheCounterATapCountsAndNavigatesThenAtTheCounterItNavigatesWithoutReset() {
        TestSupport.adsOn(3, "");
        Activity_pods_category screen = open();
        screen.findViewById(R.id.video_maker).performClick();
        TestSupport.assertStarted(MainCategory.class);
        assertEquals(2, SplashActivity.increment);
        screen.findViewById(R.id.pods_control).performClick();
        TestSupport.assertStarted(Podstype.class);
        assertEquals(3, SplashActivity.increment);
        // At the counter, no interstitial is loaded and the loads failed: navigate, keep the count.
        screen.findViewById(R.id.video_maker).performClick();
        TestSupport.assertStarted(MainCategory.class);
        assertEquals(3, SplashActivity.increment);
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void aTermsLinkOpensInACustomTabAfterNavigating() {
        TestSupport.adsOn(3, "http://backend.example/tc.html");
        open().findViewById(R.id.pods_control).performClick();
        Intent tab = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("http://backend.example/tc.html"), tab.getData());
        assertEquals("com.android.chrome", tab.getPackage());
        TestSupport.assertStarted(Podstype.class);
    }

    @Test
    public void withAdsOffATapNavigatesDirectly() {
        TestSupport.adsOff();
        open().findViewById(R.id.video_maker).performClick();
        TestSupport.assertStarted(MainCategory.class);
        assertEquals(1, SplashActivity.increment);
        assertNull(TestSupport.nextStarted());
    }
}
