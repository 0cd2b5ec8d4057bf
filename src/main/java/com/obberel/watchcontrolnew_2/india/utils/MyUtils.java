/*
 * Holds two static helpers: a fixed folder under external storage for saved statuses, and a check
 * for a connected active network.
 */
package com.obberel.watchcontrolnew_2.india.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class MyUtils {
    /**
     * Where saved WhatsApp statuses go.
     */
    public static File RootDirectoryWhatsappShow = new File(Environment.getExternalStorageDirectory(), "Download/StatusSaver");

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and that case is reported as
        // offline rather than dereferenced.
        return info != null && info.isConnected();
    }
}
