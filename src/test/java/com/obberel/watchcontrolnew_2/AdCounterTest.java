/*
 * Robolectric tests of how taps on Activity_pods_category's buttons move SplashActivity.increment,
 * the counter shared by every screen that may show an interstitial. Each test first sets the
 * static ad state through TestSupport, opens the screen with storage already granted, clicks, then
 * takes the queued starts and reads the counter. With ads on and no interstitial loaded, a tap
 * below adsModel's counter navigates and counts, while a tap at the counter navigates and leaves
 * it. The terms test installs fake apps so the tab Intent can be checked both with and without the
 * com.android.chrome package present.
 */
package com.obberel.watchcontrolnew_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.robolectric.shadows.ShadowPackageManager;

/** The shared interstitial counter, through Activity_pods_category's checkAds. */
@RunWith(RobolectricTestRunner.class)
public class AdCounterTest {

    private Activity_pods_category open() {
        // Granted beforehand so the screen's storage check on open finds both permissions in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Activity_pods_category.class).setup().get();
    }

    @Test
    public void belowTheCounterATapCountsAndNavigatesThenAtTheCounterItNavigatesWithoutReset() {
        // Counter 3 with increment starting at 1: the first tap moves it 1 → 2, the second 2 → 3,
        // and the third finds it equal to the counter.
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
        // The tap started exactly one screen; nothing is queued besides MainCategory.
        assertNull(TestSupport.nextStarted());
    }

    /** Installs an app whose activity handles the given filter. */
    private static void install(String packageName, IntentFilter filter) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        // When the component already exists, only the filter is added, so the two install calls
        // for com.android.chrome give one activity with both the web and the launcher filter.
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void aTermsLinkOpensInACustomTabAfterNavigating() throws Exception {
        // A non-empty terms URL in the ad record makes a tap open that page as well as navigate.
        TestSupport.adsOn(3, "http://backend.example/tc.html");
        // Only started screens that the phone has can open; this phone has a browser but no Chrome.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        install("org.example.browser", web);
        Activity_pods_category screen = open();
        screen.findViewById(R.id.pods_control).performClick();
        Intent tab = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("http://backend.example/tc.html"), tab.getData());
        // No package is set, so the tab goes to whichever app handles http.
        assertNull(tab.getPackage());
        // nextStarted returns the most recent start first, so taking the tab before Podstype shows
        // that the tab was started after navigating.
        TestSupport.assertStarted(Podstype.class);

        // With Chrome installed, the tab opens in it.
        install("com.android.chrome", web);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install("com.android.chrome", launcher);
        screen.findViewById(R.id.pods_control).performClick();
        // Same screen, second tap: the tab Intent is now pinned to the com.android.chrome package,
        // and Podstype is still started too.
        assertEquals("com.android.chrome", TestSupport.nextStarted().getPackage());
        TestSupport.assertStarted(Podstype.class);
    }

    @Test
    public void withAdsOffATapNavigatesDirectly() {
        // adsOff leaves res_ads false, so the counter is not consulted on a tap.
        TestSupport.adsOff();
        open().findViewById(R.id.video_maker).performClick();
        TestSupport.assertStarted(MainCategory.class);
        // increment stays at the 1 that adsOff sets; with ads off, a tap does not count.
        assertEquals(1, SplashActivity.increment);
        assertNull(TestSupport.nextStarted());
    }
}
