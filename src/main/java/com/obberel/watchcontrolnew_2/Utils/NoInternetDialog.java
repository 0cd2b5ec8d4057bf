package com.obberel.watchcontrolnew_2.Utils;

import android.app.AlertDialog;
import android.content.Context;

import com.obberel.watchcontrolnew_2.india.utils.MyUtils;

public class NoInternetDialog {
    Context context;

    public NoInternetDialog(Context context) {
        this.context = context;
    }

    /**
     * True when a network is connected. Otherwise a dialog says so and the caller gets false.
     */
    public boolean checkConnection() {
        if (MyUtils.isConnectingToInternet(context)) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle("No Internet")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .show();
        return false;
    }
}
