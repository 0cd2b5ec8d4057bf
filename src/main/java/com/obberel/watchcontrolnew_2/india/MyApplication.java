package com.obberel.watchcontrolnew_2.india;

import android.app.Application;

public class MyApplication extends Application {
    /**
     * Shared click flag. MainActivity.onResume clears it.
     */
    public static boolean Click = false;
}
