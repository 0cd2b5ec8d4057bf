/*
 * Requests whichever of the two external-storage permissions the Activity still lacks, asking for
 * all missing ones in a single call. The constructor only stores its Activity in a static field.
 * Some PermissionUtils must therefore be built before the static checkPermissionsGranted runs, and
 * the most recently built one decides which Activity is used.
 */
package com.obberel.watchcontrolnew_2.india.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static Activity activity;

    public PermissionUtils(Activity activity) {
        PermissionUtils.activity = activity;
    }

    /**
     * Asks for the storage permissions that are not granted yet.
     */
    public static void checkPermissionsGranted() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Request code 100 comes back in the Activity's onRequestPermissionsResult; when both
            // are already granted, no request is made at all.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 100);
        }
    }
}
