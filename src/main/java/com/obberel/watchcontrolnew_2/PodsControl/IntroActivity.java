/*
 * Walks the user through permissions before the pods screen: it asks for overlay permission on
 * start, and its allow button requests coarse location and a battery-optimization exemption. A
 * Timer checks once a second and moves on to PodsMainActivity once location is granted and the
 * exemption is in place; onDestroy stops the Timer.
 */
package com.obberel.watchcontrolnew_2.PodsControl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obberel.watchcontrolnew_2.R;

import java.util.Timer;
import java.util.TimerTask;

public class IntroActivity extends AppCompatActivity {

    private Timer time;
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2020;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // The overlay permission is asked for only here; the polling below does not wait for it.
        if (!Settings.canDrawOverlays(IntroActivity.this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
        }

        // Failures of the PowerManager lookup or the settings intent are swallowed so that they do
        // not crash the screen.
        findViewById(R.id.allowBtn).setOnClickListener(v -> {
            requestPermissions( new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            PowerManager pm;
            try {
                pm = getSystemService(PowerManager.class);
                if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                    @SuppressLint("BatteryLife")
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            } catch (Throwable ignored) {
            }
        });

        // Poll until location permission is granted and battery optimizations are ignored
        time = new Timer();
        time.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // isOK stays true when the PowerManager call throws, so then only the location
                // permission gates the move on.
                boolean isOK = true;
                PowerManager pm;
                try {
                    pm = getSystemService(PowerManager.class);
                    isOK = pm.isIgnoringBatteryOptimizations(getPackageName());
                } catch (Throwable ignored) {

                }
                if(ContextCompat.checkSelfPermission(IntroActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && isOK) {
                    // The Timer is cancelled before navigating so later ticks do not start
                    // PodsMainActivity again.
                    time.cancel();
                    Intent intent = new Intent(IntroActivity.this, PodsMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 0, 1000);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling if the screen closes before both conditions are met.
        if(time!=null) {
            time.cancel();
        }
    }
}
