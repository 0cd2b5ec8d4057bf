/*
 * Robolectric tests of app start against the backend stub. SplashActivity fetches the ad record,
 * fills its static ad fields and opens PlayActivity; without a network it shows a dialog and
 * stays. PlayActivity then leads to Activity_pods_category, and pressing back leads to
 * ExitActivity. splashOpensPlay resets the statics a cold start would have, because they are
 * static and any earlier test may have changed them.
 */
package com.obberel.watchcontrolnew_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obberel.watchcontrolnew_2.PodsControl.Activity_pods_category;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.india.activity.ExitActivity;
import com.obberel.watchcontrolnew_2.india.activity.PlayActivity;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** From the splash to the first screens, against the backend stub. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the splash as a fresh start would and checks that it opens PlayActivity. */
    private void splashOpensPlay() {
        TestSupport.backend();
        // splashAds 0 and a null adsModel are the values of a fresh process.
        SplashActivity.splashAds = 0;
        SplashActivity.adsModel = null;
        // Starting with ads true lets the first test see the no-fill path switch it to false.
        CustomInterstitialAds.ads = true;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The backend replies arrive asynchronously, so the main looper is pumped until some start
        // is queued.
        TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TestSupport.assertStarted(PlayActivity.class);
    }

    @Test
    public void withTheAdRecordAdsAreOnTheInterstitialFindsNoFillAndPlayOpens() {
        splashOpensPlay();
        // With the stub's ad record, ads are on with counter 3 and type admob, and
        // CustomInterstitialAds.ads has been cleared after the interstitial found no fill.
        assertTrue(SplashActivity.res_ads);
        assertEquals(3, SplashActivity.adsModel.getCounter());
        assertEquals("admob", SplashActivity.addtype);
        assertFalse(CustomInterstitialAds.ads);
    }

    @Test
    public void withoutAnAdRecordAdsAreOffAndPlayOpens() {
        // With "[]" under backend.ads the splash gets no ad record, as the assertions below
        // expect; clearing the property in finally lets later tests get the record again.
        System.setProperty("backend.ads", "[]");
        try {
            splashOpensPlay();
            assertFalse(SplashActivity.res_ads);
            assertNull(SplashActivity.adsModel);
        } finally {
            System.clearProperty("backend.ads");
        }
    }

    @Test
    public void withoutNetworkTheDialogShowsAndTheSplashStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the splash's connectivity check sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Running the queued main-thread work shows that nothing is scheduled to leave the splash
        // while the dialog is up.
        shadowOf(splash.getMainLooper()).idle();
        assertNull(TestSupport.nextStarted());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void playOpensThePodsCategoryAndBackEndsTheApp() {
        TestSupport.adsOn(3, "");
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        play.findViewById(R.id.btn_play).performClick();
        TestSupport.assertStarted(Activity_pods_category.class);
        // Back from Play starts ExitActivity.
        play.onBackPressed();
        Intent exit = TestSupport.assertStarted(ExitActivity.class);
        // ExitActivity finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void podsCategoryAsksForStorageOnOpen() {
        TestSupport.adsOff();
        Activity screen = Robolectric.buildActivity(Activity_pods_category.class).setup().get();
        // Both storage permissions are asked for in a single request, read before write, in the
        // same order as PermissionUtils' PERMISSIONS.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
    }
}
