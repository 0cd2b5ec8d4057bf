/*
 * Static helpers the tests share. They start the backend stub, put SplashActivity's and
 * CustomInterstitialAds' static fields into the states a finished splash leaves, pump the main
 * looper in real time until a condition holds, and take queued activity starts. Tests call adsOff
 * or adsOn before opening a screen, because screens read those statics when tapped, and call
 * backend before any screen that fetches data.
 */
package com.obberel.watchcontrolnew_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obberel.watchcontrolnew_2.Utils.AdsModel;
import com.obberel.watchcontrolnew_2.Utils.CustomInterstitialAds;
import com.obberel.watchcontrolnew_2.india.activity.SplashActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** What the tests share: the backend stub, the ad state the splash leaves, and the main looper. */
public final class TestSupport {

    /**
     * All members are static, so no instance is ever made.
     */
    private TestSupport() {
    }

    /** Starts the backend stub once and points the JVM's HTTP proxy at it. */
    public static void backend() {
        BackendStub.start();
    }

    /** The state a splash leaves when the backend has no ad record. */
    public static void adsOff() {
        SplashActivity.res_ads = false;
        SplashActivity.adsModel = null;
        // increment starts at 1, so a screen's first counted tap moves it to 2, as AdCounterTest
        // checks.
        SplashActivity.increment = 1;
        SplashActivity.splashAds = 2;
        SplashActivity.exit_int = 0;
    }

    /** The state a splash leaves with an ad record whose interstitials then found no fill. */
    public static void adsOn(int counter, String tc) {
        SplashActivity.res_ads = true;
        // AdsModel is positional: counter is the 15th argument and tc the 20th, the only two that
        // tests vary.
        SplashActivity.adsModel = new AdsModel("1", "1", "banner", "inter", "", "", "", "fbinter", "fbbanner",
                "fbrect", "com.obberel.watchcontrolnew_2", "", "", "1", counter, "", "", "native", "facebook", tc, 1);
        SplashActivity.increment = 1;
        SplashActivity.splashAds = 2;
        SplashActivity.exit_int = 0;
        SplashActivity.addtype = "admob";
        // With ads false and newly built, never-loaded ad objects, screens find no interstitial to
        // show and navigate directly.
        CustomInterstitialAds.ads = false;
        CustomInterstitialAds.interstitialAd = new com.facebook.ads.InterstitialAd(RuntimeEnvironment.getApplication(), "fbinter");
        CustomInterstitialAds.ginterstitialAd = new com.google.android.gms.ads.InterstitialAd(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, as the phone would while replies arrive. */
    public static void idleUntil(BooleanSupplier condition) {
        // Checked before the first idle, so a condition that already holds costs no wait.
        boolean reached = condition.getAsBoolean();
        // 15 s at most.
        for (int i = 0; i < 750 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The real pause gives background threads time to post their HTTP replies to the main
            // looper before the next idle; 750 rounds of 20 ms give the 15 s.
            pause();
            reached = condition.getAsBoolean();
        }
        // Fails the test instead of returning with the condition unmet.
        assertTrue("condition not reached in time", reached);
    }

    /** 20 ms of real time: Robolectric fakes Thread.sleep and the clocks. */
    public static void pause() {
        try {
            // The latch is never counted down, so this simply waits out the 20 ms timeout.
            new CountDownLatch(1).await(20, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees it.
            Thread.currentThread().interrupt();
        }
    }

    /** Takes the most recent Activity start and checks that it opens the given screen. */
    public static Intent assertStarted(Class<?> screen) {
        Intent next = nextStarted();
        // Needs an explicit Intent: getComponent() is null for the chooser and the market link,
        // which tests read with nextStarted instead, and next is null when nothing was started.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The most recent Activity the app asked to start and not yet taken, or null. */
    public static Intent nextStarted() {
        // Each call removes the Intent it returns, so two calls return two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
